/*
 * Lists destinations and activities and switches between four views of them: activities by name,
 * destinations by name, destinations of one zone, and destinations by distance from a point. The
 * constructor splits the incoming list once by type into two lists. Each sortBy method then points
 * data at one of those lists or at a filtered copy, and getCount, getItem and getView all read
 * data. None of these methods notifies the list itself. Distance mode also makes each row show its
 * distance in kilometres.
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

public class ServiceListAdapter extends ArrayAdapter<DestinyObject> {
    /**
     * Until a sortBy method runs, this is the full list passed in, with activities and
     * destinations mixed in their original order.
     */
    private LinkedList<DestinyObject> data = null;
    private LinkedList<DestinyObject> dataAZ = null;
    private LinkedList<DestinyObject> dataQueHacer = null;
    private Context context;
    private Activity activity;
    private String mode="";
    private double latitude;
    private double longitude;
    public ServiceListAdapter(Context _context, Activity _activity, LinkedList<DestinyObject> _data, Double _latitude, Double _longitude) {
    	// The superclass keeps the original list, but counts and items come from data through the
    	// overrides below.
    	super(_context,0, _data);
        
    	activity = _activity;
    	data = _data;
        context = _context;
        
        dataAZ = new LinkedList<DestinyObject>();
        dataQueHacer = new LinkedList<DestinyObject>();
        
        // type 100 entries are activities, the rest are destinations
        for(int i=0;i<data.size();i++){
        	DestinyObject o = data.get(i);
        	if(o.type==100){
        		dataQueHacer.add(o);
        	}else{
        		dataAZ.add(o);
        	}
        }
        
        latitude = _latitude;
        longitude = _longitude;
       
    }
    
    
    public void sortByQueHacer(){				
    	mode = "quehacer";
    	data = dataQueHacer;
    	// Sorts in place, so dataQueHacer itself stays in name order afterwards.
    	Collections.sort(data, new DestinyComparator());
    }
    
    public void sortByAZ(){				
    	mode = "az";
    	data = dataAZ;
    	Collections.sort(data, new DestinyComparator());
    }
    
    /**
     * Filters without sorting, so the result keeps whatever order sortByAZ or sortByDistance last
     * left in dataAZ; a zone with no match gives an empty list.
     */
    public void sortByZone(int zone){				
    	mode = "zone";
    	LinkedList<DestinyObject> temp = new LinkedList<DestinyObject>();
    	for(int i=0;i<dataAZ.size();i++){
        	DestinyObject o = dataAZ.get(i);
        	if(o.zone==zone) temp.add(o);
        }
    	data = temp;
    	
    }
    
    public void sortByDistance(double _lat, double _lng){
    	mode = "distance";
    	Log.d("DESTINOS",String.valueOf(_lat));
    	Log.d("DESTINOS",String.valueOf(_lng));
    	for(int i=0;i<dataAZ.size();i++){
        	DestinyObject o = dataAZ.get(i);
        	// Coordinates are cast to float before the calculation; the distance field is
        	// overwritten on the shared objects and keeps its value after the mode changes.
        	o.distance = distFrom((float)_lat,(float)_lng,(float)o.latitude,(float)o.longitude);
        }
    	data = dataAZ;
    	// Ascending, nearest first; this also reorders dataAZ in place.
    	Collections.sort(data, new DestinyComparatorByDistance());
    }
    
    public void setPosition(Double _latitude, Double _longitude){
    	latitude = _latitude;
        longitude = _longitude;
    }
    
    
    
    @Override
	public int getCount() {
        return data.size();
    }

    @Override
	public DestinyObject getItem(int position) {
        return data.get(position);
    }
    
    /**
     * Opens the named asset and decodes it; an IOException from open reaches the caller, and a
     * stream that cannot be decoded gives null.
     */
    private Bitmap getBitmap(String name,Activity activity) throws IOException {
        AssetManager asset = activity.getAssets();
        InputStream is = asset.open(name);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        is.close();
        return bitmap;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_zona, null);
    	
    	DestinyObject destiny = data.get(position);
    	TextView name_destiny = (TextView)MyView.findViewById(R.id.txt_big_photo);
    	ImageView img = (ImageView)MyView.findViewById(R.id.thumblist);
    	
    	name_destiny.setText(destiny.name);
    	
    	// Thumbnails arrive already decoded on each object; a null thumb_img leaves the image
    	// empty.
    	img.setImageBitmap(destiny.thumb_img);
    	
    	if(mode.equalsIgnoreCase("distance")){
    		TextView dist = (TextView)MyView.findViewById(R.id.txt_dist);
    		// Distance is stored in metres; for example, 12345 is shown as "12.345 Km". In other
    		// modes txt_dist stays as the layout defines it.
    		dist.setText(String.valueOf(destiny.distance/1000.0f)+" Km");
    		dist.setVisibility(View.VISIBLE);
    	}
    	
        return MyView;
    }
    
    /** Haversine distance in meters. */
    public float distFrom(float lat1, float lng1, float lat2, float lng2) {
    	// The radius is in miles, and the result is turned into metres with 1609. Example for one
    	// degree of latitude at the same longitude: dLat is about 0.017453 rad, c is about the
    	// same, dist is about 69.09 miles and the result is about 111170 m.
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
    
    /**
     * Case-insensitive name order; a null name throws during sorting.
     */
    class DestinyComparator implements Comparator<DestinyObject>
	{
		
	    public int compare(DestinyObject e1, DestinyObject e2)
	    {
	    	String s1 = e1.name;
	        String s2 = e2.name;
	        return s1.compareToIgnoreCase(s2);
	    }
	}
    
    /**
     * Ascending by the stored distance, so sortByDistance must fill that field before it sorts.
     */
    class DestinyComparatorByDistance implements Comparator<DestinyObject>
	{
		
	    public int compare(DestinyObject d1, DestinyObject d2)
	    {
	    	return Float.compare(d1.distance, d2.distance);
	    }
	}
  
}
