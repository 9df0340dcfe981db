package app.data.codec;

import org.json.JSONObject;

import app.data.sdk.codec.AppCore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The request call of the VIP and refund APIs, under both names they use: AppCore.request. Its
 * ApiException is thrown undeclared, as Kotlin callers expect.
 */
public final class RequestExecutor {

    public static <T> T execute(String url, Function1 filler, Function1<Object, ? extends T> parser) {
        return request(url, filler, parser);
    }

    @SuppressWarnings("unchecked")
    public static <T> T request(String url, Function1 filler, Function1<Object, ? extends T> parser) {
        Function1<? super JSONObject, Unit> paramsFiller = filler;
        try {
            return AppCore.request(url, paramsFiller, parser);
        } catch (ApiException e) {
            throw RequestExecutor.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
