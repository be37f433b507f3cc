/*
 * Builds a fresh square cell for each of seven fixed phone numbers whenever getView is called.
 * Each cell is a vertical pair: the number in a bold condensed asset font, and the service name
 * taken from one of two name arrays according to the public language field. The three arrays share
 * their indexes, so position 2 gives "132" with "Bomberos" or "Fire brigade". Adding a number
 * therefore needs a name at the same index in both name arrays.
 */
package com.teldevan.chiletravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.R;

/**
 * Grid of the seven emergency numbers, in the order U_TelefonoActivity dials them, each with its
 * service in the language ("spain" Spanish, anything else English). Cells are a third of the
 * width.
 */
public class PhoneAdapter extends BaseAdapter {

	/**
	 * Read on every getView call, so a change shows only in cells built after it.
	 */
	public String language = "spain";
	private Context mContext;
	private int columnWidth;
	private String[] numbers = { "133", "131", "132", "130", "136", "138", "137" };
	private String[] name_es = { "Carabineros", "Ambulancia", "Bomberos", "Incendios forestales",
			"Rescate andino", "Rescate aéreo", "Rescate marítimo" };
	private String[] name_en = { "Police", "Ambulance", "Fire brigade", "Forest fires",
			"Mountain rescue", "Air rescue", "Sea rescue" };

	public PhoneAdapter(Context c, int width) {
		mContext = c;
		columnWidth = width / 3;
	}

	public int getCount() {
		return numbers.length;
	}

	public Object getItem(int position) {
		return numbers[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		// Both sides use columnWidth, so cells are square; the 5 pixels taken off leave a gap
		// between the three columns.
		cell.setLayoutParams(new AbsListView.LayoutParams(columnWidth - 5, columnWidth - 5));
		cell.setBackgroundResource(R.color.row_bg);
		// The font is read from assets again for every cell; convertView is never reused.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/MyriadPro-BoldCond.otf");
		TextView number = new TextView(mContext);
		number.setText(numbers[position]);
		number.setTypeface(tf);
		number.setTextSize(24);
		TextView service = new TextView(mContext);
		// Any value other than "spain", in any letter case, selects English.
		service.setText(language.equalsIgnoreCase("spain") ? name_es[position] : name_en[position]);
		service.setGravity(Gravity.CENTER);
		for (TextView t : new TextView[] { number, service }) {
			t.setTextColor(mContext.getResources().getColor(R.color.text_dark));
			cell.addView(t);
		}
		return cell;
	}
}
