/*
 * Mutable record: strings default to empty, coordinates to 0, favorite to false, cat to 0.
 */
package com.teldevan.chiletravel.objects;

public class ServicioObject {
	
	public String	name 			= "";
	public String	idservice 		= "";
	public String	campo			= "";
	public String	clase			= "";
	public double	latitude		= 0;
	public double	longitude		= 0;
	public boolean	favorite		= false;
	public int		cat				= 0;
	
	
	public ServicioObject() {
		
	}
}
