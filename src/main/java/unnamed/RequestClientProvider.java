package unnamed;

import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaRequestParams;
import com.lanrovan.android.bbs.gaia.lib.request.api.GaiaResponse;

import java.lang.reflect.Constructor;

import rx.Observable;

/**
 * Holds one RequestClient created reflectively when the class is initialised; the static methods
 * forward to it.
 */
public class RequestClientProvider {

    private static final String[] implementationClassNames = {
            "com.lanrovan.android.bbs.gaia.lib.request.GaiaRequestClientImplBasedOkHttp",
    };

    private static final RequestClient client = createClient();

    private static RequestClient createClient() {
        ClassLoader classLoader = RequestClientProvider.class.getClassLoader();
        for (String className : implementationClassNames) {
            try {
                // Any failure in loading or constructing a class moves on to the next name;
                // setAccessible lets a non-public no-argument constructor be used.
                Class<?> clazz = classLoader.loadClass(className);
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RequestClient) constructor.newInstance();
            } catch (Throwable e) {
                continue;
            }
        }
        // Thrown from the static initialiser, so the first use of the class fails with
        // ExceptionInInitializerError.
        throw new RuntimeException("RequestClient加载失败，请检查是否引入了对应的实现");
    }

    public static void setGlobalParams(RequestConfig config) {
        client.setGlobalParams(config);
    }

    public static <T> Observable<GaiaResponse<T>> doRequest(GaiaRequestParams<T> params) {
        return client.doRequest(params);
    }
}
