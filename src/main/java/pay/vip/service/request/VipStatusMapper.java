/*
 * Adapts OrderParser.parseVipStatus to a shared one-argument function; getRights passes it to
 * RequestExecutor.execute and returns the RightsAndInterests it yields.
 */
package pay.vip.service.request;

import com.ai.vip.bean.RightsAndInterests;

import app.pay.json.OrderParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class VipStatusMapper extends Lambda<RightsAndInterests> implements Function1<Object, RightsAndInterests> {
    public static final VipStatusMapper INSTANCE = new VipStatusMapper();

    @Override
    public final RightsAndInterests invoke(Object obj) {
        return OrderParser.INSTANCE.parseVipStatus(obj);
    }

    VipStatusMapper() {
        super(1);
    }
}
