// Plain stand-in for the Facebook share SDK's Facebook share handler (org.app.core.util), which
// no registry serves: like the Messenger handler, it hands the text to the app that info names
// (com.facebook.katana) with a send intent.
package org.app.core.util;

import android.app.Activity;
import org.app.core.StreamUtils;

public class VipCyclePayPresenter extends Continuation {
    public VipCyclePayPresenter(Activity activity, StreamUtils.Info info) {
        super(activity, info);
    }
}
