/*
 * Groups destiny, service and event references, each null until assigned, plus an int type
 * starting at 0.
 */
package com.teldevan.chiletravel.objects;

public class FavoriteObject {
	
	public DestinyObject 	destiny 	= null;
	public ServicioObject	service		= null;
	public EventObject		event		= null;
	public int				type 		= 0;
	
	public FavoriteObject() {
		
	}
	
}
