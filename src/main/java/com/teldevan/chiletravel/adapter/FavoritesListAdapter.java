/*
 * Renders a list of favorites in one of three row layouts chosen by the public mode field.
 * "EVENTS" shows the wrapped event's title and date, and "SERVICES" shows the service's name with
 * an icon picked from its campo. Any other value shows the destination's name and thumbnail. Each
 * FavoriteObject is read through the field that matches the mode, so mode must fit what the list
 * holds. getCount and getItem read the list passed to the constructor.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.objects.FavoriteObject;
import com.teldevan.chiletravel.objects.ServicioObject;

import java.util.Comparator;
import java.util.LinkedList;

public class FavoritesListAdapter extends ArrayAdapter<FavoriteObject> 
{
	private Activity activity;
	private Context context;
	private LinkedList<FavoriteObject> data=null;
	public String mode = "";
	/**
	 * Icons are indexed by the campo checks in getView; index 4 is the fallback for any campo not
	 * listed there.
	 */
	private int[] icons = {R.drawable.bediconcat,R.drawable.foodiconcat,R.drawable.agenciesiconcat,R.drawable.oiticoncat,R.drawable.leisureiconcat,R.drawable.guideiconcat,R.drawable.transporticoncat};

	public FavoritesListAdapter(Context _context,Activity _a, LinkedList<FavoriteObject> _data) 
	{
		super(_context, 0, _data);
		activity   = _a;
		data       = _data;
		context    = _context;
	}

	
	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public FavoriteObject getItem(int position)
	{
		return data.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View MyView;
		FavoriteObject ob = data.get(position); 
		// The font is loaded from assets for every row, but only event and service rows apply it.
		Typeface tf= Typeface.createFromAsset(this.activity.getAssets(), "fonts/MyriadPro-Cond.otf"); 
		if(mode.equalsIgnoreCase("EVENTS")){
			EventObject e;
			LayoutInflater li= activity.getLayoutInflater();
			MyView= li.inflate(R.layout.list_item_eventos, null);
			e=ob.event;
			TextView textView = (TextView)MyView.findViewById(R.id.txt_big_photo);
			TextView m_mes = (TextView)MyView.findViewById(R.id.txt_mes);
			TextView m_ano = (TextView)MyView.findViewById(R.id.txt_ano);
			TextView m_dia = (TextView)MyView.findViewById(R.id.txt_dia);
			textView.setTypeface(tf);
			m_mes.setTypeface(tf);
			m_ano.setTypeface(tf);
			m_dia.setTypeface(tf);
			// initDate must be year, month and day separated by '-'. The month text is 1-based, so
			// "03" picks index 2 of the saved language's months.
			String datos[]= e.initDate.split("-");
			// Any stored value other than "spain", including the "none" default, gives English
			// month names.
			String language = activity.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("language", "none");
			m_ano.setText(datos[0]);
			m_mes.setText((language.equalsIgnoreCase("spain") ? MyApp.months_es : MyApp.months_en)[Integer.parseInt(datos[1])-1]);
			m_dia.setText(datos[2]);
			textView.setText(e.title);
		}
		else
		if(mode.equalsIgnoreCase("SERVICES")){
			ServicioObject e;
			LayoutInflater li= activity.getLayoutInflater();
			MyView= li.inflate(R.layout.list_item_servicios, null);
			e=ob.service;
			TextView name_destiny = (TextView)MyView.findViewById(R.id.service_name_list);
			ImageView icon = (ImageView) MyView.findViewById(R.id.list_service_icon);
			
			// Matched ignoring case: for example "GUIA" picks index 5, and an unlisted value such
			// as "museo" falls through to index 4.
			if(e.campo.equalsIgnoreCase("alojamiento"))
				icon.setImageResource(icons[0]);
			else if(e.campo.equalsIgnoreCase("alimentacion"))
				icon.setImageResource(icons[1]);
			else if(e.campo.equalsIgnoreCase("agencia"))
				icon.setImageResource(icons[2]);
			else if(e.campo.equalsIgnoreCase("OIT"))
				icon.setImageResource(icons[3]);
			else if(e.campo.equalsIgnoreCase("guia"))
				icon.setImageResource(icons[5]);
			else if(e.campo.equalsIgnoreCase("vehiculo"))
				icon.setImageResource(icons[6]);
			else
				icon.setImageResource(icons[4]);
			
			name_destiny.setTypeface(tf);
			name_destiny.setText(e.name);
		}else 
		{
			// The default branch also covers an empty mode, so a destination is expected in
			// ob.destiny.
			DestinyObject e;
			LayoutInflater li= activity.getLayoutInflater();
			MyView= li.inflate(R.layout.list_item_zona, null);
			e=ob.destiny;
			TextView name_destiny = (TextView)MyView.findViewById(R.id.txt_big_photo);
			ImageView img = (ImageView) MyView.findViewById(R.id.thumblist);
			name_destiny.setText(e.name);
			img.setImageBitmap(e.thumb_img);
		}
		return MyView;
	}
	
	class DestinyComparator implements Comparator<DestinyObject>
	{
	    public int compare(DestinyObject e1, DestinyObject e2) {
	    	String s1=e1.name;
	    	String s2=e2.name;
	        return s1.compareToIgnoreCase(s2);
	    }
	}
	
	class DestinyComparatorByDistance implements Comparator<DestinyObject>
	{
	    public int compare(DestinyObject e1, DestinyObject e2) {
	    	// Orders by ascending stored distance.
	    	return (e1.distance>e2.distance)?1:-1;	    	
	    }
	}
	
	/**
	 * Same miles-based haversine as the destination adapter, returning meters.
	 */
	public float distFrom(float lat1, float lng1, float lat2, float lng2)
	{
		double earthRadius = 3958.75;
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    double dist = earthRadius * c;

	    int meterConversion = 1609;

	    return (float) (dist * meterConversion);
	}

}
