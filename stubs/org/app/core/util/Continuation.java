// Plain stand-in for the Facebook share SDK's Messenger share handler (org.app.core.util), which
// no registry serves: it hands the text to the app that info names (com.facebook.orca) with a
// send intent.
package org.app.core.util;

import android.app.Activity;
import android.content.Intent;
import org.app.core.StreamUtils;

public class Continuation implements StreamUtils.Handler {
    private final Activity activity;
    private final StreamUtils.Info info;

    public Continuation(Activity activity, StreamUtils.Info info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void launch() {
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(info.packageName).putExtra(Intent.EXTRA_TEXT, info.text), 1);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }
}
