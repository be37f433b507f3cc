/*
 * Keeps a stack of views for one tab. onCreate starts the subclass's first activity through the
 * local activity manager under its simple class name and shows its window. replaceView pushes and
 * shows a view, and back pops to the one before. Subclasses must supply firstScreen, and may react
 * in onFirstScreenShown when the stack drops back to one view.
 */
package com.teldevan.chiletravel.tabs;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/**
 * Base of the five tab groups. Shows the tab's first screen, started through the group's local
 * activity manager; replaceView swaps a later screen in and back returns to the one before.
 */
public abstract class TabGroupActivity extends ActivityGroup {

	/**
	 * Holds views only; the activities behind them stay with the local activity manager.
	 */
	private ArrayList<View> history = new ArrayList<View>();
	protected Window firstWindow;

	/** The activity the tab shows first. */
	protected abstract Class<?> firstScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, firstScreen());
		firstWindow = getLocalActivityManager().startActivity(firstScreen().getSimpleName(),
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		replaceView(firstWindow.getDecorView());
	}

	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}

	/** Shows the previous view again; the first screen stays. */
	public void back() {
		// With a single view left, back does nothing, so the first screen is never removed.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			setContentView(history.get(history.size() - 1));
			if (history.size() == 1) {
				onFirstScreenShown();
			}
		}
	}

	/** Called when back returns to the first screen. */
	protected void onFirstScreenShown() {
	}
}
