package com.renledex.android.fing;

import java.util.Date;

public class DateAdapter {

    /**
     * Turns a java.util.Date into the date type T.
     */
    public static abstract class DateConverter<T extends Date> {
        public final Class<T> type;

        public DateConverter(Class<T> type) {
            this.type = type;
        }

        public abstract T convert(Date date);
    }
}
