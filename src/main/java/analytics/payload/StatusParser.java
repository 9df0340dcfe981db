package analytics.payload;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.ixtero.parser.AbstractResponseParser;
import org.json.JSONObject;
import org.zenvenix.http.CallbackResult;

/** The collector's reply {"code":N}: code 0 is success; an unreadable reply is -3. */
public class StatusParser extends AbstractResponseParser<Integer> {
    @Override
    public CallbackResult<Integer> parse(Response response) {
        try {
            ResponseBody body = response.body();
            int code = new JSONObject(body == null ? "" : body.string()).getInt("code");
            CallbackResult<Integer> result = new CallbackResult<>(code);
            result.code = code;
            return result;
        } catch (Exception e) {
            return new CallbackResult<>(-3, 200, e);
        }
    }
}
