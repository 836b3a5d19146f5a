package app.download;

import j9.a0_2;

import java.io.IOException;

/**
 * Converts a response into a result of type T; may throw on read failure.
 */
public interface ResponseHandler<T> {
    T handle(a0_2 response) throws IOException;
}
