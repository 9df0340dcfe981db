/*
 * Adapts OrderParser.parsePrepayId to a shared one-argument function; pay passes it to
 * RequestExecutor.execute and returns the String it yields.
 */
package pay.vip.service.request;

import app.pay.json.OrderParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OrderIdMapper extends Lambda<String> implements Function1<Object, String> {
    public static final OrderIdMapper INSTANCE = new OrderIdMapper();

    @Override
    public final String invoke(Object obj) {
        return OrderParser.INSTANCE.parsePrepayId(obj);
    }

    OrderIdMapper() {
        super(1);
    }
}
