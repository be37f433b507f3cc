/*
 * Adds no behaviour to ListView. The three constructors are the ones code and layout inflation
 * call, so the class can be named in XML layouts.
 */
package com.teldevan.chiletravel.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the events screen (section_list_view), filled by a SectionListAdapter.
 */
public class SectionListView extends ListView {

	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
