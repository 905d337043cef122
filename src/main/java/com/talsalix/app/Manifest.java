/*
 * Holds permission name strings as constants, grouped in a nested class for lookup by code.
 */
package com.talsalix.app;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String JPUSH_MESSAGE = "com.talsalix.app.permission.JPUSH_MESSAGE";
    }
}
