/*
 * Holds the app's push-message permission name as a constant.
 */
package com.melronex.baseball.app.mzt;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melronex.baseball.app.mzt.permission.C2D_MESSAGE";
    }
}
