package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import app.fileutil.core.FileUtils;

/**
 * Shows the newest crash.log kept under files/crash.
 */
public class CrashDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("label"));
        File newest = null;
        File[] dirs = new File(getFilesDir(), "crash").listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                File log = new File(dir, "crash.log");
                if (log.isFile() && (newest == null || log.lastModified() > newest.lastModified())) {
                    newest = log;
                }
            }
        }
        TextView text = new TextView(this);
        text.setText(newest == null ? "" : FileUtils.readFileToString(newest));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
