package com.google.android.gms.common;

import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Equality compares the bytes from a(). The hash is fixed in the constructor, so a() must return
 * the same bytes that were passed in there, or equals and hashCode disagree.
 */
abstract class j {
    private int a;

    protected j(byte[] hashData) {
        // Only 25-byte arrays are accepted.
        Preconditions.checkArgument(hashData.length == 25, "cert hash data has incorrect length");
        this.a = Arrays.hashCode(hashData);
    }

    protected static byte[] a(String text) {
        try {
            // ISO-8859-1 maps each char to one byte, so a 25-char string gives 25 bytes.
            byte[] bytes = text.getBytes("ISO-8859-1");
            return bytes;
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Every JVM must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError((Object)unsupportedEncodingException);
        }
    }

    abstract byte[] a();

    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == null || !(object instanceof j)) {
            equal = false;
        } else {
            j other = (j)object;
            equal = Arrays.equals(this.a(), other.a());
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}
