/*
 * Adapts a pair of Kotlin function values to the StreamUtils<ShowController> callback interface,
 * so the ad adapter can report results to the caller's lambdas. A success is null-checked before
 * it is passed on, and a failure is forwarded with no argument.
 */
package org.lorvaria.sdk.gromore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.synovan.core.ad.StreamUtils;
import org.synovan.show.controller.ShowController;

/**
 * StreamUtils that forwards success and failure to the given functions.
 */
public final class GromoreAdRequester$1 implements StreamUtils<ShowController> {

    public final Function1<ShowController, Unit> onSuccess;

    public final Function0<Unit> onFailure;

    public GromoreAdRequester$1(Function1<? super ShowController, Unit> onSuccess, Function0<Unit> onFailure) {
        super();
        // The unchecked cast only narrows the declared generic type; the same function object is
        // stored.
        this.onSuccess = (Function1<ShowController, Unit>) onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onSuccess(ShowController ad) {
        // Throws before the callback runs if a null ad arrives, so the caller's onSuccess never
        // receives null.
        Intrinsics.checkNotNullParameter(ad, "ad");
        this.onSuccess.invoke(ad);
    }

    @Override
    public void onFailure() {
        this.onFailure.invoke();
    }
}
