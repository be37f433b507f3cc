/*
 * Holds state that the app's screens share for the life of the process: the current destination
 * and event selections, the tab host, the chosen language and service filters, and fixed lookup
 * data. Screens reach it by casting getApplication(), as CoversPagerAdapter does. They pass
 * choices through the getters and setters, which just store and return the given values with no
 * checks.
 */
package com.teldevan.chiletravel;

import android.app.Application;
import android.widget.TabHost;

import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.EventObject;

import java.util.LinkedList;

public class MyApp  extends  Application{
	
	public LinkedList<DestinyObject> destinyList;
	private TabHost tabHost;
	private DestinyObject DestinySelect;
	public int zone = 0;
	private EventObject EventSelect;
	/**
	 * Month abbreviations in the same order in both languages, January at index 0, so one month
	 * index works with either array.
	 */
	public static String[] months_es = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	public static String[] months_en = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	public static String EVENT = "http://www.tourism-feed.example/rssevents.php";
	/**
	 * These initial values, service "0", category 100 and language "es", are what the getters
	 * return before any setter runs.
	 */
	private String serviceSelect = "0";
	private int categoryServiceSelect=100;
	private String language="es";
	
	public void setTabHost(TabHost tab){
		this.tabHost = tab;
	}
	
	public TabHost getTabHost(){
		return this.tabHost;
	}


		
	
	public DestinyObject getDestinySelect() {
		return DestinySelect;
	}


	public void setDestinySelect(DestinyObject destinySelect) {
		DestinySelect = destinySelect;
	}


	public EventObject getEventSelect() {
		return EventSelect;
	}


	public void setEventSelect(EventObject eventSelect) {
		EventSelect = eventSelect;
	}

	public void setLanguage(String v) {
		language = v;
		}

	public String getLanguage() {
		return language;
	}


	public void setCategoryServiceSelect(int cat) {
		categoryServiceSelect = cat;
		
	}


	public int getCategoryServiceSelect() {

		return categoryServiceSelect;
	}


	public void setServiceSelect(String s) {
		serviceSelect = s;
		
	}


	public String getServiceSelect() {
		return serviceSelect;
	}
	



}
