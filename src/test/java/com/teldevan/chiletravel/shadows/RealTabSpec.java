package com.teldevan.chiletravel.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec: the real indicator and content strategies run. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
