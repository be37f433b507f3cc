/*
 * Assigns the static group before the base onCreate runs, so HomeActivity, started there, can
 * already reach HomeGroup.group.
 */
package com.teldevan.chiletravel.tabs;

import android.os.Bundle;

/**
 * The Home tab; its screens are swapped in through {@link #group}.
 */
public class HomeGroup extends TabGroupActivity {

	public static HomeGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return HomeActivity.class;
	}
}
