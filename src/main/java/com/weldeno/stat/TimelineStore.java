package com.weldeno.stat;

import java.util.UUID;

/**
 * The current timeline: made at each init, it ties together the events of one run of the game,
 * and names the place where that run's offline events are kept.
 */
public class TimelineStore {

    private static final String KEY_PREFIX = "timeline_";
    /**
     * Null until createTimeline runs; keyOf then yields "timeline_null".
     */
    private static String timeline;

    public static void createTimeline() {
        // A new random id at each init gives each run's offline events their own key.
        timeline = UUID.randomUUID().toString();
    }

    public static String getTimeline() {
        return timeline;
    }

    public static String getTimelineKey() {
        return keyOf(timeline);
    }

    static String keyOf(String timeline) {
        return KEY_PREFIX + timeline;
    }
}
