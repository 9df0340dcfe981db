/*
 * Runs one channel lookup for a given source and stores the result. It may first wait briefly for
 * device identifiers, then sends a ChannelRequest whose reply ResponseDecoder parses into a
 * ChannelResponse. The returned channel and related values go into ConfigStore, and then counters
 * are updated and listeners are notified. run calls waitForRequest, fetchChannel and handleResult
 * in that order and reports a text event around each phase. The static attemptCount is shared by
 * every instance and counts successful fetches only, so once it reaches 30, later runs skip the
 * request.
 */
package org.evlanix.core.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.evlanix.core.channel.ConfigTable;
import org.telvevo.core.install.InstallReceiver;
import org.evlanix.core.manager.ActivationManager;
import org.evlanix.core.record.ActivationRecorder;
import org.evlanix.core.report.EventReporter;
import org.evlanix.core.request.ChannelRequest;
import org.evlanix.core.request.ChannelResponse;
import org.telvevo.table.BufferTableReader;
import org.telvevo.table.TableAccessor;
import org.evlanix.notify.ActivationNotifier;
import org.bun.mittmdid.help.MiitHelper;
import org.net.NetRequest;
import org.zenvenix.http.Result;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.adid.AdIdProvider;
import org.talletra.apk.reader.ConfigStore;

import stream.ResponseReader;

public class ChannelFetchTask implements Runnable {

    private final String source;
    private final boolean fromInstall;
    /**
     * Incremented only in handleResult on a result of 3, and read in run to stop requests after 30
     * successes.
     */
    private static int attemptCount;

    public ChannelFetchTask(String source, boolean fromInstall) {
        this.source = source;
        this.fromInstall = fromInstall;
    }

    // Returns 3 when a channel was received, 2 when the request gave none
    private int fetchChannel() {
        Context context = SdkFacade.getContext();
        ChannelRequest task = new ChannelRequest(context, source);
        NetRequest body = new NetRequest<>(context, task, new ResponseDecoder(context));
        Result result = body.execute();
        // A non-zero code and missing data both count as no channel, and every store below is
        // skipped.
        if (result.code != 0 || result.data == null) {
            return 2;
        }
        ChannelResponse data = (ChannelResponse) result.data;
        ConfigStore.setChannel(data.channel);
        // The activation time is written only once: a positive server value is stored only while
        // the saved value is zero or negative.
        if (data.duration > 0 && ConfigStore.getActivationTime() <= 0) {
            ConfigStore.setActivationTime(data.duration);
        }
        // Attribution is stored and reported only when isPaidExpired is true and the type is 0 or
        // 1, which reportAttribution turns into "not_natural" or "natural".
        if (SdkFacade.isPaidExpired() && (data.type == 1 || data.type == 0)) {
            ConfigStore.setRegAttrInfo(data.type);
            EventReporter.reportAttribution(data.type, source);
        }
        InstallReceiver.saveChannel(context, data.url, source);
        InstallReceiver.reportChannelInfo(data.reason, data.action, data.name());
        return 3;
    }

    private void waitForRequest() {
        // For install-triggered runs from these four sources, the counter is raised by one and
        // clamped. A stored 0 becomes 1, a stored 4 becomes 5 and is cut to 3, and any
        // non-positive result becomes 1.
        if (fromInstall && (source.equals("referrer") || source.equals("shumeng") || source.equals("adid") || source.equals("device"))) {
            long count = ConfigStore.getLong("nrf_act_alw_fe_reg", 0) + 1;
            count = count <= 0 ? 1 : (count > 4 ? 3 : count);
            ConfigStore.putLong("nrf_act_alw_fe_reg", count);
        }
        ConfigTable.init();
        // When the config asks to wait and no advertising id is cached yet, a lookup is started
        // and the thread sleeps 300 ms to give it time. Interruptions are ignored.
        if (ActivationManager.getInstance().getConfig().needsWait()) {
            if (TextUtils.isEmpty(AdIdProvider.advertisingId)) {
                AdIdProvider identifier = new AdIdProvider(SdkFacade.getContext());
                identifier.getAdIdentifier();
                try {
                    Thread.sleep(300L);
                } catch (Exception ignored) {
                }
            }
        } else {
            // Otherwise only sources other than start and custom wait, and only when OAID is
            // enabled but still empty.
            boolean needWait = "start".equals(source) || "custom".equals(source);
            if (!needWait && ActivationManager.getInstance().getConfig().isOaidEnabled() && TextUtils.isEmpty(MiitHelper.getOAID())) {
                try {
                    Thread.sleep(300L);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void handleResult(int result) {
        if (3 == result) {
            attemptCount++;
            // Undoes the increment from waitForRequest for install runs. A decremented value above
            // 4 is cut to 3, so a stored 6 becomes 5 and then 3.
            if (fromInstall && !source.equals("custom")) {
                long count = ConfigStore.getLong("nrf_act_alw_fe_reg", 0);
                count = --count <= 4 ? count : 3;
                ConfigStore.putLong("nrf_act_alw_fe_reg", count);
            }
            if (source.equals("custom")) {
                ConfigStore.putLong("nrf_act_custom_sta", 2);
            }
            ActivationRecorder.onActivated(SdkFacade.getContext(), source);
            ActivationNotifier.notifyActivated();
        } else if (2 == result && source.equals("custom")) {
            long customStatus = ConfigStore.getLong("nrf_act_custom_sta", 0);
            if (customStatus == 0) {
                ConfigStore.putLong("nrf_act_custom_sta", 1);
            }
        }
    }

    @Override
    public void run() {
        EventReporter.reportText("AARTS_s_" + source);
        waitForRequest();
        EventReporter.reportText("ONPP_e_" + source);
        int result;
        // The request runs while fewer than 30 fetches have succeeded and the run either came from
        // install or the SDK is not canceled. Otherwise result 1 leaves handleResult with nothing
        // to do.
        if (attemptCount < 30 && (fromInstall || !SdkFacade.isCanceled())) {
            result = fetchChannel();
            EventReporter.reportText("ODRQ_e_" + source);
        } else {
            // request skipped
            result = 1;
        }
        EventReporter.reportText("OEQ_s_" + source);
        handleResult(result);
        EventReporter.reportText("OEQ_e_" + source);
    }

    private static class ResponseDecoder extends org.ixtero.parser.FlatBufferParser {

        private ResponseDecoder(Context context) {
            super(context);
        }

        @Override
        protected void readHeader(ResponseReader response)
                throws IOException {
            // Consumes a leading short so that decoding starts after it.
            response.readShort();
        }

        @Override
        protected Object decode(ByteBuffer buffer) {
            return parseRequest(buffer);
        }

        protected ChannelResponse parseRequest(ByteBuffer buffer) {
            TableAccessor table = TableAccessor.getRootAs(buffer);
            // Returns null when either the root table or its reader is absent.
            if (table == null) {
                return null;
            }
            BufferTableReader reader = table.getRoot();
            if (reader != null) {
                return new ChannelResponse(
                        reader.getStringField6(),
                        reader.getField1(),
                        reader.getField2(),
                        reader.getField3(),
                        reader.getField4(),
                        reader.getField5(),
                        reader.getShortField16(),
                        reader.getField7(),
                        reader.getField8(),
                        reader.getField9(),
                        reader.getStringField24(),
                        reader.getField10(),
                        reader.getField11(),
                        reader.getStringField30(),
                        reader.getField12(),
                        reader.getField13(),
                        reader.getField14(),
                        reader.getField15(),
                        reader.getField16()
                );
            }
            return null;
        }
    }
}
