/*
 * Robolectric tests for the destinations tab and the screens reached from it. They cover the A-Z,
 * distance, what-to-do and search views of the list, the zone lists, the place detail with its
 * covers, favourite, web link, description and getting-there pages, and the services grid, list
 * and card. Most tests start the whole app, open tab 1 and act through clicks and row taps,
 * reading whichever child screen the group shows. A few build one screen directly, after putting
 * the selection it reads on the application object.
 */
package com.teldevan.chiletravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.ScreenTestSupport;
import com.teldevan.chiletravel.adapter.PageControl;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.shadows.EmbeddedActivityManager;
import com.teldevan.chiletravel.utils.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DestinationsTabTest extends ScreenTestSupport {

	private DestinosActivity destinations;
	private ListView list;

	/**
	 * The language is saved before the app starts so the screens come up in it. The wait is needed
	 * because the list stays hidden until its background load ends.
	 */
	private void openDestinations(String language) throws Exception {
		saveLanguage(language);
		startApp();
		openTab(1);
		destinations = shown(DestinosActivity.class);
		list = (ListView) destinations.findViewById(R.id.listzones);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
	}

	/**
	 * Each row view is built from the adapter and its first text kept, so names come back in
	 * adapter order; an empty adapter gives an empty list.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return names;
	}

	/** Opens the detail of the destination at that row of the A-Z list. */
	private D_LugarActivity openDetail(int row) {
		// Switching to the A-Z view first fixes what a row number means: for example, row 4 is
		// Santiago and row 8 is Torres del Paine National Park in the sorted list below.
		click(destinations, R.id.bt_destacados);
		tapRow(list, row);
		return shown(D_LugarActivity.class);
	}

	@Test
	public void listSortsByNameDistanceAndWhatToDoSearchesAndOpensTheDetail() throws Exception {
		openDestinations("english");
		click(destinations, R.id.bt_destacados);
		assertEquals(List.of("Araucanía", "Chiloé", "Easter Island", "Patagonia Aysén", "Santiago", "Ski Resorts",
				"Tatio Geysers", "Tierra del Fuego", "Torres del Paine National Park", "Valley of the Moon", "Villarrica"),
				names(list));

		// A fix at Santiago's coordinates is pushed through the shadow location manager. idle lets
		// the screen's listener take it before the distance sort uses it.
		LocationManager locations = (LocationManager) destinations.getSystemService(Context.LOCATION_SERVICE);
		Location santiago = new Location(locations.getBestProvider(new Criteria(), true));
		santiago.setLatitude(-33.4489);
		santiago.setLongitude(-70.6693);
		shadowOf(locations).simulateLocation(santiago);
		idle();
		click(destinations, R.id.bt_distancia);
		List<String> nearest = texts(list.getAdapter().getView(0, null, list));
		// 0.0 Km shows that the fix equals Santiago's stored position; Easter Island at index 10
		// comes last as the farthest of the eleven.
		assertEquals(List.of("Santiago", "0.0 Km"), nearest);
		assertEquals("Ski Resorts", names(list).get(1));
		assertEquals("Easter Island", names(list).get(10));

		click(destinations, R.id.bt_quehacer);
		assertEquals(List.of("Sports And Adventure", "Rafting in the Cajón del Maipo"),
				texts(list.getAdapter().getView(0, null, list)).subList(0, 2));
		assertEquals(3, list.getAdapter().getCount());

		click(destinations, R.id.bt_buscar);
		EditText search = (EditText) destinations.findViewById(R.id.search_text);
		assertEquals(View.VISIBLE, search.getVisibility());
		// Typing "an" keeps only the names that contain it, still in A-Z order.
		search.setText("an");
		idle();
		assertEquals(List.of("Araucanía", "Easter Island", "Santiago"), names(list));
		click(destinations, R.id.bt_buscar_cancel);
		assertEquals(11, list.getAdapter().getCount());

		click(destinations, R.id.bt_destacados);
		tapRow(list, 4);
		D_LugarActivity detail = shown(D_LugarActivity.class);
		// The detail opens inside DestinosGroup rather than as a separate screen, through
		// EmbeddedActivityManager.
		assertSame(DestinosGroup.group, detail.getParent());
		assertEquals("Santiago", text(detail, R.id.title_lugar));
		// The chosen destination is kept on the application object, and the detail reads it from
		// there.
		assertEquals("9", app.getDestinySelect().id);

		// Destroying the destinations screen through its stored controller must remove its
		// location listener, so none may be left registered.
		EmbeddedActivityManager.controllers.get(destinations).pause().stop().destroy();
		assertEquals(List.of(), shadowOf(locations).getLocationUpdateListeners());
	}

	@Test
	public void filtersAndSearchWaitForTheBackgroundLoad() throws Exception {
		// The paused executor holds every AsyncTask, so the test decides when the background load
		// finishes.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		saveLanguage("english");
		startApp();
		openTab(1);
		destinations = shown(DestinosActivity.class);
		// While the load is held, the search field stays hidden after its button is pressed: the
		// buttons wait for the data.
		click(destinations, R.id.bt_distancia);
		click(destinations, R.id.bt_buscar);
		EditText search = (EditText) destinations.findViewById(R.id.search_text);
		assertEquals(View.GONE, search.getVisibility());

		// Running the held tasks lets the load finish; only then does the list appear and the
		// search take text.
		background.runAll();
		list = (ListView) destinations.findViewById(R.id.listzones);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		click(destinations, R.id.bt_buscar);
		search.setText("tierra");
		idle();
		assertEquals(List.of("Tierra del Fuego"), names(list));
	}

	@Test
	public void zoneButtonListsThatZoneInOrderAndOpensItsDestination() throws Exception {
		openDestinations("english");
		// The zone button lists its three destinations in the zone's own order, not A-Z, and uses
		// the local name of the park; row 2 is Tierra del Fuego.
		click(destinations, R.id.zona4);
		ZoneActivity zone = shown(ZoneActivity.class);
		ListView zoneList = (ListView) zone.findViewById(R.id.listzones);
		assertEquals(List.of("Patagonia Aysén", "Parque Nacional Torres del Paine", "Tierra del Fuego"), names(zoneList));
		tapRow(zoneList, 2);
		assertEquals("Tierra del Fuego", text(shown(D_LugarActivity.class), R.id.title_lugar));
		assertEquals("138", app.getDestinySelect().id);
	}

	@Test
	public void detailPagesCoversTogglesFavouriteAndOpensItsWeb() throws Exception {
		openDestinations("english");
		// Row 8 is Torres del Paine, which has three covers. The page-control dots follow the
		// pager, so moving to page 2 selects dot 2 once idle has run.
		D_LugarActivity detail = openDetail(8);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pagercovers);
		PageControl dots = (PageControl) detail.findViewById(R.id.controlpagercovers);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.length);
		pager.setCurrentItem(2);
		idle();
		assertEquals(2, dots.select);

		// Each click toggles the stored favourite, so the cursor's first column reads 1 and then 0
		// for this destination's id.
		click(detail, R.id.favorite_lugar);
		assertEquals(1, new MyDatabase(app).isDestinyFavorite("139").getInt(0));
		click(detail, R.id.favorite_lugar);
		assertEquals(0, new MyDatabase(app).isDestinyFavorite("139").getInt(0));

		click(detail, R.id.bt_web_lugar);
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://en.wikipedia.org/wiki/Torres_del_Paine_National_Park", web.getDataString());
	}

	@Test
	public void descriptionAndGettingThereFollowTheLanguage() throws Exception {
		// The language changes while the description is open; after returnTo, the screen must
		// re-read the preference and show the Spanish text and subtitle.
		openDestinations("english");
		D_LugarActivity detail = openDetail(8);
		DestinyObject torres = app.getDestinySelect();
		click(detail, R.id.bt_descripcion);
		D_DescripcionActivity description = shown(D_DescripcionActivity.class);
		assertEquals(torres.description_en, text(description, R.id.description_content));
		saveLanguage("spain");
		returnTo(description);
		assertEquals(torres.description, text(description, R.id.description_content));
		assertEquals("Descripción", text(description, R.id.destination_description_subtitle));
		click(description, R.id.bt_back_map);
		// Back from the description must leave the group showing the detail's own decor view
		// again.
		assertSame(detail.getWindow().getDecorView(), content(DestinosGroup.group));

		click(detail, R.id.bt_comollegar);
		D_ComollegarActivity arrival = shown(D_ComollegarActivity.class);
		assertEquals(torres.bus, text(arrival, R.id.txt_bus));
		assertEquals("En Bus", text(arrival, R.id.bus_txt_title));
		assertEquals(View.VISIBLE, arrival.findViewById(R.id.auto_content_comollegar).getVisibility());
	}

	@Test
	public void gettingThereHidesTheWaysThatAreEmpty() {
		// Only the plane fields are set, so the bus and car blocks are hidden. No language is
		// saved in this test, and the English plane text is the one shown.
		DestinyObject island = new DestinyObject();
		island.avion = "Vuelos desde Santiago.";
		island.avion_en = "Flights from Santiago.";
		app.setDestinySelect(island);
		D_ComollegarActivity arrival = Robolectric.buildActivity(D_ComollegarActivity.class).setup().get();
		assertEquals(View.VISIBLE, arrival.findViewById(R.id.avion_content_comollegar).getVisibility());
		assertEquals(View.GONE, arrival.findViewById(R.id.bus_content_comollegar).getVisibility());
		assertEquals(View.GONE, arrival.findViewById(R.id.auto_content_comollegar).getVisibility());
		assertEquals("Flights from Santiago.", text(arrival, R.id.txt_avion));
	}

	@Test
	public void servicesGridListSearchFilterAndCard() throws Exception {
		openDestinations("english");
		// Row 4 is Santiago. In its services grid, tile 0 opens the lodging list, while tile 2
		// starts no child screen.
		D_LugarActivity detail = openDetail(4);
		click(detail, R.id.bt_servicios);
		D_ServicioActivity grid = shown(D_ServicioActivity.class);
		GridView tiles = (GridView) grid.findViewById(R.id.gridservice);
		// The launch count kept by EmbeddedActivityManager is read before and after the tap, so
		// only the difference matters.
		int screens = countStarted();
		tapRow(tiles, 2);
		assertEquals("agencies are not offered here", screens, countStarted());
		tapRow(tiles, 0);
		D_ServiciodetActivity services = shown(D_ServiciodetActivity.class);
		ListView rows = (ListView) services.findViewById(R.id.service_list);
		assertEquals(List.of("Hotel plaza san francisco", "Hostal rio amazonas"), names(rows));

		click(services, R.id.search_service);
		((EditText) services.findViewById(R.id.search_txt_service)).setText("plaza");
		idle();
		assertEquals(List.of("Hotel plaza san francisco"), names(rows));
		click(services, R.id.close_search_service);
		assertEquals(2, rows.getAdapter().getCount());
		// The dialog opened from this icon filters the list: item 2 leaves only the second service
		// and item 1 only the first.
		click(services, R.id.favorite_service_icon);
		chooseInDialog(2);
		assertEquals(List.of("Hostal rio amazonas"), names(rows));
		chooseFilter(services, 1);
		assertEquals(List.of("Hotel plaza san francisco"), names(rows));

		tapRow(rows, 0);
		D_ServiciodescActivity card = shown(D_ServiciodescActivity.class);
		assertEquals("Hotel plaza san francisco", text(card, R.id.subtitle_service_det));
		assertEquals("Address : Av. Libertador Bernardo O'Higgins 816", text(card, R.id.txt_direccion));
		assertEquals("Certificate : Yes", text(card, R.id.txt_certificado));
		assertEquals(View.VISIBLE, card.findViewById(R.id.logo_certificado).getVisibility());
		click(card, R.id.favorite_service_icon);
		assertEquals(1, new MyDatabase(app).isServiceFavorite("1").getInt(0));
		click(card, R.id.bt_map_go);
		// No location fix was given in this test, so the route starts at 0.0,0.0 and ends at the
		// service's coordinates.
		assertEquals("http://maps.google.com/maps?saddr=0.0,0.0&daddr=-33.4446,-70.6496", nextStarted().getDataString());
		click(card, R.id.bt_back_map);
		assertSame(services.getWindow().getDecorView(), content(DestinosGroup.group));
	}

	/**
	 * Clicking favorite_service_icon on this list opens the dialog that chooseInDialog then
	 * answers.
	 */
	private void chooseFilter(D_ServiciodetActivity services, int item) {
		click(services, R.id.favorite_service_icon);
		chooseInDialog(item);
	}

	private static int countStarted() {
		return com.teldevan.chiletravel.shadows.EmbeddedActivityManager.started.size();
	}

	/** A 320 pixel wide screen: the service name still fits whole. */
	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void serviceCardWithoutPositionOrCertificateHidesRouteAndLogo() {
		// Service 8 in category 4 has no position and no certificate, so the route button and the
		// logo must be hidden.
		app.setServiceSelect("8");
		app.setCategoryServiceSelect(4);
		// With _source set to destroy, the back button finishes the card instead of returning
		// inside a group, as asserted below.
		Intent intent = new Intent().putExtra("_source", "destroy");
		ActivityController<D_ServiciodescActivity> controller = Robolectric.buildActivity(D_ServiciodescActivity.class, intent).setup();
		D_ServiciodescActivity card = controller.get();
		assertEquals("Termas geometricas", text(card, R.id.subtitle_service_det));
		assertEquals(View.GONE, card.findViewById(R.id.bt_map_go).getVisibility());
		assertEquals("Certificate : No", text(card, R.id.txt_certificado));
		assertEquals(View.GONE, card.findViewById(R.id.logo_certificado).getVisibility());
		click(card, R.id.favorite_service_icon);
		assertEquals("Add to my trip", shadowOf(dialog()).getMessage());
		click(card, R.id.bt_back_map);
		assertEquals(true, card.isFinishing());

		// The card registers exactly one location listener and must remove it when destroyed.
		LocationManager locations = (LocationManager) card.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
		controller.pause().stop().destroy();
		assertEquals(List.of(), shadowOf(locations).getLocationUpdateListeners());
	}

	@Test
	public void serviceListOnItsOwnFiltersThroughItsOwnDialog() {
		// Built alone, the service list takes the destination code from the selection and category
		// 0 from the application object, and still filters through its own dialog.
		DestinyObject santiago = new DestinyObject();
		santiago.code = "101";
		app.setDestinySelect(santiago);
		app.setCategoryServiceSelect(0);
		Intent intent = new Intent().putExtra("_source", "destroy");
		D_ServiciodetActivity services = Robolectric.buildActivity(D_ServiciodetActivity.class, intent).setup().get();
		ListView rows = (ListView) services.findViewById(R.id.service_list);
		assertEquals(2, rows.getAdapter().getCount());
		chooseFilter(services, 1);
		assertEquals(List.of("Hotel plaza san francisco"), names(rows));
	}
}
