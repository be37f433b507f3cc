/*
 * Loads the address passed in the "url" extra into a WebView, and returns through UtilidadGroup's
 * back method when the back button is tapped.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.teldevan.chiletravel.R;

public class WebViewActivity extends Activity {
	
	private WebView web;
	private String _url = "http://www.google.com";
	private ImageButton btvolver;
	
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.webview);
		 
		 Intent i = getIntent();
		 
		 // The field's initial value is replaced by the "url" extra, which U_WebActivity sets from
		 // its webs array.
		 _url = i.getExtras().getString("url");
		 
		 web = (WebView) findViewById(R.id.webView1);
		 web.loadUrl(_url);
		 
		 btvolver =(ImageButton) findViewById(R.id.bt_back_map);
		 btvolver.setOnClickListener(volverListener);
		 
	}
	
	private View.OnClickListener volverListener = new  View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			 UtilidadGroup.group.back();
		  }
	 };
}
