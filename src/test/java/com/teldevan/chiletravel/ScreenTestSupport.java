/*
 * Shared steps for screen tests. Before each test it clears the static lists
 * EmbeddedActivityManager fills and takes the Robolectric application as MyApp. startApp runs
 * MainMenu through its lifecycle and drains the main looper. The helpers tap, pick in dialogs and
 * switch tabs, each followed by idle, so posted work runs before the next assertion. shown and
 * returnTo depend on EmbeddedActivityManager recording every activity a group starts, together
 * with its controller.
 */
package com.teldevan.chiletravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.teldevan.chiletravel.shadows.EmbeddedActivityManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and drives its screens as a person would. */
public abstract class ScreenTestSupport {

	protected MyApp app;
	protected MainMenu menu;

	@Before
	public void resetScreens() {
		// These lists are static and outlive a test; clearing them keeps an earlier test's screens
		// from matching shown.
		EmbeddedActivityManager.started.clear();
		EmbeddedActivityManager.controllers.clear();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	protected void saveLanguage(String language) {
		// Uses the same preferences name and key the screens read; commit writes at once, so a
		// following startApp sees the value.
		app.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit().putString("language", language).commit();
	}

	/** Opens MainMenu as the launcher would. */
	protected MainMenu startApp() {
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		idle();
		return menu;
	}

	protected void openTab(int index) {
		menu.getTabHost().setCurrentTab(index);
		idle();
	}

	/** Runs what is due on the main thread, frames included. */
	protected static void idle() {
		// Moves the looper clock on 50 ms and runs everything due by then, delayed posts included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Idles until the condition holds (background work included), for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// If the condition never holds, the loop runs about 10000 / 20 = 500 rounds, then the
		// assertion fails.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** The last embedded screen of that type that a group started. */
	protected static <T extends Activity> T shown(Class<T> type) {
		List<Activity> started = EmbeddedActivityManager.started;
		// Searches from the newest entry, so when a screen was opened twice the second instance is
		// returned.
		for (int i = started.size() - 1; i >= 0; i--) {
			if (type.isInstance(started.get(i))) {
				return type.cast(started.get(i));
			}
		}
		throw new AssertionError(type.getSimpleName() + " was not started");
	}

	/** Pauses and resumes an embedded screen, as when the activity in front of it finishes. */
	protected static void returnTo(Activity screen) {
		EmbeddedActivityManager.controllers.get(screen).pause().resume();
		idle();
	}

	protected static void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	protected static void click(View view) {
		assertTrue("not clickable", view.performClick());
		idle();
	}

	/** Taps the row at position as shown on screen. */
	protected static void tapRow(AdapterView<?> list, int position) {
		// getChildAt counts only visible rows: position 5 with first visible position 3 is child
		// 2.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The texts of every TextView under view, in order. */
	protected static List<String> texts(View view) {
		List<String> found = new ArrayList<String>();
		if (view instanceof TextView) {
			found.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/** The view a tab group shows now. */
	protected static View content(Activity group) {
		// The first child of the content frame is the view the group last set with setContentView.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static void chooseInDialog(int item) {
		shadowOf(dialog()).clickOnItem(item);
		idle();
	}

	protected static void pressDialogButton(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	protected Intent nextStarted() {
		// Reads and removes the next intent the application started outside any group.
		return shadowOf((Application) app).getNextStartedActivity();
	}
}
