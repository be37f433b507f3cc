/*
 * Robolectric tests for the my-trip and photos tabs. They cover editing the traveller's name,
 * taking the avatar and album pictures through CamaraActivity, listing favourites of each kind,
 * editing, sharing and deleting album postcards, and opening a gallery photo. Native graphics mode
 * is used so that bitmaps are really encoded and read back. A content provider registered under
 * the media store authority stands in for the device's media store, and takePhoto plays the camera
 * app.
 */
package com.teldevan.chiletravel.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.ScreenTestSupport;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.utils.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTripAndPhotosTest extends ScreenTestSupport {

	/** The device's media store, as far as the camera and the share actions use it. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Counts inserts so that each new media row gets the next id, starting at 1.
		 */
		private int rows;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The returned bundle holds a file URI for the path passed as arg under EXTRA_STREAM;
			// method and extras are ignored.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// For example, the first insert into uri returns uri with /1 appended.
			return ContentUris.withAppendedId(uri, ++rows);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Each media row is backed by a cache file named media- plus the row id, such as
			// media-1. Because the mode string is parsed, "w" creates the file and "r" reads back
			// what was written.
			File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Every update reports one row changed. Queries and getType answer null, and delete
			// reports zero rows.
			return 1;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	private MiviajeActivity openMyTrip() {
		// The provider is registered before the app starts, so media store calls from these
		// screens reach it.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		saveLanguage("english");
		startApp();
		openTab(2);
		return shown(MiviajeActivity.class);
	}

	/** Plays the device's camera app: the picture asked for is written where CamaraActivity says. */
	private void takePhoto(Intent toCamera, int color) throws Exception {
		// CamaraActivity must forward to the capture action, with EXTRA_OUTPUT set to the path it
		// received in _source.
		assertEquals(CamaraActivity.class.getName(), toCamera.getComponent().getClassName());
		ActivityController<CamaraActivity> camera = Robolectric.buildActivity(CamaraActivity.class, toCamera).setup();
		Intent capture = shadowOf(camera.get()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(toCamera.getStringExtra("_source"), output.getPath());
		// A 120x90 image in one colour, written as a quality-90 JPEG, is enough for the caller to
		// decode and test its colour.
		Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		FileOutputStream file = new FileOutputStream(output.getPath());
		photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		// Delivering RESULT_OK must make CamaraActivity finish.
		shadowOf(camera.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
		assertTrue(camera.get().isFinishing());
	}

	@Test
	public void nameIsKeptAndTheAvatarPhotoShowsOnReturn() throws Exception {
		// The default name is shown and prefilled in the editor; OK shows the new name and hides
		// the editor.
		MiviajeActivity trip = openMyTrip();
		assertEquals("MI NOMBRE", text(trip, R.id.my_name));
		click(trip, R.id.btnchangename);
		EditText name = (EditText) trip.findViewById(R.id.edit_name_txt);
		assertEquals("MI NOMBRE", name.getText().toString());
		name.setText("Ana");
		click(trip, R.id.edit_name_okay);
		assertEquals("Ana", text(trip, R.id.my_name));
		assertEquals(View.GONE, trip.findViewById(R.id.content_txt_name).getVisibility());

		click(trip, R.id.avatar_image);
		Intent toCamera = nextStarted();
		assertEquals(Environment.getExternalStorageDirectory() + "/avatar_chiletravel.jpg", toCamera.getStringExtra("_source"));
		takePhoto(toCamera, Color.RED);
		returnTo(trip);
		Bitmap avatar = ((BitmapDrawable) ((ImageView) trip.findViewById(R.id.avatar_image)).getDrawable()).getBitmap();
		// Pixel (100,100) must be mostly red; thresholds allow for JPEG changing exact values.
		// Reading y=100 proves the shown bitmap is not the 90-pixel-high original.
		assertTrue(Color.red(avatar.getPixel(100, 100)) > 200 && Color.green(avatar.getPixel(100, 100)) < 60);

		// A fresh start still shows the new name, so it was stored rather than only held by the
		// screen.
		startApp();
		openTab(2);
		assertEquals("Ana", text(shown(MiviajeActivity.class), R.id.my_name));
	}

	@Test
	public void favouritesListEachKindAndOpenItsDetailInsideMyTrip() {
		// One favourite of each kind, destination, service and event, is stored before the app
		// starts.
		MyDatabase db = new MyDatabase(app);
		db.setDestinyFavorite("9", false);
		db.setServiceFavorite("1", false);
		EventObject newYear = new EventObject();
		newYear.guid = "event-anonuevo-2026";
		newYear.title = "Año Nuevo en el Mar";
		newYear.initDate = "2026-12-31";
		db.saveEvent(newYear);
		db.setEventFavorite(newYear.guid, false);

		MiviajeActivity trip = openMyTrip();
		click(trip, R.id.bt_favoritos);
		M_FavoritoActivity favourites = shown(M_FavoritoActivity.class);
		ListView list = (ListView) favourites.findViewById(R.id.listfavorites);
		// The default filter lists destinations only, which here gives one row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Santiago", texts(list.getAdapter().getView(0, null, list)).get(0));
		tapRow(list, 0);
		D_LugarActivity place = shown(D_LugarActivity.class);
		assertSame(MiviajeGroup.group, place.getParent());
		assertEquals("Santiago", text(place, R.id.title_lugar));
		click(place, R.id.bt_back_map);

		// miviajefilter2 lists the service favourites and miviajefilter3 the event favourites.
		// Each row opens its detail inside MiviajeGroup, and back returns to the list.
		click(favourites, R.id.miviajefilter2);
		assertEquals(List.of("HOTEL PLAZA SAN FRANCISCO"), texts(list.getAdapter().getView(0, null, list)));
		tapRow(list, 0);
		assertSame(MiviajeGroup.group, shown(D_ServiciodescActivity.class).getParent());
		assertEquals("1", app.getServiceSelect());
		click(shown(D_ServiciodescActivity.class), R.id.bt_back_map);

		click(favourites, R.id.miviajefilter3);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(List.of("Dec", "31", "Año Nuevo en el Mar")));
		tapRow(list, 0);
		EventDetail event = shown(EventDetail.class);
		assertSame(MiviajeGroup.group, event.getParent());
		click(event, R.id.bt_back_map);
		assertSame(favourites.getWindow().getDecorView(), content(MiviajeGroup.group));

		// Spanish is saved before going back, so my trip's title is redrawn in Spanish.
		saveLanguage("spain");
		click(favourites, R.id.btn_homtevent);
		assertSame(trip.getWindow().getDecorView(), content(MiviajeGroup.group));
		assertEquals("Mi Viaje", text(trip, R.id.mytravel_title));
	}

	/**
	 * Registers a share target for image/png sends under that package, so that a lookup by package
	 * name can find it.
	 */
	private void installApp(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ShareActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), info);
	}

	/**
	 * The shared stream must be readable through the content resolver, and the PNG written to
	 * external storage must not be empty.
	 */
	private void assertCarriesPostcard(Intent share) throws Exception {
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(app.getContentResolver().openInputStream(stream).read() >= 0);
		File png = new File(Environment.getExternalStorageDirectory() + "/tempfeedalbum.png");
		assertTrue(png.length() > 0);
	}

	@Test
	public void albumAddsPostcardsFromTheCameraEditsSharesAndDeletesThem() throws Exception {
		MiviajeActivity trip = openMyTrip();
		click(trip, R.id.bt_album);
		M_PortadaActivity album = shown(M_PortadaActivity.class);
		// With no postcards, the empty message is shown.
		assertEquals(View.VISIBLE, album.findViewById(R.id.message_content_feed).getVisibility());
		click(album, R.id.bt_mas);
		ActivityController<CamaraActivity> backedOut = Robolectric.buildActivity(CamaraActivity.class, nextStarted()).setup();
		// A cancelled capture must add no postcard.
		shadowOf(backedOut.get()).receiveResult(shadowOf(backedOut.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		returnTo(album);
		assertEquals(0, new MyDatabase(app).getFeed().getCount());
		click(album, R.id.bt_mas);
		takePhoto(nextStarted(), Color.BLUE);
		returnTo(album);
		ListView list = (ListView) album.findViewById(R.id.listalbum);
		assertEquals(1, list.getAdapter().getCount());
		Calendar now = Calendar.getInstance();
		// Postcards are labelled with the day they were taken as unpadded day-month-year; for
		// example, the fifth of March gives 5-3- followed by the year.
		String today = now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
		assertEquals(today, texts(list.getAdapter().getView(0, null, list)).get(0));

		tapRow(list, 0);
		// Item 4 edits the caption. Only the first 50 of the 65 characters typed are stored.
		chooseInDialog(4);
		EditText caption = (EditText) shadowOf(dialog()).getView();
		String words = "Torres del Paine al amanecer, con el cielo despejado y sin viento";
		caption.setText(words);
		pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
		assertEquals(words.substring(0, 50), new MyDatabase(app).getFeed().getString(1));

		tapRow(list, 0);
		chooseInDialog(0);
		// Item 0, with no matching package installed, shows a toast instead of starting anything.
		assertEquals("Facebook isn't found on your system", ShadowToast.getTextOfLatestToast());
		installApp("com.twitter.android");
		installApp("com.facebook.katana");
		// Items 0 and 1 start the send directly in the package registered for each.
		for (int item = 0; item < 2; item++) {
			tapRow(list, 0);
			chooseInDialog(item);
			Intent share = nextStarted();
			assertEquals(item == 0 ? "com.facebook.katana" : "com.twitter.android", share.getComponent().getPackageName());
			assertCarriesPostcard(share);
		}
		tapRow(list, 0);
		// Item 2 wraps the send in a chooser, with the real send intent under EXTRA_INTENT.
		chooseInDialog(2);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertCarriesPostcard((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));

		tapRow(list, 0);
		// Item 3 deletes the postcard, and the empty message returns.
		chooseInDialog(3);
		assertEquals(0, new MyDatabase(app).getFeed().getCount());
		assertEquals(View.VISIBLE, album.findViewById(R.id.message_content_feed).getVisibility());
	}

	@Test
	public void photosGridOpensTheTappedPhotoWithItsTitle() {
		saveLanguage("english");
		startApp();
		openTab(3);
		FotosActivity photos = shown(FotosActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.grid);
		// The gallery has 36 tiles. Tile 5 starts F_FotoActivity with its file name as the path
		// extra, and that screen shows the matching title and a drawable.
		assertEquals(36, grid.getAdapter().getCount());
		assertEquals("Photo Gallery", text(photos, R.id.title_photos));
		tapRow(grid, 5);
		Intent open = nextStarted();
		assertEquals("frutillar-640x960.jpg", open.getStringExtra("path"));
		F_FotoActivity photo = Robolectric.buildActivity(F_FotoActivity.class, open).setup().get();
		assertEquals("Frutillar", text(photo, R.id.txt_big_photo));
		assertNotNull(((ImageView) photo.findViewById(R.id.big_photo)).getDrawable());
	}
}
