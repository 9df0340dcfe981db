// Stand-in for the native device-info bridge (device.probe.DeviceInfoBridge) of the device probe
// library; it does the same reads in Java.
package device.probe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.io.File;
import java.util.List;

public final class DeviceInfoBridge {
    /** One installed package as the bridge lists it; hashInput is the data its hash is taken of. */
    public static final class PackageInfo2 {
        public String packageName;
        public String title;
        public String label;
        public int state;
        public int flags;
        public byte[] hashInput;
        public long installTime;
        public long lastUpdate;
    }

    /** The type code of each sensor, or null without a sensor service. */
    public static int[] getSensorCodes(Context ctx) {
        SensorManager manager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return null;
        }
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
        int[] codes = new int[sensors.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = sensors.get(i).getType();
        }
        return codes;
    }

    /**
     * Rules are lines "key=item;item;...": "su" lists files, any other key package names. Bit i is
     * set when an item of line i exists.
     */
    public static int scanForRoot(Context ctx, String rules) {
        PackageManager pm = ctx.getPackageManager();
        String[] lines = rules.split("\n");
        int flags = 0;
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            boolean files = lines[i].substring(0, eq).equals("su");
            for (String item : lines[i].substring(eq + 1).split(";")) {
                if (item.isEmpty()) {
                    continue;
                }
                boolean found;
                if (files) {
                    found = new File(item).exists();
                } else {
                    try {
                        pm.getPackageInfo(item, 0);
                        found = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        found = false;
                    }
                }
                if (found) {
                    flags |= 1 << i;
                    break;
                }
            }
        }
        return flags;
    }
}
