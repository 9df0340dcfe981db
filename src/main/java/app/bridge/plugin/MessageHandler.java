/*
 * Receives batches drained by MessageBridge; each call runs on the bridge's Handler thread while
 * the matching queue lock is held.
 */
package app.bridge.plugin;

import java.util.LinkedList;

/**
 * 回调处理类
 */
public abstract class MessageHandler {
    public abstract void handleActions(MessageBridge messageBridge, LinkedList<ActionMessage> actionMessages);
    public abstract void handleCallbacks(MessageBridge messageBridge, LinkedList<CallbackMessage> callbackMessages);
}
