/*
 * Hands out the same key id, secret and security token on every getToken call, each time wrapped
 * in a new FederationToken.
 */
package app.credentials;

public class StaticCredentialsProvider implements CredentialsProvider {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public StaticCredentialsProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        // Each argument is trimmed before it is stored, so passing null for any of them throws
        // NullPointerException here.
        this.setAccessKeyId(accessKeyId.trim());
        this.setAccessKeySecret(accessKeySecret.trim());
        this.setSecurityToken(securityToken.trim());
    }

    @Override
    public FederationToken getToken() {
        // Long.MAX_VALUE is used as the expiration, so these fixed credentials carry no practical
        // expiry.
        return new FederationToken(this.accessKeyId, this.accessKeySecret, this.securityToken, Long.MAX_VALUE);
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
