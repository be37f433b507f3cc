/*
 * Lists destinations as rows of name and thumbnail, switching among several views of one set of
 * DestinyObjects. The constructor splits the input into items of type 100 and all others. The
 * sortBy methods then point data at one of those lists or at a zone-filtered copy of the second,
 * and getCount, getItem and getView read whichever list data holds. Distance mode stores a
 * great-circle distance from a given point in each object, sorts by it and shows it in kilometres
 * on each row.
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

public class DestinationsListAdapter extends ArrayAdapter<DestinyObject>{

	private Activity activity;
	private Context context;
	private LinkedList<DestinyObject> data = null;
	private LinkedList<DestinyObject> dataAZ = null;
    private LinkedList<DestinyObject> dataQueHacer = null;
	private double latitude,longitude;
	
	private String mode = "";
	
	public DestinationsListAdapter(Context _context, Activity _a, LinkedList<DestinyObject> _data, Double _latitude, Double _longitude) {
        super(_context,0,_data);
        activity = _a;
        // Until a sortBy method runs, the adapter shows the full input list, both groups mixed, in
        // the given order.
        data = _data;
        context = _context;

        
         dataAZ = new LinkedList<DestinyObject>();
         dataQueHacer = new LinkedList<DestinyObject>();
        for(int i = 0; i<data.size();i++)
        {
	        DestinyObject o = data.get(i);
	        if(o.type==100)
	        	dataQueHacer.add(o);
	        else
	        	dataAZ.add(o);
	        	
        }
        
        latitude = _latitude;
        // No method here reads these stored coordinates; sortByDistance uses its own arguments.
        longitude = _longitude;
        
        
    }
	
	public void sortByQueHacer()
	{
		mode = "quehacer";
		this.data = dataQueHacer;
		// Sorts the shared list in place, so its name order stays in effect after switching to
		// other modes and back.
		Collections.sort(data, new DestinyComparator());
	}
	
	public void sortByAZ()
	{
		mode = "az";
		this.data = dataAZ;
		Collections.sort(data, new DestinyComparator());
	}
	
	public void sortByZone(int zone)
	{
		// Builds a new filtered list on each call without sorting, so items keep dataAZ's current
		// order: by distance if sortByDistance ran last, by name after sortByAZ. A zone with no
		// match gives an empty list.
		mode = "zone";
		LinkedList<DestinyObject> temp = new LinkedList<DestinyObject>();
		for(int i =0; i<dataAZ.size();i++)
		{
			
			DestinyObject o = dataAZ.get(i);
			if(o.zone==zone)
				temp.add(o);
		}
		
		this.data = temp;
	}
	public void sortByDistance(double _lat, double _lng)
	{
		mode = "distance";
		Float dist;
		
Log.d("DESTINOS",String.valueOf(_lat));
Log.d("DESTINOS",String.valueOf(_lng));
		for(int i =0; i<dataAZ.size();i++)
		{
			DestinyObject o = dataAZ.get(i);
			// Writes into the shared objects, and dataAZ is then reordered in place, so later
			// sortByZone results follow this distance order.
			dist = distFrom((float)_lat,(float)_lng, (float)o.latitude, (float)o.longitude);
			
			o.distance = dist;
		}
		
		
		this.data = dataAZ;
		Collections.sort(data, new DestinyComparatorByDistance());		

	}
	public void setPosition(Double _latitude, Double _longitude){
		latitude = _latitude;
		longitude = _longitude;
	}
	
	public int getCount() {
         return data.size();
    }
     
     public DestinyObject getItem(int position) {
         return data.get(position);
    }
     
    

	/**
	 * Decodes a full-size bitmap from an asset path; an open failure is thrown to the caller as
	 * IOException. getView shows the object's thumb_img instead.
	 */
	private Bitmap getBitmap(String name, Activity activity) throws IOException {
		    AssetManager asset = activity.getAssets();
		    InputStream is = asset.open(name);
		    Bitmap bitmap = BitmapFactory.decodeStream(is);
		    is.close();
		    return bitmap;
	}	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_zona, null);
		TextView name_destiny = (TextView)MyView.findViewById(R.id.txt_big_photo);
		ImageView img = (ImageView)MyView.findViewById(R.id.thumblist);
		
		DestinyObject e = data.get(position);
		
		name_destiny.setText(e.name);

			img.setImageBitmap(e.thumb_img);
		// Because each row is newly inflated, the distance label keeps the visibility set in its
		// layout in every other mode.
		if(mode.equalsIgnoreCase("distance"))
		{
			 TextView dist =  (TextView)MyView.findViewById(R.id.txt_dist);			
				// Meters are divided by 1000 and printed without rounding, so 111170.6 shows as
				// about 111.1706 Km.
				dist.setText(String.valueOf(e.distance/1000)+" Km");
				dist.setVisibility(View.VISIBLE);
		}
		return MyView;
	}
	 // great-circle distance in meters
	 public float distFrom(float lat1, float lng1, float lat2, float lng2) {
		    // Radius in miles, so the result is in miles until multiplied by 1609 below; one
		    // degree of latitude gives c ≈ 0.017453, 69.09 miles, about 111,170 m.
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
	// comperator class
    class DestinyComparator implements  Comparator<DestinyObject>
    {
    	//sort Alphabetically 
    	        @Override
    	        public int compare( DestinyObject e1, DestinyObject e2 )
    	        {
    	        	String s1 = e1.name;
    	        	String s2 = e2.name;    	        	
    	            // Case is ignored, so "Antofagasta" sorts before "arica".
    	            return s1.compareToIgnoreCase( s2 );
    	        }
    }
    
    
    class DestinyComparatorByDistance implements  Comparator<DestinyObject>
    {
    	//sort by distance
    	        @Override
    	        public int compare( DestinyObject e1, DestinyObject e2 )
    	        {
    	        	
          
    	        	// Ascending, so the nearest destination comes first.
    	        	return Double.compare(e1.distance, e2.distance);
    	        	
    	        }
    }
}
