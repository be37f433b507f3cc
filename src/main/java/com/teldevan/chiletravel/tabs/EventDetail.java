/*
 * Loads the event MyApp holds as selected and fills its fields, with labels in the saved language,
 * on create and on every resume. It reads the favourite state from MyDatabase by guid. A favourite
 * tap stores the old state, flips the local flag and the shared event object, swaps the icon, and
 * shows FavoriteMessage on the hosting group.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.utils.FavoriteMessage;
import com.teldevan.chiletravel.utils.MyDatabase;

/**
 * Shows the event selected in MyApp and toggles it as a favourite. "_source" "FavoriteEvent"
 * returns through MiviajeGroup, anything else through HomeGroup.
 */
public class EventDetail extends Activity {

	private static final String PREFS_NAME = "PREFS_NAME";
	private EventObject event;
	/**
	 * With no extra this empty default makes back go through HomeGroup.
	 */
	private String _source = "";
	private String language;
	private boolean fav = false;
	private ImageView favorite;
	private TextView title, txt_title, txt_date, txt_venue, txt_category, txt_description;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_detail);

		String src = getIntent().getStringExtra("_source");
		if (src != null) {
			_source = src;
		}
		event = ((MyApp) getApplication()).getEventSelect();

		title = (TextView) findViewById(R.id.title_event_detail);
		txt_title = (TextView) findViewById(R.id.txt_event_title);
		txt_date = (TextView) findViewById(R.id.txt_event_date);
		txt_venue = (TextView) findViewById(R.id.txt_event_venue);
		txt_category = (TextView) findViewById(R.id.txt_event_category);
		txt_description = (TextView) findViewById(R.id.txt_event_description);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf"));
		txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-BoldCond.otf"));

		((ImageButton) findViewById(R.id.bt_back_map)).setOnClickListener(volverListener);
		favorite = (ImageView) findViewById(R.id.favorite_event);
		favorite.setOnClickListener(favorited);

		Cursor c = new MyDatabase(this).isEventFavorite(event.guid);
		// No row means not a favourite; otherwise a non-zero first column means it is.
		fav = c.getCount() > 0 && c.getInt(0) != 0;
		c.close();
		favorite.setImageResource(fav ? R.drawable.mifavoritoon : R.drawable.mifavorito);
		setLanguage();
	}

	@Override
	public void onResume() {
		super.onResume();
		setLanguage();
	}

	private void setLanguage() {
		language = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("language", "none");
		boolean es = language.equalsIgnoreCase("spain");
		title.setText(es ? "Eventos" : "Events");
		// Only the labels follow the language; title, date, venue, category and description are
		// shown as the event holds them.
		txt_title.setText(event.title);
		txt_date.setText((es ? "Fecha: " : "Date: ") + event.initDate);
		txt_venue.setText((es ? "Lugar: " : "Place: ") + event.venue);
		txt_category.setText((es ? "Categoría: " : "Category: ") + event.category);
		txt_description.setText(event.description);
	}

	private View.OnClickListener favorited = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Receives fav as it was before the flip below.
			new MyDatabase(EventDetail.this).setEventFavorite(event.guid, fav);
			fav = !fav;
			event.favorite = fav;
			favorite.setImageResource(fav ? R.drawable.mifavoritoon : R.drawable.mifavorito);
			// The dialog is built on the parent group, so this screen expects to run embedded in
			// one.
			FavoriteMessage.show(EventDetail.this.getParent(), fav, language);
		}
	};

	private View.OnClickListener volverListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Case-insensitive; every other value, including the empty default, goes back through
			// HomeGroup.
			if (_source.equalsIgnoreCase("FavoriteEvent")) {
				MiviajeGroup.group.back();
			} else {
				HomeGroup.group.back();
			}
		}
	};
}
