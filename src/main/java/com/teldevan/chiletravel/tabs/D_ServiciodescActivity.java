/*
 * Shows the details of the service selected in MyApp: name, category, address, phone, email, web,
 * certificate, favorite state and a header image for its category. It also opens directions from
 * the device's position to the service. onCreate binds the views, then getData loads the service
 * row into fields, setLanguage formats them in Spanish or English, isFavorite sets the star icon,
 * and setLocation starts location updates that keep mylatitude/mylongitude current for the
 * directions link. getData must run before setLanguage and isFavorite because both read the fields
 * it fills. onDestroy unregisters the location listener.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.utils.MyDatabase;

public class D_ServiciodescActivity extends Activity {

	
	private static final String PREFS_NAME = "PREFS_NAME";
	private ImageButton btvolver;
	private TextView title,txt_name,txt_category,txt_address,txt_phone,txt_email,txt_web,txt_certificate;
	private MyDatabase db;
	private SharedPreferences settings;
	private MyApp appState;

	private String language,_id="",_name="",_category="",_address="",_phone="",_email="",_web="",_certificate="";	
	private boolean fav= false;
	private Cursor service;
	private ImageView favorite;
	private ImageButton bt_map_go;
	/**
	 * "none" or any unrecognised value sends the back button to MiviajeGroup.
	 */
	private String _source="none";// destroy / destinations / home 
	private ImageView logo_certificado;
    
	public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicio_descripcion);
        
        bt_map_go = (ImageButton) findViewById(R.id.bt_map_go);
		bt_map_go.setOnClickListener(gomap);
        
        
        try{
        	String src = this.getIntent().getExtras().getString("_source");
    		if (src != null) {			
    			_source = src;
    		}
        }catch(Exception e){
        	
        }
                
        // open preferences
 		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
 		
 		// Its background is later chosen from headers by category index.
 		header = (RelativeLayout) findViewById(R.id.servicio_desc_header);
 		  
        // get A Back button
 		btvolver = (ImageButton) findViewById(R.id.bt_back_map);
		btvolver.setOnClickListener(volverListener);	
		
		logo_certificado = (ImageView) findViewById(R.id.logo_certificado);
		
		//set Typo		
		Typeface tf =Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		Typeface tf2 =Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");		
		title = (TextView) findViewById(R.id.title_servicio_description);
		try{
			txt_name =(TextView) findViewById(R.id.subtitle_service_det);
		}catch(Exception e){
			
		}
		try{
			txt_category =(TextView) findViewById(R.id.txt_categoria);
		}catch(Exception e){
			
		}
		try{
			txt_address =(TextView) findViewById(R.id.txt_direccion);
		}catch(Exception e){
			
		}
		try{
			txt_phone =(TextView) findViewById(R.id.txt_telefono);
		}catch(Exception e){
			
		}
		try{
			txt_email =(TextView) findViewById(R.id.txt_email);
		}catch(Exception e){
			
		}
		try{
			txt_web =(TextView) findViewById(R.id.txt_web);
		}catch(Exception e){
			
		}
		try{
			txt_certificate =(TextView) findViewById(R.id.txt_certificado);
		}catch(Exception e){
			
		}
		favorite = (ImageView) findViewById(R.id.favorite_service_icon);
		favorite.setOnClickListener(favorited);
		
		
		txt_name.setTypeface(tf2);
		txt_category.setTypeface(tf2);
		txt_address.setTypeface(tf2);
		txt_phone.setTypeface(tf2);
		txt_email.setTypeface(tf2);
		txt_web.setTypeface(tf2);
		txt_certificate.setTypeface(tf2);
		title.setTypeface(tf);
		
		// service data 
		appState=(MyApp)getApplication();
		// cat is the grid position stored by the category screen and indexes headers.
		cat = appState.getCategoryServiceSelect(); 
		getData();		
        setLanguage();
        // Reads _id, so it must follow getData.
        isFavorite(); // chek if the service is a favorite one
        Log.d(" ",String.valueOf(cat));
        try{
           // A cat outside 0..6 throws ArrayIndexOutOfBoundsException, which is caught, and the
           // header keeps its layout background.
           header.setBackgroundResource( headers[cat] );
		}catch(Exception e){
			
		}			
        // Registered last and unregistered in onDestroy.
        setLocation();
    }
	 private void isFavorite(){
		  MyDatabase db = new MyDatabase(this);
		  Cursor c = db.isServiceFavorite(_id);
		  // Column 0 equal to 0 means not a favorite, and any other value shows the "on" icon.
		  if (c.getInt(0) == 0 )
			  favorite.setImageResource(R.drawable.mifavorito);
		  else
		      favorite.setImageResource(R.drawable.mifavoritoon);
		  c.close();
	 }
	 
	 @Override
	  public void onResume(){
	    	super.onResume();
	    	setLanguage();
	    	
	    	
	  }
	 
	 @Override
	  protected void onDestroy(){
	    	super.onDestroy();
	    	// Always has a listener to remove, because setLocation assigns it even when no
	    	// provider is found.
	    	locationManager.removeUpdates(locationListener);
	  }
	 private void setLanguage(){
		 language = settings.getString("language", "none");	   
		 // set the text and check language
		 try{
		 Display display = this.getWindowManager().getDefaultDisplay(); 
		 int width = display.getWidth();  // deprecated
		 // name length limit scales with the screen width
		 int	_end = ((width*30)/480);
		 // Lowercases the name and then capitalises the first letter, so "HOTEL SOL" becomes
		 // "Hotel sol". An empty or null name throws, and the catch blanks the view. On resume the
		 // already-cut name is cut again to the same first _end characters plus "...", so the text
		 // does not change.
		 _name = _name.toLowerCase();
		 char primera = Character.toUpperCase(_name.charAt(0));
		 _name = primera + _name.substring(1);
		 if(_end < _name.length() ){
		 _name = _name.substring(0,_end);
		 _name = _name + "...";
		 }
		 txt_name.setText(_name);
		 }catch(Exception e){
			 txt_name.setText("");
		 }
		 // Null values and the literal text "null" from the database are shown as empty.
		 if( _category == null || _category.equalsIgnoreCase("null") )
				_category ="";
		 if( _address == null || _address.equalsIgnoreCase("null") )
				_address ="";
		 if( _phone == null || _phone.equalsIgnoreCase("null") )
				_phone ="";
		 if( _email == null || _email.equalsIgnoreCase("null") )
				_email ="";
		 if( _web == null || _web.equalsIgnoreCase("null") )
				_web ="";
			 
		   if (language.equalsIgnoreCase("spain")) {
			 title.setText("Destinos");
			 try{
			 txt_category.setText("Categoria : " + _category);
			 }catch(Exception e){
				 txt_category.setText("Categoria: ");
			 }
			 try{
			 txt_address.setText("Dirección : " + _address);
			 }catch(Exception e){
				 txt_address.setText("Dirección : ");
			 }try{
			 txt_phone.setText("Telefono : " + _phone);
			 }catch(Exception e){
				 txt_phone.setText("Telefono : ");
			 }try{
			 txt_email.setText("Email : " + _email);
			 }catch(Exception e){
				 txt_email.setText("Email : ");
			 }try{
		     txt_web.setText("Web : " + _web);
			 }catch(Exception e){
				 txt_web.setText("Web : ");
			 }	
			 try{
				 // Only the value "2" counts as certified and shows the logo. A null certificate
				 // throws, the exception is caught, and it is shown as "No".
				 if (_certificate.equalsIgnoreCase("2")){
				     txt_certificate.setText("Certificado: Si");
				     logo_certificado.setVisibility(View.VISIBLE);
				 }else{
					 txt_certificate.setText("Certificado: No");
					 logo_certificado.setVisibility(View.GONE);
				 }
				 }catch(Exception e){
					 txt_certificate.setText("Certificado: No");
					 logo_certificado.setVisibility(View.GONE);
				 }
			 
			 
				
		   }else{
				title.setText("Destinations");
				   try{
						 txt_category.setText("Category : " + _category);
						 }catch(Exception e){
							 txt_category.setText("Category : ");
						 }
						 try{
						 txt_address.setText("Address : " + _address);
						 }catch(Exception e){
							 txt_address.setText("Address : ");
						 }try{
						 txt_phone.setText("Phone : " + _phone);
						 }catch(Exception e){
							 txt_phone.setText("Phone : ");
						 }try{
						 txt_email.setText("Email : " + _email);
						 }catch(Exception e){
							 txt_email.setText("Email : ");
						 }try{
					     txt_web.setText("Web : " + _web);
						 }catch(Exception e){
							 txt_web.setText("Web : ");
						 }
				   try{
						 if (_certificate.equalsIgnoreCase("2")){
						     txt_certificate.setText("Certificate : Yes");
						     logo_certificado.setVisibility(View.VISIBLE);
						 }else{
							 txt_certificate.setText("Certificate : No");
							 logo_certificado.setVisibility(View.GONE);
						 }
						 }catch(Exception e){
							 txt_certificate.setText("Certificate : No");
							 logo_certificado.setVisibility(View.GONE);
						 }
				   
			}
		   
		   
	 }
	 private void getData(){
		 db = new MyDatabase(this);	
		 // The service id was stored in MyApp by an earlier screen.
		 String sid =appState.getServiceSelect();
		 service = db.getService(sid);		 
		
		// Column order: name 0, id 1, category 2, address parts 3 and 4, phone 5, email 6, web 7,
		// certificate 8, latitude 9, longitude 10, favorite flag 11.
		_name = service.getString(0);
        _id = service.getString(1);
		_category  = service.getString(2);
		// The two address columns are joined with no separator.
		_address = service.getString(3) + service.getString(4);		
		_phone = service.getString(5); 
		_email = service.getString(6); 
	    _web = service.getString(7);	   
	    _certificate = service.getString(8);
	   		
	    // A null or non-numeric coordinate throws from parseDouble.
	    service_latitude = Double.parseDouble( service.getString(9)  ); // latitude
	    service_longitude = Double.parseDouble( service.getString(10) ); // longitude
	    
	    // A latitude of exactly 0.0 is treated as having no location, so the directions button is
	    // hidden.
	    if(service_latitude == 0.0)
	    	bt_map_go.setVisibility(View.GONE);
	    
	    // Any nonzero flag is treated as a favorite, and the favorited listener toggles from this
	    // value.
	    int favor = service.getInt(11);
	    if (favor == 0) 
	    	fav =false;
	    else
	    	fav = true;
	    service.close();
		 
	 }
	private View.OnClickListener volverListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			
			// Mirrors the category screen's back handling, except that an unknown source falls to
			// MiviajeGroup.
			if(_source.equalsIgnoreCase("destroy"))
			  D_ServiciodescActivity.this.finish();
			else if(_source.equalsIgnoreCase("home")){
				HomeGroup.group.back();
					
			}else if(_source.equalsIgnoreCase("destinations")){
				DestinosGroup.group.back();
			}else{
				MiviajeGroup.group.back();
			}
				
		}		
	};
	private View.OnClickListener gomap = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			// Uses the service as the destination and the last fix as the start. Before the first
			// fix the start is "0.0,0.0".
			Intent intent = new Intent(  Intent.ACTION_VIEW, 
	                Uri.parse( "http://maps.google.com/maps?saddr="
	                		+String.valueOf(mylatitude)+","+String.valueOf(mylongitude)
	                		+ "&daddr="
	                		+String.valueOf(service_latitude)+","+String.valueOf(service_longitude))  );
			startActivity(intent);
				
		}		
	};
	private View.OnClickListener favorited = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			db = new MyDatabase(D_ServiciodescActivity.this);
			// Passes fav as it was before the toggle, and fav is inverted just below.
			db.setServiceFavorite(_id, fav);
			
			// The dialog is built on the hosting activity, or on this one when it runs on its own.
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder( getParent() == null ? D_ServiciodescActivity.this : getParent() );
            
        	String _message = "";			
			// The message and icon follow the new state, in Spanish when the language is "spain"
			// and in English otherwise.
			if(!fav){// active
				fav = true;
				  if (language.equalsIgnoreCase("spain")) {
					     _message = "Agregado a Mi Viaje";
					}else{
						 _message = "Add to my trip";
					}
				  myAlertDialog.setMessage(_message);
				  favorite.setImageResource(R.drawable.mifavoritoon);
			}else{ // desative
				fav = false;
				if (language.equalsIgnoreCase("spain")) {
					_message = "Ya se elimino de tus favoritos";
				}else{
					_message = "Delete from favorites";
				}
				
				myAlertDialog.setMessage(_message);
				
			    favorite.setImageResource(R.drawable.mifavorito);
			}
			
		
        	
        	// set neutral button: dismiss the message
    		myAlertDialog.setNeutralButton("Ok",new DialogInterface.OnClickListener(){ public void onClick(DialogInterface arg0, int arg1) {                           
    		}});		
    		myAlertDialog.show();			
			
			
			
		}
	};
		
	private RelativeLayout header;	
	private int cat = 0;
	/**
	 * Order matches the enables slots of the category grid: lodging 0 through transport 6.
	 */
	private int headers[]={R.drawable.barraaloja,R.drawable.barrarestau,R.drawable.barraagencias,R.drawable.barraoit,R.drawable.barraresparcimiento,R.drawable.barraguia,R.drawable.barratransporte};
		

		private LocationManager locationManager;
		private LocationListener locationListener;
		/**
		 * These stay 0 until the first location update arrives.
		 */
		private double mylatitude = 0 , mylongitude = 0;
		private double service_latitude = 0 , service_longitude= 0;
	    private void setLocation() {
			  locationManager = (LocationManager)
			                          getSystemService(Context.LOCATION_SERVICE);

			  // Define a listener that responds to location updates
			  locationListener = new LocationListener() {
			  
			  public void onLocationChanged(Location location) {
			      // Called when a new location is found.
			    	makeUseOfNewLocation(location);
			  }

			  public void onStatusChanged(String provider, int status, Bundle extras) {}

			  public void onProviderEnabled(String provider) {}

			  public void onProviderDisabled(String provider) {}
			  };

			  // Register the listener with the Location Manager to receive location updates
			  Criteria criteria = new Criteria();
			// With empty criteria and enabledOnly true, this returns null when no provider is
			// enabled. In that case no updates are requested and the start point stays 0,0.
			String bestProvider = locationManager.getBestProvider(criteria, true);
			// Updates arrive at most every 1000 ms and only after a move of at least 10 m.
			if (bestProvider != null)
				locationManager.requestLocationUpdates(bestProvider, 1000, 10, locationListener);
		}
		
	private void makeUseOfNewLocation(Location location) {
	    
		// Each fix overwrites the previous one, so gomap always uses the latest position.
		mylatitude = location.getLatitude();
		mylongitude = location.getLongitude();    	
	    
	}
}
