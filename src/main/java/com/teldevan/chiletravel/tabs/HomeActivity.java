/*
 * Shows the home tab: a cover pager, a title and buttons that open the map, the events list, a
 * video, an info screen and a Chile screen. The map and events screens run inside HomeGroup's
 * embedded activity manager and replace the group's visible view. The other screens start as
 * ordinary activities. Each time the screen resumes it reads the stored "language" preference. If
 * none is stored yet, it asks the user with a dialog. The answer is saved, passed to the MainMenu
 * grandparent activity and applied again, so this activity must sit two levels below MainMenu.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MainMenu;
import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.PlannerPagerAdapter;
import com.teldevan.chiletravel.utils.MyDatabase;

public class HomeActivity extends Activity
{
   
   private ViewPager	 coverPager;
   private MyDatabase db;
   private Cursor employees;
   private ImageButton btinfo;
   private Button bteventos,btplay;
   private ImageView btchile,btnmap;
   private RelativeLayout bt_play,bt_events;
   private static final String PREFS_NAME = "PREFS_NAME";
   private SharedPreferences settings;
   private String language;
   private TextView play_txt,event_home_title;
   
   private MyApp appState;
   
   /**
    * Starts MapController2 in HomeGroup's activity manager under the id "Map", then shows its
    * decor view in place of the group's current view, so the map stays inside the tab. The extras
    * tell the map it came from "home" and should use the "Chile" mode.
    */
   private OnClickListener mapListener = new OnClickListener(){
	   public void onClick(View v) {
		   Intent intent = new Intent(getParent().getParent(),MapController2.class);
		   intent.putExtra("_source", "home");
		   intent.putExtra("MapMode", "Chile");
           Window activityWindow = HomeGroup.group.getLocalActivityManager()
           				.startActivity("Map",intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
           View view = activityWindow.getDecorView();
           HomeGroup.group.replaceView(view);
	   }
   };
   
   /**
    * Play, info and Chile open as separate activities on top of the tab, not inside HomeGroup.
    */
   private OnClickListener playListener = new OnClickListener(){
	   public void onClick(View v) {
		   Intent myIntent = new Intent(HomeActivity.this, VideoActivity.class);
		   HomeActivity.this.startActivity(myIntent);
	   }
   };
   
   
   /**
    * Same embedding pattern as the map listener, using the id "SectionList" for the events list.
    */
   private OnClickListener eventosListener = new OnClickListener(){
	   public void onClick(View v) {		   
		   Intent eventIntent = new Intent(getParent().getParent(),SectionListActivity.class);
		   Window activityWindow = HomeGroup.group.getLocalActivityManager()
   				.startActivity("SectionList",eventIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		   View view = activityWindow.getDecorView();
		   HomeGroup.group.replaceView(view);
	   }
   };
   
   private OnClickListener infoListener = new OnClickListener(){
	   public void onClick(View v) {	
		   Intent myIntent = new Intent(HomeActivity.this, InfoActivity.class);
		   HomeActivity.this.startActivity(myIntent);
	   }
   };
   
   private OnClickListener chileListener = new OnClickListener(){
	   public void onClick(View v) {	
		   Intent myIntent = new Intent(HomeActivity.this, ChileActivity.class);
		   HomeActivity.this.startActivity(myIntent);
	   }
   };
   
   private PlannerPagerAdapter	coverAdapter;

   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.home);
      // Settings are loaded here so that setLanguage, which runs from onResume after onCreate, can
      // read them.
      settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    
      bt_play = (RelativeLayout)findViewById(R.id.bt_play);
      bt_events = (RelativeLayout)findViewById(R.id.bt_events);
      
      coverAdapter = new PlannerPagerAdapter(this,this);  
      coverPager = (ViewPager) findViewById(R.id.pagercovers);
      coverPager.setAdapter(coverAdapter);
      
       play_txt          = (TextView) findViewById(R.id.play_txt);
       
       event_home_title  = (TextView) findViewById(R.id.event_home_title);
	   
       // One typeface loaded from assets is shared by the two home text labels.
       Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");

       event_home_title.setTypeface(tf);
       
       play_txt.setTypeface(tf);
       
      // An ImageButton can be stored in the ImageView field because ImageButton extends ImageView.
      btnmap = (ImageButton)findViewById(R.id.bt_map);
      btnmap.setOnClickListener(mapListener);
      
      bt_events.setOnClickListener(eventosListener);
     
      btinfo = (ImageButton)findViewById(R.id.bt_info);
      btinfo.setOnClickListener(infoListener);
      
      btchile = (ImageView)findViewById(R.id.bt_chile);
      btchile.setOnClickListener(chileListener);
      
      bt_play.setOnClickListener(playListener);
     
   }
   
   /**
    * Applies the language on every resume, so a change made elsewhere shows when the user returns.
    */
   @Override
   public void onResume() {
       super.onResume();
       setLanguage();
   }

   /**
    * A missing key reads as the default "none". "spain" gives the Spanish title, "none" opens the
    * picker dialog, and any other value, such as "english", gives the English title.
    */
   public void setLanguage(){
		language = settings.getString("language", "none");
		if(language.equalsIgnoreCase("spain"))event_home_title.setText("Eventos");
		else	if(  language.equalsIgnoreCase("none"))
		{
			// No language chosen yet: ask the user
			CharSequence[] items = { "Spanish / Español","English / Ingles" }; 
			// The dialog is built with the parent activity as its context, not this embedded one.
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getParent()); 
			myAlertDialog.setTitle("Language / lenguaje"); 
	    	 
			myAlertDialog.setItems(items, new DialogInterface.OnClickListener() { 
	    	
				public void onClick(DialogInterface dialog, int which) {
					 // The index follows the order of items: 0 stores "spain" and 1 stores
					 // "english". Reordering the items means changing this too.
					 if(which == 0)saveLanguage("spain");
					 else saveLanguage("english");
				
				}
	    	}); 
	    	 
	    	myAlertDialog.show();
		}
		else
			event_home_title.setText("Events");
   }
   
   /**
    * commit writes the value at once, so the setLanguage call below reads the new choice and not
    * "none", and the dialog does not open again.
    */
   public void saveLanguage(String language){
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("language", language);
	    editor.commit();
	    
	    // The cast requires the grandparent activity to be a MainMenu, which then updates its own
	    // language.
	    MainMenu main  =(MainMenu)getParent().getParent();
	    main.setLanguage(language);
	    
	    setLanguage();
   }
}
