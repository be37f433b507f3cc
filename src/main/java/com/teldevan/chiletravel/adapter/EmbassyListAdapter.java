/*
 * Shows embassy rows with web, address, phone and a country name chosen by the public language
 * field. "spain", matched ignoring case, selects name, and any other value, including the default
 * empty string, selects name_en. sortByAZ sorts the constructor's list in place using the same
 * choice of name, so language should be set before sorting and before the list is drawn.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.EmbassyObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class EmbassyListAdapter extends ArrayAdapter<EmbassyObject> {
	private Activity activity;
	private LinkedList<EmbassyObject> data=null;
	public String language="";

	
	public EmbassyListAdapter(Context context,Activity _a, LinkedList<EmbassyObject> _data) {
		super(context, 0, _data);
		activity   = _a;
		data       = _data;
	}
	
	public void sortByAZ()
	{
		Collections.sort(data, new EmbassyComparator());
	}

	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public EmbassyObject getItem(int position)
	{
		return data.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		EmbassyObject e;
		// A new row is inflated on each call instead of reusing convertView.
		View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_embajada, null);
		e=data.get(position);
		
		TextView web = (TextView)MyView.findViewById(R.id.txt_web);
		TextView address = (TextView)MyView.findViewById(R.id.txt_direccion);
		TextView phone = (TextView)MyView.findViewById(R.id.txt_telefono);
		TextView country = (TextView)MyView.findViewById(R.id.txt_pais);
		
		web.setText(e.web);
		address.setText(e.address);
		phone.setText(e.phone);
		if(language.equalsIgnoreCase("spain"))
			country.setText(e.name);
		else
			country.setText(e.name_en);
		
		return MyView;
	}
	
	
	class EmbassyComparator implements Comparator<EmbassyObject>{
	    public int compare(EmbassyObject e1, EmbassyObject e2) {
	    	String s1,s2;
	    	// language is read at each comparison, so changing it only affects later sorts.
	    	if(language.equalsIgnoreCase("spain"))
	    	{
	    		s1=e1.name;
	    		s2=e2.name;
	    	}
	    	else
	    	{
	    		s1=e1.name_en;
	    		s2=e2.name_en;
	    	}
	        return s1.compareToIgnoreCase(s2);
	    }
	}

}
