/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time constant.
 */
package com.jaltario.smarthome2019;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jaltario.smarthome2019" +
                ".permission.C2D_MESSAGE";
    }
}
