/*
 * Runs a "my trip" screen that shows a user name saved in shared preferences, plus an avatar and a
 * cover photo read from fixed files on external storage. onCreate finds the views, sets fonts and
 * listeners, and loads both photos through the downsampling decoder. onResume, and forceResume
 * without the lifecycle call, re-apply the captions for the stored language and reload both photos
 * at full size. Tapping a photo opens the camera activity with that photo's file path, so a new
 * picture appears on the next resume. The favourites and album buttons swap the content of
 * MiviajeGroup.group for another activity's window.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MiviajeActivity extends Activity {

	/**
	 * Name of the preferences file that holds the "username" and "language" keys.
	 */
	private static final String PREFS_NAME = "PREFS_NAME";
	/**
	 * Path of the photo file last chosen in changePhoto; it is handed to the camera activity.
	 */
	private String name;
	private ImageView avatarcontent;
	private ImageView covercontent;
	/**
	 * Inline panel for editing the name. changeName shows it, and okayNewName or Back hides it.
	 */
	private LinearLayout contentedit;
	private Button changenamebtn;
	
	private TextView mytravel_title;
	private TextView mytravel_caption_1;
	private TextView mytravel_caption_2;
	private TextView mytravel_caption_3;
	private TextView mytravel_caption_4;
	private TextView my_name;
	
	private Button edit_name_okay;
	private EditText edit_name_txt;
	/**
	 * Set in onCreate and read by setLanguage, so it is ready before onResume first runs.
	 */
	private SharedPreferences settings;
	
	private String language;

	
	private RelativeLayout btfavoritos;
	private RelativeLayout btalbum;
	
	/**
	 * Any text is stored as the name, including an empty one. commit writes it before the panel is
	 * hidden and the field cleared.
	 */
	private OnClickListener okayNewName = new OnClickListener(){
		public void onClick(View v){
			String new_name = edit_name_txt.getText().toString();
			my_name.setText(new_name);
			// save new name
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("username", new_name);
			editor.commit();
			contentedit.setVisibility(View.GONE);
			edit_name_txt.setText("");
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			// The field's window token is used to close the keyboard that changeName opened.
			imm.hideSoftInputFromWindow(edit_name_txt.getWindowToken(), 0);
		}
	};
	private OnClickListener changeName = new OnClickListener() {	
		public void onClick(View v ) {
			// The editor is shown first, so that it can take the focus and the keyboard.
			contentedit.setVisibility(View.VISIBLE);
			edit_name_txt.requestFocus();
			// The field starts from the name now shown, so a user can edit it instead of retyping
			// it.
			edit_name_txt.setText(my_name.getText().toString());
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit_name_txt, InputMethodManager.SHOW_IMPLICIT);
		}
	};
	
	private OnClickListener changePhoto = new OnClickListener(){
		public void onClick(View v ) {
			// Matches by view identity, so any view other than the avatar, in practice the cover,
			// gets the cover file.
			if(v == avatarcontent){
				name = Environment.getExternalStorageDirectory() + "/avatar_chiletravel.jpg";
			}else {
				name = Environment.getExternalStorageDirectory() + "/cover2_chiletravel.jpg";
			}
			startCamera(name);
		}
	};

    @Override	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miviaje);
        
    	// Stored in the field for later use by setLanguage.
    	settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        changenamebtn = (Button)findViewById(R.id.btnchangename);
        changenamebtn.setOnClickListener(changeName);
        
        avatarcontent = (ImageView) findViewById(R.id.avatar_image);
        covercontent = (ImageView) findViewById(R.id.cover_image);
        
		contentedit = (LinearLayout) findViewById(R.id.content_txt_name);
		
		edit_name_txt = (EditText) findViewById(R.id.edit_name_txt);
		edit_name_okay = (Button) findViewById(R.id.edit_name_okay);
		edit_name_okay.setOnClickListener(okayNewName);

        mytravel_title = (TextView) findViewById(R.id.mytravel_title);
        mytravel_caption_1 = (TextView) findViewById(R.id.mytravel_caption_1);
        mytravel_caption_2 = (TextView) findViewById(R.id.mytravel_caption_2);
        mytravel_caption_3 = (TextView) findViewById(R.id.mytravel_caption_3);
        mytravel_caption_4 = (TextView) findViewById(R.id.mytravel_caption_4);
        my_name = (TextView) findViewById(R.id.my_name);
        
        // Both fonts come from assets. An error while applying them is only logged, so the screen
        // still opens.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
        
        try {
        	mytravel_caption_1.setTypeface(tf);
        	mytravel_caption_2.setTypeface(tf);
        	mytravel_caption_3.setTypeface(tf2);
        	mytravel_caption_4.setTypeface(tf2);
        	mytravel_title.setTypeface(tf);
        	my_name.setTypeface(tf2);
        }catch (Exception e) {
        	Log.d("MIVIAJE", e.toString());
		}
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // "MI NOMBRE" is shown until a name has been saved.
        String _name = settings.getString("username", "MI NOMBRE");
		
        my_name.setText(_name);
		
        try{
        	avatarcontent.setOnClickListener(changePhoto);
            covercontent.setOnClickListener(changePhoto);
        }catch (Exception e) {
		}
        
        btfavoritos = (RelativeLayout) findViewById(R.id.bt_favoritos);
        btfavoritos.setOnClickListener(favoritosListener);
        btalbum = (RelativeLayout) findViewById(R.id.bt_album);
        btalbum.setOnClickListener(albumListener);
    	// Each photo that fails to load stays null, and its view keeps the image from the layout.
    	Bitmap bitmap = null;
    	Bitmap bitmap2 = null;
    	try {
    		String avatar_path = Environment.getExternalStorageDirectory() + "/avatar_chiletravel.jpg";
    		File f = new File(avatar_path);
    		bitmap = decodeFile(f);
		} catch (Exception e) {
		}
    	try {
    		String cover_path = Environment.getExternalStorageDirectory() + "/cover2_chiletravel.jpg";
    		File f = new File(cover_path);
    		bitmap2 = decodeFile(f);
		} catch (Exception e) {
		}
    	try{
    		if(bitmap != null){
		        // Scaled to exactly 200 by 200 whatever the photo's aspect ratio.
		        Bitmap resizedbitmap1 = Bitmap.createScaledBitmap(bitmap,200, 200, true);
		        avatarcontent.setImageBitmap(resizedbitmap1);
    		}
    		if(bitmap2 != null){
	    		Bitmap resizedbitmap2 = Bitmap.createScaledBitmap(bitmap2,200, 200, true);
	    		covercontent.setImageBitmap(resizedbitmap2);
    	   }
        }catch (Exception e){
			  Log.d("FOTO", e.toString());
		}
    }
    
    /**
     * Decodes in two passes so that a large photo never needs full-size memory: the first reads
     * only the size, the second decodes downsampled by a power of two. It returns null when the
     * file is missing or reading fails.
     */
    private Bitmap decodeFile(File f){
	    try {
	        //Decode image size
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        // With only the bounds decoded, outWidth and outHeight get filled and no pixels are
	        // allocated.
	        o.inJustDecodeBounds = true;
	        FileInputStream stream1=new FileInputStream(f);
	        BitmapFactory.decodeStream(stream1,null,o);
	        stream1.close();
	
	        //Find the correct scale value. It should be the power of 2.
	        final int REQUIRED_SIZE=70;
	        int width_tmp=o.outWidth, height_tmp=o.outHeight;
	        int scale=1; 
	        while(true){
	            // The scale keeps doubling while both halves stay at least 70. For example,
	            // 1000x800 goes through 500x400, 250x200 and 125x100, then stops because 62 is
	            // under 70. That gives scale 8 and a bitmap of about 125x100.
	            if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE) 
	                break;
	            width_tmp/=2;
	            height_tmp/=2;
	            scale*=2;
	        }
	
	        //Decode with inSampleSize
	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize=scale;
	        FileInputStream stream2=new FileInputStream(f);
	        // A fresh stream is opened because the first one was read through and closed.
	        Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
	        stream2.close();
	        return bitmap;
	
	    } catch (FileNotFoundException e) {
	    } catch (IOException e) {
			e.printStackTrace();
		}
	    return null;
    }

     
    private OnClickListener favoritosListener = new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			// Starts the favourites activity in the group's local activity manager under a fixed
			// id. Its decor view then replaces the group's content, so the tab stays in place.
			Intent intent = new Intent(getParent().getParent(),M_FavoritoActivity.class);
			Window w = MiviajeGroup.group.getLocalActivityManager()
             .startActivity("M_FavoritoActivity", intent);
			View wd = w.getDecorView();
			MiviajeGroup.group.replaceView(wd);
		}	
    };
    private OnClickListener albumListener = new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			// Works the same way as favoritosListener, but opens M_PortadaActivity under the id
			// "M_Portada".
			Intent intent = new Intent(getParent().getParent(),M_PortadaActivity.class);
			Window w = MiviajeGroup.group.getLocalActivityManager()
             .startActivity("M_Portada", intent);
			View wd = w.getDecorView();
			MiviajeGroup.group.replaceView(wd);
		}	
    };

    /**
     * Runs after the camera activity returns, so a new photo and any language change both show up.
     */
    @Override
    public void onResume() {
		super.onResume();
		setLanguage();
		setImage();
	}

	public void forceResume(){
		setLanguage();
		setImage();
	}
    
    /**
     * Decodes both files without downsampling. A missing file gives a null bitmap, and scaling it
     * throws. For the avatar, that case falls back to the fotoperfil drawable. For the cover, the
     * view keeps whatever it showed before. The cover is scaled to 600 by 600 and the avatar to
     * 200 by 200.
     */
    private void setImage(){
    	try {
    		String name = Environment.getExternalStorageDirectory() + "/avatar_chiletravel.jpg";
	    	Bitmap bitmap = BitmapFactory.decodeFile(name);         
	        Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap,200, 200, true);
	        avatarcontent.setImageBitmap(resizedbitmap);
		} catch (Exception e) {
			avatarcontent.setImageResource(R.drawable.fotoperfil);
		}
    	try {
    		String name = Environment.getExternalStorageDirectory() + "/cover2_chiletravel.jpg";
    		Bitmap bitmap = BitmapFactory.decodeFile(name);
			Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap,600, 600, true);
	        covercontent.setImageBitmap(resizedbitmap);
		} catch (Exception e) {
		}
    }
    
	private void setLanguage(){
		// Only "spain", in any letter case, selects Spanish. Any other value, including the
		// default "none", gives English.
		language =  settings.getString("language", "none");
		if(language.equalsIgnoreCase("spain")){
			mytravel_title.setText("Mi Viaje");
			try{
				mytravel_caption_1.setText("Perzonaliza");
	        	mytravel_caption_2.setText("tu portada");
	        	mytravel_caption_3.setText("Mis Favoritos");
	        	mytravel_caption_4.setText("Mi Album");
			}catch(Exception e){
				Log.d("VIAJE", e.toString());
			}
		}else{
			mytravel_title.setText("My Trip");
			try{
				mytravel_caption_1.setText("Customize");
	        	mytravel_caption_2.setText("your cover");
	        	mytravel_caption_3.setText("My Favorites");
	        	mytravel_caption_4.setText("My Album");
			}catch (Exception e){
				Log.d("VIAJE", e.toString());
			}
		}
	}
	
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    public void startCamera(String name){
		
    	// The path goes in the "_source" extra; the camera activity is left to produce the file at
    	// that path.
    	Intent intent = new Intent(this,CamaraActivity.class);
		intent.putExtra("_source", name);
		
		startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         
        boolean done = false;
        // Back is always consumed, even when the editor is already hidden. It never reaches the
        // default handling, so it does not close this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	contentedit.setVisibility(View.GONE);
        	done = true;
        } else {
            done = super.onKeyDown(keyCode, event);
        }   
        return done;
    }
}
