package com.teldevan.chiletravel.tabs;

import android.os.Bundle;

/**
 * The Utilidad tab; its screens are swapped in through {@link #group}.
 */
public class UtilidadGroup extends TabGroupActivity {

	public static UtilidadGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return UtilidadActivity.class;
	}
}
