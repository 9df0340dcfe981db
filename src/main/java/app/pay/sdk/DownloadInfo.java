/*
 * Keeps the user's VIP state in one shared StatsEntry, in step with the server and local storage.
 * refresh either resets the state to zero or, for a signed-in user with a user id, queries the
 * rights endpoint on a background task. updateState logs a VIPUser event, updates the StatsEntry
 * and saves both values through VipUtil. Once observeStats has run, each change to the StatsEntry
 * reaches onStatsChanged, which hands the entry to every registered RefundCallback.
 */
package app.pay.sdk;

import bolts.Task;

import com.ai.vip.bean.PageResult;
import com.ai.vip.bean.RightsAndInterests;
import com.ai.vip.bean.VipOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.zenvenix.core.SdkFacade;

import app.analytics.events.AnalyticsEvents;
import presenter.base.RefundCallback;
import pay.vip.service.request.VipCyclePayPresenter;
import pay.vip.service.request.RefundApi;
import app.pay.sdk.util.VipUtil;
import kotlin.Unit;
import vip.refund.config.HostConfig;

/**
 * VIP权益管理
 */
public final class DownloadInfo {
    public static final DownloadInfo INSTANCE;
    private static StatsEntry stats;
    /**
     * Copy-on-write, so callbacks can be added or removed while onStatsChanged iterates; the loop
     * sees the list as it was when iteration began.
     */
    private static final List<RefundCallback> callbacks;

    static {
        INSTANCE = new DownloadInfo();
        stats = new StatsEntry();
        callbacks = new CopyOnWriteArrayList<>();
    }

    private DownloadInfo() {}

    public final void updateState(int state, long endTime) {
        // Skips everything, logging included, when both values match; for example, updateState(1,
        // 500) after a stored (1, 500) does nothing.
        if (state == stats.getState() && endTime == stats.getEndTime()) {
            return;
        } else if (state == 1) {
            // Logs true only for state 1, the value StatsEntry.isVip treats as VIP; any other
            // state logs false.
            AnalyticsEvents.logNavigation$default("VIPUser", null, null, null, null, null, null, null, "true", null, null, null, null, null, null, null, null, 130814, null);
        } else {
            AnalyticsEvents.logNavigation$default("VIPUser", null, null, null, null, null, null, null, "false", null, null, null, null, null, null, null, null, 130814, null);
        }
        StatsEntry statsEntry = stats;
        statsEntry.setState(state);
        statsEntry.setEndTime(endTime);
        VipUtil.saveInt(VipUtil.ACTION_NAME, SdkFacade.getContext(), VipUtil.KEY_STATE, state);
        VipUtil.saveLong(VipUtil.ACTION_NAME, SdkFacade.getContext(), VipUtil.KEY_END_TIME, endTime);
    }

    public final PageResult<VipOrder> loadOrders(int page, int request) {
        try {
            RefundApi refundApi;
            refundApi = new RefundApi(null, HostConfig.INSTANCE.getOrderListUrl(), 1, null);
            return refundApi.fetchPage(page, request);
        } catch (Exception exception) {
            // Any failure, including one while building the request, yields null instead of an
            // exception.
            return null;
        }
    }

    private final void resetState() {
        updateState(0, 0);
    }

    public final void addCallback(RefundCallback callback) {
        callbacks.add(callback);
    }

    public final StatsEntry getStats() {
        return stats;
    }

    public final void observeStats() {
        stats.addObserver(DownloadInfo::onStatsChanged);
    }

    public final void removeCallback(RefundCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public final void refreshInBackground() {
        // The request object is built on the calling thread; only the rights query runs on the
        // background task.
        VipCyclePayPresenter orderRequest = new VipCyclePayPresenter(null, null, null, HostConfig.INSTANCE.getVipHasUrl(), 7, null);
        Task.callInBackground(() -> {
            return syncRights(orderRequest);
        });
    }

    public final void refresh() {
        String userId = AppInfo.INSTANCE.getConfig().getUserId();
        if (AppInfo.INSTANCE.getConfig().isLoggedIn() && userId != null && userId.length() > 0) {
            refreshInBackground();
        } else {
            resetState();
        }
    }

    public final void loadStats() {
        StatsEntry statsEntry = stats;
        // Defaults of 0 apply when nothing has been saved; the setters notify observers only when
        // a value differs from the current one.
        statsEntry.setState(VipUtil.readInt(VipUtil.ACTION_NAME, SdkFacade.getContext(), VipUtil.KEY_STATE, 0));
        statsEntry.setEndTime(VipUtil.readLong(VipUtil.ACTION_NAME, SdkFacade.getContext(), VipUtil.KEY_END_TIME, 0));
    }

    private static final Unit syncRights(VipCyclePayPresenter request) {
        try {
            // When signed out, a null or non-empty user id resets the state, but an empty user id
            // falls through to the server query.
            if (!AppInfo.INSTANCE.getConfig().isLoggedIn()) {
                if (AppInfo.INSTANCE.getConfig().getUserId() == null) {
                    INSTANCE.updateState(0, 0);
                    return Unit.INSTANCE;
                }
                // signed out but a user id is still set: reset instead of querying
                String userId = AppInfo.INSTANCE.getConfig().getUserId();
                if (userId.length() > 0) {
                    INSTANCE.updateState(0, 0);
                    return Unit.INSTANCE;
                }
            }
            RightsAndInterests result = request.getRights();
            if (result == null) return Unit.INSTANCE;
            INSTANCE.updateState(result.getHas(), result.getEndTime());
        } catch (Exception e) {
            // errors are ignored; the last known state stays
        }
        return Unit.INSTANCE;
    }

    private static final void onStatsChanged(Observable o, Object value) {
        // Ignores the observer arguments and passes the shared entry; it runs on the thread that
        // changed the stats, which is the background task for refreshes.
        Iterator<RefundCallback> i = callbacks.iterator();
        while (i.hasNext()) {
            RefundCallback callback = i.next();
            callback.onStatsUpdated(stats);
        }
    }
}
