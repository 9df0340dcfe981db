package com.ai.aigc_avatars.app;

import android.app.Application;

/**
 * The program's Application: it starts what the app reads before any screen.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
