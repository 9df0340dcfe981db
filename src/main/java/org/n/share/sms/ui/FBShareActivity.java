/*
 * Runs a share to Facebook or Messenger, chosen by the package name in a static StreamUtils that
 * the caller sets before starting this activity. onCreate labels the screen, installs a handler
 * object for that package and launches it; if launching throws, a PacketWriter send is tried
 * instead. The result delivered to onActivityResult is passed on to shareParam, and the activity
 * then closes. onDestroy clears the static field so a later launch cannot reuse it.
 */
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.app.core.R;
import org.app.core.StreamUtils;
import org.app.core.util.Continuation;
import org.app.core.util.PacketWriter;
import org.app.core.util.VipCyclePayPresenter;

/**
 * 承载 Facebook / Messenger 分享，并把 onActivityResult 的结果转交给分享参数。
 */
public class FBShareActivity extends Activity {

    /**
     * Static, so a value set before the activity starts is available in onCreate, which finishes
     * at once if it is null.
     */
    static StreamUtils shareParam;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareParam != null) {
            shareParam.onResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_fb_share);
        if (shareParam == null) {
            finish();
            return;
        }
        TextView platformTv = findViewById(R.id.platform_tv);
        String platform = null;
        if (TextUtils.equals(shareParam.info.packageName, "com.facebook.katana")) {
            platform = "Facebook";
        } else if (TextUtils.equals(shareParam.info.packageName, "com.facebook.orca")) {
            platform = "Messenger";
        }
        // For any other package, platform stays null and is passed to the format string as null.
        platformTv.setText(getString(R.string.share_with, platform));
        // Other package names leave handler unchanged; if that leaves it null, launch throws
        // inside the try and the fallback path runs.
        switch (shareParam.info.packageName) {
            case "com.facebook.orca":
                shareParam.handler = new Continuation(FBShareActivity.this, shareParam.info);
                break;
            case "com.facebook.katana":
                shareParam.handler = new VipCyclePayPresenter(FBShareActivity.this, shareParam.info);
                break;
        }
        try {
            shareParam.handler.launch();
        } catch (Exception e) {
            try {
                new PacketWriter(shareParam.info).send();
                // The activity closes only when the fallback send succeeds; if that also throws,
                // it stays open.
                finish();
            } catch (Exception e1) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareParam = null;
    }

}
