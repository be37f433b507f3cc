/*
 * Shows the travel album screen: a list of stored postcards read from MyDatabase, a button that
 * opens CamaraActivity to take a new photo, and a per-item menu to share, delete or edit. The add
 * button picks a timestamped file path into last_path and sets saving before it launches the
 * camera. On the next onResume, saveFromResult stores a row for that path if the file is
 * non-empty. Each database change is followed by getFeed, which rebuilds data and sets a fresh
 * adapter, so list positions index the current data. Captions, the title and dialog labels follow
 * the "language" preference: Spanish when it equals "spain", English otherwise.
 */
package com.teldevan.chiletravel.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.adapter.AlbumListAdapter;
import com.teldevan.chiletravel.objects.AlbumObject;
import com.teldevan.chiletravel.utils.MyDatabase;
import com.facebook.Session;
import com.facebook.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class M_PortadaActivity extends Activity {
	
	/**
	 * Preferences file PREFS_NAME; setLanguage reads its "language" key.
	 */
	private SharedPreferences settings;
	private static final String PREFS_NAME = "PREFS_NAME";
	
	private TextView caption_1;
	private TextView caption_2;
	
	private ImageButton btvolver;
	private TextView title_feed;
	private ImageButton btmas;
	private ImageButton bthome;
	
	private RelativeLayout message_content_feed;
	private RelativeLayout extracontentfeed;
	
	///FB
    private Session session;
    private static final String URL_PREFIX_FRIENDS = "https://graph.facebook.com/me/friends?access_token=";
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	///DB
	private MyDatabase mydatabase;
	
	private ListView list;
	
	private AlbumListAdapter adapter;
	private LinkedList<AlbumObject> data;
	private MyApp appState;
	private String language;
	/**
	 * Set by startCamera and cleared by saveFromResult, so that only the first resume after a
	 * camera launch stores last_path.
	 */
	private boolean saving=false;
	
	/**
	 * Absolute path from getImageName, chosen before the camera starts and passed to
	 * CamaraActivity as "_source".
	 */
	private String last_path;
	
	private LinearLayout content_edit;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miviaje_portada);
        
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        title_feed = (TextView)findViewById(R.id.title_feed);
        btmas = (ImageButton)findViewById(R.id.bt_mas);
        btmas.setOnClickListener(masListener);
        
    	btvolver = (ImageButton)findViewById(R.id.bt_back_map);
    	btvolver.setOnClickListener(volverListener);
    	
    	caption_1 = (TextView)findViewById(R.id.caption_feed_1);
    	caption_2 = (TextView)findViewById(R.id.caption_feed_2);
    	
    	message_content_feed = (RelativeLayout)findViewById(R.id.message_content_feed);
    	
    	mydatabase = new MyDatabase(M_PortadaActivity.this);
    	
    	list = (ListView)findViewById(R.id.listalbum);
    	
    	content_edit = (LinearLayout)findViewById(R.id.content_feed_edit);
    	extracontentfeed = (RelativeLayout)findViewById(R.id.extracontentfeed);
    	
    	data = new LinkedList<AlbumObject>();
    	// Fills data and the list before any tap can happen, since the item listener indexes data.
    	getFeed();
    	
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
    		public void onItemClick(AdapterView<?> parent, final View view,
    				int position, long id) {
    				
    				final String facebookItem = "Facebook";
    				final String twitterItem = "Twitter";
    				final String emailItem = "Email";
    				final String deleteItem;
    				final String editItem;
    				// The dialog listener's own position parameter shadows this one, so the tapped
    				// row is captured here for use inside it.
    				final int _position = position;
    				if(language.equalsIgnoreCase("spain")){
    					deleteItem="Borrar Postal";
    					editItem="Editar Postal";
    				}else{
    					deleteItem="Delete Postal";
    					editItem="Edit Postal";
    				}
	    			
    				// The order of this array fixes the indices the switch below acts on: 0
    				// Facebook, 1 Twitter, 2 Email, 3 delete and 4 edit.
    				final CharSequence[] items = {facebookItem, twitterItem, emailItem,deleteItem,editItem};
    				
    				// Uses getParent() as the dialog context, so this activity must be running
    				// inside a parent activity; writePostal goes up two levels.
    				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(M_PortadaActivity.this.getParent());
    				myAlertDialog.setTitle("");
    				
    				myAlertDialog.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int position) {
								switch(position){
									case 0:
										// view is the tapped row, and its rendered pixels are what
										// gets shared.
										shareFacebook(view);
										break;
									case 1:
										shareTwitter(view);
										break;
									case 2:
										shareEmail(view);
										break;
									case 3:
										// The database id, not the list position, selects the row
										// to delete.
										deletePostal(data.get(_position).id);
										break;
									case 4:
										writePostal(_position);
										break;
								}
								
							}
						});
    				myAlertDialog.show();
    				

    		}
    	});
        
        // The handwritten-style font is applied to both captions and the title below.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/handsean.ttf");
		Typeface tf_caption = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
        
        caption_1.setTypeface(tf);
        caption_2.setTypeface(tf);
        title_feed.setTypeface(tf);
        
        // Sets language before any tap can read it in the item listener or in writePostal.
        setLanguage();
        
    }
    
    /**
     * Removes the row by its database id, then reloads, so the list and data no longer hold it.
     */
    private void deletePostal(int id){
    	mydatabase.deletePostal(id);
        getFeed();
    }
    
    /**
     * Opens a text dialog prefilled with the row's current message. On Ok the text is stored for
     * that row's id and the list reloads. Both buttons hide the soft keyboard.
     */
    private void writePostal(int position){
        AlertDialog.Builder alert = new AlertDialog.Builder(M_PortadaActivity.this.getParent().getParent());
        
        final int _position = position;
        String _title = "Escribe algo";
        if(!language.equalsIgnoreCase("spain")){
        	_title = "Write Something";
        }
         
        alert.setTitle(_title);
        alert.setMessage("");
       
        // Set an EditText view to get user input 
        final EditText input = new EditText(M_PortadaActivity.this);
        alert.setView(input);
        
        input.setText(data.get(position).message);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
	        String value = input.getText().toString();
	        // Keeps at most the first 50 characters: a 72-character entry keeps characters 0 to
	        // 49, while a 20-character entry is kept whole because min picks its length.
	        value = value.substring(0, Math.min(value.length(), 50));
	        mydatabase.editPostal(data.get(_position).id, value);
	        getFeed();
	        
	        
	        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(input.getWindowToken(), 0);

        	}
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
        	  InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         	  imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
          }
        });

        alert.show();
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Re-reads the preference, so a language changed elsewhere shows when the screen returns.
		setLanguage();
		
		// startCamera sets saving just before the camera opens, so the first resume after it
		// records the path already chosen in last_path.
		if(saving){
			saveFromResult();
		}
    }
    
    private void saveFromResult(){
		// Cleared first, so a later resume cannot save the same path again even when the check
		// below returns early.
		saving=false;
		// The camera came back without a photo at last_path (no file, or an empty one): there is
		// nothing to add.
		if(new File(last_path).length() == 0)
			return;
		// A new postcard starts with an empty message; writePostal can set one later.
		String message = "";
		String date = getDate();
		String path = last_path;
		
		mydatabase.saveAlbumItem(message, date, path);
		getFeed();
		
	}
    
    public void setLanguage(){
    	// An unset key yields "none", which selects the English texts like any other value that
    	// isn't "spain".
    	language = settings.getString("language","none");
    	if(language.equalsIgnoreCase("spain")){
    		caption_1.setText("Captura y comparte");
            caption_2.setText("tus momentos");
            title_feed.setText("Mi Viaje");
    	}else{
    		caption_1.setText("Capture and share");
            caption_2.setText("your moments");
            title_feed.setText("Mi Trip");
    	}
    	
    	
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
	} 
    ////Acciones para compartir Albumm "Mi Viaje"
    private void shareFacebook(View view){
		// The package prefix picks the target app in shareTo; the name is used only in the
		// not-found toast.
		shareTo(view, "com.facebook.katana", "Facebook");
	}
	
    private void shareTwitter(View view){
		shareTo(view, "com.twitter.android", "Twitter");
	}
	
    /**
     * Shares the tapped postcard as a PNG to the app whose package starts with appPackage, or says
     * that appName is missing.
     */
    private void shareTo(View view, String appPackage, String appName){
		try{
			// The row is rendered to a bitmap and written as a PNG to tempfeedalbum.png on
			// external storage. A downsampled copy is then decoded and inserted into MediaStore to
			// get the Uri attached as EXTRA_STREAM.
			Bitmap bitmap = getBitmapFromView(view);
	    	
	    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	    	byte[] byteArray = stream.toByteArray();
	    	
	    	File f;
	    	Bitmap b;
	    	
	    	f = new File(Environment.getExternalStorageDirectory() + "/tempfeedalbum.png");
	    	writeFile(f, byteArray);
	    	b = decodeFile(f);
    		
			Uri bmpUri = getImageUri(this, b); 
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			
			shareIntent.setType("text/plain");
		    shareIntent.putExtra(Intent.EXTRA_TEXT, "This is a Test.");
			
			shareIntent.setType("image/png");	
			// The full-size bitmap is also inserted into MediaStore; its returned path is only
			// logged.
			String path = MediaStore.Images.Media.insertImage(
					getContentResolver(), bitmap, "postal", null);
			
			Log.d("FOTO", path);
			
			shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		    
		    PackageManager packManager = getPackageManager();
		    // Only an activity whose package starts with appPackage is targeted.
		    // setClassName makes the intent explicit so no chooser appears. A toast is shown when
		    // no such package is found.
		    List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(shareIntent,  PackageManager.MATCH_DEFAULT_ONLY);
		        
		    boolean resolved = false;
		    for(ResolveInfo resolveInfo: resolvedInfoList){
		        if(resolveInfo.activityInfo.packageName.startsWith(appPackage)){
		            shareIntent.setClassName(
		                    resolveInfo.activityInfo.packageName, 
		                    resolveInfo.activityInfo.name );
		            resolved = true;
		            break;
		        }
		    }
		    if(resolved){
		        startActivity(shareIntent);
		    }else{
		        Toast.makeText(this, appName + " isn't found on your system", Toast.LENGTH_LONG).show();
		    }
    	}catch(ActivityNotFoundException e){
			Log.i("mufumbo", "no twitter native", e);
		}
	}
    
    /**
     * Replaces the contents of f with bytes. An IOException is logged rather than thrown, so the
     * caller goes on to decode whatever is on disk.
     */
    private void writeFile(File f, byte[] bytes){
    	try {
    		FileOutputStream out = new FileOutputStream(f);
    		out.write(bytes);
    		out.close();
    	} catch (IOException e) {
    		Log.d("FOTO", e.toString());
    	}
    }
    
    /**
     * Reads f twice: the first pass reads only its bounds, and the second decodes it with a
     * power-of-two inSampleSize. Returns null when the file is missing or reading fails.
     */
    private Bitmap decodeFile(File f){
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1=new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE=70;
            // Halves both sides while each half stays at least 70. Example: 640x480 gives 320x240
            // (scale 2), then 160x120 (scale 4); 80x60 would fall below 70, so the image decodes
            // at scale 4, about 160x120.
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream stream2=new FileInputStream(f);
            Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
			e.printStackTrace();
		}
        return null;
	}
    
    /**
     * Inserts inImage into the MediaStore images under the title "Title" and parses the returned
     * string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    	inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    	String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
    	return Uri.parse(path);
    } 
	
    /**
     * Uses the same image steps as shareTo, but sends the image through a chooser with a fixed
     * subject and text and an empty recipient list, instead of targeting one package.
     */
    private void shareEmail(View view){
    	
    	Bitmap bitmap = getBitmapFromView(view);
    	ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    	byte[] byteArray = stream.toByteArray();
    	
    	File f;
    	Bitmap b;
    	
    	f = new File(Environment.getExternalStorageDirectory() + "/tempfeedalbum.png");
    	writeFile(f, byteArray);
    	b = decodeFile(f);
    		
    	Uri bmpUri = getImageUri(this, b); 
    	
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
  		emailIntent.setType("application/image");
		
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
			new String[] { "" });
		 
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Test Subject");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "From My App");
		
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
		
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		
	}

	/**
	 * Paints the view's background, or white if it has none, then the view itself, into a new
	 * ARGB_8888 bitmap of its current size. The view must be laid out, because createBitmap
	 * rejects a zero width or height.
	 */
	public Bitmap getBitmapFromView(View view) {
		
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) 
            bgDrawable.draw(canvas);
        else 
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        
        return returnedBitmap;
    }
    
    /**
     * Copies every row of mydatabase.getFeed into AlbumObjects (column 0 id, 1 message, 2 path, 3
     * date), closes the cursor and sets a new adapter.
     */
    private void getFeed(){
		
    	// A new list is built on every call, so the adapter set below never shares a list with an
    	// earlier one.
    	data = new LinkedList<AlbumObject>();
		AlbumObject o;
    	Cursor items = mydatabase.getFeed();
    	// With no rows, the empty-state message shows and the list container hides; otherwise it
    	// is the reverse.
    	if(items.getCount()>0){
    		message_content_feed.setVisibility(View.GONE);
			extracontentfeed.setVisibility(View.VISIBLE);
    	}else{
			message_content_feed.setVisibility(View.VISIBLE);
			extracontentfeed.setVisibility(View.GONE);
		}
        for (int i = 0; i < items.getCount(); i++) {
        	items.moveToPosition(i);
        	o = new AlbumObject();
        	o.id = items.getInt(0);
        	o.message = items.getString(1);
        	o.path = items.getString(2);
        	o.date = items.getString(3);
        	data.add(o);
        }
        items.close();
        
        adapter = new AlbumListAdapter(M_PortadaActivity.this,this,data);
		
		list.setAdapter(adapter);
        
	}
    
    
    private View.OnClickListener volverListener = new View.OnClickListener(){
		public void onClick(View v){

			// Back navigation is handled by the shared MiviajeGroup instance, not by finishing
			// this activity.
			MiviajeGroup.group.back();
		}
	};
	
	private View.OnClickListener masListener = new View.OnClickListener(){
		public void onClick(View v){

			// Each tap picks a new path from the current time, and that path is stored before the
			// camera starts so saveFromResult can find it.
			last_path = getImageName();
			
			startCamera(last_path);
			
		}
	};
	
	public void startCamera(String name){
		// Must be set before startActivity, because the resume that follows the camera's return is
		// what triggers the save.
		saving = true;
		Intent intent = new Intent(this, com.teldevan.chiletravel.tabs.CamaraActivity.class);
		intent.putExtra("_source", name);
        startActivity(intent);
        
    }
	
	public String getImageName(){
		// Example: a capture at epoch time 1000 ms gives the external storage directory followed
		// by /chiletravel_1000.jpg.
		String name = Environment.getExternalStorageDirectory() + "/chiletravel_";
    	Date now = new Date();
		return name+now.getTime()+".jpg";
	}
	
	public String getDate(){
		Date now = new Date();
		// getYear counts from 1900 and getMonth from 0, hence the adjustments. Day and month are
		// not zero-padded, which gives the form d-m-yyyy.
		int year = now.getYear() + 1900;
		int month = now.getMonth() + 1;
		int day = now.getDate();
		return day+"-"+month+"-"+year;
	}
	
	/**
	 * Receives Facebook session state changes and does nothing with them.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
    	
        @Override
        public void call(final Session session,
                         final SessionState state,
                         final Exception exception) {
        }
    }
	
}
