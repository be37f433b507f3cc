/*
 * Keeps one TextView balloon per overlay, created on the first tap and reused afterwards. Each tap
 * detaches it from where it sits, sets the tapped item's title, binds its click to that index, and
 * adds it to the map view. Subclasses override onBalloonTap to act on the item.
 */
package com.teldevan.chiletravel.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevan.chiletravel.R;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * A tap on an item shows a balloon with the item's title over the map; a tap on the balloon calls
 * onBalloonTap with that item's index.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private final MapView mapView;
	private TextView balloon;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	@Override
	protected boolean onTap(final int index) {
		if (balloon == null) {
			balloon = new TextView(mapView.getContext());
			balloon.setPadding(16, 16, 16, 16);
			balloon.setBackgroundResource(R.color.white);
			balloon.setTextColor(mapView.getResources().getColor(R.color.text_dark));
		}
		// A view can have only one parent, and adding it again without removing it first makes
		// addView throw IllegalStateException.
		if (balloon.getParent() != null) {
			((ViewGroup) balloon.getParent()).removeView(balloon);
		}
		balloon.setText(getItem(index).getTitle());
		balloon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBalloonTap(index);
			}
		});
		mapView.addView(balloon);
		// Reports the tap as handled.
		return true;
	}

	/** A tap on the balloon of the item at index. */
	protected boolean onBalloonTap(int index) {
		return false;
	}
}
