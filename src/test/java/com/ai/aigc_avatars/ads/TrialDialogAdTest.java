package com.ai.aigc_avatars.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import com.ai.aigc_avatars.DartSide;
import com.mellaria.xthgptcts.R;
import java.util.Collections;
import org.garrobex.account.sdk.model.Account2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The trial dialog's "watch an ad" option, from Dart's showAdDialog to the reward reaching Dart. */
@RunWith(RobolectricTestRunner.class)
public class TrialDialogAdTest {
    static final String CH = "com.ai.aigc_avatars/aicreate_drawing";

    @Test
    public void watchingTheAdAfterTheAgreementRewardsDart() throws Exception {
        DartSide side = DartSide.launch();
        assertEquals(true, side.call("com.ai.simple_drawing/main", "OnUserAgreementAccepted", null).value);
        signIn(side.activity);
        assertEquals("success", side.call(CH, "showAdDialog", Collections.singletonMap("freeTimes", 1)).kind);
        Dialog trial = ShadowDialog.getLatestDialog();
        trial.findViewById(R.id.ll_watch_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(side.toDart.toString(), side.toDart.contains(CH + " onUserEarnedReward null"));
        assertTrue(side.toDart.toString(), side.toDart.contains(CH + " onAdDismiss true"));
    }

    /** Stores a signed-in account (user id "u1") as the account SDK does after a sign-in. */
    public static void signIn(Context context) {
        Account2 account = new Account2();
        account.supaNo = "supa-1";
        account.uid = "u1";
        account.status = 4;
        account.sessionStatus = 1;
        account.save(context, true);
    }
}
