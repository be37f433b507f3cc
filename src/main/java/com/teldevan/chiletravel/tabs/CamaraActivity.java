/*
 * Asks the camera app to save its picture to a Uri built from the file path in the "_source"
 * extra. It closes on any result, cancellation included, without reading the returned data.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Asks the device's camera for a picture saved at the path given in "_source" and finishes when
 * the camera returns; the caller reads the photo from that path.
 */
public class CamaraActivity extends Activity {

	private static final int TAKE_PICTURE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on the first creation, so a recreated activity (after rotation, say) does not
		// start a second capture.
		if (savedInstanceState == null) {
			// "_source" must be present; new File(null) throws NullPointerException.
			File photo = new File(getIntent().getStringExtra("_source"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, TAKE_PICTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
}
