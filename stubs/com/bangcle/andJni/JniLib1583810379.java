/*
 * Stand-in for the packer's native dispatcher.
 *
 * The real class hands each call to a native library that ships with the packed app; that
 * library is outside code that no registry serves, and what it runs is hidden. This plain
 * stand-in lets cn.mibetia.supersdk build and run: every call does nothing and gives the
 * empty value of its return type. No selector gets any behaviour.
 */
package com.bangcle.andJni;

public final class JniLib1583810379 {

    private JniLib1583810379() {
    }

    /** Void call: does nothing. */
    public static void cV(Object[] args) {
    }

    /** Object call: gives null. */
    public static Object cL(Object[] args) {
        return null;
    }

    /** Boolean call: gives false. */
    public static boolean cZ(Object[] args) {
        return false;
    }

    /** Int call: gives 0. */
    public static int cI(Object[] args) {
        return 0;
    }

    /** Long call: gives 0. */
    public static long cJ(Object[] args) {
        return 0L;
    }
}
