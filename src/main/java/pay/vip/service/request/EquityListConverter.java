/*
 * Stateless one-argument function that RefundApi.fetchPage hands to the request executor; it turns
 * the raw order-list response into a page of VIP orders through the order parser.
 */
package pay.vip.service.request;

import com.ai.vip.bean.PageResult;
import com.ai.vip.bean.VipOrder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.pay.json.OrderParser;

final class EquityListConverter extends Lambda<PageResult<VipOrder>> implements Function1<Object, PageResult<VipOrder>> {

    public static final EquityListConverter INSTANCE = new EquityListConverter();

    EquityListConverter() {
        // Arity 1 matches the single response argument that invoke takes.
        super(1);
    }

    @Override
    public PageResult<VipOrder> invoke(Object response) {
        return OrderParser.INSTANCE.parseOrderPage(response);
    }
}
