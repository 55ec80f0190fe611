package com.weldeno.biz.stat;

import android.content.Context;

import com.weldeno.stat.BuryManager;
import com.weldeno.util.Logger;

/**
 * Starts the SDK's statistics: set up at application start, it begins a new BuryManager
 * timeline each time the game calls init.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private Context context;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so no activity outlives its screen through this
        // singleton.
        this.context = context.getApplicationContext();
    }

    public void start() {
        // Before init stores a context, start only logs and no BuryManager timeline begins.
        if (context == null) {
            Logger.warn(TAG, "start before init");
            return;
        }
        BuryManager.init();
    }
}
