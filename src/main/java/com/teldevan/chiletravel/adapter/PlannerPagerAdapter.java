/*
 * Shows a fixed set of twelve cover pages in a ViewPager, each with a localized caption, and opens
 * the matching destination when its image is tapped. instantiateItem builds each page from the
 * parallel arrays and wires a click handler. That handler loads the destination row from
 * MyDatabase, turns it into a DestinyObject, hands it to MyApp and swaps the HomeGroup content for
 * D_LugarActivity. finishUpdate keeps the PageControl indicator in step with the pager's current
 * item after page changes. The activity passed in must contain both the controlpagercovers and
 * pagercovers views.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.tabs.D_LugarActivity;
import com.teldevan.chiletravel.tabs.HomeGroup;
import com.teldevan.chiletravel.utils.MyDatabase;

import java.io.IOException;

/**
 * Pager of 12 featured-destination covers. Each position indexes mThumbIds, names_es, names_en and
 * coverId together, so all four arrays must stay as long as pageCount.
 */
public class PlannerPagerAdapter extends PagerAdapter {

	
	/**
	 * Returned by getCount and copied into the indicator's length; raising it needs matching
	 * entries in all four per-page arrays.
	 */
	private int pageCount = 12;
	/**
	 * Set to the position of the page most recently destroyed.
	 */
	public int last_position = 0;
	/**
	 * Set to the position of the page most recently instantiated; since the pager also builds
	 * neighbouring pages, this can differ from the page on screen.
	 */
	public int real_position = 0;
    public Context cxt;
    public Activity a;
    private Integer[] mThumbIds = {
	            R.drawable.cover01,
	            R.drawable.cover02,
	            R.drawable.cover03,
	            R.drawable.cover04,
	            R.drawable.cover05,
	            R.drawable.cover06,
	            R.drawable.cover07,
	            R.drawable.cover08,
	            R.drawable.cover09,
	            R.drawable.cover10,
	            R.drawable.cover11,
	            R.drawable.cover12};
	private String[] names_es = {"Villarica","Araucanía","Chiloé", "Isla de Pascua","Patagonia Aysén",
			"Pucón","Santiago","Centros de Ski", "Geíseres del Tatio","Tierra del Fuego","Parque Nacional Torres del Paine", "Valle de la Luna"};
	
	private String[] names_en = {"Villarica","Araucanía","Chiloé", "Easter Island","Patagonia Aysén",
			"Pucón","Santiago","Sky Resorts", "Tatio Geysers","Tierra del Fuego","Torres del Paine National Park", "Valle de la Luna"};
	
	/**
	 * Keys passed to getDestiny, one per cover, in the same order as the image and name arrays.
	 */
	private String[] coverId = {"122","8","2","1","5","122","9","10","31","138","139","26"};
    public PlannerPagerAdapter(Context context, Activity _activity) {
      cxt = context;
      a = _activity;
    } 

    @Override
    public int getCount() {
      return pageCount;
    }

