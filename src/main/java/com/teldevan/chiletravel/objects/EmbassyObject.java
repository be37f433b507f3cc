/*
 * Mutable record with paired name and name_en strings, assigned field by field.
 */
package com.teldevan.chiletravel.objects;

public class EmbassyObject {
	
	public int 		id;
	public String 	name;
	public String 	name_en;
	public String 	phone;
	public String 	address;
	public String	web;
	
	public EmbassyObject() {
		
	}
}
