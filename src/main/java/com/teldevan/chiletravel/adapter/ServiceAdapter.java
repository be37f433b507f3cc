/*
 * Supplies a grid of seven service categories, each showing a big icon, a Spanish or English label
 * and a background that depends on whether the category is enabled. Each position indexes name_es,
 * name_en, mThumbIds and mIconIds together, and the count comes from mThumbIds.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;

import java.util.LinkedList;

public class ServiceAdapter extends BaseAdapter {
    private Context mContext;
    private Activity activity;
    private int width;
    /**
     * Spanish by default; any value other than "spain" gives English labels.
     */
    private String language = "spain";
    private int columnWidth;
	private String[] name_es = {"Alojamiento","Alimentación","Agencias", "OIT","Esparcimiento","Guía Turistico","Transporte"};
	private String[] name_en = {"Accommodation","Feeding","Agencies", "TIO","Leisure","Travel Guide","Urban Transport"};
 	/**
 	 * One entry per category, in the same order as the icon arrays; the value "none", in any case,
 	 * marks a category as disabled.
 	 */
 	private LinkedList<String> enables;
 	
    private Integer[] mThumbIds = {
	            R.drawable.iconoaloja,
	            R.drawable.iconorestau,
	            R.drawable.iconogencias,
	            R.drawable.iconooit,
	            R.drawable.iconoesparci,
	            R.drawable.iconoguia,
	            R.drawable.iconotransporte};
    private Integer[] mIconIds = {
	            R.drawable.bigiconalojamiento,
	            R.drawable.bigiconrestaurante,
	            R.drawable.bigiconagencia,
	            R.drawable.bigiconoit,
	            R.drawable.bigiconesparcimiento,
	            R.drawable.bigiconguia,
	            R.drawable.bigicontransporte};

    public ServiceAdapter(Context c, Activity _activity, int _width,LinkedList<String> _enables) {
        mContext = c;
        activity = _activity;
        width = _width;
        enables = _enables;
        
        // Integer division: for example, 1000 gives 333.
        columnWidth = width/3;
    }
    
    /**
     * Only rows built after this call use the new language, since the adapter does not notify its
     * list.
     */
    public void setLanguage(String _language){
    	language = _language;
    }

    @Override
	public int getCount() {
        // All four per-position arrays must keep this length, or getView goes out of bounds.
        return mThumbIds.length;
    }

    @Override
	public Object getItem(int position) {
        // Items carry no data objects and every id is 0, so callers can rely only on the position.
        return null;
    }

    @Override
	public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// A fresh row is inflated on every call; convertView is not reused.
    	View MyView = activity.getLayoutInflater().inflate(R.layout.item_list_service, null);
    	
    	ImageView back = (ImageView)MyView.findViewById(R.id.texthome);
    	ImageView icon = (ImageView)MyView.findViewById(R.id.iconservice);
    	TextView title = (TextView)MyView.findViewById(R.id.nameservice);
    	Typeface tf2 = Typeface.createFromAsset(activity.getAssets(),"fonts/MyriadPro-Cond.otf");
    	title.setTypeface(tf2);
    	if(language.equalsIgnoreCase("spain")){
    		title.setText(name_es[position]);
    	}else{
    		title.setText(name_en[position]);
    	}
    	
    	icon.setImageResource(mIconIds[position]);
    	
    	// services marked "none" keep the default background
    	try{
    		// A list shorter than seven entries, or a null entry, throws here; the exception is
    		// swallowed and that row also keeps the default background.
    		if(!enables.get(position).equalsIgnoreCase("none")){
    	    	back.setImageResource(mThumbIds[position]);
    		}
    	}catch(Exception e){}
    	
    	return MyView;
   
    }
    
    
    


}
