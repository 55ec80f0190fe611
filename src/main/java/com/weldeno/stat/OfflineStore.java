package com.weldeno.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldeno.app.AppContext;
import com.weldeno.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Map;

/**
 * Events that could not be uploaded, kept per timeline as a JSON array. The data of earlier
 * timelines is uploaded by the next hooks that check for it; the current timeline's data waits
 * for the exit.
 */
public class OfflineStore {

    private static final String TAG = "OfflineStore";
    private static final String NAME = "ch_bury_offline";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps saved data a flat array of events: an array's items are added one by one, anything
     * else as one item.
     */
    private static void append(JSONArray events, Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                events.put(array.opt(i));
            }
        } else {
            events.put(value);
        }
    }

    /** Adds the events of json (one event or an array of them) to the timeline's data. */
    public static synchronized void save(String json, String timeline) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        String key = TimelineStore.keyOf(timeline);
        try {
            // A timeline with nothing stored starts from an empty array. Read, append and write
            // all run under the class lock, so two saves never drop each other's events.
            JSONArray saved = new JSONArray(prefs(context).getString(key, "[]"));
            // nextValue accepts one object or an array; malformed json is logged below and nothing
            // is saved.
            append(saved, new JSONTokener(json).nextValue());
            prefs(context).edit().putString(key, saved.toString()).apply();
        } catch (JSONException e) {
            Logger.exception(e, TAG, "save", json);
        }
    }

    /** Gives the events of every timeline but the current one as one JSON array, if there are any. */
    public static synchronized void loadOffline(String currentKey, BuryCallback callback) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        JSONArray all = new JSONArray();
        // Every key in this file is one timeline's data, so every key but the current one belongs
        // to an earlier run.
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            if (entry.getKey().equals(currentKey)) {
                continue;
            }
            try {
                // A value that is not a JSON array is logged and skipped; the other timelines
                // still go out.
                append(all, new JSONArray(String.valueOf(entry.getValue())));
            } catch (JSONException e) {
                Logger.exception(e, TAG, "loadOffline", entry.getKey());
            }
        }
        // When nothing is stored, the callback is not called at all.
        if (all.length() > 0) {
            callback.onContent(all.toString());
        }
    }

    /** Drops the data of every timeline but the current one, once it is uploaded. */
    public static synchronized void clearOffline(String currentKey) {
        Context context = AppContext.get();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        // The current timeline's data is kept, because it waits for loadCurrent at the exit.
        for (String key : prefs(context).getAll().keySet()) {
            if (!key.equals(currentKey)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The key of the current timeline's data, or null when it has none. */
    public static synchronized String getCurrentKey(Context context, String timelineKey) {
        // Null means this run saved no events, so there is nothing to upload.
        if (context == null || !prefs(context).contains(timelineKey)) {
            return null;
        }
        return timelineKey;
    }

    public static synchronized void loadCurrent(String key, BuryCallback callback) {
        Context context = AppContext.get();
        // The callback always runs, with null when there is no context, no key or no stored data.
        callback.onContent(context == null || key == null ? null : prefs(context).getString(key, null));
    }

    public static synchronized void deleteCurrent(String key) {
        Context context = AppContext.get();
        // A null key, as getCurrentKey gives, does nothing.
        if (context != null && key != null) {
            prefs(context).edit().remove(key).apply();
        }
    }
}
