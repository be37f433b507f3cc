/*
 * Shows one of two fixed text resources, picked by the saved "language" preference, with a close
 * button that finishes the activity. The text is set in onResume rather than onCreate, so a
 * language change made while the screen was paused shows when it returns.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldevan.chiletravel.R;

/**
 * A short text about Chile in the saved language, opened from the Home screen like InfoActivity.
 */
public class ChileActivity extends Activity {

	private static final String PREFS_NAME = "PREFS_NAME";
	private TextView content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chile);
		content = (TextView) findViewById(R.id.chile_txt);
		findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ChileActivity.this.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		String language = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("language", "none");
		// Any value other than "spain", including the "none" default, shows the English text.
		content.setText(language.equalsIgnoreCase("spain") ? R.string.chile_es : R.string.chile_en);
	}
}
