/*
 * Shows a grid of seven service categories for the destination held in MyApp, and enables a
 * category only when the database has services of that kind under one of the destination's
 * comma-separated codes. onCreate reads the "_source" extra, wires the back and map buttons,
 * builds the adapter from getServiceCategory, then applies the stored language through
 * setLanguage; onResume applies it again. The "_source" value decides navigation: "destroy" starts
 * or finishes a standalone activity, while "destinations", "home" and "FavoriteDestination" swap
 * views inside DestinosGroup, HomeGroup or MiviajeGroup. The enables list is filled when the
 * adapter is built and is read by the grid click handler, indexed by grid position.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.ServiceAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.utils.MyDatabase;

import java.util.LinkedList;

public class D_ServicioActivity extends Activity {

	
	private ImageButton btvolver, btmap;
	private TextView title_service, subtitle_service;	
	private GridView gridview;
	private MyDatabase db;
	private ServiceAdapter adapter;
	private String language;
	private DestinyObject destiny;
	private MyApp appState;
	private LinkedList<String> enables;
	/**
	 * Kept as "destinations" when the intent carries no "_source" value.
	 */
	private String _source="destinations";// destroy / destinations / home / FavoriteDestination
	
	public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destino_servicio);
        
        try{
        	// With no extras, getExtras() returns null, so the exception is swallowed and the
        	// default source stays.
        	String src = this.getIntent().getExtras().getString("_source");
    		if (src != null) {			
    			_source = src;
    		}
        }catch(Exception e){
        	
        }
        
        appState=(MyApp)getApplication();
		destiny=appState.getDestinySelect();
        // open preferences
 		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // get A Back button
 		btvolver = (ImageButton) findViewById(R.id.bt_back_map);
		btvolver.setOnClickListener(volverListener);
		// get A map button 
 		btmap = (ImageButton) findViewById(R.id.bt_map_go);
		btmap.setOnClickListener(mapaListener);
 		
 		// In standalone mode the map button is hidden, and mapaListener has no branch for that
 		// mode.
 		if(_source.equalsIgnoreCase("destroy"))
 			btmap.setVisibility(View.GONE);
 		
		// get A Texts : Header 
		title_service = (TextView) findViewById(R.id.title_map);
		subtitle_service = (TextView) findViewById(R.id.subtitle_service);		 
		// set Typo	
		Typeface tf =Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		Typeface tf2 =Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
		title_service.setTypeface(tf);
		subtitle_service.setTypeface(tf2);				
		Display display = this.getWindowManager().getDefaultDisplay(); 
		// The screen width in pixels is handed to ServiceAdapter along with the category list.
		int width = display.getWidth();  // deprecated
		gridview = (GridView) findViewById(R.id.gridservice); 
		// getServiceCategory fills enables here, and the click listener below depends on that
		// list.
		adapter = new ServiceAdapter(this, this, width, getServiceCategory());
		gridview.setAdapter(adapter);				
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {	
				
				// Grid position equals the enables slot, so a tap only proceeds if that category
				// was found. For example, position 1 opens only if some row had "alimentacion".
				if(!enables.get(position).equalsIgnoreCase("none")){
					// send the position of the service icon !!
					appState.setCategoryServiceSelect(position);
					Intent i =  new Intent( D_ServicioActivity.this,D_ServiciodetActivity.class);
				
							if(_source.equalsIgnoreCase("destroy")){
								i.putExtra("_source", "destroy");
								startActivity(i);
							}else if(_source.equalsIgnoreCase("destinations")){
								// send data
								 i.putExtra("_source", "destinations");							
								 // The detail screen starts under the id "DestinyDetail" with
								 // CLEAR_TOP, and its decor view replaces the current one, so
								 // navigation stays inside the tab's group.
								 View view = DestinosGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
										 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
								 DestinosGroup.group.replaceView(view);							    
								
							}else if(_source.equalsIgnoreCase("home")){						
							     i.putExtra("_source", "home");							
								 View view = HomeGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
										 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
								 HomeGroup.group.replaceView(view);								
							}else if(_source.equalsIgnoreCase("FavoriteDestination")){
								// send data
								 i.putExtra("_source", "FavoriteDestination");							
								 View view = MiviajeGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
										 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
								 MiviajeGroup.group.replaceView(view);							
							}	
				
					
				}
			
			 }					
		  });		
		// Runs last because it needs settings, adapter and both title views already set.
		setLanguage();	
			
    }
	 @Override
    public void onResume(){
    	super.onResume();
    	setLanguage();
    }
	 
	private void setLanguage(){
		   // A missing key yields "none", which falls to the English branch.
		   language = settings.getString("language", "none");
		   adapter.setLanguage(language);
		   adapter.notifyDataSetChanged();
		   if (language.equalsIgnoreCase("spain")) {
		   	    title_service.setText("Destinos");
				subtitle_service.setText("Servicios"); 				
		   }else{
		        title_service.setText("Destinations");
				subtitle_service.setText("Services"); 				
		   }	   	
	 }
	private LinkedList<String> getServiceCategory(){							
		// Each comma-separated piece has its spaces removed and goes through Integer.parseInt and
		// back, so " 007" is looked up as "7". A non-numeric piece throws NumberFormatException
		// out of onCreate.
		String code[] = destiny.code.split(",");
		Cursor c;
		
		// One slot per grid cell, all starting as "none" until a matching row enables them.
		enables=new LinkedList<String>();
		enables.add("none"); // alojamientos 0
		enables.add("none"); // alimentación 1
		enables.add("none"); // agencias 2
		enables.add("none"); // centro de información 3
		enables.add("none"); // esparcimiento 4
		enables.add("none"); // guia 5
		enables.add("none"); // vehiculo 6
		db = new MyDatabase(this);		
		
		for(int i = 0 ; i < code.length ; i ++ ){
			String _code  = String.valueOf ( Integer.parseInt(code[i].replace(" ","")) );
			Log.d("TESTER", "Code : " + _code);
			c=db.getServiceCategory(_code);
			if(c.getCount() > 0){								
				for (int k = 0 ; k < c.getCount();k++){
					c.moveToPosition(k);
					   String campo = c.getString(0);
					   // Any category name other than the six tested ones enables slot 4
					   // (esparcimiento).
					   if(campo.equalsIgnoreCase("alojamiento"))
						   enables.set(0,"enabled");
					   else if(campo.equalsIgnoreCase("alimentacion"))
						   enables.set(1,"enabled");
					   else if(campo.equalsIgnoreCase("agencia"))
						   enables.set(2,"enabled");
					   else if(campo.equalsIgnoreCase("OIT"))
						   enables.set(3,"enabled");
					   else if(campo.equalsIgnoreCase("guia"))
						   enables.set(5,"enabled");	 
					   else if(campo.equalsIgnoreCase("vehiculo"))
						   enables.set(6,"enabled");	
					   else
						   enables.set(4,"enabled");
				}
			}
			// Each code's cursor is closed before the next code is queried.
			c.close();
		}
		return enables;
	}
	
	// SharedPreferences
	private static final String PREFS_NAME = "PREFS_NAME";
    private SharedPreferences settings;

    
    // click listeners
   
    private View.OnClickListener mapaListener = new View.OnClickListener() {		
  		@Override
  		public void onClick(View v) {
  			// The intent is built on the grandparent activity, so this screen expects to sit two
  			// activity-group levels deep.
  			Intent i = new Intent( D_ServicioActivity.this.getParent().getParent() ,MapController2.class);
			i.putExtra("MapMode", "FromDestiny");
			// This value is overwritten in each branch below. If _source matches none of them,
			// nothing starts.
			i.putExtra("_source", "destinations");
			if(_source.equalsIgnoreCase("destinations") ){
				i.putExtra("_source", "destinations");							  
			    View view = DestinosGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
					 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
			       DestinosGroup.group.replaceView(view);								
			}else if(_source.equalsIgnoreCase("home")){
			   i.putExtra("_source", "home");							
			   View view = HomeGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
						 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
			       HomeGroup.group.replaceView(view);							
			}else if(_source.equalsIgnoreCase("FavoriteDestination")){				
			   i.putExtra("_source", "FavoriteDestination");							
			   View view = MiviajeGroup.group.getLocalActivityManager().startActivity("DestinyDetail",
						 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ).getDecorView();
			       MiviajeGroup.group.replaceView(view);							
				}	
  			
  			
  		}		
  	};
    
    private View.OnClickListener volverListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			// "destroy" closes this standalone activity, and the other sources pop the view stack
			// of their group. An unknown source does nothing.
			if(_source.equalsIgnoreCase("destroy")){
				D_ServicioActivity.this.finish();
			}else if(_source.equalsIgnoreCase("home")){
				HomeGroup.group.back();
			}else if(_source.equalsIgnoreCase("destinations")){
				DestinosGroup.group.back();
			}else if(_source.equalsIgnoreCase("FavoriteDestination")){
				MiviajeGroup.group.back();
		    }			
		}		
	};
	
	
	
}
