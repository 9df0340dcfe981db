package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

import app.crash.bean.CrashDialogFragment;
import app.crash.bean.UploadParams;

/**
 * The upload screen: asks whether to send the crash bundle of "upload_bean".
 */
public class CrashUploadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            UploadParams params = getIntent().getParcelableExtra("upload_bean");
            CrashDialogFragment.showUploadDialog(this, params);
        }
    }
}
