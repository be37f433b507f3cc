/*
 * Shows an info screen with an English block and a Spanish block, and only one of them is visible.
 * The choice follows the stored "language" preference and is applied again on every resume. The
 * close image finishes the activity.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.R;

public class InfoActivity extends Activity
{
	private static final String PREFS_NAME = "PREFS_NAME";
	
	private LinearLayout info_en,info_es;
	private ImageView  btclose;
	private TextView content;
	private SharedPreferences settings;
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.info);
      content		= (TextView)findViewById(R.id.info_txt);
      settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      
      btclose = (ImageView)findViewById(R.id.bt_close);
      btclose.setOnClickListener(closeListener);
      
      info_en        	  = (LinearLayout)findViewById(R.id.info_en);
      info_es             = (LinearLayout)findViewById(R.id.info_es);
      
      
   }
   
   @Override
   public void onResume() {
       super.onResume();
       setLanguage();
   }

	/**
	 * Only "spain" shows the Spanish block. "english", "none" (the default when no key exists) and
	 * any other value show the English one.
	 */
	private void setLanguage(){
		String language = settings.getString("language", "none");
		if(language.equalsIgnoreCase("spain"))
		{
			info_en.setVisibility(View.GONE);
			info_es.setVisibility(View.VISIBLE);
		}
		else
		{
			info_en.setVisibility(View.VISIBLE);
			info_es.setVisibility(View.GONE);
		}
	}
   
   private OnClickListener closeListener = new OnClickListener(){
	   public void onClick(View v) {		   
		   InfoActivity.this.finish();
	   }
   };
}