    @Override
    public Object instantiateItem(View collection, int position) {

    	// Only the value "spain" selects Spanish captions; any other value, including the "none"
    	// default, gives English.
    	SharedPreferences settings = a.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
        String language = settings.getString("language", "none");
        // The font is loaded from assets again on every page creation.
        Typeface tf = Typeface.createFromAsset(a.getAssets(),"fonts/handsean.ttf");
    	
    	LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View imageLayout = inflater.inflate(R.layout.pageimage, null, false);
    	
    	
    	((ViewPager) collection).addView(imageLayout, 0);

    	ImageView img = (ImageView)imageLayout.findViewById(R.id.homecover);
    	
    	final TextView title = (TextView)imageLayout.findViewById(R.id.title_cover);
    	final TextView subtitle = (TextView)imageLayout.findViewById(R.id.subtitle_cover);
    	
    	img.setImageResource(mThumbIds[position]);
    	real_position = position;
    	// Copied into a final local so the click handler keeps this page's position rather than
    	// whatever real_position holds later.
    	final int _position = position;
    	img.setOnClickListener(new View.OnClickListener() {
  		  
 			@Override
 			public void onClick(View arg0) {
 				MyDatabase db = new MyDatabase(a);
 				// Columns are read by index, so the query's column order must match: 0 is the id,
 				// 1 the Spanish name, 17 the English name and 18 the favourite flag.
 				Cursor destinys = db.getDestiny(coverId[_position]);
 				// With an empty result the tap does nothing except close the cursor.
 				if(destinys.getCount()>0){
 					String _id = destinys.getString(0);
 	    			String _name = destinys.getString(1);
 	    			String _name_en = destinys.getString(17);
 	    			String _thumb = destinys.getString(2); 
 	    			String _latitude = destinys.getString(3);
 	    			String _longitude = destinys.getString(4);
 	    			String _type = destinys.getString(5);
 	    			String _description = destinys.getString(6);
 	    			String _description_en = destinys.getString(7);
 	    			String _auto = destinys.getString(8);
 	    			String _auto_en = destinys.getString(9);
 	    			String _avion = destinys.getString(10);
 	    			String _avion_en = destinys.getString(11);
 	    			String _bus = destinys.getString(12);
 	    			String _bus_en = destinys.getString(13);
 	    			String _order = destinys.getString(14);
 	    			String _zone = destinys.getString(15);
 	    			String _code = destinys.getString(16);
 	    			boolean favorite;
 	    			// Any non-zero value in column 18 counts as a favourite.
 	    			if(destinys.getInt(18)==0){
 	    				favorite = false;
 	    			}else{
 	    				favorite = true;
 	    			}
 	    			
 	    			final DestinyObject destiny = new DestinyObject();
 	    			
 	    			destiny.id = _id;
 	    			destiny.name = _name;
 	    			destiny.name_en = _name_en;
 	    			destiny.thumb = _thumb;
 	    			destiny.description = _description;
 	    			destiny.description_en = _description_en;
 	    			destiny.auto = _auto;
 	    			destiny.auto_en = _auto_en;
 	    			destiny.avion = _avion;
 	    			destiny.avion_en = _avion_en;
 	    			destiny.bus = _bus;
 	    			destiny.bus_en = _bus_en;
 	    			destiny.code = _code;
 	    			// parseInt throws NumberFormatException for a non-numeric zone, order or type,
 	    			// and it is not caught here.
 	    			destiny.zone = Integer.parseInt(_zone);
 	    			destiny.order = Integer.parseInt(_order);
 	    			destiny.favorite = favorite;
 	    			
 	    			// A missing thumbnail asset is only logged, and the destination still opens.
 	    			try {
 						destiny.setBitmap(_thumb+".jpg",a);
 					} catch (IOException e) {
 						e.printStackTrace();
 					}
 	    			
 	    			destiny.type = Integer.parseInt(_type);
 	    			// coordinates may be stored with a decimal comma
 	    			_latitude = _latitude.replace(",", ".");
 	    			_longitude = _longitude.replace(",", ".");
 	    			// For example, a stored "-39,28" becomes "-39.28" before parsing; text that
 	    			// still fails to parse throws out of the click handler.
 	    			destiny.latitude = Double.parseDouble(_latitude);
 	    			destiny.longitude = Double.parseDouble(_longitude);
 	    			
 	    			
 	    			// The selected destination travels through the application object; the intent
 	    			// carries only the "_source" marker.
 	    			MyApp app = (MyApp)a.getApplication();
 	    			app.setDestinySelect(destiny);
 	    			// Requires the activity to have a parent that has its own parent; the intent
 	    			// is built against that outer activity.
 	    			Intent i = new Intent(a.getParent().getParent(),D_LugarActivity.class);
 	    			i.putExtra("_source", "home");
 	    			
 	    			// Starts the screen inside HomeGroup's shared local activity manager under the
 	    			// id "Destiny", then puts its decor view in place of the current content.
 	    			final Window w = HomeGroup.group.getLocalActivityManager().startActivity("Destiny",
 	    					   i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
 	    			

 	    			View view = w.getDecorView();
 	    			
 	    			HomeGroup.group.replaceView(view);
 					
 					
 				}
 				// The cursor is closed whether or not a row was found.
 				destinys.close();
 				
 			}
 		  });
    	title.setTypeface(tf);
    	subtitle.setTypeface(tf);
    	if(language.equalsIgnoreCase("spain")){
    		title.setText("Destacados:");
    		subtitle.setText(names_es[position]);
    	}else{
    		title.setText("Featured:");
    		subtitle.setText(names_en[position]);
    	}
    	// Looked up in the hosting activity each time; if controlpagercovers is absent, the next
    	// line throws on the null result.
    	PageControl page = (PageControl) a.findViewById(R.id.controlpagercovers);
 	    page.length = pageCount;
    	
        return imageLayout;
    }

        @Override
	public void destroyItem(View collection, int position, Object view) {
        	 ((ViewPager) collection).removeView((View) view);
        	 last_position = position;
        }

        @Override
	public boolean isViewFromObject(View view, Object object) {
        	 // True only for the exact view that instantiateItem returned.
        	 return view == object;
        }


        @Override
	public void finishUpdate(View container) {
        	// Copies the pager's current item into the indicator and redraws it, so the
        	// highlighted dot follows each swipe.
        	PageControl page = (PageControl) a.findViewById(R.id.controlpagercovers);
     	    ViewPager pager = (ViewPager) a.findViewById(R.id.pagercovers);
     	    page.select = pager.getCurrentItem();
     	    page.invalidate();    	 
        }


        @Override
	public void restoreState(Parcelable p, ClassLoader c) {
        	
        }

        /**
         * Returns no state, so the pager keeps nothing across recreation; restoreState ignores
         * whatever it receives.
         */
        @Override
	public Parcelable saveState() {
        	 return null;
        }

        @Override
	public void startUpdate(View container) {
        	 
        }  
  
  }
