/*
 * Process-wide coordinator that decides when a push is fetched and which view shows it. start
 * requests a startup push, or goes straight to the text path for new users, and restarts the poll
 * chain. Fetched data flows through PushFetchCallback or showWhenReady into tryShowPush and
 * showPush, which reuse one PushUi per type. release dismisses every view, stops polling and
 * clears the instance, which in-flight callbacks check before acting.
 */
package com.weldeno.push.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.weldeno.app.AppContext;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.Releasable;
import com.weldeno.core.ValueCallback2;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.feature.act.ActCtrl;
import com.weldeno.auth.dialog.LoginAuthData;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.feature.push.data.PushDataSource;
import com.weldeno.util.Logger;

public class PushHelper implements Releasable {

    private static final String TAG = "PushHelper";
    static PushHelper instance;
    private PollUpTask pollTask;

    /**
     * Keyed by PushUi.TYPE_MSG or TYPE_PIC, holding at most one view per type.
     */
    SparseArray<PushUi> pushViews;

    private PushHelper() {
        ActivityTracker.getInstance().register(this);
        pushViews = new SparseArray<>();
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public void start() {
        LoginAuthData auth = AccountManager.getInstance().getLoginAuthData();
        boolean isNewUser = auth != null && auth.newUser;
        Logger.debug(TAG, "start, isNewUser", isNewUser);
        if (isNewUser) {
            showWhenReady();
        } else {
            PushDataSource.request(new PushFetchCallback(this, PushFetchCallback.TYPE_STARTUP, false), 4);
        }
        // Any earlier poll chain is cancelled first so calling start twice does not leave two
        // chains running.
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTask = new PollUpTask(this);
        pollTask.schedule();
    }

    final void showWhenReady() {
        if (canGetPush()) {
            PushDataSource.request(new ValueCallback2<PushData>() {
                @Override
                public void onValue(PushData value) {
                    if (instance == null) {
                        return;
                    }
                    // With no text to show here, or with pushes not allowed in the else branch,
                    // the activity fetch is used instead.
                    if (!tryShowPush(value)) {
                        // push快退路
                        ActCtrl.getAct();
                    }

                }
            }, 3);
        } else {
            Logger.debug(TAG, "ActCtrl.getAct");
            // 无法显示推送，则取活动
            ActCtrl.getAct();
        }
    }

    final boolean tryShowPush(PushData pushData) {
        // A push counts only if it has text content; it is recorded for the current user in the
        // same store canGetPush reads, before display.
        if (pushData != null && !TextUtils.isEmpty(pushData.content)) {
            BindRecordStore.markShown(AppContext.get(), AccountManager.getInstance().getUserId());
            showPush(PushUi.TYPE_MSG, pushData);
            return true;
        }
        return false;
    }

    final boolean canGetPush() {
        return BindRecordStore.canShow(AppContext.get(), AccountManager.getInstance().getUserId());
    }

    final void showPush(int type, PushData data) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        // No top activity means nothing can host the view, so the push is skipped.
        if (activity == null) {
            Logger.warn(TAG, "show error: activity null, type", type);
            return;
        }
        PushUi view = getPushView(type);
        view.setData(data);
        view.show(activity);
        view.setListener(new PushUiListener() {
            @Override
            public void onDismissed(PushUi ui, int reason) {
            }
        });
    }

    /**
     * Creates the view on first use for a type and reuses it afterwards, so a later push's data
     * replaces the earlier one on the same view.
     */
    private PushUi getPushView(int type) {
        PushUi view = pushViews.get(type);
        if (view == null) {
            view = PushUiFactory.create(type);
            pushViews.put(type, view);
        }
        return view;
    }

    private void dismissAll() {
        for (int i = 0; i < pushViews.size(); i++) {
            PushUi v = pushViews.valueAt(i);
            if (v != null) {
                v.dismiss();
            }
        }
        // Clearing the map makes the factory build fresh views on the next show.
        pushViews.clear();
    }

    @Override
    public void release() {
        dismissAll();
        pollTask.cancel();
        pollTask = null;
        instance = null;
    }


}
