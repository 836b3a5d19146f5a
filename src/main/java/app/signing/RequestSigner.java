/*
 * Contract for adding authentication data to an HTTP request in place.
 */
package app.signing;

import app.exception.ClientException;
import app.http.HttpRequest;

public interface RequestSigner {
   void sign(HttpRequest request) throws ClientException;
}
