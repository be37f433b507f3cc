/*
 * Places markers on a Google Maps MapView in one of three modes, chosen by the "MapMode" extra.
 * "FromDestiny" and "FromDestinyWithDet" take the destination selected in MyApp and add service
 * markers for each of its comma-separated codes. The first passes category -1 and the second
 * passes the selected service category; both then center the map on the destination at zoom 13.
 * Any other mode adds one marker per destination row, with an icon chosen by zone. Every marker
 * gets its own itemized overlay, appended to the map's overlay list.
 */
package com.teldevan.chiletravel.tabs;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.DestinyObject;
import com.teldevan.chiletravel.objects.ServicioObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.teldevan.chiletravel.utils.MyItemizedOverlay;
import com.teldevan.chiletravel.utils.MyItemizedOverlayService;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class MapController extends MapActivity {
	

    private MapView mapView;
    private List<Overlay> mapOverlays;
    private MyItemizedOverlay itemizedOverlay;
    private Drawable drawable;
    
    
    private MyDatabase db;
    
    private MyItemizedOverlayService itemizedOverlayService;
    
    private ArrayList<DestinyObject> list;
    
    private DestinyObject destiny;
    private ImageButton bthome;
    private MyApp appState;
    
    /**
     * getServices indexes this array by campo: 0 alojamiento, 1 alimentacion, 2 agencia, 3 OIT, 5
     * guia, 6 vehiculo, and 4 for any other value.
     */
    private int[] serviceIcons = { R.drawable.iconmapaloja, R.drawable.iconmaprestau, R.drawable.iconmapagencia, R.drawable.iconmapoit,
            R.drawable.iconmapesparcimiento, R.drawable.iconmapguia, R.drawable.iconmaptransporte};
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        appState = (MyApp) getApplication();
        
        // The launching intent must carry extras; without them this line throws before the map is
        // set up.
        String mapMode = this.getIntent().getExtras().getString("MapMode");
        
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.setBuiltInZoomControls(true);
        mapOverlays = mapView.getOverlays();
        
        if(mapMode.equalsIgnoreCase("FromDestiny")){
        	destiny = appState.getDestinySelect();
        	getServices(-1);
        	// GeoPoint takes integer microdegrees; for example, latitude -33.5 becomes -33500000.
        	GeoPoint point = new GeoPoint((int)(destiny.latitude*1E6),(int)(destiny.longitude*1E6));
        	com.google.android.maps.MapController mc = mapView.getController();
            mc.setCenter(point);
            mc.setZoom(13);
        }else if(mapMode.equalsIgnoreCase("FromDestinyWithDet")){
        	destiny = appState.getDestinySelect();
        	getServices(appState.getCategoryServiceSelect());
        	GeoPoint point = new GeoPoint((int)(destiny.latitude*1E6),(int)(destiny.longitude*1E6));
        	com.google.android.maps.MapController mc = mapView.getController();
            mc.setCenter(point);
            mc.setZoom(13);
        }else{
        	Log.d("MAPA", "hola");
        	getVenues();
        }
    }
    
    private void getServices(int cat){
    	// Each comma-separated code is queried separately, and every query closes its cursor
    	// before the next one.
    	String code[] = destiny.code.split(",");
    	
    	db = new MyDatabase(MapController.this);
    	String _code;
    	ServicioObject s;
    	Cursor cc;
    	
    	for(int i =0;i<code.length;i++){
    		
    		_code = code[i];
    		// Parsing and reformatting drops leading zeros, so "007" queries as "7". A code with
    		// spaces or non-digits throws NumberFormatException, which is not caught in this
    		// method.
    		_code = String.valueOf(Integer.parseInt(_code));
    		
    		cc = db.getServices(_code,cat);
            
            for(int k=0;k<cc.getCount();k++){
            	
            	s = new ServicioObject();
            	cc.moveToPosition(k);
            	
            	// Columns used are 0 name, 1 id, 2 campo, 4 latitude and 5 longitude.
            	s.name = cc.getString(0);
            	s.idservice = cc.getString(1);
            	s.campo= cc.getString(2);
            	
                // A failure while building this marker, a coordinate that fails to parse included,
                // is swallowed and the row gets no marker.
                try{
                    s.latitude = Double.parseDouble(cc.getString(4));
                    s.longitude = Double.parseDouble(cc.getString(5));
                    // campo is compared ignoring case; anything that matches none of the six names
                    // gets serviceIcons[4].
                    if(s.campo.equalsIgnoreCase("alojamiento")) drawable = getResources().getDrawable(serviceIcons[0]); else 
                        if(s.campo.equalsIgnoreCase("alimentacion")) drawable = getResources().getDrawable(serviceIcons[1]); else
                        if(s.campo.equalsIgnoreCase("agencia")) drawable = getResources().getDrawable(serviceIcons[2]); else
                        if(s.campo.equalsIgnoreCase("OIT")) drawable = getResources().getDrawable(serviceIcons[3]); else
                        if(s.campo.equalsIgnoreCase("guia")) drawable = getResources().getDrawable(serviceIcons[5]); else
                        if(s.campo.equalsIgnoreCase("vehiculo")) drawable = getResources().getDrawable(serviceIcons[6]); else
                            	drawable = getResources().getDrawable(serviceIcons[4]);
                    
                    // A separate overlay is created for each service, so every marker keeps its
                    // own ServicioObject.
                    itemizedOverlayService = new MyItemizedOverlayService(drawable, mapView,MapController.this, s);
                    
                    GeoPoint point = new GeoPoint((int)(s.latitude*1E6),(int)(s.longitude*1E6));
	                OverlayItem overlayItem = new OverlayItem(point, s.name, "");
	                itemizedOverlayService.addOverlay(overlayItem);
	                
		            mapOverlays.add(itemizedOverlayService);
                    
                }catch(Exception e){}
                
                
            }
            cc.close();
    		
    	}
    }
    
    /**
     * Adds one marker per destination row, using column 1 for the name, 3 and 4 for the
     * coordinates and 15 for the zone. A row that throws anywhere in the try block is skipped, and
     * the cursor still closes after the loop.
     */
    private void getVenues(){
    	
        db = new MyDatabase(MapController.this);
        Cursor cursor = db.getDestinys();
        
        for(int i=0;i<cursor.getCount();i++){
        	try{
        		cursor.moveToPosition(i);
        		DestinyObject o = new DestinyObject();
        		o.name = cursor.getString(1);
        		// Coordinates may be stored with a decimal comma
        		o.latitude = Double.parseDouble(cursor.getString(3).replace(",", "."));
        		o.longitude = Double.parseDouble(cursor.getString(4).replace(",", "."));
        		// Column 15 is the zone, from 1 to 5. Any other value leaves drawable as the
        		// previous row set it, or null on the first row.
        		int zone = Integer.parseInt(cursor.getString(15));
        		switch(zone){
	                case 1: drawable = getResources().getDrawable(R.drawable.iconmap1); break;
	                case 2: drawable = getResources().getDrawable(R.drawable.iconmap2); break;
	                case 3: drawable = getResources().getDrawable(R.drawable.iconmap3); break;
	                case 4: drawable = getResources().getDrawable(R.drawable.iconmap4); break;
	                case 5: drawable = getResources().getDrawable(R.drawable.iconmap5); break;
	                default:break;
                }
        		
        		itemizedOverlay = new MyItemizedOverlay(drawable, mapView,MapController.this, o);
        		
        		GeoPoint point = new GeoPoint((int)(o.latitude*1E6),(int)(o.longitude*1E6));
        		OverlayItem overlayItem = new OverlayItem(point, o.name, "");
        		
        		itemizedOverlay.addOverlay(overlayItem);
        		
        		mapOverlays.add(itemizedOverlay);
        		
        	}catch(Exception e){}
        }
        cursor.close();
    }
    
    


	/**
	 * MapActivity requires this method; returning false reports that no route is being displayed.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	
}
