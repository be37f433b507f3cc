package com.teldevan.chiletravel.objects;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class DestinyObject {
	
	public int 		type; 					// Tipo de elemento (2 = destino, 100 = que hacer)
	public String 	id 				= ""; 	// ID del destino
	public String 	name 			= ""; 	// Nombre del destino en español
	public String 	name_en 		= ""; 	// Nombre del destino en ingles
	public double	latitude 		= 0;
	public double	longitude 		= 0;
	public String 	description 	= "";	// Descripcion del destino en español
	public String 	description_en 	= "";	// Descripcion del destino en ingles
	public String 	auto 			= "";	// Como llegar manejando
	public String 	auto_en 		= "";	// Como llegar manejando
	public String 	bus 			= "";	// Como llegar en buses
	public String 	bus_en 			= "";	// Como llegar en buses
	public String 	avion 			= "";	// Como llegar en avion
	public String 	avion_en 		= "";	// Como llegar en avion
	public String 	bote 			= "";	// Como llegar en bote
	public String 	bote_en 		= "";	// Como llegar en bote - en ingles
	public int 		zone 			= 0;	// Zona de Chile
	public String 	code 			= "";
	public String 	thumb 			= "";	// Imagen
	
	/**
	 * Filled in meters by SucursalesListAdapter.sortByDistance; 0 until then.
	 */
	public float 	distance 		= 0;	// Distancia entre el usuario y el destino (sirve para ordenar los destinos por cercania)
	
	public Bitmap	thumb_img 		= null; // Thumbnail
	public int		order 			= 0;
	
	public boolean	favorite		= false;
	
	public String	url				= "";	// URL del destino
	public String	url_en			= "";	// URL del destino en ingles
	
	/**
	 * Null until createCovers runs, so addCover before that throws NullPointerException.
	 */
	private LinkedList<String>		covers;			// Imagenes para carrusel
	
	public DestinyObject() {
		
	}
	
	/**
	 * Reads the named file from the app assets. A missing file throws IOException; undecodable
	 * data yields null.
	 */
	private Bitmap getBitmap(String name, Activity activity) throws IOException {
		// Thumbnail
		AssetManager assetManager = activity.getAssets();
		InputStream istr = assetManager.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		
		return bitmap;
	}
	
	/**
	 * On IOException, thumb_img keeps its previous value.
	 */
	public void setBitmap(String fileName, Activity activity) throws IOException {
		// Thumbnail
		this.thumb_img = getBitmap(fileName, activity);
	}
	
	// Metodos de Carrusel
	
	public void createCovers() {
		// Replaces any earlier list, dropping covers already added.
		this.covers = new LinkedList<String>();
	}
	
	public void addCover(String cover) {
		this.covers.add(cover);
	}
	
	/**
	 * Returns the live list itself, or null before createCovers.
	 */
	public LinkedList<String> getCovers() {
		return this.covers;
	}
}
