/*
 * Checks once, at class load, whether java.sql.Date can be loaded, and records the answer in
 * SqlAvailable. If it can, the static fields get converters that rebuild a java.util.Date as
 * java.sql.Date or Timestamp, plus the ISO, epoch and locale converters. Otherwise every converter
 * field is null.
 */
package com.renledex.android.fing;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlDateAdapters {

    public static final boolean SqlAvailable;
    public static DateAdapter.DateConverter<? extends java.util.Date> SqlDateConverter;
    public static DateAdapter.DateConverter<? extends java.util.Date> SqlTimestampConverter;
    public static TypeConverter SqlDateIsoConverter;
    public static TypeConverter SqlDateEpochConverter;
    public static TypeConverter SqlDateLocaleConverter;

    static {
        // A local flag is used because the final SqlAvailable must be assigned exactly once, after
        // the try.
        boolean available = false;
        try {
            // A ClassNotFoundException leaves available false.
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {}
        SqlAvailable = available;
        // Converters are only set up when the java.sql classes are present
        if (available) {
            // Only the millisecond time is carried over, so 86400000 yields a java.sql.Date for
            // that same instant.
            SqlDateConverter = new DateAdapter.DateConverter<Date>(Date.class) {
                @Override
                public Date convert(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            SqlTimestampConverter = new DateAdapter.DateConverter<Timestamp>(Timestamp.class) {
                @Override
                public Timestamp convert(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            SqlDateIsoConverter = IsoDateFormat.CONVERTER;
            SqlDateEpochConverter = EpochDateFormat.CONVERTER;
            SqlDateLocaleConverter = LocaleDateFormat.CONVERTER;
        } else {
            SqlDateConverter = null;
            SqlTimestampConverter = null;
            SqlDateIsoConverter = null;
            SqlDateEpochConverter = null;
            SqlDateLocaleConverter = null;
        }
    }
}
