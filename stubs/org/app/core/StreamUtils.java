// Plain stand-in for the Facebook share SDK's share parameter (org.app.core), which no registry
// serves: what to share (info) and the handler that FBShareActivity launches, which receives the
// share screen's activity result.
package org.app.core;

import android.content.Intent;

public class StreamUtils {
    public static class Info {
        public String packageName;
        public String text;
    }

    public interface Handler {
        void launch();

        void onResult(int requestCode, int resultCode, Intent data);
    }

    public Info info;
    public Handler handler;

    public void onResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) handler.onResult(requestCode, resultCode, data);
    }
}
