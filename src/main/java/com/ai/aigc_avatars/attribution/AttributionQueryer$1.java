/*
 * Supplies the lazy initializer that AttributionQueryer uses for its callback list: the one shared
 * instance, when invoked, builds a new empty mutable ArrayList, so the list is created only when
 * first requested.
 */
package com.ai.aigc_avatars.attribution;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AttributionQueryer$1 extends Lambda<List<Function1<? super AttributionQueryer.Attribution, ? extends Unit>>> implements Function0<List<Function1<? super AttributionQueryer.Attribution, ? extends Unit>>> {
    public static final AttributionQueryer$1 INSTANCE = new AttributionQueryer$1();

    @Override
    public final List<Function1<? super AttributionQueryer.Attribution, ? extends Unit>> invoke() {
        return new ArrayList();
    }

    AttributionQueryer$1() {
        super(0);
    }
}
