/*
 * Wall-clock time in milliseconds, used for record times and file names.
 */
package com.valrotia.almighty.utils;

public class VTBTimeUtils {
    public static long currentDateParserLong() {
        return System.currentTimeMillis();
    }
}
