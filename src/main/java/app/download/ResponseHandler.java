/*
 * Turns an OkHttp response into a value of type T and may throw IOException.
 */
package app.download;

import okhttp3.Response;

import java.io.IOException;

public interface ResponseHandler<T> {
    T handle(Response response) throws IOException;
}
