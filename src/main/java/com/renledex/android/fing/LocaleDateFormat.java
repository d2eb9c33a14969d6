/*
 * A stateless TypeConverter, with one reusable instance held in CONVERTER.
 */
package com.renledex.android.fing;

public final class LocaleDateFormat implements TypeConverter {
    public static final TypeConverter CONVERTER = new LocaleDateFormat();
}
