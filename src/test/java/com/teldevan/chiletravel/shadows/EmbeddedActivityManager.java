/*
 * Shadows LocalActivityManager.startActivity so an activity group can host child screens under
 * Robolectric. The child class is loaded from the intent's component and built with that intent.
 * It is given the manager's parent as its own parent, driven through create, start, postCreate and
 * resume, and its window is returned. Each child is appended to the static list and map, which
 * tests read to count launches or to drive a child's later lifecycle.
 */
package com.teldevan.chiletravel.shadows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric cannot launch an embedded activity through LocalActivityManager: this builds the
 * child as the device would (its parent is the group), runs it to resumed and hands back its
 * window. Each child started is remembered for the tests, in order, with its controller.
 */
@Implements(LocalActivityManager.class)
public class EmbeddedActivityManager {

	public static final List<Activity> started = new ArrayList<Activity>();
	public static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	@RealObject
	private LocalActivityManager realManager;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		// Throws ClassNotFoundException for an unknown class, or ClassCastException when the named
		// class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		Activity child = controller.get();
		// The parent is set before any lifecycle step, so getParent already returns the group
		// while the child runs onCreate.
		shadowOf(child).setParent(parent);
		started.add(child);
		controllers.put(child, controller);
		// Passing null to postCreate means no saved state is handed to the child.
		controller.create().start().postCreate(null).resume();
		return child.getWindow();
	}
}
