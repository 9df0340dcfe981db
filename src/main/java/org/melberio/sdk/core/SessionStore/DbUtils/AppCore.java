/*
 * Declares the single hook subclasses implement to receive activity results.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.content.Intent;

public abstract class AppCore {
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
