/*
 * Names the app-specific push message permission as a string constant.
 */
package com.belratix.racing12;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.belratix.racing12.permission.C2D_MESSAGE";
    }
}
