/*
 * Shows how to reach the destination currently selected in MyApp. onCreate reads the "_source"
 * extra and hides each plane, bus or car section whose Spanish text is empty or unreadable. It
 * then applies fonts and fills the titles and texts in Spanish or English from the stored
 * "language" preference. The back button uses _source to choose between finishing and asking one
 * of the activity groups to go back.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;

public class D_ComollegarActivity extends Activity {
	
	private ImageButton 		btvolver;
	private MyApp 				appState;
	private String				_source 	= "";
	private DestinyObject		destiny;
	private TextView			text_comollegar_1;
	private TextView			text_comollegar_2;
	private TextView			txt_avion;
	private TextView			txt_bus;
	private TextView			txt_auto;
	private TextView			avion_txt_title;
	private TextView			bus_txt_title;
	private TextView			auto_txt_title;
	private LinearLayout		avion_content;
	private LinearLayout		bus_content;
	private LinearLayout		auto_content;
	private SharedPreferences 	settings;
	private static final String PREFS_NAME 		= "PREFS_NAME";
	private String				language;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destino_como_llegar);
        
        // Must be loaded before setLanguage, which runs at the end of onCreate and reads
        // "language".
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        // Missing extras throw here and are swallowed, leaving _source empty. In that case no
        // branch of the back listener matches and the button does nothing.
        try {
			Bundle extras = getIntent().getExtras(); 
			
			String src = extras.getString("_source");
			if (src != null) {
				_source = src;
			}
		} catch (Exception e) {
			// ignore
		}
        
        text_comollegar_1 = (TextView)findViewById(R.id.text_comollegar_1);
        text_comollegar_2 = (TextView)findViewById(R.id.text_comollegar_2);
        avion_txt_title = (TextView)findViewById(R.id.avion_txt_title);
        auto_txt_title = (TextView)findViewById(R.id.auto_txt_title);
        bus_txt_title = (TextView)findViewById(R.id.bus_txt_title);
        
        appState = ((MyApp) getApplication());
		// Read once, and with no onResume here, a different selection only shows after the
		// activity is recreated.
		destiny = appState.getDestinySelect();
		
		txt_avion = (TextView)findViewById(R.id.txt_avion);
		txt_bus = (TextView)findViewById(R.id.txt_bus);
		txt_auto = (TextView)findViewById(R.id.txt_auto);
		
		avion_content = (LinearLayout)findViewById(R.id.avion_content_comollegar);
		bus_content = (LinearLayout)findViewById(R.id.bus_content_comollegar);
		auto_content = (LinearLayout)findViewById(R.id.auto_content_comollegar);
		
	    // Visibility depends only on the Spanish field. A null destiny or null field throws, and
	    // the catch hides the section as well.
	    try {
			if (destiny.avion.equalsIgnoreCase("")) {
				avion_content.setVisibility(View.GONE);
			} 
	    } catch (Exception e) {
			avion_content.setVisibility(View.GONE);
	    }
	    
	    try {
	    	if (destiny.bus.equalsIgnoreCase("")) {
				bus_content.setVisibility(View.GONE);
			}
	    } catch (Exception e) {
	    	bus_content.setVisibility(View.GONE);
	    }	    
	    
	    try {
	    	if (destiny.auto.equalsIgnoreCase("")) {
				auto_content.setVisibility(View.GONE);
			}
	    } catch (Exception e) {
	    	auto_content.setVisibility(View.GONE);
	    }
		
        btvolver = (ImageButton)findViewById(R.id.bt_back_map);
        btvolver.setOnClickListener(volverListener);
        
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
        
        text_comollegar_1.setTypeface(tf);
        text_comollegar_2.setTypeface(tf2);
        
        // Runs last because it needs every view and destiny already assigned.
        setLanguage();
	}
	
	/**
	 * Source strings are compared ignoring case; "destroy" ends this activity, while the others
	 * delegate to the matching group's back().
	 */
	private View.OnClickListener volverListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if (_source.equalsIgnoreCase("destroy")) {
				finish();
			} else if (_source.equalsIgnoreCase("home")) {
				HomeGroup.group.back();
			} else if (_source.equalsIgnoreCase("FavoriteDestination")) {
				MiviajeGroup.group.back();
			} else if (_source.equalsIgnoreCase("destinations")) {
				DestinosGroup.group.back();
			}
		}
	};
	
	private void setLanguage() {
		// The "none" default, like any value other than "spain", selects the English branch.
		language = settings.getString("language", "none");
		
		if (language.equalsIgnoreCase("spain")) {
			text_comollegar_1.setText("Destinos");
			text_comollegar_2.setText("Como llegar");
			
			avion_txt_title.setText("En Avi\u00f3n");
			bus_txt_title.setText("En Bus");
			auto_txt_title.setText("En Auto");
			
			// Each setText is guarded separately, so one failing field leaves only that view with
			// its layout text.
			try{ txt_avion.setText(destiny.avion); } catch (Exception e) {}
			try{ txt_auto.setText(destiny.auto); } catch (Exception e) {}
			try{ txt_bus.setText(destiny.bus); } catch (Exception e) {}
		} else {
			text_comollegar_1.setText("Destinations");
			text_comollegar_2.setText("Getting There");
			
			avion_txt_title.setText("By Plane");
			bus_txt_title.setText("By Bus");
			auto_txt_title.setText("By Car");
			
			try{ txt_avion.setText(destiny.avion_en); } catch (Exception e) {} 
			try{ txt_auto.setText(destiny.auto_en); } catch (Exception e) {}
			try{ txt_bus.setText(destiny.bus_en); } catch (Exception e) {}
		}
	}
}
