/*
 * Feeds a ViewPager with one image page per cover name, loading each image from the covers/ assets
 * folder, and keeps a separate page-indicator view in step with it. Each page it creates also sets
 * the indicator's length. After each pager update, finishUpdate copies the pager's current item
 * into the indicator's select field and redraws it. Pages are the inflated views themselves, which
 * is why isViewFromObject compares by identity.
 */
package com.teldevan.chiletravel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.teldevan.chiletravel.MyApp;
import com.teldevan.chiletravel.R;

import java.io.IOException;
import java.util.LinkedList;

public class CoversPagerAdapter extends PagerAdapter {

  /**
   * The constructor always replaces the 12 with the size of the covers list.
   */
  private int pageCount = 12;
  public Context cxt;
  public Activity activity;
  private MyApp appState;
  private LinkedList<String> covers;
  public int last_position=0;



  /** Constructor of the class */
  public CoversPagerAdapter(Context c, Activity _a, LinkedList<String> _covers){
    cxt = c;
    activity = _a;
    covers = _covers;
    // The count is fixed here, so getCount does not follow later changes to the covers list.
    pageCount = covers.size();
     appState = ((MyApp)activity.getApplication());

  }

  /** Return the number of views available. */
  @Override
  public int getCount() {
    return pageCount;
  }


  /** Create the page for the given position.  */
  @Override
  public Object instantiateItem(View collection, int position) {

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.pageimagecover, null, false);
    ((ViewPager) collection).addView(v, 0);
    ImageView img  =(ImageView)v.findViewById(R.id.imagepagercover);
    String cover = covers.get(position);
    try{
        Log.d("DESTINOS","covers/"+cover+".jpg");
        // The asset path is covers/ plus the name as given, so each entry must include its file
        // extension; a failed open is logged and leaves the page without an image.
        Drawable drawable = Drawable.createFromStream(cxt.getAssets().open("covers/"+ cover), null);
        img.setImageDrawable(drawable);

     }
     catch(IOException e){

       Log.d("PAGER",e.toString());
     }

   // Needs the hosting activity's layout to contain this indicator id, as finishUpdate also does
   // for the pager id; otherwise the lookup returns null and the field write throws.
   PageControl page = (PageControl)activity.findViewById(R.id.controlpagercovers) ;
   page.length = pageCount;

    return v;
  }

  @Override
  public void destroyItem(View collection, int position, Object view)
  {
    ((ViewPager) collection).removeView((View) view);
    // Holds the index of the page removed most recently, not the page currently shown.
    last_position = position;
    Log.d("LAST POSITION",String.valueOf(last_position));
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }


  @Override
  public void finishUpdate(View collection) {
    PageControl page = (PageControl)activity.findViewById(R.id.controlpagercovers) ;
    ViewPager pager = (ViewPager)activity.findViewById(R.id.pagercovers);
    // Runs after each batch of page adds and removals, so the indicator follows the pager's
    // current page.
    page.select = pager.getCurrentItem();
    page.invalidate();
  }
  @Override
  public Parcelable saveState() { return null; }

  @Override
  public void startUpdate(View container) {}

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}


  private View.OnClickListener ls_info =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
  };

  private View.OnClickListener ls_config =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
  };

}
