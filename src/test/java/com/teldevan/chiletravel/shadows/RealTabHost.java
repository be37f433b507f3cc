package com.teldevan.chiletravel.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost so that the real one adds tabs and starts their content. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
