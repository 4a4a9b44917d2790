/*
 * A holder for the app's custom C2D_MESSAGE permission name, as a compile-time string constant.
 */
package com.obbevel.games.shooter.puzzle;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.obbevel.games.shooter.puzzle.permission.C2D_MESSAGE";
    }
}
