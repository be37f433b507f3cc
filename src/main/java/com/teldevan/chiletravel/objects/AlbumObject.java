/*
 * Plain holder of public fields, filled directly by callers.
 */
package com.teldevan.chiletravel.objects;

public class AlbumObject {
	
	public String 	path;
	public String 	date;
	public String 	message;
	public int		id;
	
	public AlbumObject() {
		
	}
}
