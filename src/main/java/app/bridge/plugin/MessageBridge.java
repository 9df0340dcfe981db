/*
 * Queues actions and plugin results from any thread and delivers them in batches to a
 * MessageHandler on the thread that built the bridge. Producers add to a locked list and post a
 * Handler message: 0 for callbacks, 1 for actions. handleMessage takes a snapshot of the matching
 * list under its lock and passes it to getActiveHandler(). Actions also wait until the Engine
 * reports ready, retrying with growing delays. Handlers must be added with addHandler before
 * messages arrive, because the first one added is used when none is active.
 */
package app.bridge.plugin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

import app.bridge.plugin.engine.Engine;

public class MessageBridge {
    private ArrayList<MessageHandler> handlers =new ArrayList<MessageHandler>();
    public MessageBridge(Engine engine){
        this.engine=engine;
    }
    private final LinkedList<CallbackMessage> callbackQueue = new LinkedList<CallbackMessage>();
    private final LinkedList<ActionMessage> actionQueue = new LinkedList<ActionMessage>();
    private final Object callbackLock=new Object();
    private final Object actionLock=new Object();
    private MessageHandler activeHandler =null;
    private int retryCount=0;
    private int retryDelay=1000;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so that thread must
     * have one, and every flush runs there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                flushCallbacks();
            }else if(msg.what==1){
                if(!getEngine().isReady()){
                    // The delay is retryDelay*(retryCount+1): 1000, 2000, 3000, then 4000 ms for
                    // counts 0 to 3. After that no retry is scheduled and only a later queueAction
                    // posts again; retryCount goes back to 0 only when a flush happens while the
                    // engine is ready.
                    if(retryCount<=3){
                        handler.sendEmptyMessageDelayed(msg.what,retryDelay+retryCount*retryDelay);
                    }
                    retryCount++;
                }else{
                    retryCount=0;
                    flushActions();
                }
            }
        }
    };
    private void flushActions() {
        LinkedList<ActionMessage> actions;
        // The queue is cleared before the handler check, so when no handler exists the drained
        // actions are not delivered; the handler runs while actionLock is held, which blocks
        // concurrent queueAction calls.
        synchronized(actionLock) {
            actions = (LinkedList<ActionMessage>) actionQueue.clone();
            actionQueue.clear();
            if (actions.size()>0) {
                if(getActiveHandler()==null){
                    return;
                }
                getActiveHandler().handleActions(this,actions);
            }
        }
    }
    private void queueAction(ActionMessage actionMessage) {
        synchronized(actionLock) {
            actionQueue.add(actionMessage);
        }
        handler.sendEmptyMessage(1);
    }
    private void flushCallbacks() {
        LinkedList<CallbackMessage> callbacks;
        synchronized(callbackLock) {
            callbacks = (LinkedList<CallbackMessage>) callbackQueue.clone();
            callbackQueue.clear();
            if (callbacks.size()>0) {
                if(getActiveHandler()==null){
                    return;
                }
                getActiveHandler().handleCallbacks(this,callbacks);
            }
        }
    }
    private void queueCallback(CallbackMessage callbackMessage) {
        synchronized(callbackLock) {
            callbackQueue.add(callbackMessage);
        }
        handler.sendEmptyMessage(0);
    }
    public MessageHandler getActiveHandler() {
        if(activeHandler==null&&handlers.size()>0){
            return handlers.get(0);
        }
        return activeHandler;
    }
    private final Engine engine;
    public Engine getEngine() {
        return engine;
    }
    public void dispatchAction(ActionMessage actionMessage) {
        if(actionMessage!=null&&!TextUtils.isEmpty(actionMessage.getAction())){
            queueAction(actionMessage);
        }
    }
    public void addHandler(MessageHandler handler){
        handlers.add(handler);
    }
    /**
     * A null callbackId logs a stack trace and drops the result; result itself must be non-null
     * because its status is read.
     */
    public void sendPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null) {
            Log.d("NativeToEngineQueue", "Got plugin result with no callbackId", new Throwable());
            return;
        }
        // Don't send anything if there is no result and there is no need to
        // clear the callbacks.
        boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        boolean keepCallback = result.getKeepCallback();
        if (noResult && keepCallback) {
            return;
        }
        queueCallback(new CallbackMessage(result,callbackId));
    }
}
