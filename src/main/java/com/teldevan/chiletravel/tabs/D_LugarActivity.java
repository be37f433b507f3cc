/*
 * Builds the detail screen for the destination that MyApp holds as selected. It refills that
 * object's covers from MyDatabase, pages them, reads the favourite flag, and labels everything in
 * the saved language. The three detail buttons share one listener, which picks the next activity
 * and its local id from the button tapped. That activity then starts inside the tab group named by
 * _source, or as an ordinary activity for "destroy". setLanguage reruns on every resume and must
 * set language before url() reads it.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.CoversPagerAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.utils.FavoriteMessage;
import com.teldevan.chiletravel.utils.MyDatabase;

/**
 * Detail of the destination selected in MyApp: its covers, name, favourite toggle and the ways on
 * to its description, how to get there, its services and its web. "_source" (home, destinations,
 * FavoriteDestination, destroy; destinations when missing) picks the group that hosts the next
 * screen and where back returns.
 */
public class D_LugarActivity extends Activity {

	private static final String PREFS_NAME = "PREFS_NAME";
	private SharedPreferences settings;
	private String language;
	/**
	 * Kept when the intent carries no "_source", so back and the detail buttons then go through
	 * DestinosGroup.
	 */
	private String _source = "destinations";
	private DestinyObject destiny;
	private MyDatabase db;
	private boolean fav = false;
	private TextView title;
	private ImageView favorite;
	private Button btdescripcion, btcomollegar, btservicios, btweb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destino_lugar);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		String src = getIntent().getStringExtra("_source");
		if (src != null) {
			_source = src;
		}
		// MyApp shares this object, so the cover and favourite changes below alter it in place for
		// other screens too.
		destiny = ((MyApp) getApplication()).getDestinySelect();
		db = new MyDatabase(this);

		title = (TextView) findViewById(R.id.title_lugar);
		title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf"));
		((ImageButton) findViewById(R.id.bt_back_map)).setOnClickListener(volverListener);

		destiny.createCovers();
		Cursor covers = db.getCovers(destiny.id);
		// Each cursor row's first column is one cover, read by position.
		for (int i = 0; i < covers.getCount(); i++) {
			covers.moveToPosition(i);
			destiny.addCover(covers.getString(0));
		}
		covers.close();
		ViewPager pager = (ViewPager) findViewById(R.id.pagercovers);
		pager.setAdapter(new CoversPagerAdapter(this, this, destiny.getCovers()));

		favorite = (ImageView) findViewById(R.id.favorite_lugar);
		favorite.setOnClickListener(favorited);
		Cursor c = db.isDestinyFavorite(destiny.id);
		// No row means not a favourite; otherwise a non-zero first column means it is.
		fav = c.getCount() > 0 && c.getInt(0) != 0;
		c.close();
		favorite.setImageResource(fav ? R.drawable.mifavoritoon : R.drawable.mifavorito);

		btdescripcion = (Button) findViewById(R.id.bt_descripcion);
		btcomollegar = (Button) findViewById(R.id.bt_comollegar);
		btservicios = (Button) findViewById(R.id.bt_servicios);
		btweb = (Button) findViewById(R.id.bt_web_lugar);
		btdescripcion.setOnClickListener(nextListener);
		btcomollegar.setOnClickListener(nextListener);
		btservicios.setOnClickListener(nextListener);
		btweb.setOnClickListener(webListener);
		// Must come after the buttons are looked up, because it sets their text; onResume calls it
		// again.
		setLanguage();
	}

	@Override
	public void onResume() {
		super.onResume();
		setLanguage();
	}

	private void setLanguage() {
		// A missing preference reads as "none", which counts as English everywhere below.
		language = settings.getString("language", "none");
		boolean es = language.equalsIgnoreCase("spain");
		title.setText(es ? destiny.name : destiny.name_en);
		btdescripcion.setText(es ? "Descripción" : "Description");
		btcomollegar.setText(es ? "Cómo llegar" : "Getting there");
		btservicios.setText(es ? "Servicios" : "Services");
		// Only some screens fill the urls; the button shows when there is one to open.
		btweb.setVisibility(url().length() > 0 ? View.VISIBLE : View.GONE);
	}

	private String url() {
		// A null url becomes "", so the length check in setLanguage and Uri.parse never see null.
		String url = language.equalsIgnoreCase("spain") ? destiny.url : destiny.url_en;
		return url == null ? "" : url;
	}

	private View.OnClickListener nextListener = new View.OnClickListener() {
		public void onClick(View v) {
			Class<?> next;
			String id;
			if (v == btdescripcion) {
				next = D_DescripcionActivity.class;
				id = "DestinyDescription";
			} else if (v == btcomollegar) {
				next = D_ComollegarActivity.class;
				id = "DestinyArrival";
			} else {
				next = D_ServicioActivity.class;
				id = "DestinyServices";
			}
			Intent i = new Intent(D_LugarActivity.this, next);
			i.putExtra("_source", _source);
			TabGroupActivity group;
			// "destroy" means no tab group hosts this screen, so the next one opens as a normal
			// activity with its own back handling.
			if (_source.equalsIgnoreCase("destroy")) {
				startActivity(i);
				return;
			} else if (_source.equalsIgnoreCase("home")) {
				group = HomeGroup.group;
			} else if (_source.equalsIgnoreCase("FavoriteDestination")) {
				group = MiviajeGroup.group;
			} else {
				group = DestinosGroup.group;
			}
			// The fixed id together with FLAG_ACTIVITY_CLEAR_TOP makes the group's local activity
			// manager start a fresh instance instead of showing an old one again.
			View view = group.getLocalActivityManager().startActivity(id,
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			// Pushes the new view onto the group's history, so that group's back returns to this
			// screen.
			group.replaceView(view);
		}
	};

	private View.OnClickListener webListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Reachable only with a non-empty url, because setLanguage hides the button otherwise.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url())));
		}
	};

	private View.OnClickListener favorited = new View.OnClickListener() {
		public void onClick(View v) {
			// Receives fav as it was before the flip below.
			db.setDestinyFavorite(destiny.id, fav);
			fav = !fav;
			// Updates the shared object, so screens that read it from MyApp see the new state
			// without a database read.
			destiny.favorite = fav;
			favorite.setImageResource(fav ? R.drawable.mifavoritoon : R.drawable.mifavorito);
			// Opened from a map with "destroy" it runs on its own, without a group around it.
			FavoriteMessage.show(getParent() == null ? D_LugarActivity.this : getParent(), fav, language);
		}
	};

	private View.OnClickListener volverListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Values other than these four make back do nothing.
			if (_source.equalsIgnoreCase("destroy")) {
				finish();
			} else if (_source.equalsIgnoreCase("home")) {
				HomeGroup.group.back();
			} else if (_source.equalsIgnoreCase("destinations")) {
				DestinosGroup.group.back();
			} else if (_source.equalsIgnoreCase("FavoriteDestination")) {
				MiviajeGroup.group.back();
			}
		}
	};
}
