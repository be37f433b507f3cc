/*
 * Places markers for one destination on a map. A balloon tap only records that destination in the
 * MyApp application object and does not open another screen.
 */
package com.teldevan.chiletravel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlayDetalle extends BalloonItemizedOverlay<OverlayItem>{
	

	private ArrayList<OverlayItem> m_overlays = new ArrayList<OverlayItem>();
	private Context c;
	private Activity a;
	private DestinyObject o;
	
	public MyItemizedOverlayDetalle(Drawable defaultMarker, MapView mapView, Activity _a, DestinyObject _o) {
		super(boundCenter(defaultMarker), mapView);
		c = mapView.getContext();
		a = _a;
		o = _o;
	}

	public void addOverlay(OverlayItem overlay) {
	    m_overlays.add(overlay);
	    // populate must run after each addition so the map queries size and createItem again.
	    populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
	  return m_overlays.get(i);
	}

	@Override
	public int size() {
	  return m_overlays.size();
	}

	@Override
	protected boolean onBalloonTap(int index) {
	   
		MyApp app = (MyApp)a.getApplication();
		// Every balloon records the same destination o, whatever index was tapped.
		app.setDestinySelect(o);
		return true;
		
	}
}
