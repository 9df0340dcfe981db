/*
 * Writes the default display's refresh rate, together with a short vector of width, height and
 * density dpi, as one float table.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.remoteconfig.CacheConfigs.TtlSpec;

import probe.buffer.builder.ProbeResult;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;
import app.zenvarix.frame.TableWriterShortFloat;

@SuppressLint("LongLogTag")
public class DisplayCollector extends BaseCollector {
    DisplayCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int runCore(ProbeResult request) {
        Context context = getContext();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service, 0 is returned instead of a table id.
        if (manager == null) {
            return 0;
        }
        Display display = manager.getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Java evaluates arguments left to right, so the short vector is written before
        // createFloatTable runs. For example, a 1080x2340 screen at 440 dpi gives {1080, 2340,
        // 440}, while any value above 32767 would wrap on the short cast.
        return TableWriterShortFloat.createFloatTable(request,
                refreshRate,
                TableWriterShortFloat.createShortVector(request, new short[]{(short) metrics.widthPixels, (short) metrics.heightPixels, (short) metrics.densityDpi})
        );
    }

    @Override
    protected TtlSpec getCachedResult() {
        return null;
    }

    @Override
    protected TtlSpec getFallbackResult() {
        return null;
    }

    @Override
    protected String getSourceName() {
        return null;
    }

    @Override
    protected int getCode() {
        return 26;
    }
}
