/*
 * Shows a list of services that can be narrowed either by a name search or by a class filter, each
 * row with an icon picked from the service's campo value. alldata keeps the full list, while data
 * points at whatever the last search or filter produced; getCount, getItem and getView read only
 * data. Search and filter both start from alldata, so a later call replaces the earlier result
 * rather than narrowing it further.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.ServicioObject;

import java.util.Comparator;
import java.util.LinkedList;

public class ServicesListAdapter extends ArrayAdapter<ServicioObject> {
    private LinkedList<ServicioObject> data = null;
    private LinkedList<ServicioObject> alldata = null;
    private LinkedList<ServicioObject> _filters = null;
    private Context context;
    private Activity activity;
    private String mode="";

    /**
     * Index 4 has no explicit campo case in getView and serves as the fallback icon.
     */
    private int[] icons = {R.drawable.bediconcat, R.drawable.foodiconcat, R.drawable.agenciesiconcat,
            R.drawable.oiticoncat, R.drawable.leisureiconcat, R.drawable.guideiconcat, R.drawable.transporticoncat};

    public ServicesListAdapter(Context _context, Activity _activity, LinkedList<ServicioObject> _data) {
    	super(_context,0, _data);
        
    	activity = _activity;
    	data = _data;
    	// Both fields start as the same list object, which is why the reset in filterBy can simply
    	// reassign it.
    	alldata = data;
        context = _context;
       
    }
    
    /**
     * Keeps the items whose name contains s, ignoring case, in their original order; an empty s
     * matches every item, and a null name throws.
     */
    public void sortBySearch(String s){
    	data = new LinkedList<ServicioObject>();
    	for(int i=0;i<alldata.size();i++){
        	ServicioObject o = alldata.get(i);
        	String t = o.name;
        	t = t.toLowerCase();
        	s = s.toLowerCase();
        	if(t.indexOf(s)>-1){data.add(o);}
        }
    }
    
    public void filterBy(String filter) {
        if(!filter.equalsIgnoreCase("Todos")){
            _filters = new LinkedList<ServicioObject>();
            for(int i=0;i<alldata.size();i++){
                ServicioObject o = alldata.get(i);
                if(o.clase.equalsIgnoreCase(filter)) _filters.add(o);
            }
            data = _filters;
        }else{
            data = alldata;
        }
    }
    
    
    
    @Override
	public int getCount() {
        return data.size();
    }

    @Override
	public ServicioObject getItem(int position) {
        return data.get(position);
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// A fresh row is inflated on each call, and convertView is ignored.
    	View MyView = activity.getLayoutInflater().inflate(R.layout.list_item_servicios, null);
    	
    	ServicioObject servicio = data.get(position);
    	TextView name_destiny = (TextView)MyView.findViewById(R.id.service_name_list);
    	ImageView icon = (ImageView)MyView.findViewById(R.id.list_service_icon);

    	// Each recognised campo value, compared ignoring case, maps to one icon; any other value
    	// falls through to icons[4].
    	if(servicio.campo.equalsIgnoreCase("alojamiento")){
    	    icon.setImageResource(icons[0]);
        }else if(servicio.campo.equalsIgnoreCase("alimentacion")){
    	    icon.setImageResource(icons[1]);
        }else if(servicio.campo.equalsIgnoreCase("agencia")){
    	    icon.setImageResource(icons[2]);
        }else if(servicio.campo.equalsIgnoreCase("OIT")){
    	    icon.setImageResource(icons[3]);
        }else if(servicio.campo.equalsIgnoreCase("guia")){
    	    icon.setImageResource(icons[5]);
        }else if(servicio.campo.equalsIgnoreCase("vehiculo")){
    	    icon.setImageResource(icons[6]);
        }else{
    	    icon.setImageResource(icons[4]);
        }

        // show the name with only its first letter capitalised
        try{
            // For example, "HOTEL DEL SUR" becomes "Hotel del sur".
            String _name = servicio.name;
            _name = _name.toLowerCase();
            char first = Character.toUpperCase(_name.charAt(0));
            _name = first+_name.substring(1);
            Typeface tf2 = Typeface.createFromAsset(activity.getAssets(),"fonts/MyriadPro-Cond.otf");
            name_destiny.setTypeface(tf2);
            name_destiny.setText(_name);
        }catch(Exception e){

        }
    	
        return MyView;
    }


    /**
     * Orders services by name, ignoring case; a null name throws.
     */
    class ServiceComparator implements Comparator<ServicioObject>
	{
		
	    public int compare(ServicioObject e1, ServicioObject e2)
	    {
	    	String s1 = e1.name;
	        String s2 = e2.name;
	        return s1.compareToIgnoreCase(s2);
	    }
	}

  
}
