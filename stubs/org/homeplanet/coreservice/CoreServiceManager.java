// Stand-in for the homeplanet core-service broker (org.homeplanet.coreservice.CoreServiceManager),
// an outside library that hands out named binder services. This one keeps the registered providers
// and asks them, in order, for the binder of a name; the interface made from it is kept per name.
package org.homeplanet.coreservice;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoreServiceManager {
    public interface ServiceProvider {
        IBinder getService(Context ctx, String name);
    }

    public interface InterfaceFactory {
        IInterface create(IBinder binder);
    }

    private static final List<ServiceProvider> providers = new CopyOnWriteArrayList<>();
    private static final Map<String, IInterface> services = new HashMap<>();

    public static void registerProvider(ServiceProvider provider) {
        if (provider != null && !providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public static synchronized IInterface obtainService(Context ctx, String name, InterfaceFactory factory) {
        IInterface service = services.get(name);
        if (service != null && service.asBinder().isBinderAlive()) {
            return service;
        }
        for (ServiceProvider provider : providers) {
            IBinder binder = provider.getService(ctx, name);
            if (binder != null) {
                service = factory.create(binder);
                services.put(name, service);
                return service;
            }
        }
        return null;
    }
}
