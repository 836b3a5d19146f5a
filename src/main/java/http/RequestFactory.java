package http;

import app.request.StringRequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes the requests of the download path, all on one shared OkHttp client.
 */
public class RequestFactory {

    private static volatile OkHttpClient client;

    private RequestFactory() {
    }

    /**
     * A GET request for url; start(listener) runs it.
     */
    public static StringRequestBuilder create(String url) {
        return new StringRequestBuilder(url);
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (RequestFactory.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
