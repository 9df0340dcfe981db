/*
 * Kotlin one-argument lambda singleton that maps a host string through HostConfig.resolve, passing
 * the context from SdkFacade.getContext.
 */
package app.net.upload;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.zenvenix.core.SdkFacade;

final class HostResolver extends Lambda<String> implements Function1<String, String> {
    public static final HostResolver INSTANCE = new HostResolver();

    @Override
    public final String invoke(String host) {
        return HostConfig.resolve(HostConfig.INSTANCE, SdkFacade.getContext(), host);
    }

    HostResolver() {
        super(1);
    }
}
