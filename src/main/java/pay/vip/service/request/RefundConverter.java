/*
 * Stateless one-argument function that RefundApi.requestRefund gives to the request executor to
 * turn the raw refund response into a RefundInfo through the order parser.
 */
package pay.vip.service.request;

import com.ai.vip.bean.RefundInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.pay.json.OrderParser;

final class RefundConverter extends Lambda<RefundInfo> implements Function1<Object, RefundInfo> {

    public static final RefundConverter INSTANCE = new RefundConverter();

    RefundConverter() {
        super(1);
    }

    @Override
    public RefundInfo invoke(Object response) {
        return OrderParser.INSTANCE.parseRefundInfo(response);
    }
}
