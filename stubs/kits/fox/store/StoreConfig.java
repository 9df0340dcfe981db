// Plain stand-in for an outside app-store attribution SDK (kits.fox.store), which no registry
// serves: the settings that com.ai.aigc_avatars.startup.PacketWriter hands to FoxStore.init.
package kits.fox.store;

public class StoreConfig {
    private String channel;
    private String primaryParam;
    private String secondaryParam;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setPrimaryParam(String primaryParam) {
        this.primaryParam = primaryParam;
    }

    public void setSecondaryParam(String secondaryParam) {
        this.secondaryParam = secondaryParam;
    }
}
