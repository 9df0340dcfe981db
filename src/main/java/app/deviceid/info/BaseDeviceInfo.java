package app.deviceid.info;

/**
 * What the device collectors are told about the record they fill: its kind (the collector code
 * of the record's root).
 */
public class BaseDeviceInfo {
    public final int code;

    public BaseDeviceInfo(int code) {
        this.code = code;
    }
}
