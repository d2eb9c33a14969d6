/*
 * A stateless TypeConverter, exposed through one shared instance, CONVERTER.
 */
package com.renledex.android.fing;

public final class EpochDateFormat implements TypeConverter {
    public static final TypeConverter CONVERTER = new EpochDateFormat();
}
