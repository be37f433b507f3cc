/*
 * Shows the selected destination's description and headings in Spanish or English. onCreate wires
 * the back button, reads the "_source" extra, takes the destination from MyApp and sets fonts
 * before filling the text. onResume fills it again, so a language change made while paused appears
 * on return. The back button finishes this activity or delegates to an activity group according to
 * _source.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;

public class D_DescripcionActivity extends Activity {
	
	private ImageButton	 		btvolver;
	private DestinyObject		destiny;
	private MyApp 				appState;
	private String				_source = "";
	private TextView			description_content;
	private TextView			destination_description_title;
	private TextView			destination_description_subtitle;
	private SharedPreferences 	settings;
	private static final String PREFS_NAME 		= "PREFS_NAME";
	private String				language;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destino_descripcion);
        
        btvolver = (ImageButton)findViewById(R.id.bt_back_map);
        btvolver.setOnClickListener(volverListener);
        
        // Missing extras are swallowed, leaving _source empty, which routes back to MiviajeGroup.
        try {
			Bundle extras = getIntent().getExtras(); 
			
			String src = extras.getString("_source");
			if (src != null) {
				_source = src;
			}
		} catch (Exception e) {
			// ignore
		}
        
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			
		appState = ((MyApp) getApplication());
		destiny = appState.getDestinySelect();
		
		destination_description_title = (TextView)findViewById(R.id.destination_description_title);
		destination_description_subtitle = (TextView)findViewById(R.id.destination_description_subtitle);
		description_content =(TextView)findViewById(R.id.description_content);
		
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
        
        destination_description_title.setTypeface(tf);
        destination_description_subtitle.setTypeface(tf2);
        
		// onResume follows onCreate, so on first launch the texts are set twice with the same
		// values.
		setByLanguage();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		setByLanguage();
	}
	
	private View.OnClickListener volverListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if (_source.equalsIgnoreCase("destroy")) {
				finish();
			} else if (_source.equalsIgnoreCase("home")) {
				HomeGroup.group.back();
			} else if (_source.equalsIgnoreCase("destinations"))
				DestinosGroup.group.back();
			else {
				// Catches every other source, empty included.
				MiviajeGroup.group.back();
			}
		}
	};
	
	public void setByLanguage() {
		// Unlike the how-to-get-there screen, these calls are unguarded, so destiny must be
		// non-null here.
		language = settings.getString("language", "none");
		
		if (language.equalsIgnoreCase("spain")) {
			description_content.setText(destiny.description);
			destination_description_title.setText("Destinos");
			destination_description_subtitle.setText("Descripci\u00f3n");
		} else {
			description_content.setText(destiny.description_en);
			destination_description_title.setText("Destinations");
			destination_description_subtitle.setText("Description");
		}
	}
}
