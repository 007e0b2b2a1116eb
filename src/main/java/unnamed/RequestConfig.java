/*
 * Network settings for RequestClient: connection timeout, thread count and global headers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

    private long timeoutMillis;
    private int threadCount;
    private Map<String, String> headers;

    public RequestConfig() {
        timeoutMillis = 5000;
        // One more thread than the number of cores, for example 9 on an 8-core device.
        threadCount = Runtime.getRuntime().availableProcessors() + 1;
        headers = new HashMap<>();
    }

    /** @return 网络连接超时时间 */
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getThreadCount() {
        return threadCount;
    }

    /** @return 全局参数，返回的map不会为null */
    public Map<String, String> getHeaders() {
        // A null map gives a fresh empty map that is not stored in the config.
        return headers == null ? new HashMap<>() : headers;
    }

    /** 设置全局参数 */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
