// Stand-in for the device-registration SDK's endpoint settings (org.detect.device), which can't be
// had: the host app subclasses it to say where registration and device info go.
package org.detect.device;

public abstract class EnvironmentMonitor {
    public abstract String getRegisterHost();

    public abstract String getRegisterPath();

    public abstract String getInfoHost();

    public abstract String getInfoPath();
}
