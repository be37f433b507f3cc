/*
 * Shows a portrait grid gallery of destination photos and opens the tapped one full-screen. The
 * grid adapter receives the screen width, and a tap's position indexes two parallel arrays,
 * passing the caption and file name to F_FotoActivity as the "name" and "path" extras. The title's
 * language is read from the shared preferences each time the screen resumes.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.ImageAdapter;

public class FotosActivity extends Activity {
	private MyApp appState;
	/**
	 * Captions shown on the full-screen photo; entry i belongs to the file at sources[i].
	 */
	private String[] names={"Antofagasta",
			"Bahía Inglesa",
			"Campos de Hielo Sur",
			"Chiloé",
			"Coyhaique",
			"Frutillar",
			"Lago Ranco",
			"Ojos del Salado",
			"Parinacota",
			"Pichilemu",
			"Parque Marino Francisco Coloane",
			"Pan de Azucar",
			"Puerto Varas",
			"Putre",
			"Pingüinos de Humbolt",
			"Salar de Atacama",
			"Valle de Colchagüa",
			"Valle del Elqui",
			"Valle de la Muerte",
			"Valparaíso",
			"Viña del mar",
			"Carretera Austral","Centros de Ski","Iquique","Isla de Pascua","Parque Nacional Lauca","Parque Nacional Torres del Paine","Parque Nacional Conguillio","Patagonia Aysén","Pucón - Villarrica","Punta Arenas","Ruta Salitrera","San Pedro de Atacama","Santiago","Tierra del Fuego","Valdivia"};
	
	
	/**
	 * Asset file names under "galeria/", in the same order as names. Both arrays are indexed by
	 * grid position, so they must stay aligned and cover every grid item.
	 */
	private String[] sources={"antofagasta-640x960.jpg",
			"bahia-inglesa-640x960.jpg",
			"campos-de-hielo-640x960.jpg",
			"chiloe-640x960.jpg",
			"coyhaique-640x960.jpg",
			"frutillar-640x960.jpg",
			"lago-ranco-640x960.jpg",
			"ojos-del-salado-640x960.jpg",
			"parinacota-640x960.jpg",
			"pichilemu-640x960.jpg",
			"pmarino-francisco-coloane-6.jpg",
			"pn-pan-de-azucar-640x960.jpg",
			"puerto-varas-640x960.jpg",
			"putre-640x960.jpg",
			"rn-pinguinos-de-humbolt-640.jpg",
			"salar-de-atacama-640x960.jpg",
			"valle-de-colchagua-640x960.jpg",
			"valle-de-elqui-640x960.jpg",
			"valle-de-la-muerte-640x960.jpg",
			"valparaiso-640x960.jpg",
			"vina-del-mar-640-x960.jpg","carretera-austral.jpg","centros-de-ski.jpg","giquique.jpg","isla-de-pascua.jpg","parque-nacional-lauca.jpg","parque_nacional_torres-del-paine.jpg","parque-nacional-conguillio.jpg","gpatagonia_aysen.jpg","pucon_villarrica.jpg","punta_arenas.jpg","ruta_salitrera.jpg","psan_pedro_de_atacama.jpg","gsantiago.jpg","tierra-del-fuego.jpg","valdivia.jpg"};

	
	
	private TextView title;
	private String language;
	private SharedPreferences settings;
	private static final String PREFS_NAME = "PREFS_NAME";

	@Override
	public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      setContentView(R.layout.galeria2);
	      settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      // The display width in pixels is handed to ImageAdapter.
	      Display display = getWindowManager().getDefaultDisplay();
	      int width = display.getWidth(); 
	      
	      GridView gridview = (GridView) findViewById(R.id.grid);
	      ImageAdapter adapter=new ImageAdapter(this,width);
	      
	      gridview.setAdapter(adapter);  
	      gridview.setOnItemClickListener(myOnItemClickListener);
	      
	      title=(TextView)findViewById(R.id.title_photos);
		  Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
	      title.setTypeface(tf);
	}
	
	 AdapterView.OnItemClickListener myOnItemClickListener=new AdapterView.OnItemClickListener(){

			
					
	// Passes the caption and file name at the tapped position; the file name is resolved under
	// "galeria/" by F_FotoActivity.
	public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent intent = new Intent(FotosActivity.this, F_FotoActivity.class);
		        intent.putExtra("name", names[position]);
		        intent.putExtra("path", sources[position]);
		        startActivity(intent);
				}
	};
	
	@Override
    public void onResume() {
        super.onResume();
   
        // Calling this on every resume makes the title reflect a language chosen on another
        // screen.
        setLanguage();
    }

	public void setLanguage(){
		 
		// Only the stored value "spain" gives the Spanish title; anything else, including the
		// default "none", gives English.
		language=settings.getString("language", "none");
    	if(language.equalsIgnoreCase("spain")){
		
			title.setText("Galeria de Fotos");
    	}else{
    		title.setText("Photo Gallery");
    	}

	}

}
