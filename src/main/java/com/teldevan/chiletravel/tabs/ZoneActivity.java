/*
 * Lists the destinations held in the shared application object, after calling sortByZone with the
 * current zone, and opens the detail screen for the one tapped. A tap stores the chosen item in
 * the application object. It then starts D_LugarActivity inside DestinosGroup's local activity
 * manager and swaps its view in. The title language is read from the shared preferences on each
 * resume, and the back button returns through DestinosGroup's back method.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.SucursalesListAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;

import java.util.LinkedList;

public class ZoneActivity extends Activity {

	private TextView title_zone;
    private ImageButton btvolver;
    private String language;
    private SharedPreferences settings;
    private static final String PREFS_NAME = "PREFS_NAME";
    
    private ListView list;
    private MyApp appState;
	private SucursalesListAdapter listadapter;
	
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.zones);
      
      title_zone = (TextView) findViewById(R.id.title_zone);
      
      settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      
      appState = (MyApp) getApplication();
      
      LinkedList<DestinyObject> listdata = appState.destinyList;
      
      list = (ListView) findViewById(R.id.listzones);
      double lat = 0, lng = 0;
      
      // The adapter gets this activity twice, as well as the destination list, zero for both
      // coordinates and the language field.
      listadapter = new SucursalesListAdapter(this, this , listdata, lat , lng, language);
      listadapter.sortByZone(appState.zone);
      
      list.setAdapter(listadapter);
         
      Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
      title_zone.setTypeface(tf);
      
      /*Inicializamos el boton volver*/
      btvolver =(ImageButton) findViewById(R.id.bt_back_map);
      btvolver.setOnClickListener(volverListener);
      
      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  		@Override    
  		public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
  			
  			// The selection is stored before the detail activity starts, so it is already in place
  			// while that activity is created.
  			appState.setDestinySelect(listadapter.getItem(position));
  			
  			Intent i = new Intent(ZoneActivity.this , D_LugarActivity.class);

  			// The id "DestinyDetail" with FLAG_ACTIVITY_CLEAR_TOP makes the manager replace any
  			// detail screen already kept under that id with a new one.
  			View v = DestinosGroup.group.getLocalActivityManager().startActivity("DestinyDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
  			
  			DestinosGroup.group.replaceView(v);
  			
  		}
  	  });
    }
    
    public void onResume() {
    	super.onResume();
     
    	setLanguage();
    }
    
    /**
     * Anything but "spain" (case ignored), including the "none" default, shows the English title.
     */
    private void setLanguage(){
	  language = settings.getString("language", "none");
	  
	  if(language.equalsIgnoreCase("spain")){
		  title_zone.setText("Destinos");
	  }else{
		  title_zone.setText("Destinations");
	  }
	}
    
    private View.OnClickListener volverListener = new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 DestinosGroup.group.back();
		  }
	 };
}
