/*
 * Turns a Base64 string into text, returning an empty string when the input is null or not valid
 * Base64.
 */
package app.util;

import android.util.Base64;

public class Base64Decoder {
    public static String decode(String input) {
        byte[] decoded;
        String result = "";
        try {
            decoded = Base64.decode(input.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (decoded != null) {
            try {
                // The bytes are read with the platform default charset, which is UTF-8 on Android.
                result = new String(decoded);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
