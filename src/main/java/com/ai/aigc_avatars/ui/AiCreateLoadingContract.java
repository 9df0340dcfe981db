/*
 * Typed launch contract for the loading activity. createIntent puts the CreateTaskInfo under
 * "extra.createInfo", and parseResult reads back the "extra.result" JSON string and the
 * "extra.code" int. The activity result code itself is ignored.
 */
package com.ai.aigc_avatars.ui;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.ai.aigc_avatars.aicreate.CreateTaskInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AiCreateLoadingContract extends ActivityResultContract<CreateTaskInfo, AiCreateLoadingContract.AiDrawResultData> {

    @Override
    public Intent createIntent(Context context, CreateTaskInfo aiCreateInfo) {
        Intent intent = new Intent(context, AiCreateLoadingActivity.class);
        intent.putExtra("extra.createInfo", aiCreateInfo);
        return intent;
    }

    @Override
    public AiDrawResultData parseResult(int resultCode, Intent intent) {
        String result = intent != null ? intent.getStringExtra("extra.result") : null;
        // With a null intent, or with no code extra, the code is 0, the same value a successful
        // creation returns. Only a null result tells these cases apart.
        int code = intent != null ? intent.getIntExtra("extra.code", 0) : 0;
        return new AiDrawResultData(result, code);
    }

    /**
     * Immutable pair of the result JSON and the code; equality and hashing use both fields.
     */
    public final static class AiDrawResultData {
        private final int code;
        private final String result;

        public AiDrawResultData(String result, int code) {
            this.result = result;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getResult() {
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AiDrawResultData)) {
                return false;
            }
            AiDrawResultData other = (AiDrawResultData) o;
            if (!Intrinsics.areEqual(result, other.result)) {
                return false;
            }
            return code == other.code;
        }

        @Override
        public int hashCode() {
            // For example, a null result with code 5 hashes to 0 * 31 + 5 = 5.
            return (result == null ? 0 : result.hashCode()) * 31 + code;
        }

        @Override
        public String toString() {
            return "AiDrawResultData(result=" + result + ", code=" + code + ")";
        }
    }
}
