package net.rentarex;

import j9.a0_2;
import j9.e_2;

/**
 * Outcome holder. createError leaves data null and createSuccess leaves error null. Both factories
 * store the success flag exactly as passed, whichever one is used.
 */
public final class NetworkResult {
    private Object data;
    private Throwable error;
    private boolean success;
    private e_2 request;
    private a0_2 listener;

    public static NetworkResult createError(boolean success, e_2 request, a0_2 listener, Throwable error) {
        NetworkResult instance = new NetworkResult();
        instance.setSuccess(success);
        instance.setRequest(request);
        instance.setListener(listener);
        instance.setError(error);
        return instance;
    }

    public static NetworkResult createSuccess(boolean success, Object data, e_2 request, a0_2 listener) {
        NetworkResult instance = new NetworkResult();
        instance.setSuccess(success);
        instance.setData(data);
        instance.setRequest(request);
        instance.setListener(listener);
        return instance;
    }

    public Object getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public e_2 getRequest() {
        return request;
    }

    public a0_2 getListener() {
        return listener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setRequest(e_2 request) {
        this.request = request;
    }

    public void setListener(a0_2 listener) {
        this.listener = listener;
    }
}
