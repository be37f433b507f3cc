/*
 * Shows a Google map whose markers come from the local database: every destination, or the
 * services of the destination that `appState` holds as selected. `onCreate` reads the `_source`
 * and `MapMode` extras, then `setUpMapIfNeeded` gets the map, `setUpMap` installs the listeners
 * and the info-window adapter, and `setData` picks the branch. Each branch keeps its markers in a
 * map keyed by marker, and `onInfoWindowClick` looks the tapped marker up there to open the
 * matching detail activity. The back button uses `_source` to decide whether to finish this
 * activity or step back in a tab group.
 */
package com.teldevan.chiletravel.tabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Random;

public class MapController2 extends FragmentActivity implements
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
		GoogleMap.OnMarkerDragListener, SeekBar.OnSeekBarChangeListener {

	private static final String PREFS_NAME = "PREFS_NAME";
	private SharedPreferences settings;
	private String language;

	private Drawable drawable;
	private GoogleMap mMap;
	private MyApp appState;
	private MyDatabase db;

	private Marker mPerth;
	private Marker mSydney;
	private Marker mBrisbane;
	private Marker mAdelaide;
	private Marker mMelbourne;
	private String mapMode = "";
	private DestinyObject destiny;
	private String _source = "";

	private ImageButton bt_back_map;
	private TextView title_map;

	/**
	 * Filled only by `getVenues` and read by `onInfoWindowClick` outside the destination modes.
	 * Keys are the `Marker` objects returned by `addMarker`.
	 */
	private HashMap<Marker, DestinyObject> dataMap = new HashMap<Marker, DestinyObject>();
	/**
	 * Filled by `getServices` and read in the two destination modes, keyed the same way as
	 * `dataMap`.
	 */
	private HashMap<Marker, ServicioObject> dataMapService = new HashMap<Marker, ServicioObject>();

	/**
	 * The array order matters, because `getServices` picks icons by index. Index 4 serves as the
	 * fallback for any category that no other branch matches.
	 */
	private int serviceIcons[] = new int[] { R.drawable.iconmapaloja,
			R.drawable.iconmaprestau, R.drawable.iconmapagencia,
			R.drawable.iconmapoit, R.drawable.iconmapesparcimiento,
			R.drawable.iconmapguia, R.drawable.iconmaptransporte };

	/**
	 * Compares `_source` ignoring case. "destroy" finishes this activity, the other known values
	 * call `back()` on a static group, and an empty or unknown value does nothing.
	 */
	private View.OnClickListener volverListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			if (_source.equalsIgnoreCase("destroy")) {
				finish();
			} else if (_source.equalsIgnoreCase("destinations")) {
				DestinosGroup.group.back();
			} else if (_source.equalsIgnoreCase("FavoriteDestination")) {
				MiviajeGroup.group.back();
			} else if (_source.equalsIgnoreCase("home")) {
				HomeGroup.group.back();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.marker_demo);
		appState = ((MyApp) this.getApplication());

		bt_back_map = (ImageButton) findViewById(R.id.bt_back_map);
		title_map = (TextView) findViewById(R.id.title_map);
		// If there are no extras or no `_source`, `_source` stays empty, so the back button then
		// has no effect.
		try {
			String src = getIntent().getExtras().getString("_source");
			if (src != null) {
				_source = src;
			}
		} catch (Exception e) {

		}
		bt_back_map.setOnClickListener(volverListener);

		// `mapMode` must be set before `setUpMapIfNeeded`, because that call reaches `setData`,
		// which branches on it.
		mapMode = getIntent().getExtras().getString("MapMode");
		setUpMapIfNeeded();
	}

	/**
	 * "FromDestiny" shows services of every category, "FromDestinyWithDet" shows only the chosen
	 * category, and any other mode shows all destinations. Destination modes zoom to 14 on the
	 * selected destination, while the default uses a fixed centre at zoom 5.
	 */
	private void setData() {
		if (mapMode.equalsIgnoreCase("FromDestiny")) {
			destiny = appState.getDestinySelect();
			getServices(-1);
			LatLng pos = new LatLng(destiny.latitude, destiny.longitude);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 14));
		} else if (mapMode.equalsIgnoreCase("FromDestinyWithDet")) {
			destiny = appState.getDestinySelect();
			getServices(appState.getCategoryServiceSelect());
			LatLng pos = new LatLng(destiny.latitude, destiny.longitude);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 14));
		} else {
			getVenues();
			LatLng pos = new LatLng(-33.45, -70.6667);
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 5));
		}

	}

	/**
	 * `destiny.code` is a comma-separated list of codes, and the database is queried once per
	 * code. A code that fails to parse logs and skips only that code. For example, " 05" loses its
	 * spaces, parses to 5 and becomes "5" before the query.
	 */
	private void getServices(int cat) {
		String code[] = destiny.code.split(",");
		db = new MyDatabase(MapController2.this);
		for (int i = 0; i < code.length; i++) {
			try {
				String _code = String.valueOf(Integer.parseInt(code[i].replace(
						" ", "")));
				char first = Character.toUpperCase(_code.charAt(0));
				if (Character.toString(first).equalsIgnoreCase("0")) {
					_code = _code.substring(1, _code.length());
				}
				Cursor cc = db.getServices(_code, cat);
				// Columns read: 0 is the name, 1 the service id, 2 the category, and 4 and 5 are
				// latitude and longitude.
				for (int k = 0; k < cc.getCount(); k++) {
					ServicioObject s = new ServicioObject();
					cc.moveToPosition(k);
					s.name = cc.getString(0);
					s.idservice = cc.getString(1);
					s.campo = cc.getString(2);
					try {
						// A coordinate that fails to parse leaves only this row off the map.
						s.latitude = Double.parseDouble(cc.getString(4));
						s.longitude = Double.parseDouble(cc.getString(5));
						BitmapDescriptor bf;
						// Maps a category name, ignoring case, to an icon. "guia" uses index 5 and
						// "vehiculo" uses index 6; any unmatched category, including a
						// recreational one, falls through to index 4.
						if (s.campo.equalsIgnoreCase("alojamiento")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[0]);
						} else if (s.campo.equalsIgnoreCase("alimentacion")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[1]);
						} else if (s.campo.equalsIgnoreCase("agencia")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[2]);
						} else if (s.campo.equalsIgnoreCase("OIT")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[3]);
						} else if (s.campo.equalsIgnoreCase("guia")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[5]);
						} else if (s.campo.equalsIgnoreCase("vehiculo")) {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[6]);
						} else {
							bf = BitmapDescriptorFactory
									.fromResource(serviceIcons[4]);
						}
						LatLng pos = new LatLng(s.latitude, s.longitude);
						// The empty snippet makes `render` leave the snippet view blank.
						Marker marker = mMap.addMarker(new MarkerOptions()
								.position(pos).title(s.name).snippet("")
								.icon(bf));
						dataMapService.put(marker, s);
					} catch (Exception ee) {
					}
				}
				// Closing here runs only when the whole loop finishes for this code.
				cc.close();
			} catch (Exception e) {
				Log.d("MAPA", ">" + e.toString());
			}
		}

	}

	/**
	 * Builds a fully populated `DestinyObject` for each row, because `goDestination` hands the
	 * object on through `appState` to the detail screen. Any row that throws gets no marker and is
	 * only logged.
	 */
	private void getVenues() {
		db = new MyDatabase(this);
		Cursor destinys = db.getDestinys();

		for (int i = 0; i < destinys.getCount(); i++) {

			try {

				destinys.moveToPosition(i);
				DestinyObject destiny = new DestinyObject();
				destiny.name = destinys.getString(1);

				// Coordinates may be stored with a decimal comma
				destiny.latitude = Double.parseDouble(destinys.getString(3).replace(",", "."));
				destiny.longitude = Double.parseDouble(destinys.getString(4).replace(",", "."));

				String _id = destinys.getString(0);
				String _name = destinys.getString(1);
				String _name_en = destinys.getString(17);
				String _thumb = destinys.getString(2);
				String _latitude = destinys.getString(3);
				String _longitude = destinys.getString(4);
				String _place = destinys.getString(5);
				String _description = destinys.getString(6);
				String _description_en = destinys.getString(7);
				String _auto = destinys.getString(8);
				String _auto_en = destinys.getString(9);
				String _avion = destinys.getString(10);
				String _avion_en = destinys.getString(11);
				String _bus = destinys.getString(12);
				String _bus_en = destinys.getString(13);
				String _order = destinys.getString(14);
				String _zone = destinys.getString(15);
				String _code = destinys.getString(16);

				boolean favorite;
				// Column 18 is treated as a flag: 0 means not a favourite, and any other value
				// means favourite.
				if (destinys.getInt(18) == 0) {
					favorite = false;
				} else {
					favorite = true;
				}

				destiny.id = _id;
				destiny.name = _name;
				destiny.name_en = _name_en;
				destiny.thumb = _thumb;
				destiny.description = _description;
				destiny.description_en = _description_en;
				destiny.auto = _auto;
				destiny.auto_en = _auto_en;
				destiny.avion = _avion;
				destiny.avion_en = _avion_en;
				destiny.bus = _bus;
				destiny.bus_en = _bus_en;
				destiny.code = _code;
				// `zone` and `order` must be numeric text. Otherwise `NumberFormatException` is
				// caught below, and the row is skipped before its marker is added.
				destiny.zone = Integer.parseInt(_zone);
				destiny.order = Integer.parseInt(_order);
				destiny.favorite = favorite;

				BitmapDescriptor bf;
				// Column 15, the zone, selects icons 1 to 5. Any other zone, for example 7, falls
				// back to `iconmap1`.
				switch (Integer.parseInt(destinys.getString(15))) {
				case 1:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap1);
					break;
				case 2:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap2);
					break;
				case 3:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap3);
					break;
				case 4:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap4);
					break;
				case 5:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap5);
					break;
				default:
					bf = BitmapDescriptorFactory.fromResource(R.drawable.iconmap1);
					break;
				}

				LatLng pos = new LatLng(destiny.latitude, destiny.longitude);
				Marker marker = mMap.addMarker(new MarkerOptions().position(pos)
						.title(destiny.name).snippet("").icon(bf));
				dataMap.put(marker, destiny);
			} catch (Exception e) {
				Log.d("MAPA", e.toString());
			}
		}
		// The cursor is closed after every row has been tried.
		destinys.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * This runs only while `mMap` is null. If the fragment yields no map, no listeners are set and
	 * no data is loaded.
	 */
	private void setUpMapIfNeeded() {

		if (mMap == null) {
			try {
				mMap = ((SupportMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map)).getMap();
			} catch (Exception e) {
				Log.d("MAPA", e.toString());
			}

			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Reads the stored "language" preference and defaults to "none" when it is missing.
	 */
	private void setLanguage() {
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		language = settings.getString("language", "none");
		if (language.equalsIgnoreCase("spain")) {

		}
	}

	/**
	 * Listeners and the adapter are installed before `setData` adds markers, so every marker uses
	 * the custom info window from the start.
	 */
	private void setUpMap() {
		mMap.getUiSettings().setZoomControlsEnabled(false);
		mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());

		mMap.setOnMarkerClickListener(this);
		mMap.setOnInfoWindowClickListener(this);
		mMap.setOnMarkerDragListener(this);

		setData();

	}

	/**
	 * Guards the handlers below by showing a short toast and returning false while no map exists.
	 */
	private boolean checkReady() {
		if (mMap == null) {
			Toast.makeText(this, "MAP NOT READY", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * `clear()` removes every marker from the map, but `dataMap` and `dataMapService` keep their
	 * entries.
	 */
	public void onClearMap(View view) {
		if (!checkReady()) {
			return;
		}
		mMap.clear();
	}

	public void onResetMap(View view) {
		if (!checkReady()) {
			return;
		}
		mMap.clear();
	}

	public void onToggleFlat(View view) {
		if (!checkReady()) {
			return;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!checkReady()) {
			return;
		}

		float f = seekBar.getProgress();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Returning false keeps the map's default handling, which moves the camera and opens the info
	 * window.
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		if (marker.equals(mPerth)) {
			final Handler handler = new Handler();
			final long start = SystemClock.uptimeMillis();

			final Interpolator interpolator = new BounceInterpolator();

			// Bounce the marker by animating its anchor over 1.5 seconds
			handler.post(new Runnable() {
				@Override
				public void run() {
					long elapsed = SystemClock.uptimeMillis() - start;
					// For example, at 0 ms the interpolation is 0, so t is 1 and the anchor y is
					// 3, which draws the marker above its point. At 1500 ms or later the
					// interpolation reaches 1, t becomes 0, and no further frame is posted.
					float t = Math.max(1 - interpolator.getInterpolation((float) elapsed / 1500), 0);
					marker.setAnchor(0.5f, 1 + 2 * t);

					if (t > 0.0) {
						// Reposts about every 16 ms, so the loop stops only once t drops to 0.
						handler.postDelayed(this, 16);
					}
				}
			});
		} else if (marker.equals(mAdelaide)) {
			// Picks a random hue between 0 and 360 for the default marker icon.
			marker.setIcon(BitmapDescriptorFactory.defaultMarker(new Random()
					.nextFloat() * 360));
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// The mode selects the same lookup map that the matching `setData` branch filled, so the
		// marker is looked up where it was stored.
		if (mapMode.equalsIgnoreCase("FromDestiny")
				|| mapMode.equalsIgnoreCase("FromDestinyWithDet")) {
			ServicioObject o = dataMapService.get(marker);
			Log.d("MAPA", "sobject" + o.toString());
			goService(o);
		} else {
			Log.d("MAPA", "MOSTRANDO DESTINOS");
			DestinyObject o = dataMap.get(marker);
			goDestination(o);
		}
	}

	public void goService(ServicioObject o) {
		Log.d("MAPA", o.idservice);
		try {
			appState.setServiceSelect(o.idservice);
			// Passes "destroy" as `_source`, the value this class's own back handler treats as
			// finish.
			Intent i = new Intent(this, D_ServiciodescActivity.class);
			i.putExtra("_source", "destroy");
			startActivity(i);
		} catch (Exception e) {
			Log.d("MAPA", e.toString());
		}
	}

	public void goDestination(DestinyObject o) {
		appState.setDestinySelect(o);
		Intent i = new Intent(this, D_LugarActivity.class);
		i.putExtra("_source", "destroy");
		startActivity(i);
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	/**
	 * Inflates both layouts once and reuses them for every marker. Because `getInfoWindow` returns
	 * a view, the map uses it as the whole window and does not ask `getInfoContents`.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View mWindow;
		private final View mContents;

		CustomInfoWindowAdapter() {
			mWindow = getLayoutInflater().inflate(R.layout.custom_info_window,
					null);
			mContents = getLayoutInflater().inflate(
					R.layout.custom_info_contents, null);
		}

		@Override
		public View getInfoWindow(Marker marker) {
			render(marker, mWindow);
			return mWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			render(marker, mContents);
			return mContents;
		}

		private void render(Marker marker, View view) {
			// Any marker other than the five named fields keeps badge 0, which clears the image.
			int badge = 0;
			if (marker.equals(mBrisbane)) {
				badge = R.drawable.badge_qld;
			} else if (marker.equals(mAdelaide)) {
				badge = R.drawable.badge_sa;
			} else if (marker.equals(mSydney)) {
				badge = R.drawable.badge_nsw;
			} else if (marker.equals(mMelbourne)) {
				badge = R.drawable.badge_victoria;
			} else if (marker.equals(mPerth)) {
				badge = R.drawable.badge_wa;
			}

			((ImageView) view.findViewById(R.id.badge)).setImageResource(badge);

			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			// A null title gives an empty text, and any other title is drawn in black.
			if (title != null) {
				SpannableString titleText = new SpannableString(title);
				titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
						titleText.length(), 0);
				titleUi.setText(titleText);
			} else {
				titleUi.setText("");
			}

			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			// The snippet must be longer than 12 characters: characters 0 to 9 turn magenta, and
			// characters from index 12 to the end turn blue. The markers in this class use an
			// empty snippet, so the view is cleared.
			if (snippet != null && snippet.length() > 12) {
				SpannableString snippetText = new SpannableString(snippet);
				snippetText.setSpan(
						new ForegroundColorSpan(Color.MAGENTA), 0, 10, 0);
				snippetText.setSpan(new ForegroundColorSpan(Color.BLUE), 12,
						snippet.length(), 0);
				snippetUi.setText(snippetText);
			} else {
				snippetUi.setText("");
			}
		}
	}
}
