/*
 * Shows one gallery photo in landscape with its caption. The name and asset path arrive as intent
 * extras; the image is decoded from "galeria/" plus the path inside the app assets. Any load or
 * decode failure is swallowed, leaving the caption with an empty image.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;

import java.io.IOException;
import java.io.InputStream;

public class F_FotoActivity extends Activity {
	private MyApp appState;
	private ImageView btbefore,btnext;

	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 		super.onCreate(savedInstanceState);
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        setContentView(R.layout.fotos);
		        
		        Intent intent = getIntent();
		        String name = intent.getExtras().getString("name");
		        String path = intent.getExtras().getString("path");
		      
		        ImageView big_photo=(ImageView)findViewById(R.id.big_photo);
		        
				TextView title_image=(TextView)findViewById(R.id.txt_big_photo);
				title_image.setText(name);
				try {
					Bitmap bitmap = getBitmap("galeria/"+path, this);
					big_photo.setImageBitmap(bitmap);
				}catch(Exception e){}
	 }

		/**
		 * Opens the named asset, decodes it into a Bitmap and closes the stream before returning;
		 * open errors propagate to the caller.
		 */
		private Bitmap getBitmap(String name, Activity activity) throws IOException {
			AssetManager assetManager = activity.getAssets();
			InputStream inputStream = assetManager.open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return bitmap;
		}
}
