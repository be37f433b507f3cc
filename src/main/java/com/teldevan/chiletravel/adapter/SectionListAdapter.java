/*
 * Wraps an ArrayAdapter of SectionListItem and passes through its count, its items and its change
 * notices, so callers keep editing the wrapped adapter and this one refreshes with it. Each row is
 * a new vertical LinearLayout that holds an optional header TextView and then the wrapped
 * adapter's own view for the same position. Headers therefore take no list positions of their own.
 */
package com.teldevan.chiletravel.adapter;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.teldevan.chiletravel.utils.SectionListItem;

/**
 * Shows the wrapped adapter's rows one for one (a row's id is its position) and puts a row's
 * section above it where the section is not empty and differs from the row before.
 */
public class SectionListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayAdapter<SectionListItem> linkedAdapter;

	public SectionListAdapter(LayoutInflater inflater, ArrayAdapter<SectionListItem> linkedAdapter) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		// Without this observer the list would keep a stale count and stale rows after the wrapped
		// adapter changes.
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		return linkedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return linkedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The section to show above the row, or null. */
	public String getSectionTitle(int position) {
		String section = linkedAdapter.getItem(position).section;
		if (section == null || section.length() == 0) {
			return null;
		}
		// Example: sections "A", "A", "B" give headers at positions 0 and 2 only. A row in "A"
		// right after a row with no section gets a header again, because null never equals "A".
		if (position > 0 && section.equals(linkedAdapter.getItem(position - 1).section)) {
			return null;
		}
		return section;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(inflater.getContext());
		row.setOrientation(LinearLayout.VERTICAL);
		String title = getSectionTitle(position);
		if (title != null) {
			TextView header = new TextView(inflater.getContext());
			header.setText(title);
			header.setPadding(12, 6, 12, 6);
			header.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
			header.setBackgroundResource(R.color.header_bg);
			row.addView(header);
		}
		// Passing null as convertView makes the wrapped adapter build a new view every time; row
		// is the parent it measures against.
		row.addView(linkedAdapter.getView(position, null, row), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}
}
