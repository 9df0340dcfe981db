/*
 * Turns batches of queued action and callback messages into a single JavaScript string, then runs
 * it in the engine's page through a javascript: URL on the UI thread. Scripts are built on the
 * calling thread and only the load is posted.
 */
package app.web.engine.engine.engine;

import java.util.LinkedList;

import app.bridge.plugin.ActionMessage;
import app.bridge.plugin.CallbackMessage;
import app.bridge.plugin.MessageBridge;
import app.bridge.plugin.MessageHandler;
import app.web.engine.JsEngineActivity;

// 把消息拼成脚本，在UI线程里交给引擎执行
public class JsScriptRunner extends MessageHandler {
    private String buildCallbacks(LinkedList<CallbackMessage> callbacks) {
        // The lock on this means only one thread at a time builds a script from a list.
        synchronized (this){
            StringBuilder callback= new StringBuilder();
            for (CallbackMessage message : callbacks) {
                // Each message gets its own block, so two messages A and B produce
                // try{A}finally{}try{B}finally{}. An empty list gives an empty string, and a bare
                // javascript: URL is still loaded.
                callback.append("try{");
                message.appendTo(callback);
                callback.append("}finally{}");
            }
            return callback.toString();
        }
    }

    private String buildActions(LinkedList<ActionMessage> callbacks) {
        synchronized (this){
            StringBuilder callback= new StringBuilder();
            for (ActionMessage message : callbacks) {
                callback.append("try{");
                message.appendTo(callback);
                callback.append("}finally{}");
            }
            return callback.toString();
        }
    }

    @Override
    public void handleActions(MessageBridge bridge, LinkedList<ActionMessage> actions) {
        JsEngineActivity engine=(JsEngineActivity)bridge.getEngine();
        String callback=buildActions(actions);
        // The script text is fixed before posting, so later changes to the list do not affect what
        // runs.
        engine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The javascript: prefix makes the text run as script in the current page rather
                // than navigate.
                engine.loadUrl("javascript:"+callback);
            }
        });
    }

    @Override
    public void handleCallbacks(MessageBridge bridge, LinkedList<CallbackMessage> callbacks) {
        String callback=buildCallbacks(callbacks);
        JsEngineActivity engine=(JsEngineActivity)bridge.getEngine();
        engine.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl("javascript:"+callback);
            }
        });
    }
}
