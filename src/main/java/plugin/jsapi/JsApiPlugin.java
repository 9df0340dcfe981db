package plugin.jsapi;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;

import app.bridge.plugin.CallbackContext;
import app.bridge.plugin.Plugin;
import app.bridge.plugin.engine.Engine;
import app.web.engine.JsEngineActivity;

/** The base plugin every page has: app facts, toast, close, and custom actions for the host. */
public class JsApiPlugin extends Plugin {
    public JsApiPlugin(Context context, Engine engine) {
        super(context, engine);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject args, CallbackContext callbackContext) {
        if (ApiActions.versionNameAction.equals(action)) return SdkFacade.getVersionName();
        if (ApiActions.versionCodeAction.equals(action)) return String.valueOf(SdkFacade.getVersionCode());
        if (ApiActions.showToastAction.equals(action) && args != null) {
            Toast.makeText(getContext(), args.optString("text"), Toast.LENGTH_SHORT).show();
            return null;
        }
        if (ApiActions.closePageAction.equals(action)) {
            Activity activity = getEngine().getActivity();
            if (activity != null) activity.finish();
            return null;
        }
        ActionHandler handler = getEngine() instanceof JsEngineActivity ? ((JsEngineActivity) getEngine()).getActionHandler() : null;
        return handler != null ? handler.execute(action, args, callbackContext) : null;
    }
}
