/*
 * Feeds a grid with a fixed set of drawable thumbnails, one cell per entry in mThumbIds, sized
 * from a width the caller passes in. Cells are square ImageViews a third of that width minus 5
 * pixels per side, cropped to fill. getItem and getItemId return null and 0, so callers can only
 * tell cells apart by position.
 */
package com.teldevan.chiletravel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teldevan.chiletravel.R;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;

    // references to our images
    private Integer[] mThumbIds = {
            R.drawable.antofagasta200x200,R.drawable.bahiainglesa200x200,
            R.drawable.camposdehielo200x200,R.drawable.chiloe200x200,
            R.drawable.coyhaique200x200,R.drawable.frutillar200x200,            
            R.drawable.lagoranco200x200,R.drawable.ojosdelsalado200x200,
            R.drawable.parinacota200x200,R.drawable.pichilemu200x200,
            R.drawable.pmarinofranciscocoloane200x200,R.drawable.pnpandeazucar200x200,            
            R.drawable.puertovaras200x200,R.drawable.putre200x200,
            R.drawable.rnpinguinosdehumbolt200x200,R.drawable.salardeatacama200x200,
            R.drawable.valledecolchagua200x200,R.drawable.valledeelqui200x200,            
            R.drawable.valledelamuerte200x200,R.drawable.valparaiso200x200,
            R.drawable.vinadelmar200x200,R.drawable.carreteraautral200x200,
            R.drawable.centrosdeski200x200,R.drawable.iquique200x200,            
            R.drawable.isladepascua200x200,R.drawable.parquenacionalauca200x200,
            R.drawable.parquenacionaltorresdelpaine200x200,R.drawable.parquenacionalconguillio200x200,
            R.drawable.patagoniaaysen200x200,R.drawable.puconvillarica200x200,
            R.drawable.puntaarenas200x200,R.drawable.rutasalitrera200x200,
            R.drawable.sanpedrodeatacama200x20,R.drawable.santiago200x200,
            R.drawable.tierradelfuego200x200,R.drawable.valdivia200x200
    };
    /**
     * Total width in pixels from the caller; it is used only to derive columnWidth.
     */
    private int width;
    private int columnWidth;

    public ImageAdapter(Context c,int _w) {
        mContext = c;
        width=_w;
        // A width of 720 gives 240, so each cell is 235×235 with 8 px of padding inside.
        columnWidth = width/3;
    }

    public int getCount() {
        // The grid has exactly one cell per mThumbIds entry, 36 in all.
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {  // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            // Size, crop and padding are set only on new views; a recycled view keeps the ones it
            // was created with.
            imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth-5, columnWidth-5));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        // This is set on every call because a recycled view still shows the image of the position
        // it last displayed.
        imageView.setImageResource(mThumbIds[position]);
        return imageView;
    }
}
