package com.teldevan.chiletravel;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Generated from the permission declared in the app manifest.
         */
        public static final String MAPS_RECEIVE="com.teldevan.chiletravel.permission.MAPS_RECEIVE";
    }
}
