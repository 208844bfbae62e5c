package com.tencent.mm.algorithm;

/**
 * Stand-in for the Base64 helper of an outside SDK: decodeFast hands on to Android's decoder.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Returns the decoded bytes, or null for null or malformed input.
     */
    public static byte[] decodeFast(String s) {
        if (s == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
