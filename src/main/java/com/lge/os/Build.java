/*
 * Groups constants in three nested classes. Every constructor throws RuntimeException("Stub!"),
 * but reading the static fields runs no constructor.
 */
package com.lge.os;

public class Build {

    public static class CA_TARGET {
        /**
         * Fields set to null are not constant expressions, so callers read them at run time and
         * get null rather than an inlined value.
         */
        public static final String COUNTRY = null;
        public static final String OPERATOR = null;
        public static final String REGION = null;

        public CA_TARGET() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class LGAPI {
        public static final String VERSION = null;

        public LGAPI() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class VERSION {
        public static final boolean IS_OS_UPGRADED = false;
        public static final String ORIGINAL_RELEASE = null;

        public VERSION() {
            throw new RuntimeException("Stub!");
        }
    }

    public Build() {
        throw new RuntimeException("Stub!");
    }
}
