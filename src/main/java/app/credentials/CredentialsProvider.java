/*
 * Contract for anything that supplies a FederationToken when one is requested.
 */
package app.credentials;

public interface CredentialsProvider {
    FederationToken getToken();
}
