/*
 * Robolectric tests for the home tab. They cover the first-run language choice, the featured
 * covers, and the events screen fed either by a local feed server or by cached rows. They also
 * check the feed parser, the date comparator, and the info, Chile and video screens. Events tests
 * point MyApp.EVENT at a server started in that test, or at an address the test never serves so
 * that only stored rows can appear.
 */
package com.teldevan.chiletravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.ScreenTestSupport;
import com.teldevan.chiletravel.adapter.SectionListAdapter;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.teldevan.chiletravel.utils.XMLParserEvents;

import eventsfeed.EventsFeedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends ScreenTestSupport {

	private EventsFeedServer feed;

	/**
	 * This runs even when a test fails, so no feed server outlives its test. Tests that start no
	 * server leave feed null.
	 */
	@After
	public void stopFeed() {
		if (feed != null) {
			feed.stop();
		}
	}

	/**
	 * The label is read from the TabHost widget held in menu, so tab text can be checked after a
	 * language change.
	 */
	private String tabTitle(int index) {
		return ((TextView) menu.getTabWidget().getChildAt(index).findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void firstRunAsksForTheLanguageAndSpanishTurnsTabsAndHomeSpanish() {
		startApp();
		// A fresh install has no saved language, so the only dialog shown is the language chooser,
		// and the tabs stay in English until a choice is made.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("Language / lenguaje", shadowOf(dialog()).getTitle());
		assertEquals("Home", tabTitle(0));
		// Item 0 stores "spain" under language in PREFS_NAME and relabels the tabs and the home
		// screen at once.
		chooseInDialog(0);
		assertEquals("spain", app.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).getString("language", ""));
		assertEquals("Inicio", tabTitle(0));
		assertEquals("Utilidad", tabTitle(4));
		assertEquals("Eventos", text(shown(HomeActivity.class), R.id.event_home_title));
	}

	@Test
	public void tappingAFeaturedCoverOpensItsDestinationInsideHome() {
		saveLanguage("english");
		startApp();
		ViewPager pager = (ViewPager) shown(HomeActivity.class).findViewById(R.id.pagercovers);
		View easterIsland = null;
		// After page 3 is chosen and idle runs, the pager's children are searched for the Easter
		// Island cover, because the pager holds several pages as children at once.
		pager.setCurrentItem(3);
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains("Easter Island")) {
				easterIsland = pager.getChildAt(i);
			}
		}
		click(easterIsland.findViewById(R.id.homecover));
		D_LugarActivity detail = shown(D_LugarActivity.class);
		assertSame(HomeGroup.group, detail.getParent());
		assertEquals("1", app.getDestinySelect().id);
		assertEquals("Easter Island", text(detail, R.id.title_lugar));
	}

	/**
	 * A row view built with no parent is enough for reading its texts.
	 */
	private View row(ListAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	@Test
	public void eventsLoadFromTheFeedSortRefreshAndOpenTheirDetail() throws Exception {
		// The server serves the stub events file. MyApp.EVENT is set before startApp so that the
		// events screen loads from it.
		feed = new EventsFeedServer(0, Paths.get("stubs/eventsfeed/events.tsv"));
		MyApp.EVENT = feed.url();
		saveLanguage("english");
		startApp();
		click(shown(HomeActivity.class), R.id.bt_events);
		final SectionListActivity events = shown(SectionListActivity.class);
		final View content = events.findViewById(R.id.EventsContent);
		// EventsContent stays hidden until the load ends.
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		SectionListView list = (SectionListView) events.findViewById(R.id.section_list_view);
		// Four feed items must become four rows and four stored events.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(4, new MyDatabase(app).getEvents().getCount());
		List<String> first = texts(row(list.getAdapter(), 0));
		assertTrue(first.toString(), first.containsAll(List.of("31", "Dec", "2026", "Año Nuevo en el Mar")));
		assertTrue(texts(row(list.getAdapter(), 3)).contains("Sep"));

		// none_line groups the rows by place and event_filter_3 groups them by category. In the
		// category view, position 1 has a null section title while positions 0 and 2 carry
		// sections.
		click(events, R.id.none_line);
		SectionListAdapter byPlace = (SectionListAdapter) list.getAdapter();
		assertEquals("Parque O'Higgins", byPlace.getSectionTitle(0));
		assertEquals("Quinta Vergara", byPlace.getSectionTitle(1));
		click(events, R.id.event_filter_3);
		SectionListAdapter byCategory = (SectionListAdapter) list.getAdapter();
		assertEquals("Fiestas", texts(row(byCategory, 0)).get(0));
		assertEquals(null, byCategory.getSectionTitle(1));
		assertEquals("Música", byCategory.getSectionTitle(2));

		// event_filter_1 brings back date order before row 1 is opened.
		click(events, R.id.event_filter_1);
		tapRow(list, 1);
		EventDetail detail = shown(EventDetail.class);
		assertSame(HomeGroup.group, detail.getParent());
		assertEquals("Santiago a Mil", text(detail, R.id.txt_event_title));
		assertEquals("Place: Santiago", text(detail, R.id.txt_event_venue));
		click(detail, R.id.favorite_event);
		assertEquals(1, new MyDatabase(app).isEventFavorite("event-stgoamil-2027").getInt(0));
		click(detail, R.id.bt_back_map);
		assertSame(events.getWindow().getDecorView(), content(HomeGroup.group));

		// Refresh hides the content while it reloads. Afterwards the counts are still four, the
		// favourite set earlier survives, and the group still shows the events screen.
		click(events, R.id.refresh_button);
		assertEquals(View.GONE, content.getVisibility());
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(4, new MyDatabase(app).getEvents().getCount());
		assertEquals(1, new MyDatabase(app).getFavoriteEvents().getCount());
		assertSame(events.getWindow().getDecorView(), content(HomeGroup.group));
	}

	private static EventObject event(String guid, String title, String date) {
		EventObject e = new EventObject();
		e.guid = guid;
		e.title = title;
		e.initDate = date;
		return e;
	}

	@Test
	public void cachedEventsShowWithoutTheFeedInDateOrder() throws Exception {
		// No server is started at this address, so only the two cached events can appear.
		MyApp.EVENT = "http://127.0.0.1:9/rssevents.php";
		MyDatabase db = new MyDatabase(app);
		db.saveEvent(event("feb", "Carnaval", "2027-02-02"));
		db.saveEvent(event("jan", "Santiago a Mil", "2027-01-31"));
		saveLanguage("spain");
		startApp();
		click(shown(HomeActivity.class), R.id.bt_events);
		SectionListActivity events = shown(SectionListActivity.class);
		assertEquals(View.VISIBLE, events.findViewById(R.id.EventsContent).getVisibility());
		ListAdapter rows = ((SectionListView) events.findViewById(R.id.section_list_view)).getAdapter();
		// Cached events are shown in date order, so the January event comes first even though it
		// was saved second; month names follow the Spanish setting.
		assertTrue(texts(row(rows, 0)).toString(), texts(row(rows, 0)).containsAll(List.of("Santiago a Mil", "Ene", "31")));
		assertTrue(texts(row(rows, 1)).containsAll(List.of("Carnaval", "Feb", "02")));
		assertEquals("Refrescar", text(events, R.id.refresh_button));
	}

	@Test
	public void feedItemWithAnEmptyFieldKeepsItsOtherFieldsAndSameDayEventsTie() throws Exception {
		// The item's description is empty, and the fields after it must still be read.
		Path rss = Files.createTempFile("events", ".xml");
		Files.writeString(rss, "<rss><channel><item><title>Fiesta</title><description></description>"
				+ "<dates>2027-02-02</dates><catname>Fiestas</catname><venue>Castro</venue></item></channel></rss>");
		EventObject fiesta = new XMLParserEvents(rss.toUri().toString()).parse().get(0);
		assertEquals(List.of("Fiesta", "2027-02-02", "Fiestas", "Castro"),
				Arrays.asList(fiesta.title, fiesta.initDate, fiesta.category, fiesta.venue));

		// dateComparator is an inner class, so an activity instance, built but never created, is
		// needed to construct it.
		SectionListActivity.dateComparator byDate = Robolectric.buildActivity(SectionListActivity.class).get().new dateComparator();
		EventObject sameDay = event("other", "Carnaval", "2027-02-02");
		// Equal dates compare as 0 in both orders, so same-day events tie; an earlier date
		// compares lower.
		assertEquals(0, byDate.compare(fiesta, sameDay));
		assertEquals(0, byDate.compare(sameDay, fiesta));
		assertTrue(byDate.compare(event("jan", "Santiago a Mil", "2027-01-31"), fiesta) < 0);
	}

	@Test
	public void infoChileAndVideoScreensOpenFromHome() {
		saveLanguage("spain");
		startApp();
		HomeActivity home = shown(HomeActivity.class);

		click(home, R.id.bt_info);
		// The screen is built from the intent the home button started. With Spanish saved, only
		// the Spanish block shows, and close finishes the screen.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, nextStarted()).setup().get();
		assertEquals(View.VISIBLE, info.findViewById(R.id.info_es).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.info_en).getVisibility());
		click(info, R.id.bt_close);
		assertTrue(info.isFinishing());

		click(home, R.id.bt_chile);
		ChileActivity chile = Robolectric.buildActivity(ChileActivity.class, nextStarted()).setup().get();
		assertEquals(app.getString(R.string.chile_es), text(chile, R.id.chile_txt));
		click(chile, R.id.bt_close);
		assertTrue(chile.isFinishing());

		click(home, R.id.bt_play);
		Intent play = nextStarted();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.videoView1);
		// The video path points at the raw resource, and that resource must exist.
		assertEquals("android.resource://com.teldevan.chiletravel/raw/video", shadowOf(view).getVideoURIString());
		assertNotNull(app.getResources().openRawResource(R.raw.video));
	}
}
