/*
 * Holds a process-wide map from service name to GaiaService, guarded by the instance lock.
 * Class-based lookup and removal use the class's simple name as the key, so a service must be
 * registered under exactly that name to be found that way.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {
    private Map<String, GaiaService> services = new HashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void registerService(String name, GaiaService service) {
        if (TextUtils.isEmpty(name) || service == null) {
            throw new NullPointerException();
        }
        // A name can be registered only once; registering it again without removeService throws
        // DuplicateServiceException.
        if (services.get(name) != null) {
            throw new DuplicateServiceException();
        }
        services.put(name, service);
    }

    public synchronized GaiaService getServiceByName(String serviceName) {
        return services.get(serviceName);
    }

    public synchronized <T> T getService(Class<?> serviceClass) {
        try {
            // The generic cast is unchecked, so a wrong type fails at the caller's assignment; the
            // catch here mainly turns a null class into a null result.
            return (T) getServiceByName(serviceClass.getSimpleName());
        } catch (Exception e) {
            Log.d("GAIA", e.toString());
            return null;
        }
    }

    public synchronized void unregisterService(Class<?> serviceClass) {
        try {
            removeService(serviceClass.getSimpleName());
        } catch (Exception e) {
            Log.d("GAIA", e.toString());
        }
    }

    public synchronized void removeService(String name) {
        services.remove(name);
    }

    static class Holder {
        private static ServiceRegistry INSTANCE = new ServiceRegistry();
    }
}
