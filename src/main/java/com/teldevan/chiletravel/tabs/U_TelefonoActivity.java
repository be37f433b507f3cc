/*
 * Shows a grid of phone numbers and, after a confirm dialog, calls the one that was tapped. A tap
 * stores the grid position in pos and opens the dialog through prevcall. The dialog's yes button
 * looks that position up in phones. The screen texts and dialog labels come from the shared
 * "language" preference. setLanguage reloads them in onCreate and again on every onResume, and
 * passes the value to the PhoneAdapter. The back button returns through UtilidadGroup's back
 * method.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.PhoneAdapter;

public class U_TelefonoActivity extends Activity {

    private String language;
    private SharedPreferences settings;
    private static final String PREFS_NAME = "PREFS_NAME";
    
    private TextView title,subtitle;
    
	private ImageButton btvolver;
	private GridView grid;
	private MyApp appState;
	private PhoneAdapter adapter;
	/**
	 * Indexed by grid position, so entry n is dialed when cell n is tapped; the adapter's cells
	 * must follow the same order.
	 */
	private String[] phones = { "133","131","132","130","136","138","137" };
	
	/**
	 * Stays -1 until the first tap; prevcall is only reached after the listener has stored a real
	 * position.
	 */
	private int pos = -1;
	
	/**
	 * The dialog texts start in Spanish, and setLanguage overwrites them in onCreate before any
	 * tap can use them.
	 */
	private String message = "¿Realizar llamada?";
	private String yes = "Si";
	private String no = "No";

	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() { 
		@Override 
		public void onItemClick(AdapterView<?> parent, final View v, int position , long id) { 
			pos = position;
			prevcall();
		}
	}; 


	
	
	public void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		     
		 setContentView(R.layout.utilidad_telefono);
		 
		 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		
		 btvolver =(ImageButton) findViewById(R.id.bt_back_map);
		 btvolver.setOnClickListener(volverListener);
		 
		 title =(TextView) findViewById(R.id.title_phones);
		 subtitle =(TextView) findViewById(R.id.subtitle_phones);
		 
		 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		 Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
		 
		 title.setTypeface(tf);
		 subtitle.setTypeface(tf2);
		 
		 Display display = getWindowManager().getDefaultDisplay(); 
		 int width = display.getWidth();
		 
		 grid = (GridView)findViewById(R.id.grid_phones);
		 // The adapter receives this activity and the screen width.
		 adapter = new PhoneAdapter(this , width);
		     
		 grid.setAdapter(adapter);
		 grid.setOnItemClickListener(myOnItemClickListener);
		 
		 setLanguage();
	}
	
	public void onResume() {
	 	super.onResume();
	  
		setLanguage();
	}
	
	
	/**
	 * Any value other than "spain" (case ignored) selects the English texts, including the "none"
	 * default when nothing has been saved.
	 */
	private void setLanguage(){
		
		  language = settings.getString("language", "none");
		  
		  adapter.language=language;
		  
		  if(language.equalsIgnoreCase("spain")){
			  message = "¿Realizar llamada?";
			  yes="Si";
			  no = "No";
			  title.setText("Utilidad");
			  subtitle.setText("Teléfonos de Emergencia");
		  }else{
			  message = "Make call?";
			  yes="Yes";
			  no = "No";
			  title.setText("Utility");
			  subtitle.setText("Emergency Phones");
		  }
		  
		  // Redraws the cells so they pick up the language just set on the adapter.
		  adapter.notifyDataSetChanged();
		}

	private View.OnClickListener volverListener = new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 UtilidadGroup.group.back();	
		  }
	};
	
	private void prevcall(){
		 // The dialog is built on the parent activity, the group that hosts this embedded screen,
		 // rather than on this activity.
		 AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getParent());
		 myAlertDialog.setTitle(message);
		 myAlertDialog.setNeutralButton(yes, new DialogInterface.OnClickListener() {
	   		  public void onClick(DialogInterface dialog, int which) {
		   		  try{
			   		  // ACTION_CALL dials straight away without showing the dialer; any exception
			   		  // while starting it is caught, and the dialog then simply closes.
			   		  Intent callIntent = new Intent(Intent.ACTION_CALL);
		              callIntent.setData(Uri.parse("tel:"+phones[pos]));
		              startActivity(callIntent);
	   		      }catch(Exception e){
	   		    	   	   		      
	   		      }
	   		  }});
		 
		// The empty listener only lets the dialog dismiss.
		myAlertDialog.setNegativeButton(no, new DialogInterface.OnClickListener(){
		   		  public void onClick(DialogInterface arg0, int arg1) {
		   		  }});
		 
	  myAlertDialog.show();
	}
	
	
}
