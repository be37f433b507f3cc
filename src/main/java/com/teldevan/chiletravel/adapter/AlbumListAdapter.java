/*
 * Shows album entries as list rows, each with a date, a message split across two text lines and a
 * square photo read from a file path. The screen width, read once in the constructor, sets both
 * the photo size and the character position where the message is split. Photos come from
 * decodeFile, which first reads only the image dimensions and then decodes a power-of-two
 * downsampled bitmap.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.objects.AlbumObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

public class AlbumListAdapter extends ArrayAdapter<AlbumObject>{
	
	private Activity activity;
	private LinkedList<AlbumObject> data = null;
	private int width =0;
	
	
	public AlbumListAdapter(Context _context, Activity _a, LinkedList<AlbumObject> _data) {
		super(_context,0,_data);
		this.activity = _a;
		this.data = _data;
		Display display = activity.getWindowManager().getDefaultDisplay(); 
		// Captured once, so a later rotation does not change the width used for rows built by this
		// adapter.
		this.width = display.getWidth();
		
	}
	
	public int getCount() {
		return data.size();
	}
    
    public AlbumObject getItem(int position) {
    	
        return data.get(position);
    }
    
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater li = activity.getLayoutInflater();
		// A new row is inflated on each call, so the second line hidden below never carries over
		// to another row.
		View MyView = li.inflate(R.layout.miviaje_foto, null);
		
		TextView feed_date = (TextView)MyView.findViewById(R.id.feed_date);
		TextView feed_message1 = (TextView)MyView.findViewById(R.id.feed_message_1);
		TextView feed_message2 = (TextView)MyView.findViewById(R.id.feed_message_2);
        Typeface tf = Typeface.createFromAsset(this.activity.getAssets(), "fonts/handsean.ttf"); 
        feed_message1.setTypeface(tf);
        feed_message2.setTypeface(tf);
		ImageView image= (ImageView)MyView.findViewById(R.id.fee_image);

		 
	 
		AlbumObject e = data.get(position);
		
		File file = new File(e.path);
		Bitmap bitmap = decodeFile(file);

		String message = e.message;
		feed_date.setText(e.date);
		
		double w= this.width;
		// Scales a 30-character split point from a 480-pixel reference width less a 20-pixel
		// margin: width 480 gives (460/480)*30 = 28.75, cut to 28; width 720 gives 43.
		double ratio = (w-20)/480;
		
		// split the message into two lines depending on the screen width
		int _end = (int) (30*ratio);
		Log.d("MIVIAJE",String.valueOf(_end));
		
		// Messages of _end characters or fewer stay on the first line; longer ones are cut at
		// _end, and the whole remainder goes on the second line.
		if(_end<message.length())
		{
			String m1 = message.substring(0,_end);
			String m2 = message.substring(_end,message.length());
			feed_message1.setText(m1);
			feed_message2.setText(m2);
			
			Log.d("MIVIAJE",m1);
			Log.d("MIVIAJE",m2);
	
		}
		else
		{
			feed_message1.setText(message);
			// INVISIBLE keeps the second line's space in the layout instead of removing it.
			feed_message2.setVisibility(View.INVISIBLE);
		}
		
		image.setImageBitmap(bitmap);
			// The photo view is forced to a square of screen width minus 20 pixels, whatever the
			// bitmap's aspect ratio.
			image.getLayoutParams().width=width-20;
			 image.getLayoutParams().height=width-20;
		
		return MyView;
	}
	
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without pixel data, so the file is
			// opened a second time for the real decode.
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 70;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halved sides stay at least 70: a 1000x750 image passes at 500x375,
			// 250x187 and 125x93, stops at 62x46, and gives scale 8, about 125x93 pixels.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the file is missing (no log) or on another I/O error (stack trace printed),
		// so getView passes null to setImageBitmap.
		return null;
	}
	
}
