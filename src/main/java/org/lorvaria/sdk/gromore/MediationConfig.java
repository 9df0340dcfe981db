/*
 * Base for per-network app ids read from the application's manifest meta-data under a fixed key.
 * The holder is created lazily and thread-safely, and getValue fills it under a lock on first use,
 * so concurrent first callers read meta-data only once when a non-empty value is found. An empty
 * value is stored as null and is read again on the next call.
 */
package org.lorvaria.sdk.gromore;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MediationConfig {
    /**
     * This is the meta-data key, not the id itself.
     */
    public final String appId;
    public final Lazy<AtomicReference<String>> lazyId;
    public final ReentrantLock lock;


    public MediationConfig(String appId) {
        this.appId = appId;
        this.lazyId = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AtomicReferenceFactory.INSTANCE);
        this.lock = new ReentrantLock();
    }

    private AtomicReference<String> getHolder() {
        return this.lazyId.getValue();
    }

    // Double-checked read of the stored value; an empty value is treated as missing.
    public final String getValue() {
        String value = getHolder().get();
        if (value == null) {
            Lock lock = this.lock;
            lock.lock();
            try {
                value = getHolder().get();
                if (value == null) {
                    String lastId = com.blankj.utilcode.util.MetaDataUtils.getMetaDataInApp(this.appId);
                    // Empty becomes null: "" is stored as null, and the next getValue reads
                    // meta-data again.
                    value = lastId.length() > 0 ? lastId : null;
                    getHolder().set(value);
                }
            } finally {
                lock.unlock();
            }
        }
        return value;
    }



    public /* synthetic */ MediationConfig(String str, DefaultConstructorMarker marker) {
        this(str);
    }


}
