package device.probe;

import java.util.ArrayList;
import java.util.List;

/** The device names written into the device record; empty until set. */
public final class DeviceListProvider {
    private static final DeviceListProvider list = new DeviceListProvider();
    private final List<String> items = new ArrayList<>();

    public static DeviceListProvider getList() {
        return list;
    }

    public synchronized List<String> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized void setItems(List<String> names) {
        items.clear();
        items.addAll(names);
    }
}
