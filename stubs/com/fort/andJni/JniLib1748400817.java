// Stand-in for the code packer's native bridge: the protected method bodies live in a native library that is not here, so none of them runs and each call gives a neutral value.
package com.fort.andJni;

public class JniLib1748400817 {
    /** Bridge for void bodies: does nothing. */
    public static void cV(Object... args) {
    }

    /** Bridge for object bodies: no object. */
    public static Object cL(Object... args) {
        return null;
    }

    /** Bridge for int bodies: 0. */
    public static int cI(Object... args) {
        return 0;
    }

    /** Bridge for boolean bodies: false. */
    public static boolean cZ(Object... args) {
        return false;
    }
}
