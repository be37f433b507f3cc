package com.teldevan.chiletravel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlayService extends BalloonItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> m_overlays = new ArrayList<OverlayItem>();
	private Context c;
	private Activity a;
	private ServicioObject s;

	public MyItemizedOverlayService(Drawable defaultMarker, MapView mapView, Activity _a, ServicioObject _s) {
		super(boundCenter(defaultMarker), mapView);
		c = mapView.getContext();
		a = _a;
		s = _s;
	}

	public void addOverlay(OverlayItem overlay) {
	    m_overlays.add(overlay);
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
		app.setServiceSelect(s.idservice);
		return true;
	}
}
