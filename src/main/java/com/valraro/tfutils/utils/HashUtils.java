/*
 * Hashes a string's UTF-8 bytes with a chosen digest algorithm and returns the digest as uppercase
 * hexadecimal. Each HashAlgorithm constant maps through toString to the algorithm name that hash
 * passes to MessageDigest.getInstance.
 */
package com.valraro.tfutils.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    public static String hash(final HashAlgorithm algorithm, final String value) {
        MessageDigest md = null;
        byte[] mdbytes = null;
        try {
            md = MessageDigest.getInstance(algorithm.toString());
            md.reset();
            final byte[] buffer = value.getBytes("UTF-8");
            mdbytes = md.digest(buffer);
        }
        catch (final NoSuchAlgorithmException e) {
            Log.e("HashUtils", "Unable to create SHA1 generator.", e);
        }
        catch (final UnsupportedEncodingException e) {
            Log.e("HashUtils", "Unable get UTF-8 decoder.", e);
        }
        return toHex(mdbytes);
    }


    public static String toHex(final byte[] bytes) {
        final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        // Each byte takes two characters, so a 32-byte SHA-256 digest gives 64 characters.
        final char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; ++j) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes 255 and maps to
            // FF instead of a negative index; the high nibble comes first, so 0x3C gives "3C".
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0xF];
        }
        return new String(hexChars);
    }

    public enum HashAlgorithm {
        MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256"), SHA384("SHA-384"), SHA512("SHA-512");

        private final String algorithm;

        HashAlgorithm(final String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public String toString() {
            return algorithm;
        }
    }
}
