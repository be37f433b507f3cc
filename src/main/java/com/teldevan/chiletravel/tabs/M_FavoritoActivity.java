/*
 * Lists the user's favorites from MyDatabase under three filters: destinations, services and
 * events. Each filter tap moves the highlight to its tab, builds a new favorites list and adapter,
 * and sets a click handler. That handler stores the chosen item in MyApp and opens its detail
 * screen inside MiviajeGroup's activity manager. Destinations load first from onCreate, which also
 * assigns appState; the service and event handlers depend on it. The filter labels and the title
 * are set by language on each resume.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.FavoritesListAdapter;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.objects.FavoriteObject;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.teldevan.chiletravel.utils.MyDatabase;

import java.io.IOException;
import java.util.LinkedList;

public class M_FavoritoActivity extends Activity{
	
	private ImageButton btvolver,bthome;
	private ArrayAdapter<String> adaptador;  
	
	private FavoritesListAdapter listadapter;
	private ListView list;
	private LinkedList<FavoriteObject> favorites;
	private MyApp appState;
	private MyDatabase db;
	private TextView title_favorite,txt_filter1,txt_filter2,txt_filter3;
	private static final String PREFS_NAME = "PREFS_NAME";
	
	private SharedPreferences settings;
	private String language;
  private ImageView filter1,filter2,filter3;
   
   /**
    * Holds the highlighted filter image so the next filter tap can clear its background.
    */
   private ImageView selectBtn;
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.favoritos);
      settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
      
      
    	 btvolver = (ImageButton)findViewById(R.id.btn_homtevent);
      	btvolver.setOnClickListener(volverListener);
      	
      	title_favorite = (TextView)findViewById(R.id.title_favorite2);
      	
      	txt_filter1         = (TextView) findViewById(R.id.filter_favorite_1);
      	txt_filter2         = (TextView) findViewById(R.id.filter_favorite_2);
      	txt_filter3         = (TextView) findViewById(R.id.filter_favorite_3);
      	
      	filter1	= (ImageView)findViewById(R.id.miviajefilter1);
  	  	filter2	= (ImageView)findViewById(R.id.miviajefilter2);
  	  	filter3	= (ImageView)findViewById(R.id.miviajefilter3);
      	
  	  	filter1.setOnClickListener(goFilter1);
  	  	filter2.setOnClickListener(goFilter2);
  	  	filter3.setOnClickListener(goFilter3);
  	  
      	Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
      	Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
      	
      	txt_filter1   .setTypeface(tf2);
   	   txt_filter2    .setTypeface(tf2);
   	   txt_filter3    .setTypeface(tf2);
      	
      	title_favorite.setTypeface(tf);
      	
      	
      	// Starts on filter1 because destinations are the first list loaded.
      	selectBtn = filter1;
      	list = (ListView)findViewById(R.id.listfavorites);
      	 getDestinys();
      
   }
   
   private View.OnClickListener volverListener = new OnClickListener() { 
		public void onClick(View v) { 
			// Goes back through MiviajeGroup's own view history instead of finishing this
			// activity.
			MiviajeGroup.group.back();
		}
   };
   
   /**
    * Each filter listener first clears the old highlight, then highlights its own image, records
    * it and reloads. Reassigning selectBtn before clearing would leave the old tab highlighted.
    */
   private OnClickListener goFilter1 = new OnClickListener() {
		   public void onClick(View v) { 
			selectBtn.setBackgroundResource(R.color.transparent2);
			filter1.setBackgroundResource(R.drawable.upliston);
			selectBtn = filter1;
			getDestinys();
	   }
   };
   
   
   private OnClickListener goFilter2 = new OnClickListener() {
	   public void onClick(View v) { 
			
		   selectBtn.setBackgroundResource(R.color.transparent2);
		   filter2.setBackgroundResource(R.drawable.upliston);
		   selectBtn = filter2;
		   getServices();
	   }
   };
   
   private OnClickListener goFilter3 = new OnClickListener() {
	   public void onClick(View v) { 
		   selectBtn.setBackgroundResource(R.color.transparent2);
		   filter3.setBackgroundResource(R.drawable.upliston);
		   selectBtn = filter3;
		   getEvents();
	   }
};
   
   @Override
   public void onResume() {
       super.onResume();
       setLanguage();
   }
   
   /**
    * "spain" gives Spanish labels. Every other value, including "none", gives English.
    */
   public void setLanguage()
   {
	   language = settings.getString("language", "none");
	   if(language.equalsIgnoreCase("spain")){
		   
		   txt_filter1.setText("Destinos");
		   txt_filter2.setText("Servicios");
  		   txt_filter3.setText("Eventos");
  		   
  		   title_favorite.setText("Mis Favoritos");
		   
	   }
	   else
	   {
		   
		   txt_filter1.setText("Destinations");
		   txt_filter2.setText("Services");
  		   txt_filter3.setText("Events");
  		   
  		 title_favorite.setText("My Favorites");
	   }
   }
   
   
   
   /**
    * Service cursor columns: 0 is the name, 1 the service id and 2 the field. An empty cursor
    * gives an empty list. A new list object is made on each call, and the click handler reads the
    * favorites field, so it always indexes the list now shown.
    */
   private void getServices()
   {
	   favorites = new LinkedList<FavoriteObject>();
	   db = new MyDatabase(this);
	   
	   Cursor cursor = db.getFavoriteServices();
	   for(int i=0;i<cursor.getCount();i++)
	   {
		   cursor.moveToPosition(i);
		   FavoriteObject fav =  new FavoriteObject();
		   ServicioObject o = new ServicioObject();
		   o.idservice = cursor.getString(1);
		   
		   o.name = cursor.getString(0);
		   o.campo = cursor.getString(2);
		   fav.service  = o;
		   favorites.add(fav);
	   }
	   cursor.close();
	   
	   listadapter = new FavoritesListAdapter(this, this, favorites);
	   listadapter.mode = "SERVICES";
	 
	   list.setAdapter(listadapter);
	   list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?>parent,View v,int position,long id) {
				  // The field is matched without case to a category index. For example, "guia"
				  // gives 5, and any unlisted value falls through to 4, which no string maps to
				  // directly.
				  String campo = favorites.get(position).service.campo;
				  int cat;
	
				  // Map the service field to its category index
				  if(campo.equalsIgnoreCase("alojamiento"))cat = 0;
				  else if(campo.equalsIgnoreCase("alimentacion"))cat = 1;
				  else if(campo.equalsIgnoreCase("agencia"))cat = 2;
				  else if(campo.equalsIgnoreCase("OIT"))cat = 3;
				  else if(campo.equalsIgnoreCase("guia"))cat = 5;
				  else if(campo.equalsIgnoreCase("vehiculo"))cat = 6;
				  else cat = 4;
				  
				// The detail screen gets the service id and category through MyApp. It runs under
				// the id "ServiceDetail" with the source "FavoriteService".
				appState.setServiceSelect(favorites.get(position).service.idservice);
				appState.setCategoryServiceSelect(cat);
				Intent i = new Intent(M_FavoritoActivity.this, D_ServiciodescActivity.class); 
		    	
		    	i.putExtra("_source", "FavoriteService");
		    	Window activityWindow = MiviajeGroup.group.getLocalActivityManager()
					.startActivity("ServiceDetail",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		    	View view = activityWindow.getDecorView();
		    	MiviajeGroup.group.replaceView(view);
			}});
   }
   
   /**
    * Event cursor columns 0 to 7 are title, link, guid, description, start, end, category and
    * venue. Column 8 is an integer flag: 0 means not favorite, and any other value means favorite.
    */
   private void getEvents()
   {
	   favorites = new LinkedList<FavoriteObject>();
	   db = new MyDatabase(this);
	   
	   Cursor cursor = db.getFavoriteEvents();
	   for(int i=0;i<cursor.getCount();i++)
	   {
		   cursor.moveToPosition(i);
		   FavoriteObject fav =  new FavoriteObject();
		   EventObject o = new EventObject();
		   o.title = cursor.getString(0);
		   o.link = cursor.getString(1);
		   o.guid = cursor.getString(2);
		   o.description = cursor.getString(3);
		   o.initDate = cursor.getString(4);
		   o.endDate = cursor.getString(5);
		   o.category = cursor.getString(6);
		   o.venue = cursor.getString(7);
		   
		   int temp =cursor.getInt(8);
			if(temp==0)o.favorite =false;
			else o.favorite=true;
		 
		   fav.event  = o;
		   favorites.add(fav);
	   }
	   cursor.close();
	   
	   listadapter = new FavoritesListAdapter(this, this, favorites);
	   listadapter.mode = "EVENTS";
	 
	   list.setAdapter(listadapter);
	   list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?>parent,View v,int position,long id) {
				// The whole EventObject goes through MyApp, not just an id.
				appState.setEventSelect(favorites.get(position).event);
				Intent i = new Intent(M_FavoritoActivity.this, EventDetail.class); 
		    	
		    	i.putExtra("_source", "FavoriteEvent");
		    	Window activityWindow = MiviajeGroup.group.getLocalActivityManager()
					.startActivity("EventDetail",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		    	View view = activityWindow.getDecorView();
		    	MiviajeGroup.group.replaceView(view);
			}});
   }
   
   /**
    * Destination cursor columns: 0 is the id, 1 the name, 17 the English name, 2 the thumbnail, 3
    * and 4 latitude and longitude, 5 the type, 6 to 13 the description, car, plane and bus texts
    * in Spanish and English pairs, 14 the order, 15 the zone, 16 the code and 18 the favorite
    * flag.
    */
   private void getDestinys()
   {
	    favorites = new LinkedList<FavoriteObject>();
	    
	    db = new MyDatabase(this);
		    
		   
        Cursor destinys = db.getFavoriteDestinys();
          
        for(int i=0;i<destinys.getCount();i++)
        {
       	 destinys.moveToPosition(i);
       	 FavoriteObject fav =  new FavoriteObject();
       	
       	 Log.d("FAVORITOS", destinys.toString());
       	 String _id = destinys.getString(0);
       	 String _name = destinys.getString(1);
       	 String _name_en = destinys.getString(17);
       	 String _thumb = destinys.getString(2);
       	
       	String _latitude = destinys.getString(3);
       	
       	String _longitude= destinys.getString(4);
       	String _type = destinys.getString(5);
       	String _description= destinys.getString(6);
       	String _description_en= destinys.getString(7);
       	String _auto = destinys.getString(8);
       	String _auto_en = destinys.getString(9);
       	
       	String _avion = destinys.getString(10);
       	String _avion_en = destinys.getString(11);
       	
       	String _bus =  destinys.getString(12);
       	String _bus_en =  destinys.getString(13);
       	
       	String _order= destinys.getString(14);
       	String _zone = destinys.getString(15);
       	String _code = destinys.getString(16);
       	
       	boolean favorite;
       	int temp =destinys.getInt(18);
		if(temp==0)favorite  =false;
		else favorite =true;
		 
		DestinyObject destiny = new DestinyObject();
		destiny.id = _id;
		 
		destiny.name = _name;
		destiny.name_en =_name_en;
		destiny.thumb = _thumb;
		 
		 destiny.description = _description;
		 destiny.description_en =_description_en;
		 
		 destiny.auto =_auto;
		 destiny.auto_en =_auto_en;
		 
		 destiny.avion =_avion;
		 destiny.avion_en =_avion_en;
		 
		 destiny.bus =_bus;
		 destiny.bus_en =_bus_en;
		 destiny.code = _code;
		 // The zone, order and type are parsed with Integer.parseInt, so a non-numeric value
		 // throws NumberFormatException and stops the loading.
		 destiny.zone = Integer.parseInt(_zone);
		 destiny.order = Integer.parseInt(_order);
		 destiny.favorite =favorite;
		 try {
			 // The bitmap file name adds ".jpg" to the thumbnail, so "x" becomes "x.jpg". An
			 // IOException is only printed, and the destination is still added.
			 destiny.setBitmap(_thumb+".jpg", this);
		 } catch (IOException e) {
			
			e.printStackTrace();
		 }
		 
		 destiny.type = Integer.parseInt(_type);
		 
		 // Coordinates may be stored with a decimal comma
		 _latitude = _latitude.replace(",", ".");
		 _longitude = _longitude.replace(",", ".");
		 destiny.latitude = Double.parseDouble(_latitude);
		 destiny.longitude = Double.parseDouble(_longitude);
		 
		 
		 fav.destiny  = destiny;
		 favorites.add(fav);
       }
       destinys.close();
       
       listadapter = new FavoritesListAdapter(this, this, favorites);
	   list.setAdapter(listadapter);
	   
	   // The only place appState is assigned. It runs during onCreate, before any filter tap, so
	   // the service and event click handlers find it set.
	   appState = ((MyApp)getApplication());
	   list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?>parent,View v,int position,long id) {
				appState.setDestinySelect(favorites.get(position).destiny);
				Intent i = new Intent(M_FavoritoActivity.this, D_LugarActivity.class); 
		    	i.putExtra("_source", "FavoriteDestination");
		    	Window activityWindow = MiviajeGroup.group.getLocalActivityManager()
					.startActivity("DestinyDetail",i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		    	View view = activityWindow.getDecorView();
		    	MiviajeGroup.group.replaceView(view);
			}});
   }
}
