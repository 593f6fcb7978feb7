/*
 * Encodes text as Base64 of its UTF-8 bytes with no line breaks, and decodes it back. Both
 * directions map null or empty input to an empty string, so for non-empty strings
 * decode(encode(s)) gives s.
 */
package com.raldelin.youxiaoer.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The storage encoding of the values UserStore keeps: Base64 of the UTF-8 bytes. null and "" give
 * "".
 */
public class CoderUtils {

    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Decoding uses NO_WRAP to match encode. The UTF-8 catch covers only a missing
            // charset, which then yields "".
            return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String encode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
