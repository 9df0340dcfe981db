/*
 * Keeps one shared Builder in a static field, created on first use by init or getTextProvider;
 * callers set a TextProvider on it and call build, which only runs checkConfig to confirm that
 * builder and its provider exist.
 */
package app.toast.config;

import android.content.Context;

public class ToastConfig {
    
    static Builder instance;
    
    public static class Builder {
    
        TextProvider textProvider;
    
        public Builder setTextProvider(TextProvider textProvider) {
            this.textProvider = textProvider;
            return this;
        }
    
        public void build() throws Exception {
            // Checks the static instance rather than this builder, so build on a separately made
            // Builder passes only when the shared one has a provider.
            checkConfig();
        }
        
    }

    public static void checkConfig() throws Exception {
        if (instance == null ||instance.textProvider == null) {
            throw new Exception("config must not be null");
        }
    }
    
    private synchronized static Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }
    
    public static TextProvider getTextProvider() {
        return getInstance().textProvider;
    }
    
    public static Builder init(Context context) {
        if (instance == null) {
            synchronized (ToastConfig.class) {
                if (instance == null) {
                    instance = new Builder();
                }
            }
        }
        return instance;
    }
}
