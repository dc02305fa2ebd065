/*
 * Builds one Retrofit RestAdapter on top of a shared OkHttp client when the class loads, and hands
 * out that same adapter on every call. The static block sets the client's timeouts before wrapping
 * it in OkClient and binding the endpoint. The private constructor leaves the class usable only
 * through its static members.
 */
package zxq.ytc.mylibe.http;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * http请求
 */
public class MyRestAdapter {

    /** The server's base address; the system property shop.api.url points it elsewhere. */
    private static final String HOST =System.getProperty("shop.api.url", "https://api.example/api");
    public static final int READ_TIMEOUT =  1000*5;
    public static final int CONNECT_TIMEOUT = 120 ;
    public static final int WRITE_TIMEOUT = 1000 * 5;
    public static final OkHttpClient mOkHttpClient = new OkHttpClient();
    private static RestAdapter REST_ADAPTER = null;
    static {
        /**okhttp的超時(shí)設(shè)置 */
        mOkHttpClient.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // The unit here is seconds, so the connect limit is 120 s, while read and write use
        // milliseconds: 1000*5 = 5000 ms, or 5 s.
        mOkHttpClient.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        REST_ADAPTER = new RestAdapter.Builder().setClient(
                new OkClient(mOkHttpClient)).setEndpoint(HOST).build();
        // 不记录请求体, 避免密码和 token 写入日志
        REST_ADAPTER.setLogLevel(RestAdapter.LogLevel.BASIC);
    }

    private MyRestAdapter() {
    }

    public static RestAdapter getRestAdapter() {
        return REST_ADAPTER;
    }

}
