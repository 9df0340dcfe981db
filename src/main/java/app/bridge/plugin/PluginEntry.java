/*
 * Holds a plugin's registered name, the fully qualified class name used to instantiate it, and a
 * lazy flag the manager reads.
 */
package app.bridge.plugin;

public class PluginEntry {
    private boolean lazy;
    private String className;
    private String name;

    public PluginEntry(String name, String cls) {
        this.name = name;
        this.className = cls;
    }

    public boolean isLazy() {
        return lazy;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }
}
