/*
 * Models one statistics event and turns a list of events into a JSON array, then into Base64 for
 * upload. Each event fixes its time and timeline when it is built, so it belongs to the timeline
 * that is current at that moment.
 */
package com.weldeno.stat;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * One statistics event: its code, an optional extra value, when it happened and the timeline it
 * belongs to.
 */
public class BuryEvent {

    private final int code;
    private final String extra;
    private final long time;
    private final String timeline;

    public BuryEvent(int code) {
        this(code, null);
    }

    public BuryEvent(int code, String extra) {
        this.code = code;
        this.extra = extra;
        // The event's time is taken here, so it is when the event was built, not when it is sent.
        this.time = System.currentTimeMillis();
        // This is null if TimelineStore.createTimeline has not run yet.
        this.timeline = TimelineStore.getTimeline();
    }

    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null extra or timeline leaves
            // that key out.
            json.put("code", code);
            json.put("time", time);
            json.put("timeline", timeline);
            json.put("extra", extra);
        } catch (JSONException e) {
            // The keys are fixed and the values are finite, so no exception is expected here; one
            // would point to a broken invariant.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }

    /**
     * Events keep the order of the list; an empty list gives "[]".
     */
    public static String toJson(List<BuryEvent> events) {
        JSONArray array = new JSONArray();
        for (BuryEvent event : events) {
            array.put(event.toJsonObject());
        }
        return array.toString();
    }

    /** The upload carries the JSON as plain Base64. */
    public static String encode(String json) {
        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
