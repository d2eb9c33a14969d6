package com.renledex.android.fing;

/**
 * Marks a date format's converter; nothing calls a member of it.
 */
public interface TypeConverter {
}
