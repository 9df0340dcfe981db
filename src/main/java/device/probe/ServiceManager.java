package device.probe;

/** Holds the probe config once one has been loaded; null until then. */
public final class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private volatile Object config;

    public static ServiceManager getInstance() {
        return instance;
    }

    public Object getConfig() {
        return config;
    }

    public void setConfig(Object config) {
        this.config = config;
    }
}
