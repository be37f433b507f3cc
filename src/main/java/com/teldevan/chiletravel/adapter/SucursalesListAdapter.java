/*
 * Feeds a list of DestinyObject rows from three lists. The constructor splits the input into
 * type-100 items (dataQueHacer) and all others (dataAZ). Each sort or filter method then points
 * `data` at one of those lists, or at a filtered copy, and sets `mode`. getCount, getItem and
 * getView read only `data` and `mode`, so a sort must run before the rows change. None of these
 * methods notifies the list, so the caller has to trigger a redraw afterwards.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SucursalesListAdapter extends ArrayAdapter<DestinyObject> {
	
	private Activity 				activity;
	/**
	 * data is what the list currently shows; dataAZ and dataQueHacer are the fixed partitions
	 * built once in the constructor.
	 */
	private LinkedList<DestinyObject> data=null, dataAZ=null, dataQueHacer=null;
	/**
	 * Starts empty, so getView shows thumbnails and no distance until a sort method runs; getView
	 * only tells "zone" and "distance" apart from the rest.
	 */
	private String mode = "";
	private String language;
	private double latitude, longitude;
	
	public SucursalesListAdapter(Context _context, Activity _activity, LinkedList<DestinyObject>_data, Double _latitude, Double _longitude, String _language) {
		// Resource id 0 is passed because getView inflates its own layout; until a sort runs, data
		// is the full input, type-100 items included.
		super(_context, 0, _data);
		activity = _activity;
		data = _data;
		language = _language;
		
		dataAZ = new LinkedList<DestinyObject>();
		dataQueHacer = new LinkedList<DestinyObject>();
		
		// Keeps input order inside each partition; every item goes to exactly one of the two
		// lists.
		for (int i = 0; i < data.size(); i++) {
			DestinyObject destiny = data.get(i);
			// separo los tipo 100 del resto
			if (destiny.type == 100)
				dataQueHacer.add(destiny);
			else
				dataAZ.add(destiny);
		}
		latitude = _latitude;
		longitude = _longitude;
	}
	
	/**
	 * Orders by the Spanish name ignoring case, whatever the language setting is.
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
	 * Orders zone results by the numeric order field, ascending.
	 */
	class DestinyComparatorByZone implements Comparator<DestinyObject>
	 {
	     public int compare(DestinyObject e1, DestinyObject e2)
	     {	
	    	 return Integer.compare(e1.order, e2.order);
	     }
	 }
	
	class DestinyComparatorByDistance implements Comparator<DestinyObject> {
		public int compare(DestinyObject arg0, DestinyObject arg1) {
			return Float.compare(arg0.distance, arg1.distance);
		}
	 }
	
	/**
	 * Keeps dataAZ items whose name (Spanish when language is "spain", otherwise English) contains
	 * s ignoring case, in dataAZ's current order. An empty s matches every item, because
	 * indexOf("") returns 0.
	 */
	public void sortBySearch(String s) {
		mode = "az";
		data = new LinkedList<DestinyObject>();
		for (int i = 0; i < dataAZ.size(); i++) {
			DestinyObject destiny = dataAZ.get(i);
			String t = "";
			
			if (language.equalsIgnoreCase("spain"))
				t = destiny.name.toLowerCase();
			else
				t = destiny.name_en.toLowerCase();
			
			s = s.toLowerCase();
			
			if (t.indexOf(s) > -1) {
				data.add(destiny);
			}
		}
		
	}
	
	/**
	 * Sorts dataQueHacer itself in place, so its order persists across later calls.
	 */
	public void sortByQueHacer() {
		mode = "quehacer";
		data = dataQueHacer;
		Collections.sort(data, new DestinyComparator());
		
	}
	
	public void sortByAZ()
	{
		mode = "az";
		data = dataAZ;
		Collections.sort(data, new DestinyComparator());
	}
	
	/**
	 * Builds a new list, so dataAZ keeps its order; only items of that zone appear, for example
	 * zone 3 shows just zone == 3 entries.
	 */
	public void sortByZone(int zone)
	{
		mode = "zone";
		
		LinkedList<DestinyObject> temp = new LinkedList<DestinyObject>();
		
		for (int i = 0; i < dataAZ.size(); i++) {
			DestinyObject destiny = dataAZ.get(i);
			if (destiny.zone == zone) {
				temp.add(destiny);
			}
		}
		
		data = temp;
		
		Collections.sort(data, new DestinyComparatorByZone());
	}
	
	/**
	 * Only dataAZ items get a distance; type-100 items keep whatever distance they had before.
	 */
	public void sortByDistance(double _lat, double _lng) {
		mode = "distance";
		
		// calculo distancia para todos los destinos
		for (int i = 0; i < dataAZ.size(); i++) {
			DestinyObject destiny = dataAZ.get(i);
			
			destiny.distance = distFrom((float) _lat, (float) _lng, (float) destiny.latitude, (float) destiny.longitude);
		}
		
		// data aliases dataAZ, so this sort also reorders dataAZ, and later searches list their
		// matches in nearest-first order.
		data = dataAZ;
		
		Collections.sort(data, new DestinyComparatorByDistance());
	}
	
	public void setPosition(Double _latitude, Double _longitude) {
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
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		// A fresh row is inflated on every call, and convertView is not reused.
		View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_zona, null);
			
		DestinyObject e = data.get(position);
		
		  try {
			TextView name_destiny	= (TextView)MyView.findViewById(R.id.txt_big_photo);
		    ImageView img			= (ImageView)MyView.findViewById(R.id.thumblist);
		    ImageView back 			= (ImageView)MyView.findViewById(R.id.zonebackground);
		    ImageView deco1 		= (ImageView)MyView.findViewById(R.id.itemdeco1);
		    ImageView deco2 		= (ImageView)MyView.findViewById(R.id.itemdeco2);
		    
		    // In zone mode, type-2 rows get a zone background with white text and hidden
		    // decorations; zones outside 1–5 keep the layout's default background.
		    if (mode.equalsIgnoreCase("zone")) {
		    	if (e.type == 2) {
		    		back.setVisibility(View.VISIBLE);
		    		deco1.setVisibility(View.GONE);
		    		deco2.setVisibility(View.GONE);
		    		name_destiny.setTextColor(activity.getResources().getColor(R.color.white));
		    		
		    		if (e.zone == 1)
		    			back.setImageResource(R.drawable.zona1);
		    		else if (e.zone == 2)
		    			back.setImageResource(R.drawable.zone2);
		    		else if (e.zone == 3)
		    			back.setImageResource(R.drawable.zone3);
		    		else if (e.zone == 4)
		    			back.setImageResource(R.drawable.zona4);
		    		else if (e.zone == 5)
		    			back.setImageResource(R.drawable.zona5);
		    		
		    	} else {
		    		 img.setImageBitmap(e.thumb_img);
		    	}
		    	
		    } else {
		    	img.setImageBitmap(e.thumb_img);
		    }
		    
		    name_destiny.setText(e.name);
		   
		    if (mode.equalsIgnoreCase("distance")) {
		    	TextView dist = (TextView) MyView.findViewById(R.id.txt_dist);
		    	// distance is in meters, so 2500 becomes "2.5 Km".
		    	dist.setText(String.valueOf(e.distance / 1000f) + " Km");
		    	dist.setVisibility(View.VISIBLE);
		    }
		    
		  } catch (Exception e2) {
			  // ignore
		  }
		    
		  return MyView;
    }
	
	/**
	 * Haversine distance computed with the Earth radius in miles and returned in meters. Points
	 * one degree of latitude apart give c ≈ 0.017453 rad, about 69.09 miles, about 111,170 m.
	 */
	public float distFrom(float lat1, float lng1, float lat2, float lng2) {
	    double earthRadius = 3958.75;
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    double dist = earthRadius * c;

	    // Meters per mile, truncated to an integer.
	    int meterConversion = 1609;

	    return (float) (dist * meterConversion);
	    }
	
}
