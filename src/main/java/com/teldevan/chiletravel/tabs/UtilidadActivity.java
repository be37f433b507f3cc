/*
 * Root screen of the utility tab: three rows open the emergency phone, embassy and web screens,
 * and a config button switches the app language. Each row's listener starts its activity inside
 * UtilidadGroup's local activity manager and swaps that activity's view in. The language is stored
 * in the "language" SharedPreferences entry. The config dialog saves it with saveLanguage and then
 * calls setLanguage, which relabels this screen and passes the value to the MainMenu two parents
 * up. setLanguage also runs in onCreate and on every resume.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MainMenu;
import com.teldevan.chiletravel.R;

public class UtilidadActivity extends Activity {

 private TextView title,utility_option_1,utility_option_2,utility_option_3;
 private Button config;
 
 
 private String language;
 private SharedPreferences settings;
 private static final String PREFS_NAME = "PREFS_NAME";
 
 private RelativeLayout btembajada,bttelefono,btweb;
 
public void onCreate(Bundle savedInstanceState) {
	 
	 super.onCreate(savedInstanceState);
	     
	 setContentView(R.layout.utilidad);
	 
	 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	 
	 title = (TextView) findViewById(R.id.title_utility);
	 utility_option_1 = (TextView) findViewById(R.id.utility_option_1);
	 utility_option_2 = (TextView) findViewById(R.id.utility_option_2);
	 utility_option_3 = (TextView) findViewById(R.id.utility_option_3);
	 
	 /*Inicializamos las opciones*/
	 
	 btembajada = (RelativeLayout) findViewById(R.id.bt_embajada);
	 btembajada.setOnClickListener(embajadaListener);
	 
	 bttelefono = (RelativeLayout) findViewById(R.id.bt_telefono);
	 bttelefono.setOnClickListener(telefonoListener);
	 
	 btweb = (RelativeLayout) findViewById(R.id.bt_web);
	 btweb.setOnClickListener(webListener);
	 
	 
	 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
	 Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
	 
	 title.setTypeface(tf);
	 
	 utility_option_1.setTypeface(tf2);
	 utility_option_2.setTypeface(tf2);
	 utility_option_3.setTypeface(tf2);
	 
	 config = (Button) findViewById(R.id.configBtn);
	 config.setOnClickListener(configListener);
	 
	 setLanguage();
}


/**
 * commit writes the value before it returns, so a setLanguage call right after it reads the new
 * language.
 */
public void saveLanguage(String language){
	  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	  SharedPreferences.Editor editor = settings.edit();
	  editor.putString("language", language);
	  editor.commit();
}

public void onResume() {
 	super.onResume();
  
	setLanguage();
}

/**
 * Anything but "spain" (case ignored), including the "none" default, shows the English labels.
 */
private void setLanguage(){
  language = settings.getString("language", "none");
  
  if(language.equalsIgnoreCase("spain")){
	  title.setText("Utilidad");
	  utility_option_1.setText("Teléfonos de emergencia");
	  utility_option_2.setText("Embajadas");
	  utility_option_3.setText("Web de Utilidad");
  }else{
	  title.setText("Utility");
	  utility_option_1.setText("Emergency Phones");
	  utility_option_2.setText("Embassys");
	  utility_option_3.setText("Utility Webs");
  }
  
  // The cast needs this activity to sit two levels below a MainMenu; it keeps the main menu in
  // step each time the language is reloaded.
  MainMenu main = (MainMenu) this.getParent().getParent();
  main.setLanguage(language);
  
}


private View.OnClickListener configListener = new  View.OnClickListener() {
	  @Override
	  public void onClick(View v) {
		 
		  // Only index 0 maps to "spain"; any other choice saves "english".
		  CharSequence[] items = { "Español","Ingles" };
	 	
	      // Built on the parent activity, the group that hosts this embedded screen.
	      AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getParent());
	      myAlertDialog.setTitle("Lenguage");
	      myAlertDialog.setItems(items, new DialogInterface.OnClickListener() {
	          public void onClick(DialogInterface dialog, int which) {
	   		
	   		  if(which == 0){
	   			saveLanguage("spain");
	   		  }else{
	   			saveLanguage("english");
	   		  }
	   		  
	   		  // Reloads right away, so the labels and the main menu change without waiting for a
	   		  // resume.
	   		  setLanguage();
	   	  		 
	   		  }
	      });
	 	
	      myAlertDialog.show();		
	  }
};

private View.OnClickListener embajadaListener = new  View.OnClickListener() {
	  @Override
	  public void onClick(View v) {	
		  // All three rows use the same id "D_Descripcion" with FLAG_ACTIVITY_CLEAR_TOP. Opening
		  // one therefore discards any screen already held under that id before its decor view
		  // replaces the group's content.
		  Intent i = new Intent(UtilidadActivity.this.getParent().getParent(), U_EmbajadaActivity.class);
		  View view = UtilidadGroup.group.getLocalActivityManager().startActivity("D_Descripcion", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		  UtilidadGroup.group.replaceView(view);	
	  }
};

private View.OnClickListener telefonoListener = new  View.OnClickListener() {
	  @Override
	  public void onClick(View v) {		  
		  Intent i = new Intent(UtilidadActivity.this.getParent().getParent(), U_TelefonoActivity.class);
		  View view = UtilidadGroup.group.getLocalActivityManager().startActivity("D_Descripcion", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		  UtilidadGroup.group.replaceView(view);	
	  }
};

private View.OnClickListener webListener = new  View.OnClickListener() {
	  @Override
	  public void onClick(View v) {		  
		  Intent i = new Intent(UtilidadActivity.this.getParent().getParent(), U_WebActivity.class);
		  View view = UtilidadGroup.group.getLocalActivityManager().startActivity("D_Descripcion", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		  UtilidadGroup.group.replaceView(view);	
	  }
};

}
