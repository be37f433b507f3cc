/*
 * Stand-in for the Google Maps API v1 (com.google.android.maps), which no registry serves: only
 * the members this app calls. It draws no map; a MapView lists the items of its overlays as views.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * defaultMarker is ignored; Maps draws items that have no marker of their own with it.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Centres the marker on its point. */
	protected static Drawable boundCenter(Drawable balloon) {
		int w = balloon.getIntrinsicWidth();
		int h = balloon.getIntrinsicHeight();
		balloon.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		return balloon;
	}

	/** Reads the items through createItem, once size() of them are there. */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	public final Item getItem(int position) {
		return items.get(position);
	}

	int itemCount() {
		return items.size();
	}

	/** A tap on the item at index. */
	protected boolean onTap(int index) {
		return false;
	}
}
