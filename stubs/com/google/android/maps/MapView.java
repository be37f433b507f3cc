/*
 * Stand-in for the Google Maps API v1 (com.google.android.maps), which no registry serves: only
 * the members this app calls. It draws no map; a MapView lists the items of its overlays as views.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends LinearLayout {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>() {
		@Override
		public boolean add(Overlay overlay) {
			super.add(overlay);
			showItems(overlay);
			return true;
		}
	};

	/**
	 * Accepts any Context; Maps throws unless it is a MapActivity.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	/** Each item of an itemized overlay becomes a view with its title; a tap goes to onTap. */
	private void showItems(Overlay overlay) {
		if (!(overlay instanceof ItemizedOverlay)) {
			return;
		}
		final ItemizedOverlay<?> itemized = (ItemizedOverlay<?>) overlay;
		for (int i = 0; i < itemized.itemCount(); i++) {
			final int index = i;
			TextView item = new TextView(getContext());
			item.setText(itemized.getItem(i).getTitle());
			item.setPadding(12, 12, 12, 12);
			item.setTextColor(Color.BLACK);
			item.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					itemized.onTap(index);
				}
			});
			addView(item);
		}
	}
}
