/*
 * Lists five web links and opens the tapped one inside the utility tab. All five link rows share
 * the goWeb listener. It maps the clicked view to its entry in webs and puts that address in the
 * "url" extra. It then starts WebViewActivity through UtilidadGroup's activity manager and swaps
 * that activity's view in. setLanguage runs once, from onCreate, and picks the titles from the
 * shared "language" preference; the back button returns through UtilidadGroup's back method.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;

public class U_WebActivity extends Activity {

	private String language;
    private SharedPreferences settings;
    private static final String PREFS_NAME = "PREFS_NAME";
    
	private ImageButton btvolver;
	
	
	private MyApp appState;
    
	private RelativeLayout web1,web2,web3,web4,web5;
	private ImageView webutil1,webutil2,webutil3,webutil4,webutil5;
	private TextView title_web_1,title_web_2;
	
	/**
	 * The order matches web1 to web5: goWeb sends webs[0] for web1 up to webs[4] for web5.
	 */
	private String webs[] = { 
		"http://www.efe.cl", "http://www.metrosantiago.cl", "http://www.aeropuertosantiago.cl",
		"http://www.transantiago.cl", "http://www.chilebuses.cl"
	};
	
	public void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		     
		 setContentView(R.layout.utilidad_web);
		 
		 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 
		 appState = (MyApp) getApplication();
		 
		 title_web_1 = (TextView) findViewById(R.id.title_web_1);
		 title_web_2 = (TextView) findViewById(R.id.title_web_2);
		 
		 /*Inicializamos las opciones*/

		 web1 = (RelativeLayout) findViewById(R.id.UtilWeb1);
		 web2 = (RelativeLayout) findViewById(R.id.UtilWeb2);
		 web3 = (RelativeLayout) findViewById(R.id.UtilWeb3);
		 web4 = (RelativeLayout) findViewById(R.id.UtilWeb4);
		 web5 = (RelativeLayout) findViewById(R.id.UtilWeb5);
		 
		 webutil1 = (ImageView) findViewById(R.id.webutil1);
		 webutil2 = (ImageView) findViewById(R.id.webutil2);
		 webutil3 = (ImageView) findViewById(R.id.webutil3);
		 webutil4 = (ImageView) findViewById(R.id.webutil4);
		 webutil5 = (ImageView) findViewById(R.id.webutil5);
		 

		 web1.setOnClickListener(goWeb);
		 web2.setOnClickListener(goWeb);
		 web3.setOnClickListener(goWeb);
		 web4.setOnClickListener(goWeb);
		 web5.setOnClickListener(goWeb);
		 
		 btvolver =(ImageButton) findViewById(R.id.bt_back_map);
		 btvolver.setOnClickListener(volverListener);
		 
		 
		 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		 Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
		 
		 title_web_1.setTypeface(tf);
		 title_web_2.setTypeface(tf2);
		 
		 
		 setLanguage();
	}
	
	/**
	 * Anything but "spain" (case ignored), including the unset default "none", takes the English
	 * branch. Only that branch replaces the five row images; the Spanish branch keeps the images
	 * the layout sets.
	 */
	private void setLanguage(){
		
		  language = settings.getString("language", "none");
		  
		  if(language.equalsIgnoreCase("spain")){
			  title_web_1.setText("Utilidad");
			  title_web_2.setText("Webs de utilidad");
		  }else{
			  title_web_1.setText("Utility");
			  title_web_2.setText("Utility Webs");
			  webutil1.setImageResource(R.drawable.railway);
			  webutil2.setImageResource(R.drawable.smetrou);
			  webutil3.setImageResource(R.drawable.sairport);
			  webutil4.setImageResource(R.drawable.publictransport);
			  webutil5.setImageResource(R.drawable.busterminals);

		  }
		}
	

	private View.OnClickListener volverListener = new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 UtilidadGroup.group.back();	
		  }
	};
	
	private View.OnClickListener goWeb = new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {	
			  
			  // The intent's context is the grandparent activity, two levels above this embedded
			  // screen.
			  Intent i = new Intent(U_WebActivity.this.getParent().getParent(), WebViewActivity.class);

			  // Rows are told apart by comparing the clicked view with the stored references, so a
			  // view other than these five gets no url extra.
			  if (v == U_WebActivity.this.web1) {
			  		i.putExtra("url",webs[0]);
			  }else if(v == U_WebActivity.this.web2){
			  		i.putExtra("url",webs[1]);
			  }else if(v == U_WebActivity.this.web3){
			        i.putExtra("url",webs[2]);
			  }else if(v == U_WebActivity.this.web4){
			        i.putExtra("url",webs[3]);
			  }else if(v == U_WebActivity.this.web5){
			        i.putExtra("url",webs[4]);
			  }

				  
			  // Reusing the id "D_Descripcion" with FLAG_ACTIVITY_CLEAR_TOP makes the manager drop
			  // any activity already kept under that id and start a new one. That activity's decor
			  // view then replaces the group's current content.
			  View view = UtilidadGroup.group.getLocalActivityManager().startActivity("D_Descripcion", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			  UtilidadGroup.group.replaceView(view);	
		  }
	};
}
