/*
 * Adapts OrderParser.toJsonArray to a shared one-argument function, which getOrders passes to
 * RequestExecutor.execute to get its JSONArray result.
 */
package pay.vip.service.request;

import org.json.JSONArray;

import app.pay.json.OrderParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class JsonArrayMapper extends Lambda<JSONArray> implements Function1<Object, JSONArray> {
    public static final JsonArrayMapper INSTANCE = new JsonArrayMapper();

    @Override
    public final JSONArray invoke(Object obj) {
        return OrderParser.INSTANCE.toJsonArray(obj);
    }

    JsonArrayMapper() {
        super(1);
    }
}
