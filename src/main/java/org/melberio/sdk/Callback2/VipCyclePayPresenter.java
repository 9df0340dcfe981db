/*
 * Abstract Call2 base type that declares no members of its own.
 */
package org.melberio.sdk.Callback2;

import org.melberio.sdk.net.api.Call2;

public abstract class VipCyclePayPresenter<T> implements Call2<T> {
}
