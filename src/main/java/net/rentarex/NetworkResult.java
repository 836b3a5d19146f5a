/*
 * Carries the outcome of an OkHttp call: the Call, its Response, a success flag, and either a
 * payload or an error. Both static factories take the success flag from the caller. createError
 * sets error and leaves data null, while createSuccess sets data and leaves error null.
 */
package net.rentarex;

import okhttp3.Response;
import okhttp3.Call;

public final class NetworkResult {
    /**
     * An untyped Object, so callers cast it to whatever the request produced.
     */
    private Object data;
    private Throwable error;
    private boolean success;
    private Call request;
    private Response response;

    public static NetworkResult createError(boolean success, Call request, Response response, Throwable error) {
        NetworkResult instance = new NetworkResult();
        instance.setSuccess(success);
        instance.setRequest(request);
        instance.setResponse(response);
        instance.setError(error);
        return instance;
    }

    public static NetworkResult createSuccess(boolean success, Object data, Call request, Response response) {
        NetworkResult instance = new NetworkResult();
        instance.setSuccess(success);
        instance.setData(data);
        instance.setRequest(request);
        instance.setResponse(response);
        return instance;
    }

    public Object getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public Call getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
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

    public void setRequest(Call request) {
        this.request = request;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
