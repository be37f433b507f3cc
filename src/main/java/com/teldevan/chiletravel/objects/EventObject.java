/*
 * Mutable record with dates kept as unparsed strings and a favorite flag starting false.
 */
package com.teldevan.chiletravel.objects;

public class EventObject {
	
	public String 	title;
	public String 	description;
	public String 	category;
	public String 	venue;
	public String 	guid;
	public String 	link;
	public String 	initDate;
	public String 	endDate;
	public boolean	favorite = false;
	
	public EventObject() {
		
	}
}
