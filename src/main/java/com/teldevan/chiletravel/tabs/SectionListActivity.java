/*
 * Shows a list of events, filled from the local database when it has rows and otherwise by a
 * background XML fetch that also saves each parsed event to the database. The shared events list
 * drives every rebuild: it is sorted in place, one SectionListItem is derived per event in the
 * same order, and those items are wrapped in a StandardArrayAdapter inside a SectionListAdapter.
 * Three filter images re-sort the list by date, venue or category and move the highlight from the
 * previously selected image. A tap stores the chosen event in the application object and opens
 * EventDetail inside HomeGroup. onCreate binds every view before getCache runs, and onResume
 * applies the language.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.SectionListAdapter;
import com.teldevan.chiletravel.objects.EventObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.teldevan.chiletravel.utils.SectionListItem;
import com.teldevan.chiletravel.utils.XMLParserEvents;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;

public class SectionListActivity extends Activity{
	/**
	 * Name of the preferences file; U_EmbajadaActivity opens the same name, so both screens read
	 * the same "language" setting.
	 */
	private static final String PREFS_NAME = "PREFS_NAME";
	SectionListItem[] exampleArray  = new SectionListItem[0];
	private MyApp app;
	private SharedPreferences settings;
	private SectionListView listView;
	private MyDatabase db;
	private TextView event_title,event_txt_cat1,event_txt_cat2,event_txt_cat3;
	private Button refresh_button;
	private LinearLayout loader,content;
	private String language;
	/**
	 * selectFilter is the filter image currently highlighted; onCreate sets it to btn1, and each
	 * filter click needs it to be non-null.
	 */
	private ImageView btn1,btn2,btn3,selectFilter;
	/**
	 * Rows are built from this list in its current order, so item clicks and getView index into it
	 * by row position.
	 */
	private LinkedList<EventObject> events;
	private ImageButton gohome;
	private StandardArrayAdapter arrayAdapter;
	private SectionListAdapter sectionAdapter;
	
	/**
	 * Hides the list behind the loader until the task's onPostExecute swaps them back and installs
	 * the rebuilt adapter.
	 */
	private View.OnClickListener refreshEvents = new View.OnClickListener() {
		public void onClick(View v) {
			loader.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
			LoadAsyncEvents service = new LoadAsyncEvents();
			service.execute();
		}
	};
	
	private View.OnClickListener goActivityHome = new View.OnClickListener() {
		public void onClick(View v) {
			HomeGroup.group.back();
		}
	};	
	
	private View.OnClickListener filter1 = new View.OnClickListener() {
		public void onClick(View v) {
			// The previous highlight is cleared first, so only one image stays highlighted;
			// tapping the selected image again clears it and then re-highlights it.
			selectFilter.setBackgroundResource(R.color.transparent2);
			btn1.setBackgroundResource(R.drawable.upliston);
			selectFilter = btn1;
			sortDate();
		}
	};
	
	private View.OnClickListener filter2 = new View.OnClickListener() {
		public void onClick(View v) {
			selectFilter.setBackgroundResource(R.color.transparent2);
			btn2.setBackgroundResource(R.drawable.upliston);
			selectFilter = btn2;
			sortVenue();
		}
	};
	
	private View.OnClickListener filter3 = new View.OnClickListener() {
		public void onClick(View v) {
			selectFilter.setBackgroundResource(R.color.transparent2);
			btn3.setBackgroundResource(R.drawable.upliston);
			selectFilter = btn3;
			sortCategory();
		}
	};
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventossectionlist);
        
        
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        app = (MyApp) this.getApplication();
        
        btn1 		 		= (ImageView) findViewById(R.id.event_filter_1);
        btn2 		 		= (ImageView) findViewById(R.id.none_line);
        btn3 		 		= (ImageView) findViewById(R.id.event_filter_3);
        event_txt_cat1      = (TextView) findViewById(R.id.event_txt_cat_1);
        event_txt_cat2      = (TextView) findViewById(R.id.event_txt_cat_2);
        event_txt_cat3      = (TextView) findViewById(R.id.event_txt_cat_3);
        refresh_button = (Button) findViewById(R.id.refresh_button);
        refresh_button.setOnClickListener(refreshEvents);
        
        loader = (LinearLayout)findViewById(R.id.EventsLoading);
        content = (LinearLayout)findViewById(R.id.EventsContent);
        
        // The loader stays up until getCache finds cached rows or the background task finishes.
        loader.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

        gohome = (ImageButton)findViewById(R.id.btn_homtevent);
        gohome.setOnClickListener(goActivityHome);
        
        listView = (SectionListView)findViewById(R.id.section_list_view);
        
        btn1.setOnClickListener(filter1);
        btn2.setOnClickListener(filter2);
        btn3.setOnClickListener(filter3);
        
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf" );
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf" );     

        event_txt_cat1.setTypeface(tf2);
        event_txt_cat2.setTypeface(tf2);
        event_txt_cat3.setTypeface(tf2);
        
        
        event_title = (TextView)findViewById(R.id.title_favorite);
        event_title.setTypeface(tf);
        
        // The list starts in date order, which matches getCache's sort, so the date filter begins
        // highlighted.
        selectFilter = btn1;
        // Must run after every view is bound, because it toggles loader and content and sets the
        // list adapter.
        getCache();
        
    }
    
    public void onResume(){
    	super.onResume();
    	// Re-reading on each resume applies a language change made while this screen was paused;
    	// getView also reads language to pick month names.
    	setLanguage();
    }

    
    private void setLanguage() { 		
		// Any value other than "spain" (ignoring case), including the default "none", gives
		// English text.
		language = settings.getString("language", "none");		
		if(language.equalsIgnoreCase("spain")){
			event_title.setText("Eventos");
			event_txt_cat1.setText("Fecha");
			event_txt_cat2.setText("Lugar");
			event_txt_cat3.setText("Categoría");
			refresh_button.setText("Refrescar");
		}else{
			event_title.setText("Events");
			event_txt_cat1.setText("Date");
			event_txt_cat2.setText("Place");
			event_txt_cat3.setText("Category");
			refresh_button.setText("Refresh");
		}
	}
	
	
    /**
     * Copies every cached row into events, shows them in date order and wires item clicks; with no
     * cached rows it starts the fetch task.
     */
    private void getCache(){
    	db = new MyDatabase(this);
		Cursor cursor = db.getEvents();
		events = new LinkedList<EventObject>();
		
		
		
		// An empty cache leaves the loader visible and falls through to the background fetch.
		if(cursor.getCount()>0){
			loader.setVisibility(View.GONE);
    		content.setVisibility(View.VISIBLE);
    		Log.d("EVENTOS", "GET CACHE");
			for (int i = 0; i < cursor.getCount(); i++) {
	    		cursor.moveToPosition(i);
	    		EventObject e = new EventObject();
	    		e.title = cursor.getString(0);
	    		e.link = cursor.getString(1);
	    		e.guid = cursor.getString(2);
	    		e.description = cursor.getString(3);
	    		e.initDate = cursor.getString(4);
	    		e.endDate = cursor.getString(5);
	    		e.category = cursor.getString(6);
	    		e.venue = cursor.getString(7);
	    		// Column 8 holds the favorite flag as an int: 0 is false and any other value is
	    		// true.
	    		int temp = cursor.getInt(8);
	    		if(temp==0)e.favorite = false;
	    		else e.favorite = true;
	    		events.add(e);
	    	}
			
				Collections.sort(events,new dateComparator());
		    	
		    	LinkedList<SectionListItem> items = new LinkedList<SectionListItem>();
		    	for (int i=0;i<events.size();i++) {
		    		EventObject o = events.get(i);
		    		// The date view passes an empty string where sortVenue and sortCategory pass
		    		// the venue or category.
		    		items.add(new SectionListItem(o.title, ""));
		    	}
		    	
		    	arrayAdapter = new StandardArrayAdapter(this,R.id.txt_big_photo, items);
		    	sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
		    
		    listView.setAdapter(sectionAdapter);
		    // The sort methods swap the adapter but keep this listener; because they sort events
		    // in place, a tapped position still finds the matching event.
		    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					EventObject ev = events.get(position);
					app.setEventSelect(ev);
					Intent i = new Intent(SectionListActivity.this,EventDetail.class);
					// Starts EventDetail under the id "EventDetail" with CLEAR_TOP in HomeGroup's
					// activity manager and shows its decor view in place of this screen.
					View view1 = HomeGroup.group.getLocalActivityManager().startActivity("EventDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					HomeGroup.group.replaceView(view1);
				}
		    });
		}else{	
			LoadAsyncEvents service = new LoadAsyncEvents();
			service.execute();
		}
		// Closed in both branches, after the rows are copied or right after the task is started.
		cursor.close();
    }
    
    
    /**
     * Sorting events in place changes the order that later taps and getView see, so the adapter is
     * rebuilt right after.
     */
    private void sortCategory(){
    	Collections.sort(events,new EventComparator());
    	
    	LinkedList<SectionListItem> items = new LinkedList<SectionListItem>();
    	for (int i=0;i<events.size();i++) {
    		EventObject o = events.get(i);
    		items.add(new SectionListItem(o.title, o.category));
    	}
    	
    	arrayAdapter = new StandardArrayAdapter(this,R.id.txt_big_photo, items);
    	sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
    
    	listView.setAdapter(sectionAdapter);
    	
	}
   
    private void sortDate(){
    	
    	Collections.sort(events,new dateComparator());
    	
    	LinkedList<SectionListItem> items = new LinkedList<SectionListItem>();
    	for (int i=0;i<events.size();i++) {
    		EventObject o = events.get(i);
    		items.add(new SectionListItem(o.title,""));
    	}
    	
    	arrayAdapter = new StandardArrayAdapter(this,R.id.txt_big_photo, items);
    	sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
    
    	listView.setAdapter(sectionAdapter);
    	
	}
    
    private void sortVenue(){

    	// Orders by venue, ignoring case, and shows each venue next to its title.
    	Collections.sort(events,new ComparatorEventByVenue());
    	
    	LinkedList<SectionListItem> items = new LinkedList<SectionListItem>();
    	for (int i=0;i<events.size();i++) {
    		EventObject o = events.get(i);
    		items.add(new SectionListItem(o.title,o.venue));
    	}
    	
    	arrayAdapter = new StandardArrayAdapter(this,R.id.txt_big_photo, items);
    	sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
    
    	listView.setAdapter(sectionAdapter);
    	
	}
    
    
  //////////////CONSULTAR SERVICIO Y CREAR EVENTOS/////////////////  
    
    private class LoadAsyncEvents extends AsyncTask<String, Void, String> {
   	 
     	@Override
     	protected String doInBackground(String... urls) {
     		String response = "";
     		// The parser's result replaces this list, so events then holds only freshly fetched
     		// items.
     		events = new LinkedList<EventObject>();
     		XMLParserEvents parser = new XMLParserEvents(MyApp.EVENT);
			events = parser.parse();
			db = new MyDatabase(SectionListActivity.this);
			  
			// Sorted before saving, so events are written to the database in date order.
			Collections.sort(events,new dateComparator());
	    	
	    	LinkedList<SectionListItem> items = new LinkedList<SectionListItem>();
	    	for (int i=0;i<events.size();i++) {
	    		EventObject o = events.get(i);
	    		// Each event is saved in the same loop that builds its row, so the next getCache
	    		// can show them without fetching.
	    		db.saveEvent(o);
	    		items.add(new SectionListItem(o.title, ""));
	    	}
	    	Log.d("EVENTOS", String.valueOf(items.size()));
	    	arrayAdapter = new StandardArrayAdapter(SectionListActivity.this,R.id.txt_big_photo, items);
	    	sectionAdapter = new SectionListAdapter(getLayoutInflater(), arrayAdapter);
    	
			 	
     		return response;
     	}
     	
     	
     	/**
     	 * Runs on the UI thread after doInBackground; it swaps loader for content and installs the
     	 * adapter built in the background.
     	 */
     	protected void onPostExecute(String result) {
     		
     		loader.setVisibility(View.GONE);
     		content.setVisibility(View.VISIBLE);
     		
			listView.setAdapter(sectionAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// Uses the row id, not the position, as the index into events.
					int index = (int) id;
					EventObject ev = events.get(index);
					app.setEventSelect(ev);
					
					Intent i = new Intent(SectionListActivity.this, EventDetail.class);
					View view1 = HomeGroup.group.getLocalActivityManager().startActivity("EventDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					HomeGroup.group.replaceView(view1);
				}
			});			
     		}
     	}
    
    
  //////////////COMPARADORES/////////////// 
    
    class EventComparator implements Comparator<EventObject> {
        /**
         * Orders by category, A to Z, ignoring case.
         */
        public int compare(EventObject e1, EventObject e2) {
        	String s1 = e1.category;
        	String s2 = e2.category;
        	return s1.compareToIgnoreCase(s2);
        }
    }
    
    /**
     * Orders by venue, A to Z, ignoring case.
     */
    class ComparatorEventByVenue implements Comparator<EventObject> {
        public int compare(EventObject e1, EventObject e2) {
        	String s1 = e1.venue;
        	String s2 = e2.venue;
        	return s1.compareToIgnoreCase(s2);
        }
    }
    
    /**
     * Orders events by initDate, a string split on '-' into year, month and day. For example,
     * "Y-3-15" sets the 0-based month 2 (March) and day 15. Each part must parse as an int, and
     * there must be at least three parts.
     */
    class dateComparator implements Comparator<EventObject>{
    	 public int compare(EventObject e1, EventObject e2) {
    		 
    		 String d1 = e1.initDate;
    		 String d2 = e2.initDate;
    		 
    		 String[] sep1 = d1.split("-");
    		 String [] sep2 = d2.split("-");
    		 
    		 // Midnight of each day, so neither today's date nor the time of day moves it.
    		 Date date1 = new Date(Integer.parseInt(sep1[0]), Integer.parseInt(sep1[1])-1, Integer.parseInt(sep1[2]));
    		 
    		 Date date2 = new Date(Integer.parseInt(sep2[0]), Integer.parseInt(sep2[1])-1, Integer.parseInt(sep2[2]));
    		 
    		 // Events on the same day compare equal.
    		 return date1.compareTo(date2);
        }
    }
    
    /**
     * Row text comes from items, while the date parts come from events at the same position; every
     * rebuild derives items from events in order, so both lists line up.
     */
    private class StandardArrayAdapter extends ArrayAdapter<SectionListItem> {
        private final LinkedList<SectionListItem> items;
        

        public StandardArrayAdapter(Context context, int textViewResourceId, LinkedList<SectionListItem> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates a new row only when no recycled view is passed in.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_eventos, null);
            }

            SectionListItem currentItem = items.get(position);
            if (currentItem != null) {
            	Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf" );
            	// Reads the event at the row's position for its initDate, relying on events and
            	// items having the same order.
            	EventObject o = events.get(position);
            	TextView m_mes,m_ano,m_dia;
            	TextView textView = (TextView) view.findViewById(R.id.txt_big_photo);
            	m_mes = (TextView)view.findViewById(R.id.txt_mes);
            	m_ano = (TextView)view.findViewById(R.id.txt_ano);
            	m_dia = (TextView)view.findViewById(R.id.txt_dia);
            	
            	textView.setTypeface(tf);
                m_mes.setTypeface(tf);
                m_ano.setTypeface(tf);
                m_dia.setTypeface(tf);
            	
            	Log.d("EVENTOS", "date:"+textView);
            	
            	Log.d("EVENTOS", "date:"+m_mes);
            	Log.d("EVENTOS", "date:"+m_ano);
            	Log.d("EVENTOS", "date:"+m_dia);
            	
				if (textView != null) {
                    textView.setText(currentItem.item.toString());
                }
				
            	// A malformed initDate, such as one with fewer than three parts or a non-numeric
            	// month, is logged and the row is still returned.
            	try {
					String[] date = o.initDate.split("-");
        			 
					// The year part is shown as written, with no parsing.
					m_ano.setText(date[0]);
        			// The month text is 1-based, so "03" maps to index 2 of the language's months. A
        			// month outside the array's range throws and is caught below.
        			m_mes.setText((language.equalsIgnoreCase("spain") ? MyApp.months_es : MyApp.months_en)[Integer.parseInt(date[1])-1]);
        			m_dia.setText(date[2]);
					
				} catch (Exception ex) {
					Log.d("EVENTOS", ">error >"+ex.toString());
				}
            }

            return view;
        }
    }
}
