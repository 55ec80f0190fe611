/*
 * Converts a JSONObject to its text, passing null through unchanged.
 */
package com.weldeno.util;

import org.json.JSONObject;

public class JsonParser {
    public static String parse(JSONObject object) {
        return object == null ? null : object.toString();
    }
}
