/*
 * Base for certificate data of a fixed 25-byte length: the constructor checks the length and
 * caches the array's hash, subclasses hand the bytes back through getBytes(), and equals and
 * hashCode both rest on those bytes.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Equality compares the bytes from getBytes(). The hash is fixed in the constructor, so getBytes()
 * must return the same bytes that were passed in there, or equals and hashCode disagree.
 */
abstract class CertData {
    private int hash;

    protected CertData(byte[] hashData) {
        // Only 25-byte arrays are accepted.
        Preconditions.checkArgument(hashData.length == 25, "cert hash data has incorrect length");
        // Computed once here, so hashCode never calls getBytes().
        this.hash = Arrays.hashCode(hashData);
    }

    protected static byte[] toBytes(String text) {
        try {
            // ISO-8859-1 maps each char to one byte, so a 25-char string gives 25 bytes.
            return text.getBytes("ISO-8859-1");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Every JVM must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(unsupportedEncodingException);
        }
    }

    abstract byte[] getBytes();

    @Override
    public boolean equals(Object object) {
        boolean equal;
        if (object == null || !(object instanceof CertData)) {
            equal = false;
        } else {
            CertData other = (CertData)object;
            // Only instanceof CertData is checked, so two different subclasses holding equal bytes
            // are equal.
            equal = Arrays.equals(this.getBytes(), other.getBytes());
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
