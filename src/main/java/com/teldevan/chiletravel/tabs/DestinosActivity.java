/*
 * Shows destinations loaded from the local database, with filter buttons that switch between zone
 * tiles, an A-Z list, a distance-sorted list, a sectioned list of activities and a text search. A
 * background task reads every row and splits it into ordinary destinations and type-100
 * activities, with a matching SectionListItem list for each. Its onPostExecute calls fillData,
 * which installs the first adapter; until then the A-Z, distance, activity and search buttons do
 * nothing. Each filter click builds a new StandardArrayAdapter inside a SectionListAdapter and
 * re-sorts it, while selectBtn tracks which button is highlighted. Location updates keep
 * mylatitude and mylongitude current for the distance sort, and the language preference picks
 * Spanish or English labels and names.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.SectionListAdapter;
import com.teldevan.chiletravel.adapter.SucursalesListAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.teldevan.chiletravel.utils.SectionListItem;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

public class DestinosActivity extends Activity {

	/**
	 * Name of the SharedPreferences file whose "language" entry picks Spanish ("spain") or English
	 * text.
	 */
	private static final  String PREFS_NAME ="PREFS_NAME";

	/**
	 * myList holds every row, myListDestinations the rows that are neither type 1 nor type 100,
	 * and myListQuehacer the type-100 rows; each load creates all three anew.
	 */
	private LinkedList<DestinyObject> myList;
	private LinkedList<DestinyObject> myListDestinations;
	private LinkedList<DestinyObject> myListQuehacer;
	/**
	 * Display items kept parallel to myListDestinations and myListQuehacer, one per destination in
	 * load order; itemsQuehacer entries carry a section title and items entries an empty one.
	 */
	private LinkedList<SectionListItem> items;
	private LinkedList<SectionListItem> itemsQuehacer;
	private MyDatabase db;
	private ListView listView;
	/**
	 * arrayAdapter stays null until fillData runs; after that, every filter change replaces it and
	 * sectionAdapter together.
	 */
	private StandardArrayAdapter arrayAdapter;
	private SectionListAdapter sectionAdapter;
	private SucursalesListAdapter listadapter;
	private LinearLayout zoneContent;
	private LinkedList<EventObject> events;
	/**
	 * Last known position in degrees, written by the location listener and read whenever the list
	 * is sorted by distance.
	 */
	private double mylatitude = 0;
	private double mylongitude = 0;
	private LocationManager locationManager;
	private LocationListener locationListener;
	private ImageView btdestacados;
	/**
	 * Points at the highlighted filter button, so the next filter click can clear its background
	 * before highlighting its own.
	 */
	private ImageView selectBtn;
	private ImageView btzona;
	private ImageView btdistancia;
	private ImageView btquehacer;

	private RelativeLayout zona1;
	private RelativeLayout zona2;
	private RelativeLayout zona3;
	private RelativeLayout zona4;
	private RelativeLayout zona5;
	private TextView zone1_txt;
	private TextView zone2_txt;
	private TextView zone3_txt;
	private TextView zone4_txt;
	private TextView zone5_txt;
	private TextView dest_filter_name_1;
	private TextView dest_filter_name_2;
	private TextView dest_filter_name_3;
	private TextView dest_filter_name_4;
	private TextView search_txt;

	private LinearLayout filterbuttons;

	private ImageButton btbuscar;
	private ImageButton btbuscarcancel;
	private EditText search_text;
	private LinearLayout loader_destinys;

	private SectionListItem[] exampleArray = {};
	private MyApp appState;
	private TextView title;

	private String _modeadapter = "";
	private SharedPreferences settings;

	/**
	 * Sizes of the activity sections in order; their running sums 14, 20, 28, 29, 32, 35, 37 and
	 * 38 are the innerCount limits checked in doInBackground.
	 */
	private int[] tourismSectionSizes = {14,6,8,1,3,3,2,1};
	/**
	 * Section titles in the same order as tourismSectionSizes; tourismSections_en lists the
	 * English titles in that order too.
	 */
	private  String[] tourismSections_es = {
		"Deportes y Aventura",
		"Naturaleza",
		"Cultura y patriminio",
		"Astronomia",
		"Bienestar y Relax",
		"Vida urbana",
		"Vinos y Comida",
		"Turismo de negocio"
	};
	private  String[] tourismSections_en = {
		"Sports And Adventure",
		"Nature",
		"Culture and Heritage",
		"Astronomy",
		"Well-being and Relax",
		"City life",
		"Wines and food",
		"Business Tourism"
	};
	/**
	 * "spain", compared ignoring case, picks Spanish text; any other value, including the default
	 * "none", picks English.
	 */
	private String language;

	/**
	 * Binds views and listeners, starts the background load, then sets fonts, location updates and
	 * language; the list adapter exists only once that load finishes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.destino_zona);
		settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
		appState = ((MyApp) getApplication());

		loader_destinys = (LinearLayout) findViewById(R.id.loader_destinys);
		zona1 = (RelativeLayout) findViewById(R.id.zona1);
		zona2 = (RelativeLayout) findViewById(R.id.zona2);
		zona3 = (RelativeLayout) findViewById(R.id.zona3);
		zona4 = (RelativeLayout) findViewById(R.id.zona4);
		zona5 = (RelativeLayout) findViewById(R.id.zona5);
		zona1.setOnClickListener(goZone);
		zona2.setOnClickListener(goZone);
		zona3.setOnClickListener(goZone);
		zona4.setOnClickListener(goZone);
		zona5.setOnClickListener(goZone);

		zone1_txt = (TextView) findViewById(R.id.zone1_txt);
		zone2_txt = (TextView) findViewById(R.id.zone2_txt);
		zone3_txt = (TextView) findViewById(R.id.zone3_txt);
		zone4_txt = (TextView) findViewById(R.id.zone4_txt);
		zone5_txt = (TextView) findViewById(R.id.zone5_txt);
		search_txt = (TextView) findViewById(R.id.search_text);
		dest_filter_name_1 = (TextView) findViewById(R.id.dest_filter_name_1);
		dest_filter_name_2 = (TextView) findViewById(R.id.dest_filter_name_2);
		dest_filter_name_3 = (TextView) findViewById(R.id.dest_filter_name_3);
		dest_filter_name_4 = (TextView) findViewById(R.id.dest_filter_name_4);


		title = (TextView) findViewById(R.id.title_destinys);
		filterbuttons = (LinearLayout) findViewById(R.id.filterbuttons);

		listView = (ListView) findViewById(R.id.listzones);

		zoneContent = (LinearLayout) findViewById(R.id.ZoneContent);

		btdestacados = (ImageView) findViewById(R.id.bt_destacados);
		btdestacados.setOnClickListener(destacadosListener);
		btzona = (ImageView) findViewById(R.id.bt_zona);
		btzona.setOnClickListener(zonaListener);
		// btzona counts as selected at start, so the first filter click clears its background.
		selectBtn = btzona;
		btquehacer = (ImageView) findViewById(R.id.bt_quehacer);
		btquehacer.setOnClickListener(quehacerListener);
		btdistancia = (ImageView) findViewById(R.id.bt_distancia);
		btdistancia.setOnClickListener(distanciaListener);


		btbuscar = (ImageButton) findViewById(R.id.bt_buscar);
		btbuscar.setOnClickListener(buscarListener);


		btbuscarcancel = (ImageButton) findViewById(R.id.bt_buscar_cancel);
		btbuscarcancel.setOnClickListener(cancelbuscarListener);


		search_text = (EditText) findViewById(R.id.search_text);


		LoadAsyncDestinys service = new LoadAsyncDestinys();
		service.execute();

		// One font from assets for the title and another for the zone and filter labels.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Cond.otf");
		title.setTypeface(tf);
		zone1_txt.setTypeface(tf2);
		zone2_txt.setTypeface(tf2);
		zone3_txt.setTypeface(tf2);
		zone4_txt.setTypeface(tf2);
		zone5_txt.setTypeface(tf2);
		dest_filter_name_1.setTypeface(tf2);
		dest_filter_name_2.setTypeface(tf2);
		dest_filter_name_3.setTypeface(tf2);
		dest_filter_name_4.setTypeface(tf2);

		setLocation();
		setLanguage();
		// search_txt and search_text are the same view (R.id.search_text); each edit filters the
		// current adapter's destinations by the typed text and redraws the list.
		search_txt.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// sortBySearch rebuilds data from dataAZ, so clearing the text brings back every
				// destination, since every name contains the empty string.
				arrayAdapter.sortBySearch(s.toString());

				arrayAdapter.notifyDataSetChanged();

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});
	}
	
	
	
	@Override
	public void onResume(){
	   super.onResume();
	   // Reapplies only the fixed labels. The section titles in itemsQuehacer keep the language read at
	   // load time.
	   setLanguage();				     
	}

	/**
	 * Reads the preference on each call and sets the zone tiles, title, filter labels and search
	 * hint to match.
	 */
	private void setLanguage(){
		
		language = settings.getString("language","none");
		Log.d("MAPA", "lenguage:" + language);
		if (language.equalsIgnoreCase("spain") ) {
			
			zone1_txt.setText("Desierto de Atacama");
			zone2_txt.setText("Santiago y alrededores");
			zone3_txt.setText("Lagos y volcanes");
			zone4_txt.setText("Patagonia");
			zone5_txt.setText("Islas");
			title.setText("Destinos");
			dest_filter_name_1.setText("zona");
			dest_filter_name_2.setText("A-Z");
			dest_filter_name_3.setText("Distancia");
			dest_filter_name_4.setText("Que hacer");
			search_text.setHint("Buscar");
		}else{
			zone1_txt.setText("Atacama Desert");
			zone2_txt.setText("Santiago and Sorroundings");
			zone3_txt.setText("Lakes and volcanoes");
			zone4_txt.setText("Patagonia");
			zone5_txt.setText("Islands");
			title.setText("Destinations");
			dest_filter_name_1.setText("zone");
			dest_filter_name_2.setText("A-Z");
			dest_filter_name_3.setText("Distance");
			dest_filter_name_4.setText("What to do");
			search_text.setHint("Search");

		}
		
	}
	/**
	 * Registers one listener with the best enabled provider for default Criteria; onDestroy
	 * removes it again.
	 */
	private void setLocation() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				makeUseOfNewLocation(location);
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};

		Criteria criteria = new Criteria();
		// Passing true asks only for enabled providers, so a null result means none is on.
		String bestProvider = locationManager
				.getBestProvider(criteria, true);

		// Updates arrive at most every 1000 ms and after 10 m of movement. Until the first fix,
		// mylatitude and mylongitude stay 0, as they do when no provider is enabled.
		if (bestProvider != null)
			locationManager.requestLocationUpdates(bestProvider, 1000, 10,
					locationListener);

	}

	/**
	 * Stops the updates registered in setLocation so the listener is no longer called after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * Only stores the fix; the list is not re-sorted here, so a new position takes effect at the
	 * next distance sort.
	 */
	private void makeUseOfNewLocation(Location location) {

		mylatitude = location.getLatitude();
		mylongitude = location.getLongitude();

	}

	/**
	 * Reads all destinations off the UI thread. The lists it fills are used only after
	 * onPostExecute hands over to fillData.
	 */
	private class LoadAsyncDestinys extends AsyncTask<String, Void, String> {

		/**
		 * Turns each cursor row into a DestinyObject and files it into the lists. The language is
		 * read again here, so names and section titles follow the preference in force at load
		 * time.
		 */
		@Override
		protected String doInBackground(String... urls) {
			// Returned unchanged; onPostExecute does not use it.
			String response = "";

			language = settings.getString("language","none");


			myList = new LinkedList<DestinyObject>();
			myListDestinations = new LinkedList<DestinyObject>();
			myListQuehacer = new LinkedList<DestinyObject>();

			db = new MyDatabase(DestinosActivity.this);

			Cursor destinys = db.getDestinys();
            items = new LinkedList<SectionListItem>();
            itemsQuehacer = new LinkedList<SectionListItem>();
			// Counts the type-100 rows seen so far; the count picks each row's section.
			int innerCount = 0;
            // Rows are visited in cursor order, which sets the load order of every list built
            // here.
            for (int i = 0; i < destinys.getCount(); i++) {
                destinys.moveToPosition(i);
                String _id = destinys.getString(0);
                String _name = destinys.getString(1);
                // Columns are read by position, so these indices must match the column order of
                // the cursor that getDestinys returns.
                String _name_en = destinys.getString(17);
                String _thumb = destinys.getString(2);

                String _latitude = destinys.getString(3);
                String _longitude = destinys.getString(4);
                String _type = destinys.getString(5);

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
                // Any non-zero favorites value counts as a favorite.
                int _favorites = destinys.getInt(18);
                boolean _fav = false;
                if (_favorites == 0)
                    _fav = false;
                else
                    _fav = true;
                String _url = destinys.getString(19);
                String _url_en = destinys.getString(20);

                DestinyObject destiny = new DestinyObject();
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
                destiny.zone = Integer.parseInt(_zone);
                destiny.order = Integer.parseInt(_order);
                destiny.favorite = _fav;
                destiny.url = _url;
                destiny.url_en = _url_en;

                try {
                    // A failed image load is only printed; the destination is still added to the
                    // lists.
                    destiny.setBitmap(_thumb + ".jpg", DestinosActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 100 = que hacer; type 1 entries are not listed
                destiny.type = Integer.parseInt(_type);

                // Coordinates may use a decimal comma; replacing it lets Double.parseDouble read
                // "-33,45" as -33.45.
                _latitude = _latitude.replace(",", ".");

                _longitude = _longitude.replace(",", ".");
                destiny.latitude = Double.parseDouble(_latitude);
                destiny.longitude = Double.parseDouble(_longitude);

                // Every row goes into myList, including type 1. That list becomes
                // appState.destinyList in fillData.
                myList.add(destiny);

                // Section by running count: the 21st activity has innerCount 20, fails < 20 and
                // passes < 28, so it goes under section 2, Culture and Heritage in English. From
                // the 39th activity on, cat stays empty.
                if (destiny.type == 100) {
                    String cat = "";
                    if (innerCount < 14){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[0];
                        }else{
                            cat = tourismSections_en[0];
                        }
                    }else if  (innerCount < 20){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[1];
                        }else{
                            cat = tourismSections_en[1];
                        }
                    }else if  (innerCount < 28){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[2];
                        }else{
                            cat = tourismSections_en[2];
                        }
                    }else if  (innerCount < 29){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[3];
                        }else{
                            cat = tourismSections_en[3];
                        }
                    }else if  (innerCount < 32){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[4];
                        }else{
                            cat = tourismSections_en[4];
                        }
                    }else if  (innerCount < 35){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[5];
                        }else{
                            cat = tourismSections_en[5];
                        }
                    }else if  (innerCount < 37){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[6];
                        }else{
                            cat = tourismSections_en[6];
                        }
                    }else if  (innerCount < 38){
                        if (language.equalsIgnoreCase("spain") ){
                            cat = tourismSections_es[7];
                        }else{
                            cat = tourismSections_en[7];
                        }
                    }
					// Incremented after the section is chosen, so the first activity is placed
					// with innerCount 0.
					innerCount++;

					myListQuehacer.add(destiny);
                    String __name = destiny.name;
                    if (language.equalsIgnoreCase("spain") ){
                        __name = destiny.name;
                    }else{
                        __name = destiny.name_en;
                    }
					// itemsQuehacer is built in the same order as myListQuehacer, so each entry's section
					// matches the destination at the same position.
					itemsQuehacer.add(new SectionListItem( __name,cat));
				}

				// NORMAL DESTINY
				else if (destiny.type != 1) {

                    String __name = destiny.name;
                    if (language.equalsIgnoreCase("spain") ){
                        __name = destiny.name;
                    }else{
                        __name = destiny.name_en;
                    }

					// Ordinary destinations get an empty section title.
					myListDestinations.add(destiny);
					items.add(new SectionListItem(
                            __name,
                            ""));
				}

			}
			// Closes the cursor once every row is read; db stays assigned.
			destinys.close();

			return response;

		}
		/**
		 * Runs on the UI thread, where views may be changed; the loader is hidden before the list
		 * is filled.
		 */
		@Override
		protected void onPostExecute(String result) {

            loader_destinys.setVisibility(View.GONE);
			// arrayAdapter is first assigned in fillData, once the background load has finished.
			fillData();

		}
	}

	/**
	 * Installs the A-Z destination adapter, hands all loaded rows to appState and sets the
	 * row-click handler. The handler is set once on the ListView and reads whichever adapter is
	 * current when a row is tapped.
	 */
	private void fillData() {

		arrayAdapter = new StandardArrayAdapter(this,
				R.id.txt_big_photo, items, myListDestinations);
		sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
		listView.setAdapter(sectionAdapter);
		appState.destinyList = myList;
		arrayAdapter.sortByAZ();
	
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The parameter named arrayAdapter hides the field, so the field is reached through
			// DestinosActivity.this. getItem attaches the adapter's current data list, and the row
			// id, cast to int, indexes into it.
			public void onItemClick(AdapterView<?> arrayAdapter, View view,
					int position, long id) {

				int index = (int) id;

				appState.setDestinySelect(DestinosActivity.this.arrayAdapter.getItem(position).getData().get(index));

				Intent in = new Intent(DestinosActivity.this, D_LugarActivity.class);
				in.putExtra("_source", "destinations");

				// The detail activity runs inside DestinosGroup's local activity manager under the
				// id "DestinyDetail"; CLEAR_TOP plus replaceView swap its decor view into the
				// group instead of opening a separate screen.
				View view1 = DestinosGroup.group.getLocalActivityManager().startActivity("DestinyDetail", in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				DestinosGroup.group.replaceView(view1);

			}
		});
	
	}

	/**
	 * Orders events by initDate, split on '-' into year, month and day. Date.setYear adds 1900 and
	 * setMonth counts from 0, and both dates pass through the same setters, each starting from the
	 * current time. It never returns 0: equal dates compare as -1.
	 */
	class dateComparator implements Comparator<EventObject>{
	    public int compare(EventObject e1,EventObject e2){

	    String d1 = e1.initDate;
	    String d2 = e2.initDate;
		String [] sep1 = d1.split("-");
		String [] sep2 = d2.split("-");
		Date date1 = new Date();
		date1.setYear(Integer.parseInt( sep1[0]));
		date1.setMonth(Integer.parseInt(sep1[1]));
		date1.setDate(Integer.parseInt(sep1[2]));

		Date date2 = new Date();
		date2.setYear(Integer.parseInt(sep2[0]));
		date2.setMonth(Integer.parseInt(sep2[1]));
		date2.setDate(Integer.parseInt(sep2[2]));

		if (date1.getTime() <= date2.getTime())
			return -1;
		else
			return 1;

	    }
	}// end of Comparator


	/**
	 * A-Z button: hides the zone tiles and shows ordinary destinations sorted by name in the
	 * current language.
	 */
	private View.OnClickListener destacadosListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The lists exist only once the background load has handed them to fillData.
			if (arrayAdapter == null)
				return;

			selectBtn.setBackgroundResource(R.color.transparent2);
			btdestacados.setBackgroundResource(R.drawable.upliston);
			selectBtn = btdestacados;
			zoneContent.setVisibility(View.GONE);

			 // A new adapter copies myListDestinations into its own dataAZ, so the sorts it runs
			 // never reorder the activity's lists.
			 arrayAdapter = new StandardArrayAdapter(DestinosActivity.this,
                     R.id.txt_big_photo, items, myListDestinations);
			 sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
			 listView.setAdapter(sectionAdapter);
			 arrayAdapter.sortByAZ();
		}
	};

	/**
	 * Zone button: only shows the zone tiles and moves the highlight; it leaves the adapter alone,
	 * so it works before the load finishes.
	 */
	private View.OnClickListener zonaListener = new View.OnClickListener() {
		public void onClick(View v) {

			zoneContent.setVisibility(View.VISIBLE);
			selectBtn.setBackgroundResource(R.color.transparent2);
			btzona.setBackgroundResource(R.drawable.upliston);
			selectBtn = btzona;


		}
	};

	/**
	 * Distance button: sorts destinations nearest first from the last fix and switches the rows to
	 * show kilometres.
	 */
	private View.OnClickListener distanciaListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (arrayAdapter == null)
				return;

			zoneContent.setVisibility(View.GONE);
			selectBtn.setBackgroundResource(R.color.transparent2);
			btdistancia.setBackgroundResource(R.drawable.upliston);
			selectBtn = btdistancia;

			arrayAdapter = new StandardArrayAdapter(DestinosActivity.this,
                    R.id.txt_big_photo, items, myListDestinations);
			sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
			listView.setAdapter(sectionAdapter);
			// Before any fix, distances are measured from latitude 0, longitude 0.
			arrayAdapter.sortByDistance(mylatitude, mylongitude);
		}
	};

	/**
	 * Activity button: shows the type-100 entries with their section titles.
	 */
	private View.OnClickListener quehacerListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (arrayAdapter == null)
				return;

			zoneContent.setVisibility(View.GONE);
			selectBtn.setBackgroundResource(R.color.transparent2);
			btquehacer.setBackgroundResource(R.drawable.upliston);
			selectBtn = btquehacer;


			// No sort is applied here, so data keeps load order, the same order in which itemsQuehacer
			// received its section titles.
			arrayAdapter = new StandardArrayAdapter(DestinosActivity.this,
                        R.id.txt_big_photo, itemsQuehacer, myListQuehacer);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);
        }
	};

	/**
	 * Swaps the title and filter buttons for the search field and cancel button, moves the
	 * highlight to the A-Z button and lists every destination.
	 */
	private View.OnClickListener buscarListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (arrayAdapter == null)
				return;

			search_text.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			btbuscar.setVisibility(View.GONE);
			btbuscarcancel.setVisibility(View.VISIBLE);
			filterbuttons.setVisibility(View.GONE);
			selectBtn.setBackgroundResource(R.color.transparent2);
			btdestacados.setBackgroundResource(R.drawable.upliston);
			selectBtn = btdestacados;
			zoneContent.setVisibility(View.GONE);

			// The search runs over the destinations, whichever list was shown. selectBtn was just
			// set to btdestacados, so this sorts A-Z before the search starts.
			arrayAdapter = new StandardArrayAdapter(DestinosActivity.this,
                    R.id.txt_big_photo, items, myListDestinations);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);
			switchFilter();

		}
	};

	/**
	 * Undoes the search layout, hides the keyboard and returns to the A-Z destination list; the
	 * typed text is left in the field.
	 */
	private View.OnClickListener cancelbuscarListener = new View.OnClickListener() {
		public void onClick(View v) {

			search_text.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			btbuscar.setVisibility(View.VISIBLE);
			btbuscarcancel.setVisibility(View.GONE);
			filterbuttons.setVisibility(View.VISIBLE);

			// hideSoftInputFromWindow needs the token of the window that holds the field; 0 passes
			// no flags.
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);

			selectBtn.setBackgroundResource(R.color.transparent2);
			btdestacados.setBackgroundResource(R.drawable.upliston);
			selectBtn = btdestacados;
			zoneContent.setVisibility(View.GONE);

			arrayAdapter = new StandardArrayAdapter(DestinosActivity.this,
                    R.id.txt_big_photo, items, myListDestinations);
            sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
            listView.setAdapter(sectionAdapter);
            arrayAdapter.sortByAZ();
        }
        };

	 /**
	  * Shared by the five zone tiles: matches the clicked view by identity to zone 1 to 5, stores
	  * it in appState.zone, then opens ZoneActivity inside DestinosGroup under the id "ZonesView".
	  */
	 private View.OnClickListener goZone = new View.OnClickListener() {
			 public void onClick(View v) {

				 if (v == zona1)
					 appState.zone = 1 ;
				 else if (v == zona2)
					 appState.zone = 2 ;
				 else if (v == zona3)
					 appState.zone = 3 ;
				 else if (v == zona4)
					 appState.zone = 4 ;
				 else if (v == zona5)
					 appState.zone = 5 ;

				 Intent zone = new Intent(DestinosActivity.this, ZoneActivity.class);

				 View view = DestinosGroup.group.getLocalActivityManager().startActivity("ZonesView", zone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				 DestinosGroup.group.replaceView(view);

			 }
		 };

	/**
	 * Re-sorts the current adapter to match selectBtn, then redraws; with btzona selected no sort
	 * runs and only the redraw happens.
	 */
	private void switchFilter() {
		
		if (selectBtn == btdestacados) {
			arrayAdapter.sortByAZ();
		}else if  (selectBtn == btdistancia) {
			arrayAdapter.sortByDistance(mylatitude, mylongitude);
		}else if (selectBtn == btquehacer) {
			arrayAdapter.sortByQueHacer();
		}

        arrayAdapter.notifyDataSetChanged();

	}


	/**
	 * Backs the list with one of several destination lists and keeps the display mode. data is the
	 * list shown; dataAZ and dataQueHacer are split from it in the constructor, and each sort
	 * method points data at one of them or at a filtered copy. The items list given to
	 * ArrayAdapter keeps its original order.
	 */
	private class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {

		private LinkedList<DestinyObject> data = null;
		private LinkedList<DestinyObject> dataAZ = null;
		private LinkedList<DestinyObject> dataQueHacer = null;
		private final LinkedList<SectionListItem> items;
		private double latitude = 0;
		private double longitude = 0;
		/**
		 * "distance" makes getView show each row's distance; any other value hides it.
		 */
		public String mode =  "";

		public StandardArrayAdapter(Context context, int textViewResourceId,
                                    LinkedList<SectionListItem> items, LinkedList<DestinyObject> _data) {
			super(context, textViewResourceId, items);

			this.items = items;
			data = _data;
			dataAZ = new LinkedList<DestinyObject>();
			dataQueHacer = new LinkedList<DestinyObject>();
			// Splits _data once: type 100 goes to dataQueHacer, any other type except 1 to dataAZ.
			// Given myListQuehacer, every row lands in dataQueHacer and dataAZ stays empty.
			for (int i = 0; i < this.data.size(); i++) {

				DestinyObject o = this.data.get(i);

                if (o.type==100)
                    this.dataQueHacer.add(o);
                else if (o.type!=1)
                    this.dataAZ.add(o);

			}


		}

		/**
		 * The row count follows data, not items, so a search or zone filter shortens the list.
		 */
		public int getCount() {
			return data.size();


		}

		/**
		 * Takes the entry at this position in items and attaches the whole current data list to it
		 * before returning it.
		 */
		public SectionListItem getItem(int position) {
			SectionListItem r = this.items.get(position);
			r.setData(this.data);
			return r;

		}

		/**
		 * Reuses convertView when given, otherwise inflates list_item_zona; the row is filled from
		 * data at this position, with the name in the current language.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.list_item_zona, null);
			}

			final DestinyObject e = data.get(position);

			TextView name_destiny = (TextView) view.findViewById(R.id.txt_big_photo);
			ImageView img = (ImageView) view.findViewById(R.id.thumblist);

            String __name = e.name;
            if (language.equalsIgnoreCase("spain") ){
                __name = e.name;
            }else{
                __name = e.name_en;
            }
			name_destiny.setText(__name);
			img.setImageBitmap(e.thumb_img);

			TextView dist = (TextView) view.findViewById(R.id.txt_dist);
			if (this.mode.equalsIgnoreCase("distance"))	{
				// Distance is stored in metres: 12345.6 m gives floor(12.3456) = 12.0, shown as
				// "12.0 Km".
				String distance = String.valueOf(Math.floor(e.distance/1000));
				dist.setText(distance+" Km");
				dist.setVisibility(View.VISIBLE);
			}else{
				dist.setVisibility(View.GONE);
			}

			return view;

		}

		/**
		 * Haversine great-circle distance: earthRadius is in miles and 1609 turns miles into
		 * metres. One degree of latitude along a meridian gives a = sin²(0.0087266) ≈ 7.6e-5, c ≈
		 * 0.017453, about 69.09 miles, or roughly 111,170 m.
		 */
		public float distFrom(float lat1, float lng1, float lat2, float lng2) {
			double earthRadius = 3958.75;
			double dLat = Math.toRadians(lat2-lat1);
			double dLng = Math.toRadians(lng2-lng1);
			double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
			   Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
			   Math.sin(dLng/2) * Math.sin(dLng/2);
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
			double dist = earthRadius * c;

			int meterConversion = 1609;

			return (float) (dist * meterConversion);
		}


		/**
		 * Keeps the dataAZ destinations whose name in the current language contains s, ignoring
		 * case, in dataAZ's current order; "pa" keeps "Patagonia". The mode becomes "az", so no
		 * distance is shown.
		 */
		public void sortBySearch(String s) {

			this.mode = "az";
			this.data = new LinkedList<DestinyObject>();

			for (int i = 0; i < this.dataAZ.size(); i++) {

				DestinyObject o = this.dataAZ.get(i);
				String t =  language.equalsIgnoreCase("spain") ? o.name : o.name_en;

				t = t.toLowerCase();
				s = s.toLowerCase();
				if (t.indexOf(s) > -1)
					this.data.add(o);

			}
		}

		/**
		 * Points data at dataQueHacer and sorts it by name in place.
		 */
		public void sortByQueHacer() {
			this.mode = "quehacer";
			this.data = this.dataQueHacer;
			Collections.sort(this.data,new DestinyComparator());
		}

		/**
		 * Points data at dataAZ and sorts it by name in place, ignoring case; later searches keep
		 * this order.
		 */
		public void sortByAZ() {
			this.mode = "az";
			this.data = this.dataAZ;
			Collections.sort(this.data,new DestinyComparator());
		}

		/**
		 * Builds a new list of the dataAZ entries in the given zone, keeping their current order.
		 */
		public void sortByZone(int zone) {
			this.mode = "zone";
			LinkedList<DestinyObject> temp = new LinkedList<DestinyObject>();
			for (int i = 0; i < this.dataAZ.size(); i++) {

				DestinyObject o = this.dataAZ.get(i);
				if (o.zone == zone)
					temp.add(o);

			}

			this.data = temp;
		}

		/**
		 * Writes each destination's distance in metres from the given point, then sorts dataAZ in
		 * place by it; the values stay on the shared DestinyObjects.
		 */
		public void sortByDistance(double _lat, double _lng) {
			this.mode = "distance";

			for (int i = 0; i < this.dataAZ.size(); i++) {
				DestinyObject o = this.dataAZ.get(i);
				o.distance = distFrom((float)_lat, (float)_lng, (float)o.latitude, (float)o.longitude);

			}

			this.data = this.dataAZ;

			Collections.sort(this.data,new DestinyComparatorByDistance());


		}

		/**
		 * Compares names in the current language ignoring case, so "islas" and "Islas" compare
		 * equal.
		 */
		class DestinyComparator implements Comparator<DestinyObject>{
		    public int compare(DestinyObject e1,DestinyObject e2){

	            String __name1;
	            String __name2;
	            if (language.equalsIgnoreCase("spain") ){
	                __name1 = e1.name;
	                __name2 = e2.name;
	            }else{
	                __name1 = e1.name_en;
	                __name2 = e2.name_en;
	            }
		    	return __name1.compareToIgnoreCase(__name2);

		    }
		}// end of Comparator

		class DestinyComparatorByDistance implements Comparator<DestinyObject>{
		    public int compare(DestinyObject o1,DestinyObject o2){

		    	// Equal distances compare equal and keep their order.
		    	return Float.compare(o1.distance, o2.distance);

		    }
		}// end of Comparator

	}



}
