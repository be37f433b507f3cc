/*
 * Lists the services of one service category for the selected destination and lets the user
 * search, filter and open a service. onCreate reads the destination and category from MyApp, then
 * queries MyDatabase once for each destination code; getServices appends every row to one shared
 * list and collects its class into the filter string. The list, search box and filter dialog all
 * act on the ServicesListAdapter built over that list. The "_source" extra decides which host
 * group opens the detail screen, handles the back button and whether the map button shows.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.ServicesListAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.teldevan.chiletravel.utils.MyDatabase;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Hosts the service list either inside a tab group's local activity manager or as a standalone
 * activity when "_source" is "destroy".
 */
public class D_ServiciodetActivity extends Activity {
	private static final String PREFS_NAME = "PREFS_NAME";
	private MyApp appState;
	private ImageButton mapa,btvolver;
	private ImageView filterButton,btbuscar;
	private SharedPreferences settings;
	private ListView listView;
	private RelativeLayout header,header_search_service,nav_service_det,header_service;
	private String language;
	private CharSequence[] cs;
	private TextView title, subtitle,nameCategory;

	private int cat;
	private ServicesListAdapter listadapter;
	/**
	 * Shared across getServices calls, so rows from every destination code end up in a single
	 * list.
	 */
	private LinkedList<ServicioObject> myList=null;
	private MyDatabase db;
	private Cursor services;
	private DestinyObject destiny;
	private String filters="Todos";
	/**
	 * name_es, name_en and headers are indexed by the category number cat, so they must keep the
	 * same order and length, and cat must lie within them.
	 */
	private String[] name_es={"Alojamiento","Alimentaci\u00f3n","Agencias","OIT","Esparcimiento","Gu\u00eda Turistico","Transporte"};
	private String[] name_en={"Accommodation","Feeding","Agencies","TIO","Leisure","Travel Guide","Urban Transport"};
	private int[]  headers={R.drawable.barraaloja,R.drawable.barrarestau,R.drawable.barraagencias,R.drawable.barraoit,R.drawable.barraresparcimiento,R.drawable.barraguia,R.drawable.barratransporte};
	private EditText search_txt;
	private Button close_search;
	/**
	 * Defaults to "destinations" when the intent carries no "_source" extra.
	 */
	private String _source="destinations";
	
	/**
	 * Records which service classes are already in filters, so each class is appended only once.
	 */
	private HashMap<String, Boolean> dict=new HashMap<String, Boolean>();

