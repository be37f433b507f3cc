/*
 * Checks MyDatabase against the database it ships with, built fresh from the Robolectric
 * application before each test. It covers favourite flags for destinys, services and events, how
 * saveEvent treats guids it already knows, the service filters, that every destiny links to covers
 * and to service categories, and the album feed. Counts such as 15 destinys and 5 services for
 * code "101" come from the shipped data, so they change when that data does.
 */
package com.teldevan.chiletravel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.teldevan.chiletravel.objects.EventObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

	private MyDatabase db;

	@Before
	public void openShippedDatabase() {
		db = new MyDatabase(RuntimeEnvironment.getApplication());
	}

	/**
	 * Only guid and title vary between the events the tests save; the other fields are fixed.
	 */
	private static EventObject event(String guid, String title) {
		EventObject e = new EventObject();
		e.guid = guid;
		e.title = title;
		e.initDate = "2027-01-03";
		e.category = "Teatro";
		e.venue = "Santiago";
		return e;
	}

	/**
	 * Reads column 0 without moving the cursor, so it relies on the is...Favorite methods
	 * returning a cursor already on its first row.
	 */
	private static int flag(Cursor c) {
		return c.getInt(0);
	}

	/**
	 * Each setter stores the opposite of the state passed in. Giving false for destiny "9" stores
	 * 1 and giving true stores 0, and the same holds for services and events. A flag of 1 is what
	 * puts destiny "9" into getFavoriteDestinys.
	 */
	@Test
	public void eachFavouriteToggleFlipsTheStoredFlagFromTheStateItIsGiven() {
		db.setDestinyFavorite("9", false);
		assertEquals(1, flag(db.isDestinyFavorite("9")));
		assertEquals(1, db.getFavoriteDestinys().getCount());
		db.setDestinyFavorite("9", true);
		assertEquals(0, flag(db.isDestinyFavorite("9")));

		db.setServiceFavorite("1", false);
		assertEquals(1, flag(db.isServiceFavorite("1")));
		db.setServiceFavorite("1", true);
		assertEquals(0, flag(db.isServiceFavorite("1")));

		db.saveEvent(event("g1", "Santiago a Mil"));
		db.setEventFavorite("g1", false);
		assertEquals(1, flag(db.isEventFavorite("g1")));
		db.setEventFavorite("g1", true);
		assertEquals(0, flag(db.isEventFavorite("g1")));
	}

	/**
	 * A new guid is inserted and returns a positive id. A favourited guid is left alone and
	 * returns 0. A known guid that is not a favourite is saved again yet still has one row, so two
	 * events remain.
	 */
	@Test
	public void saveEventInsertsNewKeepsFavouritesAndSavesOtherKnownEventsAgain() {
		assertTrue(db.saveEvent(event("new", "Nuevo")) > 0);
		assertEquals(1, db.isEventFavorite("new").getCount());
		assertEquals("Nuevo", db.getEvents().getString(0));

		db.saveEvent(event("fav", "Favorito"));
		db.setEventFavorite("fav", false);
		assertEquals(0L, (long) db.saveEvent(event("fav", "Favorito")));
		assertEquals(1, db.isEventFavorite("fav").getCount());

		assertTrue(db.saveEvent(event("new", "Nuevo")) > 0);
		assertEquals(1, db.isEventFavorite("new").getCount());
		assertEquals(2, db.getEvents().getCount());
	}

	/**
	 * Category -1 drops the category filter (5 services for code "101"), 0 keeps 2 of them, the
	 * clase "Hostal" narrows those to 1, and category 5 has none. Column 0 of a service row is its
	 * name.
	 */
	@Test
	public void getServicesFiltersByCodeThenCategoryThenClase() {
		assertEquals(5, db.getServices("101", -1).getCount());
		Cursor lodging = db.getServices("101", 0);
		assertEquals(2, lodging.getCount());
		Cursor hostal = db.getServices("101", 0, "Hostal");
		assertEquals(1, hostal.getCount());
		assertEquals("HOSTAL RIO AMAZONAS", hostal.getString(0));
		assertEquals(0, db.getServices("101", 5).getCount());
	}

	/**
	 * Column 0 is the destiny id, 1 its name and 16 a comma-separated list of service codes. Each
	 * code must have at least one service category and each destiny a cover, and the failure
	 * message names the destiny and the code.
	 */
	@Test
	public void everyDestinyHasServicesForEachOfItsCodesAndACover() {
		Cursor destinys = db.getDestinys();
		assertEquals(15, destinys.getCount());
		for (int i = 0; i < destinys.getCount(); i++) {
			destinys.moveToPosition(i);
			String name = destinys.getString(1);
			assertTrue(name, db.getCovers(destinys.getString(0)).getCount() > 0);
			for (String code : destinys.getString(16).split(",")) {
				assertTrue(name + " " + code, db.getServiceCategory(code).getCount() > 0);
			}
		}
	}

	@Test
	public void albumKeepsFortyCharactersAndListsNewestFirst() {
		db.saveAlbumItem("primera", "1-12-2026", "/sdcard/a.jpg");
		// 44 characters go in; only the first 40 are kept, which drops "_cut".
		long id = db.saveAlbumItem("0123456789012345678901234567890123456789_cut", "2-12-2026", "/sdcard/b.jpg");
		Cursor feed = db.getFeed();
		assertEquals(2, feed.getCount());
		// The row saved second comes first; its columns are id, text, image path and date.
		assertEquals(id, feed.getLong(0));
		assertEquals("0123456789012345678901234567890123456789", feed.getString(1));
		assertEquals("/sdcard/b.jpg", feed.getString(2));
		assertEquals("2-12-2026", feed.getString(3));
	}

	@Test
	public void postcardsAreEditedAndDeletedById() {
		// saveAlbumItem returns a long id while editPostal and deletePostal take an int, hence the
		// casts.
		int first = (int) (long) db.saveAlbumItem("uno", "1-12-2026", "/sdcard/a.jpg");
		int second = (int) (long) db.saveAlbumItem("dos", "1-12-2026", "/sdcard/b.jpg");
		db.editPostal(first, "cambiado");
		db.deletePostal(second);
		Cursor feed = db.getFeed();
		assertEquals(1, feed.getCount());
		assertEquals(first, feed.getInt(0));
		assertEquals("cambiado", feed.getString(1));
	}
}
