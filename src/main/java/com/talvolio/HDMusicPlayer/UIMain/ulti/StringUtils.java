/*
 * Static string helpers that format durations, test for null or empty, URL-encode in UTF-8 and
 * shorten counts with k or m suffixes.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * Whole seconds are split into minutes and seconds, and minutes never wrap into hours. For
     * example, 125000 ms gives "2:05" and 3725000 ms gives "62:05".
     */
    public static String getReadableDurationString(long durationMillis) {
        long seconds = durationMillis / 1000;
        long minute = seconds / 60;
        seconds = seconds % 60;
        return String.format("%01d:%02d", minute, seconds);
    }

    public static boolean isEmpty(@Nullable String str) {
        return str == null || str.equals("");
    }

    /**
     * Null or empty input is returned as it is. If UTF-8 is reported as unsupported, the value is
     * returned unencoded.
     */
    public static String urlEncodeString(String value) {
        if (value == null || (value.equals("")) )
            return value;
        String encodeString = value;
        try {
            encodeString = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * The comparisons are strict and the division truncates. So 1000 gives "1000", 1500 gives "1k"
     * and 2500000 gives "2m".
     */
    public static String countConvertToString(long count){
        if (count > 1000000) return count/1000000 + "m";
        else if (count > 1000) return count/1000 + "k";
        else return count + "";
    }
}
