/*
 * Robolectric tests for the map screens. These are MapController2 with its map fragment, opened
 * from home and from a destination's services, and the older MapController with a MapView. Markers
 * are found by the texts of the map's child views. Tapping a marker adds an info window as the
 * last child, and tapping that window selects the place or service and opens its detail. Marker
 * counts are compared with the database or with the selected destination's services.
 */
package com.teldevan.chiletravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.ScreenTestSupport;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends ScreenTestSupport {

	/** The map fragment's marker list (support-v4 wraps a fragment's view in a frame). */
	private static ViewGroup markers(MapController2 map) {
		// A LinearLayout is the marker list itself; any other view is the wrapper, whose first
		// child is the list.
		ViewGroup view = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		return view instanceof LinearLayout ? view : (ViewGroup) view.getChildAt(0);
	}

	/** The view of the map that shows that title. */
	private static View find(ViewGroup map, String title) {
		// The test fails here, rather than returning null, when no child shows the title.
		for (int i = 0; i < map.getChildCount(); i++) {
			if (texts(map.getChildAt(i)).contains(title)) {
				return map.getChildAt(i);
			}
		}
		throw new AssertionError(title + " is not on the map");
	}

	/** Taps the marker and then the window that opens for it. */
	private static void openFromMap(ViewGroup map, String title) {
		// The marker tap must add exactly one view, and that view is the window at index before.
		int before = map.getChildCount();
		click(find(map, title));
		assertEquals(before + 1, map.getChildCount());
		View window = map.getChildAt(before);
		assertTrue(texts(window).contains(title));
		click(window);
	}

	@Test
	public void homeMapShowsEveryDestinationAndItsWindowOpensTheDetail() {
		saveLanguage("english");
		startApp();
		click(shown(HomeActivity.class), R.id.bt_map);
		MapController2 map = shown(MapController2.class);
		assertSame(HomeGroup.group, map.getParent());
		assertEquals(new MyDatabase(app).getDestinys().getCount(), markers(map).getChildCount());
		openFromMap(markers(map), "Santiago");
		Intent detail = nextStarted();
		assertEquals(D_LugarActivity.class.getName(), detail.getComponent().getClassName());
		// From this map, the detail is started as its own screen with _source set to destroy, not
		// inside the group.
		assertEquals("destroy", detail.getStringExtra("_source"));
		assertEquals("9", app.getDestinySelect().id);
		assertEquals(-33.4489, app.getDestinySelect().latitude, 1e-9);
		click(map, R.id.bt_back_map);
		assertSame(shown(HomeActivity.class).getWindow().getDecorView(), content(HomeGroup.group));

		// A map started outside any group and without _source does not finish when back is
		// pressed.
		MapController2 unnamed = Robolectric.buildActivity(MapController2.class, new Intent().putExtra("MapMode", "Chile")).setup().get();
		click(unnamed, R.id.bt_back_map);
		assertFalse(unnamed.isFinishing());
	}

	@Test
	public void servicesMapsShowTheDestinationsServicesAndOpenTheirCard() throws Exception {
		saveLanguage("english");
		startApp();
		openTab(1);
		DestinosActivity destinations = shown(DestinosActivity.class);
		final ListView list = (ListView) destinations.findViewById(R.id.listzones);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		click(destinations, R.id.bt_destacados);
		tapRow(list, 4);
		click(shown(D_LugarActivity.class), R.id.bt_servicios);
		D_ServicioActivity grid = shown(D_ServicioActivity.class);

		// The grid's map shows all six services of Santiago; further down, the lodging list's map
		// shows only its two.
		click(grid, R.id.bt_map_go);
		MapController2 all = shown(MapController2.class);
		assertEquals(6, markers(all).getChildCount());
		openFromMap(markers(all), "METRO DE SANTIAGO");
		Intent card = nextStarted();
		assertEquals(D_ServiciodescActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("6", app.getServiceSelect());
		click(all, R.id.bt_back_map);
		assertSame(grid.getWindow().getDecorView(), content(DestinosGroup.group));

		tapRow((GridView) grid.findViewById(R.id.gridservice), 0);
		D_ServiciodetActivity lodging = shown(D_ServiciodetActivity.class);
		click(lodging, R.id.bt_map_go);
		MapController2 chosen = shown(MapController2.class);
		assertEquals(2, markers(chosen).getChildCount());
		click(chosen, R.id.bt_back_map);
		assertSame(lodging.getWindow().getDecorView(), content(DestinosGroup.group));
	}

	private MapController openOldMap(String mode) {
		return Robolectric.buildActivity(MapController.class, new Intent().putExtra("MapMode", mode)).setup().get();
	}

	@Test
	public void olderMapShowsDestinationsOrServicesAndBalloonsLeadOn() {
		saveLanguage("english");
		startApp();
		// The old map has one overlay per destination. The balloon is the last child added and
		// holds only the title, and tapping it opens the detail inside HomeGroup.
		MapController chile = openOldMap("Chile");
		MapView view = (MapView) chile.findViewById(R.id.mapview);
		assertEquals(new MyDatabase(app).getDestinys().getCount(), view.getOverlays().size());
		click(find(view, "Santiago"));
		View balloon = view.getChildAt(view.getChildCount() - 1);
		assertEquals(List.of("Santiago"), texts(balloon));
		click(balloon);
		D_LugarActivity detail = shown(D_LugarActivity.class);
		assertSame(HomeGroup.group, detail.getParent());
		assertSame(detail.getWindow().getDecorView(), content(HomeGroup.group));
		assertEquals("Santiago", app.getDestinySelect().name);

		DestinyObject santiago = new DestinyObject();
		// With two comma-separated codes, FromDestiny shows six service overlays;
		// FromDestinyWithDet with category 0 narrows them to two.
		santiago.code = "101,102";
		santiago.latitude = -33.4489;
		santiago.longitude = -70.6693;
		app.setDestinySelect(santiago);
		MapController services = openOldMap("FromDestiny");
		MapView serviceView = (MapView) services.findViewById(R.id.mapview);
		assertEquals(6, serviceView.getOverlays().size());
		click(find(serviceView, "MERCADO CENTRAL"));
		click(serviceView.getChildAt(serviceView.getChildCount() - 1));
		assertEquals("3", app.getServiceSelect());

		app.setCategoryServiceSelect(0);
		assertEquals(2, ((MapView) openOldMap("FromDestinyWithDet").findViewById(R.id.mapview)).getOverlays().size());
	}
}
