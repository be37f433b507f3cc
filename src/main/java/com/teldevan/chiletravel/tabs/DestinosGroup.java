/*
 * Assigns the static group before the base onCreate runs, so the first screen it starts can
 * already reach DestinosGroup.group.
 */
package com.teldevan.chiletravel.tabs;

import android.os.Bundle;

/**
 * The Destinos tab; its screens are swapped in through {@link #group}.
 */
public class DestinosGroup extends TabGroupActivity {

	public static DestinosGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return DestinosActivity.class;
	}
}
