/*
 * Keeps one lazily built OkHttpClient for the process, wired to a shared Dispatcher that limits
 * concurrency to three requests, plus helpers that run a call synchronously and detect gzip
 * responses. getClient builds the client on first use by calling getDispatcher, so both static
 * fields end up sharing one Dispatcher. Both getters are synchronized on the class, which stops
 * their lazy null checks from racing.
 */
package app.net.http;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 初始化OkHttp的Dispatcher与构造HttpClient对象
 */
public class HttpClients {

    private static OkHttpClient client;
    public static Dispatcher dispatcher;

    /**
     * 带并行逻辑的dispatcher
     */
    public static synchronized Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // With core size 0, a maximum of 3 threads and a SynchronousQueue, nothing waits in a
            // queue and idle threads exit after 10 seconds; setMaxRequests(3) keeps the dispatcher
            // from handing the pool a fourth task.
            dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 3, 10, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), Util.threadFactory("okHttp disk", false)));
        }
        //设置接口并行请求数量上限
        dispatcher.setMaxRequests(3);
        //设置单个主机的并行请求数量上限
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }

    /**
     * 同步执行请求
     */
    public static Response executeCall(OkHttpClient client, Request request) throws Exception {
        final Call call = client.newCall(request);
        // execute blocks the calling thread instead of using the dispatcher's pool, and the caller
        // owns the returned Response and must close it.
        return call.execute();
    }

    /**
     * 配置OkHttp连接与读写超时时间
     * followRedirects(true)设置接口重定向
     * retryOnConnectionFailure(true)设置接口连接失败后重试
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            // The settings are fixed at first build: a 15 second connect timeout and 20 second
            // read and write timeouts.
            client = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }


    /**
     * 判断此响应是否使用了GZIP编码
     */
    public static boolean isGzipEncoded(Response response) {
        String header = response.header("Content-Encoding");
        // Only a single gzip value matches, ignoring case; a missing header or a list such as
        // "gzip, br" returns false.
        if (header != null && "gzip".equalsIgnoreCase(header)) {
            return true;
        }
        return false;
    }

    /**
     * 连接超时时长（秒）
     */
    public static int getConnectTimeout() {
        return 15;
    }
}
