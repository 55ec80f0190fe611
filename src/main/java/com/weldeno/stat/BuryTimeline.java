package com.weldeno.stat;

/**
 * Measures a step of a flow: made when the step starts, turned into an event carrying the
 * milliseconds since then when it ends.
 */
public class BuryTimeline {

    private int code;
    private final long start = System.currentTimeMillis();

    public BuryTimeline() {
    }

    public BuryTimeline(int code) {
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BuryEvent toEvent() {
        // Extra is the elapsed time as text: started at 1000 and ended at 1250 gives "250".
        return new BuryEvent(code, String.valueOf(System.currentTimeMillis() - start));
    }
}
