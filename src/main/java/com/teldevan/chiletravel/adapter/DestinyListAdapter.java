/*
 * Backs a list of destination rows whose visible contents change with the chosen view mode. The
 * constructor splits the incoming list once into dataQueHacer (objects whose type is 100) and
 * dataAZ (all others). Each sortBy method then repoints data, which getCount, getItem and getView
 * read, to one of these lists or to a filtered copy. The mode string set by the last sortBy call
 * decides whether getView shows the distance label. Until a sortBy method runs, data is the full
 * unsplit list in the order it was given.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class DestinyListAdapter extends ArrayAdapter<DestinyObject> {
	private Activity activity;
	private Context context;
	/**
	 * Current rows: it starts as the constructor's list and is later replaced by dataAZ,
	 * dataQueHacer or a zone subset. The ArrayAdapter superclass keeps the original list, so only
	 * the overrides here see the swap.
	 */
	private LinkedList<DestinyObject> data=null;
	private LinkedList<DestinyObject> dataAZ=null;
	private LinkedList<DestinyObject> dataQueHacer=null;
	/**
	 * Empty until a sortBy method runs; only "distance" changes how getView renders a row.
	 */
	private String mode="";
	private double latitude,longitude;
	
	public DestinyListAdapter(Context _context,Activity _a, LinkedList<DestinyObject> _data,Double _latitude,Double _longitude) {
		super(_context, 0, _data);
		activity   = _a;
		data       = _data;
		context    = _context;
		dataAZ     = new LinkedList<DestinyObject>();
		dataQueHacer= new LinkedList<DestinyObject>();
		for(int i=0; i < data.size(); i++)
		{
			DestinyObject o= data.get(i);
			if(o.type == 100)
				dataQueHacer.add(o);
			else
				dataAZ.add(o);
		}	
		this.latitude=_latitude;
		this.longitude=_longitude;
	}
	
	public void sortByQueHacer()
	{
		mode="quehacer";
		data   = dataQueHacer;
		// The sort works in place, so dataQueHacer stays in name order, ignoring case, for later
		// calls too.
		Collections.sort(data, new DestinyComparator());
	}
	public void sortByAZ()
	{
		mode="az";
		data   = dataAZ;
		Collections.sort(data, new DestinyComparator());
	}
	public void sortByZone(int zone)
	{
		mode="zone";
		// Keeps only dataAZ entries whose zone equals the argument, in dataAZ's current order. An
		// earlier sortByAZ or sortByDistance therefore decides the order here, and an unmatched
		// zone yields zero rows.
		LinkedList<DestinyObject> temp= new LinkedList<DestinyObject>();
		for(int i=0; i < dataAZ.size(); i++)
		{
			DestinyObject o= dataAZ.get(i);
			if(o.zone == zone)
				temp.add(o);
		}
		data   = temp;
	}
	public void sortByDistance(double _lat,double _lng)
	{
		mode="distance";
		Log.d("DESTINOS",String.valueOf(_lat));
		Log.d("DESTINOS",String.valueOf(_lng));
		// Each distance is written into the shared objects themselves, in meters from distFrom.
		// Objects held only in dataQueHacer get no distance.
		for(int i=0;i < dataAZ.size(); i++)
		{
			DestinyObject o= dataAZ.get(i);
			o.distance=distFrom( (float)_lat,  (float)_lng,(float)o.latitude,(float)o.longitude );
		}
		data   = dataAZ;
		Collections.sort(data, new DestinyComparatorByDistance());
	}

	public void setPosition(Double _latitude,Double _longitude){
		this.latitude=_latitude;
		this.longitude=_longitude;
	}
	
	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public DestinyObject getItem(int position)
	{
		return data.get(position);
	}
	
	private Bitmap getBitmap(String name,Activity activity) throws IOException
	{	
		AssetManager asset= activity.getAssets();  
		InputStream is = asset.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		return bitmap;
	}
	

	public View getView(int position, View convertView, ViewGroup parent)
	{
		DestinyObject e;
		// A fresh row is inflated on every call; convertView is not reused.
		View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_zona, null);
		e=data.get(position);

		TextView name_destiny = (TextView)MyView.findViewById(R.id.txt_big_photo);
		ImageView img = (ImageView) MyView.findViewById(R.id.thumblist);
		name_destiny.setText(e.name);
		img.setImageBitmap(e.thumb_img);
		
		if(mode.equalsIgnoreCase("distance"))
		{
			TextView dist = (TextView)MyView.findViewById(R.id.txt_dist);
			// distance is in meters and is divided as a float, so 12345 shows as "12.345 Km".
			dist.setText(String.valueOf(e.distance/1000) +" Km");
			dist.setVisibility(View.VISIBLE);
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
	    	// Ascending by the distance last stored by sortByDistance.
	    	return Float.compare(e1.distance, e2.distance);
	    }
	}
	
	/**
	 * Haversine great-circle distance: the radius is in miles and 1609 converts miles to meters.
	 * For two points one degree of latitude apart, c ≈ 0.017453, which is about 69.09 miles and is
	 * returned as about 111,170 m.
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
