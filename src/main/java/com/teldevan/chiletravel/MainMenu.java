/*
 * Builds the app's five-tab main screen, where each tab hosts one of the group activities and
 * shows an icon-only indicator over a shared background selector. Tab titles are written
 * afterwards by setLanguage(), which reads the saved language preference, picks Spanish or English
 * labels by tab index, applies a condensed typeface and gives the current tab its own colour. It
 * runs once after the tabs exist and again on every tab change. onConfigurationChanged logs the
 * orientation, and shows or hides the tab bar from the hardware keyboard state only when the
 * orientation is neither portrait nor landscape.
 */
package com.teldevan.chiletravel;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.teldevan.chiletravel.tabs.DestinosGroup;
import com.teldevan.chiletravel.tabs.FotosGroup;
import com.teldevan.chiletravel.tabs.HomeGroup;
import com.teldevan.chiletravel.tabs.MiviajeGroup;
import com.teldevan.chiletravel.tabs.UtilidadGroup;

public class MainMenu extends TabActivity {
	
	public TabHost tabHost;
	public TabWidget tabWidget;
	/**
	 * Labels are matched to tabs by index, so both arrays must stay in the order the tabs are
	 * added in onCreate and hold an entry for every tab.
	 */
	private String[] title_es = {"Inicio","Destinos", "Mi Viaje", "Fotos", "Utilidad"};
	private String[] title_en = {"Home", "Destinations", "My Trip", "Photos", "Utility"};
	/**
	 * Written by setLanguage(String); the no-argument setLanguage() takes the language from the
	 * preferences, not from this field.
	 */
	private String _language = "";
	
	 private SharedPreferences settings;

	 private static final String PREFS_NAME = "PREFS_NAME";
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabs);
        tabHost = getTabHost();
        tabWidget = getTabWidget();
        
        Intent intent = new Intent().setClass(this, HomeGroup.class);
   	 	// The indicator text is empty here; the visible titles are put into each tab's
   	 	// android.R.id.title view later by setLanguage().
   	 	TabHost.TabSpec spec = tabHost.newTabSpec("Inicio").setIndicator("", getResources().getDrawable(R.drawable.minicio_selector)).setContent(intent);
        tabHost.addTab(spec);
       
        intent = new Intent().setClass(this, DestinosGroup.class);
        spec = tabHost.newTabSpec("Destinos").setIndicator("", getResources().getDrawable(R.drawable.mdestinos_selector)).setContent(intent);
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, MiviajeGroup.class);
        spec = tabHost.newTabSpec("Mi Viaje").setIndicator("", getResources().getDrawable(R.drawable.mmiviaje_selector)).setContent(intent);
        tabHost.addTab(spec);
       
       intent = new Intent().setClass(this, FotosGroup.class);
       spec = tabHost.newTabSpec("Fotos").setIndicator("", getResources().getDrawable(R.drawable.mfotos_selector)).setContent(intent);
       tabHost.addTab(spec);
       
       intent = new Intent().setClass(this, UtilidadGroup.class);
       spec = tabHost.newTabSpec("Utilidad").setIndicator("", getResources().getDrawable(R.drawable.mutilidad_selector)).setContent(intent);
       tabHost.addTab(spec);
       
     //el background
       tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabhost_selector);
       // These child indexes, like child 0 above, match the five tabs added in onCreate; adding or
       // removing a tab means changing them.
       tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabhost_selector);
       tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.tabhost_selector);
       tabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.tabhost_selector);
       tabHost.getTabWidget().getChildAt(4).setBackgroundResource(R.drawable.tabhost_selector);

       // Selecting tab 0 before the first setLanguage() call makes that call give tab 0 the
       // selected colour.
       tabHost.setCurrentTab(0);
        
       tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Re-running the whole title pass on each change moves the selected colour to the
				// new tab and resets the previous one.
				setLanguage();
			}
       	   
          });

        setLanguage();

       
    }
    
    public void setLanguage(String language)
    {
    	this._language = language;
    	setLanguage();
    }
    
    public void setLanguage(){

    	View v = getTabHost().getChildAt(0);    	
    	Log.d("MAPA","Esto"+v.toString());
    	settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The preference defaults to "none", so any value other than "spain" (case ignored) gives
        // English titles.
        String language = settings.getString("language", "none");
        // The font is loaded from assets again on every call, including each tab change.
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
    	for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
		    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
		    
		    if(language.equalsIgnoreCase("spain") )
		    	tv.setText(title_es[i]);
		    else
		    	tv.setText(title_en[i]);
		    
		    tv.setTypeface(tf2);
		    // The current tab's title is bar_grey; the others get the theme's tab text colors back.
		    if(i==tabHost.getCurrentTab()){
		        tv.setTextColor(getResources().getColor(R.color.bar_grey)); //for Selected Tab
		      }
		    else
		        tv.setTextColor(getResources().getColorStateList(android.R.color.tab_indicator_text));
		  }
    }

	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  // this method will be called when our activity's screen orientation has been changed
	  // newConfig will give details about the current state of your phone.
	  Log.d ("tag","config changed" );
	  // Read only by the final log line; the branches test newConfig directly.
	  int orientation = newConfig.orientation;
	  // The keyboard checks below run only when the orientation is neither portrait nor landscape.
	  if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	   Log.d ("tag","Portrait" );
	  } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	   Log.d ("tag","Landscape" );
	  } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
		  // With the keyboard exposed, the tab bar is shown.
		  tabWidget.setVisibility(View.VISIBLE);
	  }
	  
	  else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
		  // GONE removes the tab bar from the layout rather than just hiding it.
		  tabWidget.setVisibility(View.GONE);
	  }    	  
	   else {
	    Log.w ("tag","other: " + orientation );
	   }
	 }
	 
	 
}
