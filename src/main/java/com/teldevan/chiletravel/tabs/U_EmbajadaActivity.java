/*
 * Lists embassies read from the local database, each with Spanish and English names, address,
 * phone and website, handed to an adapter that sorts them A to Z. Tapping a row stores its
 * position and opens a dialog to call the phone number or open the website in WebViewActivity
 * inside UtilidadGroup; the back button returns within that group. The "language" preference,
 * where "spain" means Spanish, sets the headings and is passed to the adapter.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.EmbassyListAdapter;
import com.teldevan.chiletravel.objects.EmbassyObject;
import com.teldevan.chiletravel.utils.MyDatabase;

import java.util.LinkedList;

public class U_EmbajadaActivity extends Activity {
	
	private TextView title_embajada,subtitle_embajada;
	private ListView listview;
	private ImageButton btvolver;
	private MyDatabase db;
	private LinkedList<EmbassyObject> list;
	private MyApp appState;
	private EmbassyListAdapter adapter;
	/**
	 * Stays -1 until a row is tapped; the dialog opens only from a tap, so pos is set before its
	 * buttons read it.
	 */
	private int pos = -1;
	private static final String PREFS_NAME = "PREFS_NAME";
	private String language;
	private SharedPreferences settings;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilidad_embajada);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		title_embajada = (TextView) findViewById(R.id.title_embajada);
		subtitle_embajada = (TextView) findViewById(R.id.subtitle_embajada);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf" );
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf" );        
        title_embajada.setTypeface(tf);
        subtitle_embajada.setTypeface(tf2);
		listview = (ListView) findViewById(R.id.list_embassys);
		btvolver = (ImageButton) findViewById(R.id.bt_back_map);
		btvolver.setOnClickListener(volverListener);
		setLanguage();
		getEmbassys();	
	}
	
	private void getEmbassys() {
		// Called here as well so language is current when it is copied into adapter.language
		// below.
		setLanguage();
		db = new MyDatabase(this);
		Cursor cursor = db.getEmbassys();
		list = new LinkedList<EmbassyObject>();
        adapter = new EmbassyListAdapter(this,this,list);
        adapter.language = language;
        
        for (int i = 0; i < cursor.getCount(); i++) {
    		cursor.moveToPosition(i);
    		EmbassyObject o = new EmbassyObject();
    		// Column 0 is skipped; the Spanish and English names come from columns 1 and 2.
    		o.name = cursor.getString(1);
    		o.name_en = cursor.getString(2);
    		o.address = cursor.getString(3);
    		o.phone = cursor.getString(4);
    		o.web = cursor.getString(5);
    		list.add(o);
        }
        cursor.close();
        
        listview.setAdapter(adapter);
        adapter.sortByAZ();
        listview.setOnItemClickListener(myOnItemClickListener);
	}
	
	public void setLanguage(){
		// Any value other than "spain" (ignoring case), including the default "none", gives
		// English headings.
		language = settings.getString("language", "none");		
		if(language.equalsIgnoreCase("spain")){
			title_embajada.setText("Utilidad");
			subtitle_embajada.setText("Embajadas");
		}else{
			title_embajada.setText("Utility");
			subtitle_embajada.setText("Embassys");
		}
	}
	
	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			pos = position;
			showOption();
		}
	};
	
	private void showOption(){		
		// The builder uses the parent activity, which hosts this screen inside the group.
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this.getParent());
		myAlertDialog.setTitle("¿Que quieres hacer?");
		myAlertDialog.setNeutralButton("Llamar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Any exception while starting the call is caught and ignored, so the dialog
				// simply closes.
				try{
					EmbassyObject o = list.get(pos);
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + o.phone));
					startActivity(callIntent);
				}catch(Exception e){}
			}
		});
		myAlertDialog.setPositiveButton("Ir a sitio", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EmbassyObject o = list.get(pos);
				// The intent takes its context from two levels of parent activity above this one.
				Intent i = new Intent(U_EmbajadaActivity.this.getParent().getParent(),WebViewActivity.class);
				i.putExtra("url", o.web);
				// The web page opens under the id "D_Descripcion" with CLEAR_TOP, and its decor
				// view replaces this screen inside UtilidadGroup.
				View v = UtilidadGroup.group.getLocalActivityManager().startActivity("D_Descripcion",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				UtilidadGroup.group.replaceView(v);	
			}
		});
		myAlertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			// Cancel only closes the dialog.
			public void onClick(DialogInterface dialog, int which) {}
		});
		myAlertDialog.show();
	}
	
	private View.OnClickListener volverListener = new View.OnClickListener() {
		public void onClick(View v) {
			UtilidadGroup.group.back();		}
	};

}
