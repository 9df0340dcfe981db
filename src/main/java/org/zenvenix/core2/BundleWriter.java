package org.zenvenix.core2;

import android.os.Bundle;

/** Adds a module's fields to the stats SDK's common Bundle. */
public interface BundleWriter {
    void write(Bundle bundle) throws Exception;
}
