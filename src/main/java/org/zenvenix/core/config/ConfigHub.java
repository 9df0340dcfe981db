package org.zenvenix.core.config;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.zenvenix.core.RemoteBridge.RestartGuard;
import org.zenvenix.core.SdkFacade;
import org.talletra.apk.reader.AppConfig;
import org.welbetra.support.DuInitializer;

/**
 * Static holder for the shared configuration callbacks and listeners.
 */
public class ConfigHub {

    /**
     * Public and writable from anywhere. getPacketWriter returns this same field.
     */
    public static DuInitializer.PacketWriter listener;

    /**
     * Receives reported events.
     */
    public static interface EventCallback {
        public void onEvent(String event, int error, Bundle payload);
    }

    public static interface ConfigCallbacks {
        public String getConfigValue(String config, String key, String def);

        public String getConfigValue(String key, String def);

        public void queryIds(SdkFacade.IdCallback callback, String... keys);

        public void queryConfig(SdkFacade.MapCallback callback, String... keys);

    }

    public static interface InfoSource {
        String getInfo();
    }

    public static interface MessageListener {

        public void onMessage(Bundle bundle, Context context);

    }

    public static DuInitializer.PacketWriter getPacketWriter() {
        return listener;
    }

    /**
     * Guarded by the ConfigHub class lock through the synchronized addListener and getListeners.
     */
    private static final Set<MessageListener> listeners = new HashSet<MessageListener>();

    /**
     * Adds a listener; null is ignored.
     *
     * @param l
     */
    public static synchronized void addListener(MessageListener l) {
        // This is a set, so adding the same listener twice keeps one entry.
        if (l != null)
            listeners.add(l);
    }

    /**
     * Records a session and checks for a restart once right away. Each step runs again whenever a
     * config result contains its matching key.
     */
    public static void registerHandlers() {
        SdkFacade.queryConfig(new SdkFacade.MapCallback() {
            @Override
            public void onResult(String key, Map<String, String> keyValues) {
                // The two keys are checked independently, so one result can trigger both actions.
                if (keyValues.containsKey("SayjNPj")) {
                    RestartGuard.getInstance().writePacket(1);
                }
                if (keyValues.containsKey("8YPxif")) {
                    RestartGuard.getInstance().applyMode();
                }
            }
        });
        RestartGuard.getInstance().writePacket(1);
        RestartGuard.getInstance().applyMode();
    }

    public static InfoSource getInfoSource() {
        return infoSource;
    }

    /**
     * @return an unmodifiable view of the registered listeners
     */
    public static synchronized Set<MessageListener> getListeners() {
        // This view is backed by the live set, so listeners added later show through it.
        return Collections.unmodifiableSet(listeners);
    }

    public static ConfigCallbacks getBridge() {
        return bridge;
    }

    private static AppConfig appConfig;

    private static EventCallback eventCallback;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static EventCallback getEventCallback() {
        return eventCallback;
    }

    private static InfoSource infoSource;

    private static ConfigCallbacks bridge;

    /**
     * These flags mark the first call, not a successful one. If the first call passes null, the
     * field stays null for good.
     */
    private static AtomicBoolean eventCallbackSet = new AtomicBoolean(false);
    private static AtomicBoolean bridgeSet = new AtomicBoolean(false);
    private static AtomicBoolean appConfigSet = new AtomicBoolean(false);


    /**
     * Only the first call has an effect; a null value on that call is ignored.
     *
     * @param bridge
     */
    public static void setBridge(ConfigCallbacks bridge) {
        // compareAndSet lets exactly one caller through, even when calls race.
        if (bridgeSet.compareAndSet(false, true)) {
            if (bridge != null) {
                ConfigHub.bridge = bridge;
            }
        }
    }

    /**
     * Only the first call has an effect; a null value on that call is ignored.
     */
    public static void setAppConfig(AppConfig appConfig) {
        if (appConfigSet.compareAndSet(false, true)) {
            if (appConfig != null)
                ConfigHub.appConfig = appConfig;
        }
    }

    /**
     * Unlike the other setters, this one can be called again and overwrites the value, including
     * with null.
     */
    public static void setInfoSource(InfoSource infoSource) {
        ConfigHub.infoSource = infoSource;
    }

    public static void setEventCallback(EventCallback eventCallback) {
        // only the first call has an effect
        if (eventCallbackSet.compareAndSet(false, true)) {
            if (eventCallback != null) {
                ConfigHub.eventCallback = eventCallback;
            }
        }
    }

}
