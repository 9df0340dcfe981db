/*
 * Supplies a fresh, empty AtomicReference<String> each time it is invoked, as a zero-argument
 * Kotlin function; MediationConfig hands the shared INSTANCE to its lazy holder.
 */
package org.lorvaria.sdk.gromore;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AtomicReferenceFactory extends Lambda<AtomicReference<String>> implements Function0<AtomicReference<String>> {
    public static final AtomicReferenceFactory INSTANCE = new AtomicReferenceFactory();


    @Override
    public final AtomicReference<String> invoke() {
        return new AtomicReference<>();
    }


    public AtomicReferenceFactory() {
        super(0);
    }
}
