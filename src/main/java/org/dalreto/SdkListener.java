/*
 * Adapts the SDK's Listener as an abstract class that callers subclass to receive results.
 */
package org.dalreto;

import cn.shuzilm.core.Listener;

public abstract class SdkListener implements Listener {
}
