package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.ai.aigc_avatars.helper.AppConfig;
import com.ai.aigc_avatars.ui.AiCreateLoadingActivity;
import com.ai.aigc_avatars.ui.PaintingActivity;
import com.ai.aigc_avatars.ui.dialog.TrialDialog;
import com.mellaria.xthgptcts.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaintingActivityTest {
    private static PaintingActivity open(AiTests t) {
        Intent intent = new Intent(t.app, PaintingActivity.class)
                .putExtra("hideTools", false).putExtra("description", "a red cat").putExtra("createId", "Cat");
        return Robolectric.buildActivity(PaintingActivity.class, intent).setup().get();
    }

    @Test
    public void generateRunsThePipelineAndTheResultComesBack() throws Exception {
        AiTests t = new AiTests();
        try {
            t.task();
            PaintingActivity painting = open(t);
            painting.findViewById(R.id.btn_generate).performClick();
            Intent started = shadowOf(painting).getNextStartedActivity();
            assertEquals(AiCreateLoadingActivity.class.getName(), started.getComponent().getClassName());
            Activity loading = Robolectric.buildActivity(AiCreateLoadingActivity.class, started).setup().get();
            t.waitFor(loading::isFinishing);
            Intent result = shadowOf(loading).getResultIntent();
            JSONObject record = new JSONObject(result.getStringExtra("extra.result"));
            assertTrue(record.toString(), record.getString("resultUrl").startsWith(t.server.host() + "files/result_"));
            shadowOf(painting).receiveResult(started, Activity.RESULT_OK, result);
            assertTrue(painting.isFinishing());
        } finally {
            t.close();
        }
    }

    @Test
    public void spentFreeCountShowsTheTrialDialog() throws Exception {
        AiTests t = new AiTests();
        try {
            AppConfig.INSTANCE.saveFreeCount(0);
            PaintingActivity painting = open(t);
            ((TextView) painting.findViewById(R.id.tv_description)).setText("a dog");
            painting.findViewById(R.id.btn_generate).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof TrialDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, shadowOf(painting).getNextStartedActivity());
        } finally {
            t.close();
        }
    }
}
