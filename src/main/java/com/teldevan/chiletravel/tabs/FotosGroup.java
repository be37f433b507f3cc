/*
 * Assigns the static group before the base onCreate runs, so the first screen it starts can
 * already reach FotosGroup.group.
 */
package com.teldevan.chiletravel.tabs;

import android.os.Bundle;

/**
 * The Fotos tab; its screens are swapped in through {@link #group}.
 */
public class FotosGroup extends TabGroupActivity {

	public static FotosGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return FotosActivity.class;
	}
}
