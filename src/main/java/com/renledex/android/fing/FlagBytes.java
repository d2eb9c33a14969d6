/*
 * Pairs a boolean flag with a byte array in final fields; the array is stored and returned as
 * given, not copied.
 */
package com.renledex.android.fing;

public final class FlagBytes {

    public final boolean flag;
    public final byte[]  data;

    public FlagBytes(final boolean flag, final byte[] data) {
        this.flag = flag;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isFlag() {
        return flag;
    }
}
