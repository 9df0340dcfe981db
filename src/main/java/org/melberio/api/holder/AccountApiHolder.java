/*
 * Keeps one process-wide AccountPartApi in an atomic slot that can be filled once; setting it
 * after it is filled throws AssertionError.
 */
package org.melberio.api.holder;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

public class AccountApiHolder {

    private static final AtomicReference<AccountPartApi> apiRef = new AtomicReference<>();

    @AnyThread
    public static void setApi(final AccountPartApi api) {
        if (!apiRef.compareAndSet(null, api)) {
            throw new AssertionError("Init twice");
        }
    }

}
