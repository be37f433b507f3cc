/*
 * Reads and writes the app's bundled SQLite database through SQLiteAssetHelper, covering the feed,
 * embajadas, events, services, destinos and covers tables. Every method opens its own connection
 * with getReadableDatabase, runs one query, insert, update or delete, and closes that connection
 * before returning. Query methods move their cursor to the first row before returning it, so
 * callers can read the first row at once and should check getCount for an empty result. Favourite
 * flags are written by the set*Favorite methods, read back by the is*Favorite methods, and
 * filtered on by the getFavorite* lists; saveEvent relies on isEventFavorite to decide whether it
 * may replace a stored event.
 */
package com.teldevan.chiletravel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.teldevan.chiletravel.objects.EventObject;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {

	/**
	 * SQLiteAssetHelper receives this name and version and uses them to find the database packaged
	 * with the app's assets.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "chiletravel";

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Returns the row id that SQLiteDatabase.insert gives for the new feed row, or -1 if the
	 * insert fails.
	 */
	public Long saveAlbumItem(String message, String date, String path){
		SQLiteDatabase db  = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlTables = "feed";
		qb.setTables(sqlTables);
		
		ContentValues register = new ContentValues();
		// Keeps at most the first 40 characters, so a 55-character message is stored as its first
		// 40 and a 12-character one is stored whole; a null message throws before anything is
		// written.
		register.put("message", message.substring(0, Math.min(message.length(), 40)));
		register.put("path", path);
		register.put("date", date);

		Long d = db.insert("feed", null, register);
		db.close();
		return d;
	}
 	
	/**
	 * Removes the feed row whose id column equals the given int; if no row has that id, nothing is
	 * deleted.
	 */
	public void deletePostal(int id){
		SQLiteDatabase db  = getReadableDatabase();
		db.delete("feed", "id=" + String.valueOf(id), null);
		db.close();
	}
	
	/**
	 * Replaces only the message column of the matching feed row and leaves path and date as they
	 * were; unlike saveAlbumItem, it does not shorten the text.
	 */
	public void editPostal(int id, String text){
		SQLiteDatabase db  = getReadableDatabase();
		ContentValues  valores = new ContentValues();
		valores.put("message", text);
		db.update("feed", valores, "id=" + String.valueOf(id), null);
		db.close();
	}
	
	/**
	 * Returns every row of embajadas with id, names, address, phone and web.
	 */
	public Cursor getEmbassys(){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "id","name", "name_en", "address", "phone", "web" };
	    String sqlTables = "embajadas";
	    qb.setTables(sqlTables);
	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public void setEventFavorite(String guid, boolean favorite){
		SQLiteDatabase db  = getReadableDatabase();
		Log.d("FAVORITE", "Status : "+String.valueOf(favorite));
		
		ContentValues  valores = new ContentValues();
		// Passing favorite=true writes 0 and false writes 1; the favourite lists below select rows
		// where this column is 1.
		valores.put("favorite", (favorite)?0:1);
		db.update("events", valores, "guid=?", new String[]{ String.valueOf(guid) });
		db.close();
	}
	
	public void setServiceFavorite(String id, boolean favorite){
		SQLiteDatabase db  = getReadableDatabase();
	  	ContentValues  valores = new ContentValues();
		// The services table names this column favorito, and the value follows the same inversion:
		// true writes 0 and false writes 1.
		valores.put("favorito", (favorite)?0:1);
		db.update("services", valores, "id=?", new String[]{ String.valueOf(id) });
		db.close(); 		
	}
	
	public void setDestinyFavorite(String id, boolean favorite){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlTables = "destinos";
	    qb.setTables(sqlTables);	
		
	    ContentValues  valores = new ContentValues();
		// Writes 0 for true and 1 for false, and getFavoriteDestinys selects rows equal to 1.
		valores.put("favorite", (favorite)?0:1);
		db.update("destinos", valores, "id=?", new String[]{ String.valueOf(id) });
		db.close();
	}
	
	public Cursor getEvents(){

		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "title", "link","guid", "description", "dates", "enddates", "catname", "venue", "street", "favorite" };
	    String sqlTables = "events";
	    qb.setTables(sqlTables);
	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
	    
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor getFavoriteEvents(){

		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "title", "link","guid", "description", "dates", "enddates", "catname", "venue", "street" , "favorite" };
	    String sqlTables = "events";
	    qb.setTables(sqlTables);
	    // Keeps only events whose favorite column is 1.
	    qb.appendWhere("favorite = 1");
	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor getFavoriteServices(){
		SQLiteDatabase db  = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    
		String sqlSelect[] = {"cnombreestablecimiento", "id", "campo", "clase", "ngpsx", "ngpsy"};
		String sqlTables = "services";
		
		qb.setTables(sqlTables);
		// Filters on favorito, the favourite column of services.
		qb.appendWhere("favorito = 1");
		
		Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
		c.moveToFirst();
		db.close();
		return c;
	}
	
	/**
	 * The cursor has the single favorite column; it is empty when no destinos row has this id.
	 */
	public Cursor isDestinyFavorite(String id){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "favorite" };
	    String sqlTables = "destinos";
	    qb.appendWhere("id = ?");
	    qb.setTables(sqlTables);
	    Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(id) }, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor isServiceFavorite(String id){
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	
		String sqlSelect[] = {"favorito"};
		String sqlTables = "services";
	    qb.appendWhere("id = ?");
		qb.setTables(sqlTables);
	
		Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(id) }, null, null, null);
		c.moveToFirst();
		db.close();
		return c;
	}

	/**
	 * Matches on guid, not on a numeric id; saveEvent reads column 0 of this cursor as the event's
	 * stored favourite value.
	 */
	public Cursor isEventFavorite(String id){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "favorite" };
	    String sqlTables = "events";
	    qb.appendWhere("guid = ?");
	    qb.setTables(sqlTables);
	    Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(id) }, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public void deleteEvent(String guid){
		SQLiteDatabase db  = getReadableDatabase();
		db.delete("events", "guid=?", new String[]{ String.valueOf(guid) });
		db.close();
	}

	/**
	 * Returns the path and parent of each covers row whose parent equals id, which may be none or
	 * several rows.
	 */
	public Cursor getCovers(String id){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "path", "parent" };
	    String sqlTables = "covers";
	    
	    qb.appendWhere("parent = ?");
	    qb.setTables(sqlTables);

	    Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(id) }, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	/**
	 * Inserts or replaces an event keyed by guid and returns the new row id, 0 when the stored row
	 * is kept, or -1 if the insert fails.
	 */
	public Long saveEvent(EventObject e){
		SQLiteDatabase db  = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("events");
		
		String _title 			= "no data";
		String _link 			= "no data";
		String _guid 			= "no data";
		String _description 	= "no data";
		String _initDate 		= "no data";
		String _endDate 		= "no data";
		String _category 		= "no data"; 
		String _venue 			= "no data";
		
		// Each field falls back to "no data" when it is null or empty, so events without a guid
		// all share the guid "no data" and each new save replaces the previous one.
		if( e.title != null && !e.title.equalsIgnoreCase("") )
			_title = e.title;
	
		if( e.link != null && !e.link.equalsIgnoreCase("") )
			_link = e.link;

		if( e.guid != null && !e.guid.equalsIgnoreCase("") )
			_guid = e.guid;
		
		if( e.description != null && !e.description.equalsIgnoreCase("") )
			_description = e.description;
		
		if( e.initDate != null && !e.initDate.equalsIgnoreCase("") )
			_initDate = e.initDate;
		
		// The end date is copied from the start date; when initDate is missing, both columns keep
		// "no data".
		if( e.initDate != null && !e.initDate.equalsIgnoreCase("") )
			_endDate = _initDate;
		
		if( e.category != null && !e.category.equalsIgnoreCase("") )
			_category = e.category;
		
		if( e.venue != null && !e.venue.equalsIgnoreCase("") )
			_venue = e.venue;
		
		ContentValues register = new ContentValues();
		register.put("title"		, _title);
		register.put("link"			, _link);
		register.put("guid"			, _guid);
		register.put("description"	, _description);
		register.put("dates"		, _initDate);
		register.put("enddates"		, _endDate);
		register.put("catname"		, _category);
		register.put("venue"		, _venue);
		register.put("street"		, "");

		Long l;
		
		// For a stored row whose value is "1" nothing is written and 0 is returned; any other
		// stored value causes a delete followed by an insert; an unknown guid is simply inserted.
		Cursor c = isEventFavorite(_guid);
		if( c.getCount() > 0 ){
			if( c.getString(0).equalsIgnoreCase("1") ){
				l = 0L;
			}else{
				deleteEvent(_guid);
				db = getReadableDatabase();
				l = db.insert("events", null, register);
				db.close();
			}
		}else{
			db = getReadableDatabase();
			l = db.insert("events", null, register);
			db.close();
		}
		c.close();
		
		return l;
	}
	
	public Cursor getFeed(){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "id", "message", "path", "date" };
	    String sqlTables = "feed";
	    qb.setTables(sqlTables);
	    // Sorted by id descending so the highest, most recently inserted ids come first.
	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, "id DESC");
	    
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	/**
	 * Selects the same columns as getDestinys except url and url_en.
	 */
	public Cursor getDestiny(String id){
		SQLiteDatabase db  			= getReadableDatabase();
	    SQLiteQueryBuilder qb 		= new SQLiteQueryBuilder();
	    String sqlSelect[] 			= { "id", "name", "thumb", "latitude", "longitude", "type", "description", "description_en", "auto", "auto_en", 
	    								"avion", "avion_en", "bus", "bus_en", "orden", "zone", "code", "name_en", "favorite" };
	    String sqlTables 			= "destinos";
	    qb.setTables(sqlTables);
	    qb.appendWhere("id = ?");
	    Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(id) }, null, null, null);
	    
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor getDestinys(){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "id", "name", "thumb", 
	    						"latitude", "longitude", "type", 
	    						"description", "description_en", "auto" , "auto_en", 
	    						"avion", "avion_en", "bus", "bus_en", 
	    						"orden", "zone", "code", "name_en", "favorite" , "url", "url_en"};
	    String sqlTables = "destinos";
	    qb.setTables(sqlTables);

	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor getFavoriteDestinys(){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = { "id", "name", "thumb", 
	    		"latitude", "longitude", "type", 
	    		"description", "description_en", "auto" , "auto_en", 
	    		"avion", "avion_en", "bus", "bus_en", 
	    		"orden", "zone", "code", "name_en", "favorite" , "url", "url_en"};
	    String sqlTables = "destinos";
	    qb.appendWhere("favorite = 1");
	    qb.setTables(sqlTables);
	    
	    Cursor c = qb.query(db, sqlSelect, null, null, null, null, null);
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
	public Cursor getServiceCategory(String code){
		SQLiteDatabase db 			= getReadableDatabase();
		SQLiteQueryBuilder qb 		= new SQLiteQueryBuilder();
		String sqlSelect[] 			= { "campo", "codigo" };
		String sqlTables = "services";
		qb.setTables(sqlTables);
		qb.appendWhere("codigo= ?");
		// Grouping by campo gives one row per distinct campo among services with this codigo.
		Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(code) }, "campo", null, null);
		c.moveToFirst();
		db.close();
		return c;
	}
	
	private Cursor getServiceByFilters(String code, int cat, String filter) {
		Log.d("TESTER", "que chucha");
		String category = "";
		
		// Values 0 to 6 pick a campo name; any other value leaves category empty, so unless cat is
		// -1 the query matches only campo = ''.
		switch( cat ){
			case 0:
				category = "alojamiento";
				break;
			
			case 1:
				category = "alimentacion";
				break;	
			
			case 2:
				category = "agencia";
				break;	
				
			case 3:
				category = "OIT";
				break;
			
			case 4:
				category = "esparcimiento";
				break; 
				
			case 5:
				category = "guia";
				break;
				
			case 6:
				category = "vehiculo";
				break;
		}
	
		SQLiteDatabase db = getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String sqlSelect[] = {"cnombreestablecimiento", "id", "campo", "clase", "ngpsx", "ngpsy"};
		String sqlTables = "services";
		qb.setTables(sqlTables);
		
		Log.d("TESTER", "Filter: "+filter+" category "+category);
		
		String selectionArgs[];
		// With cat -1 only codigo filters, so category and filter are ignored; otherwise filter
		// must be non-null, and an empty filter drops the clase condition.
		if( cat == -1 ){
			qb.appendWhere("codigo = ?");
			selectionArgs = new String[]{ String.valueOf(code) };
		}else if( filter.equalsIgnoreCase("") ){
			// For example, getServices("X", 1) builds codigo = 'X' AND campo = 'alimentacion'.
			qb.appendWhere("codigo = ? AND campo = '"+category+"'");
			selectionArgs = new String[]{ String.valueOf(code) };
		}else{
			qb.appendWhere("codigo = ? AND campo = '"+category+"' AND clase=?");
			selectionArgs = new String[]{ String.valueOf(code), filter };
		}
	
		Cursor c = qb.query(db, sqlSelect, null, selectionArgs, null, null, null);
	
		
		c.moveToFirst();
		db.close();
		return c;
	}
	
	public Cursor getServices(String code, int cat, String filter){
		return getServiceByFilters(code, cat, filter);
	}
	
	/**
	 * Same as the three-argument form with an empty filter, so no clase condition is applied.
	 */
	public Cursor getServices(String code, int cat){
		return getServiceByFilters(code, cat, "");
	}
	
	/**
	 * Returns the detail columns of the single service with this id, including its favorito flag.
	 */
	public Cursor getService(String idservice){
		SQLiteDatabase db  = getReadableDatabase();
	    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
	    String sqlSelect[] = {"cnombreestablecimiento", "id", "clase", "cdireccion", "cnumero", 
	    						"ctelefonoadministracion", "cemail", "cpaginaweb", "ntipocertificacionid", "ngpsx", "ngpsy", "favorito"};
	    String sqlTables = "services";
	    qb.setTables(sqlTables);
	    qb.appendWhere("id= ?");
	    
	    Cursor c = qb.query(db, sqlSelect, null, new String[]{ String.valueOf(idservice) }, null, null, null);
	    
	    c.moveToFirst();
	    db.close();
	    return c;
	}
	
}
