package com.teldevan.chiletravel.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake TabActivity: the real one sets up its TabHost. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
