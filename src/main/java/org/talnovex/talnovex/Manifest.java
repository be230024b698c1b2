/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package org.talnovex.talnovex;

/** Permissions */
public final class Manifest {
    /** Permissions */
    public static final class permission {
        /**
         * The value is prefixed with this package's name.
         */
        public static final String C2D_MESSAGE = "org.talnovex.talnovex.permission.C2D_MESSAGE";
    }
}
