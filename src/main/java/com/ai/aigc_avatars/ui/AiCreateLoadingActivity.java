/*
 * Runs one creation task behind a loading screen and reports its outcome to whoever launched it.
 * onCreate reads a CreateTaskInfo from the intent, starts AiDrawHelper with this activity as its
 * callback and logs a navigation event. The helper's callbacks then set the result and finish.
 * Success returns code 0 with the record's JSON, and an error returns the helper's error code.
 * System back after onStarted returns -1. Each of these results is sent as RESULT_OK, so the
 * caller tells them apart by the "extra.code" value.
 */
package com.ai.aigc_avatars.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ai.aigc_avatars.helper.AiDrawHelper;
import com.ai.aigc_avatars.helper.AppConfig;
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2;
import com.ai.aigc_avatars.aicreate.CreateTaskInfo;
import com.mellaria.xthgptcts.R;

import java.io.Serializable;

import app.ai.model.CreationRecord;
import app.analytics.events.AnalyticsEvents;

public final class AiCreateLoadingActivity extends AppCompatActivity implements AiDrawHelper.Callback {

    /**
     * Set only by onStarted; decides whether system back reports code -1 or leaves the result
     * unset.
     */
    private boolean hasStarted = false;
    private final AiDrawHelper drawHelper = new AiDrawHelper();
    private ImageView backButton;
    private CreateTaskInfo createInfo;

    /**
     * Sets the result without finishing, so callers must call finish themselves. A null record
     * yields a null "extra.result".
     */
    private void finishWithResult(CreationRecord result, int code) {
        Intent intent = new Intent();
        intent.putExtra("extra.code", code);
        intent.putExtra("extra.result", result != null ? result.toJson() : null);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the back button is still hidden
        if (backButton.getVisibility() == View.VISIBLE) {
            // Before onStarted no result is set, so the contract sees no data and parses it as
            // code 0 with a null result.
            if (hasStarted) finishWithResult(null, -1);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ai_create_loading);
        backButton = findViewById(R.id.iv_back);

        Serializable serializable = getIntent().getSerializableExtra("extra.createInfo");
        // A missing or wrongly typed extra closes the activity at once, without setting any
        // result.
        CreateTaskInfo aiCreateInfo = serializable instanceof CreateTaskInfo ? (CreateTaskInfo) serializable : null;
        if (aiCreateInfo == null) {
            finish();
            return;
        }
        // Hidden before the helper starts, so the user cannot leave during the first 10 seconds.
        hideBackButtonTemporarily();
        createInfo = aiCreateInfo;

        drawHelper.setCallback(this);
        drawHelper.start(createInfo);

        String from = getIntent().getStringExtra("from");
        if (from == null) from = "HomePage";
        String templateName = createInfo.getTemplateName();

        AnalyticsEvents.logNavigationWithDefaults("CreateLoadingPage", from, null, null, null,
                AiCreatePlugin2.Companion.getInstance().createTask(createInfo.getType(), createInfo.getItems()).toJson(),
                AppConfig.INSTANCE.isPaid() ? "Paid" : "Trial", templateName, null, 284, null);
    }

    private void hideBackButtonTemporarily() {
        backButton.setVisibility(View.GONE);
        // 10 * 1000 = 10,000 ms; after that, showBackButton makes the button visible and
        // clickable, and onBackPressed stops ignoring back.
        backButton.postDelayed(() -> showBackButton(AiCreateLoadingActivity.this), 10 * 1000);
    }

    private static void showBackButton(AiCreateLoadingActivity activity) {
        activity.backButton.setVisibility(View.VISIBLE);
        activity.backButton.setOnClickListener(activity::onBackClick);
    }

    /**
     * Finishes without calling finishWithResult, unlike system back after start, so no -1 code is
     * set here.
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawHelper.release();
    }

    @Override
    public void onStarted() {
        hasStarted = true;
    }

    @Override
    public void onProgress(CreationRecord creation, int step) {
    }

    /** The helper succeeds at its last step, 5. */
    @Override
    public void onSuccess(String taskId, CreationRecord creation) {
        onResult(creation, 5);
    }

    /**
     * The caller always receives code 0 here. The given code only decides whether the plugin is
     * notified; from onSuccess it is 5, so notifyCreateSuccess runs.
     */
    public void onResult(CreationRecord result, int code) {
        // Code 4 is not passed to notifyCreateSuccess; every other code is.
        if (code != 4) AiCreatePlugin2.Companion.getInstance().notifyCreateSuccess(result, code);
        finishWithResult(result, 0);
        finish();
    }

    @Override
    public void onError(int code, String message, int code2) {
        // The helper's first code becomes "extra.code", and the result record is null.
        finishWithResult(null, code);
        finish();
    }

    @Override
    public void onFinished() {
    }
}
