/*
 * Assigns its static group before the base onCreate runs. When back returns to MiviajeActivity it
 * calls forceResume, since showing that view again does not resume the activity.
 */
package com.teldevan.chiletravel.tabs;

import android.os.Bundle;

/**
 * The Miviaje tab; its screens are swapped in through {@link #group}.
 */
public class MiviajeGroup extends TabGroupActivity {

	public static MiviajeGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return MiviajeActivity.class;
	}

	@Override
	protected void onFirstScreenShown() {
		((MiviajeActivity) firstWindow.getContext()).forceResume();
	}
}
