package app.network;

import adinfo.AdClickInfo;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request without a body (GET and the like); subclasses pick the method in createRequest.
 */
public abstract class RequestBuilderBase extends AdClickInfo {

    public RequestBuilderBase(String url) {
        super(url);
    }

    /**
     * A fresh OkHttp request builder for this request.
     */
    protected Request.Builder newRequestBuilder(RequestBody requestBody) {
        return new Request.Builder();
    }
}
