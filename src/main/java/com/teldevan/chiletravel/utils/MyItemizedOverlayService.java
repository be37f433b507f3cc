/*
 * Passes null as the last argument to MyItemizedOverlayDetalle. It replaces the balloon tap so
 * that it records the held service's idservice as selected in MyApp and reports the tap as
 * handled.
 */
package com.teldevan.chiletravel.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.google.android.maps.MapView;

/**
 * The overlay of one service on MapController's map: a balloon tap selects the service in MyApp.
 */
public class MyItemizedOverlayService extends MyItemizedOverlayDetalle {

	private Activity a;
	private ServicioObject s;

	public MyItemizedOverlayService(Drawable defaultMarker, MapView mapView, Activity _a, ServicioObject _s) {
		super(defaultMarker, mapView, _a, null);
		a = _a;
		s = _s;
	}

	@Override
	protected boolean onBalloonTap(int index) {
		MyApp app = (MyApp)a.getApplication();
		app.setServiceSelect(s.idservice);
		return true;
	}
}
