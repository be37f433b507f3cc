/*
 * Checks that DestinyListAdapter and ServiceListAdapter sort by distance stably. After an A-Z
 * sort, two destinations at one point must keep their alphabetical order when sorted by distance
 * from (-33.45, -70.67).
 */
package com.teldevan.chiletravel.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.teldevan.chiletravel.objects.DestinyObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistanceOrderTest {

	private static DestinyObject destiny(String name, double latitude, double longitude) {
		DestinyObject o = new DestinyObject();
		o.type = 2;
		o.name = name;
		o.latitude = latitude;
		o.longitude = longitude;
		return o;
	}

	/** Valparaíso and Viña del Mar stand at one point here, so they tie and keep their A-Z order. */
	private static LinkedList<DestinyObject> coast() {
		return new LinkedList<DestinyObject>(List.of(destiny("Valparaíso", -33.0, -71.6),
				destiny("Viña del Mar", -33.0, -71.6), destiny("Arica", -18.5, -70.3), destiny("Castro", -42.5, -73.8)));
	}

	private static List<String> names(ArrayAdapter<DestinyObject> adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).name);
		}
		return names;
	}

	@Test
	public void equalDistancesKeepTheirOrderInBothListAdapters() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Castro is 9.05 degrees of latitude away and Arica 14.95, while the tied pair is 0.45
		// away, so the tied pair comes first, then Castro, then Arica.
		List<String> nearestFirst = List.of("Valparaíso", "Viña del Mar", "Castro", "Arica");

		DestinyListAdapter destinations = new DestinyListAdapter(activity, activity, coast(), 0.0, 0.0);
		// sortByAZ runs first, so only a stable distance sort keeps Valparaíso ahead of Viña del
		// Mar.
		destinations.sortByAZ();
		destinations.sortByDistance(-33.45, -70.67);
		assertEquals(nearestFirst, names(destinations));

		// A new coast() list, so the first adapter's sorting cannot affect this one.
		ServiceListAdapter services = new ServiceListAdapter(activity, activity, coast(), 0.0, 0.0);
		services.sortByAZ();
		services.sortByDistance(-33.45, -70.67);
		assertEquals(nearestFirst, names(services));
	}
}
