/*
 * Empty constant holder with one shared instance. The private constructor blocks any other
 * instances.
 */
package com.totoro.basemodule.constant;

public final class Constants {
    public static final Constants INSTANCE = new Constants();

    private Constants() {
    }
}
