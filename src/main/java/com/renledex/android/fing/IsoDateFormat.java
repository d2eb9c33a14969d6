/*
 * A stateless TypeConverter, exposed through the single shared CONVERTER instance.
 */
package com.renledex.android.fing;

public final class IsoDateFormat implements TypeConverter {
    public static final TypeConverter CONVERTER = new IsoDateFormat();
}
