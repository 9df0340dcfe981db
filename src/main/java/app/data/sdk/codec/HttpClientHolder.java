/*
 * Lazily builds one shared OkHttpClient whose dispatcher caps concurrent calls at three, and adds
 * helpers to run a call synchronously and detect gzip bodies. Both lazy getters are synchronized
 * on the class, so concurrent first calls build a single instance.
 */
package app.data.sdk.codec;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.remote.config.RemoteConfig;

/**
 *  HttpClient初始化
 */
public class HttpClientHolder {

    private static OkHttpClient client = null;

    public static int getTimeoutSeconds() {
        // A configured value below 10 falls back to 15: 8 gives 15, while 12 stays 12.
        int ret = RemoteConfig.getIntConfig("DwrJ4s", 15);
        if (ret < 10) {
            ret = 15;
        }
        return ret;
    }
    public static Dispatcher dispatcher;

    /**
     * 获取系统dispatcher
     */
    public static synchronized Dispatcher getDispatcher() {
        if (dispatcher==null){
            // The SynchronousQueue holds no waiting tasks, so every task needs its own thread. The
            // limits of 3 set below match the pool's maximum of 3 threads.
            dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 3,
                    10, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("okHttp disk", false)));
        }

        dispatcher.setMaxRequests(3);
        //同一入口任务数量(同一域名服务器)
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }

    /**
     * 同步执行请求(okhttp方式)
     */
    public static Response execute(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The connect timeout is read only here, so later config changes do not reach the
            // cached client.
            client = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static boolean isGzip(Response response) {
        String str = response.header("Content-Encoding");
        return str != null && "gzip".equalsIgnoreCase(str);
    }
}