	@Override
    public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.destino_serviciodet);

				// With no extras, getExtras() returns null and the call throws; the catch keeps
				// the default source.
				try {
					String src=getIntent().getExtras().getString("_source");
					if(src!=null){ _source=src; }
				}catch(Exception e){
				
				}
				
				appState = ((MyApp)getApplication());
				mapa=(ImageButton)findViewById(R.id.bt_map_go);
				mapa.setOnClickListener(mapaListener);
				// Map navigation always goes through DestinosGroup, so it is hidden for the
				// standalone "destroy" mode.
				if (_source.equalsIgnoreCase("destroy")){
					mapa.setVisibility(View.GONE);
				}
				search_txt=(EditText)findViewById(R.id.search_txt_service);
				close_search=(Button)findViewById(R.id.close_search_service);
				close_search.setOnClickListener(closeSearchListener);
				search_txt.addTextChangedListener(new TextWatcher() {

					// Each edit re-sorts the adapter by the current text. Clearing the box in
					// closeSearchListener also passes through here with an empty string.
					public void afterTextChanged(Editable s) {
						listadapter.sortBySearch(s.toString());
						listadapter.notifyDataSetChanged();
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}
	    	     
	    	     });
				
				header_search_service=(RelativeLayout)findViewById(R.id.header_search_service);
				
				nav_service_det=(RelativeLayout)findViewById(R.id.nav_service_det);
				header_service=(RelativeLayout)findViewById(R.id.header_service);
				
				// Uses the same view id as header_service; setLanguage paints its background with
				// the category bar.
				header=(RelativeLayout)findViewById(R.id.header_service);
				
		        filterButton=(ImageView)findViewById(R.id.favorite_service_icon);
			    filterButton.setOnClickListener(filterListener);

		        
				
				cat=appState.getCategoryServiceSelect();
				settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				
				title=(TextView)findViewById(R.id.title_service_det);
				subtitle=(TextView)findViewById(R.id.subtitle_service_det);
				

				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
				Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-BoldCond.otf");
				
				title.setTypeface(tf);
				subtitle.setTypeface(tf2);

				btvolver=(ImageButton)findViewById(R.id.bt_back_map);
				btvolver.setOnClickListener(volverListener);
				
				btbuscar=(ImageView)findViewById(R.id.search_service);
				btbuscar.setOnClickListener(buscarListener);
				
				listView = (ListView) findViewById(R.id.service_list);

				destiny=appState.getDestinySelect();
				try{
					// destiny.code holds one or more codes separated by commas. Each code is stripped of
					// spaces and round-tripped through int, so "05, 12" queries "5" and then "12".
					// A non-numeric entry throws, the remaining codes are skipped and the error is
					// only logged.
					String[] codes=destiny.code.split(",");
					for(int i=0;i<codes.length;i++){
					String _code=String.valueOf(Integer.parseInt(codes[i].replace(" ", "")));
						getServices(_code);
					}	
				}catch(Exception e){
					Log.d("DESTINOS",e.toString());
				}
				// Runs here and again in onResume, so the labels follow a language changed while
				// this screen was in the background.
				setLanguage();
		}
		
		@Override
	    public void onResume() {
	        super.onResume();
	       
	        setLanguage();
		}
		
        private void setLanguage(){
			// Only "spain" selects Spanish; any other stored value, including the default "none",
			// gives English.
			language=settings.getString("language", "none");
			if(language.equalsIgnoreCase("spain")){
	        	subtitle.setText(name_es[cat]);
	        	title.setText("Destinos");
	        	}else{
	        	subtitle.setText(name_en[cat]);
	        	title.setText("Destinations");
	        	}
			header.setBackgroundResource(headers[cat]);
		}
		
		/**
		 * Adds a service class to the filter list the first time it is seen.
		 */
		private void addClase(String clase){

			try{
				// For an unseen class, get returns null and unboxing it throws. The class is then
				// appended in the catch block, so that block handles every new class.
				if( dict.get(clase) ){
					// Esta!
					Log.d("FAVORITE","ya esta campo");
				}else{
					Log.d("FAVORITE","No esta campo");
					filters+=","+clase;
					dict.put(clase, true);
				}

			}catch(Exception e){
				Log.d("FAVORITE","Error agregando campo");
				filters+=","+clase;
				dict.put(clase, true);
			}
		
		}

        /**
         * Loads the services of one destination code in the current category into myList. Cursor
         * columns are read as name, service id, campo and class.
         */
        private void getServices(String code){
			    db = new MyDatabase(this);
			    services = db.getServices(code, appState.getCategoryServiceSelect());
			  
			    if(myList==null){
			    	 myList =  new LinkedList<ServicioObject>();
			    }
				for (int i = 0; i <services.getCount(); i++) {
					services.moveToPosition(i);
					String s_name = services.getString(0);
					String idservice=services.getString(1);
					String campo=services.getString(2);
					String clase=services.getString(3);
					ServicioObject o = new ServicioObject(); 
					o.name=s_name;
					o.idservice=idservice;
					o.campo=campo;
					o.clase=clase;
					addClase(o.clase);
					myList.add(o);
				    }
				services.close();
				   
				// A new adapter is built after each code over the same growing list, so the last
				// call leaves the adapter holding the rows for all codes.
				listadapter = new ServicesListAdapter(this,this, myList);
				listView.setAdapter(listadapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen id is passed through MyApp, not the intent, so the detail
						// screen must read it from there.
						appState.setServiceSelect(listadapter.getItem(position).idservice);
						
						InputMethodManager imm = (InputMethodManager)getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
							
						Intent i= new Intent(D_ServiciodetActivity.this,D_ServiciodescActivity.class);
						// "destroy" starts the detail as a normal activity. The other sources
						// replace the view inside their own group's local activity manager, with
						// FLAG_ACTIVITY_CLEAR_TOP reusing the existing entry id.
						if(_source.equalsIgnoreCase("destroy")){
							i.putExtra("_source", "destroy");
							startActivity(i);
						}
						if(_source.equalsIgnoreCase("destinations")){
							i.putExtra("_source", "destinations");
							View view1=DestinosGroup.group.getLocalActivityManager().startActivity("ServiceDetail",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							DestinosGroup.group.replaceView(view1);
						}else 
						if(_source.equalsIgnoreCase("home")){
							i.putExtra("_source", "home");
							View view1=HomeGroup.group.getLocalActivityManager().startActivity("ServiceDetail",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							HomeGroup.group.replaceView(view1);
						}else
						if (_source.equalsIgnoreCase("FavoriteDestination")){
							i.putExtra("_source", "FavoriteDestination");
							View view1=MiviajeGroup.group.getLocalActivityManager().startActivity("D_Servicios",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							MiviajeGroup.group.replaceView(view1);
						}
						
					}
				});
				
		}
        
        private CharSequence[] stringToArray(String str){
        	return str.split(",");
        }

        
        private void filterByCategory(CharSequence select){
        	listadapter.filterBy(select.toString());
        	listadapter.notifyDataSetChanged();

        }
        
        private View.OnClickListener filterListener = new View.OnClickListener() {
			
			public void onClick(View v) {

				// When the screen is embedded in a tab group, the dialog is built on the parent
				// activity; otherwise it is built on this activity.
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getParent() == null ? D_ServiciodetActivity.this : getParent());
				myAlertDialog.setTitle("Filtrar");
				
				// Stored in the field cs so the item callback reads the same array the dialog
				// displays.
				cs=stringToArray(filters);
				myAlertDialog.setItems(cs, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						CharSequence select=cs[which];
						filterByCategory(select);
					}
				});
				
				myAlertDialog.show();
				
			}
		};
        
		private View.OnClickListener closeSearchListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				

				search_txt.setText("");
				header_search_service.setVisibility(View.GONE);
				nav_service_det.setVisibility(View.VISIBLE);
				header_service.setVisibility(View.VISIBLE);
				
                listadapter.filterBy("Todos");
            	listadapter.notifyDataSetChanged();
            	
            	InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
				
			}
		};
		
        /**
         * Enters search mode by showing the search header in place of the navigation bar and the
         * category header.
         */
        private View.OnClickListener buscarListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				
				header_search_service.setVisibility(View.VISIBLE);
				nav_service_det.setVisibility(View.GONE);
				header_service.setVisibility(View.GONE);
			}
		};
		
		/**
		 * In standalone "destroy" mode back simply finishes. Otherwise the keyboard is hidden and
		 * the matching group steps back; any source other than "destinations" or "home" falls to
		 * MiviajeGroup.
		 */
		private View.OnClickListener volverListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if(_source.equalsIgnoreCase("destroy")){
					finish();
				}else{
					
				InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);
				
				// Tengo que ver de que grupo proviene para devolverme
				if(_source.equalsIgnoreCase("destinations")){ DestinosGroup.group.back();
				}else if(_source.equalsIgnoreCase("home")){ HomeGroup.group.back();
				}else{ MiviajeGroup.group.back(); 
				}
 					 
				}
			}
		};
		
		private View.OnClickListener mapaListener = new View.OnClickListener() {
			
			public void onClick(View v) {
				
				  	   // The intent context is the grandparent activity, which requires this
				  	   // screen to be nested two levels deep. It is only reachable when the map
				  	   // button is visible, which excludes "destroy".
				  	   Intent i = new Intent(D_ServiciodetActivity.this.getParent().getParent() , MapController2.class); 
					   i.putExtra("MapMode", "FromDestinyWithDet");
					   i.putExtra("_source", "destinations");
					   View view=DestinosGroup.group.getLocalActivityManager().startActivity("Map",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					   DestinosGroup.group.replaceView(view);

			}
		};


}
