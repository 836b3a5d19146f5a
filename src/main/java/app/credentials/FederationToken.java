/*
 * Holds one set of credentials: an access key id, a key secret, an optional security token and an
 * expiration stored as a long. The constructor sends every value through the public setters, so a
 * token can still be changed after it is built. hasSecurityToken lets callers tell tokens that
 * carry a security token from those that do not.
 */
package app.credentials;

public class FederationToken {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Written by the constructor and setExpiration, but in this class it is read only by toString.
     */
    private long expiration;

    public FederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        this.setAccessKeyId(accessKeyId);
        this.setAccessKeySecret(accessKeySecret);
        this.setSecurityToken(securityToken);
        this.setExpiration(expiration);
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public String getAccessKeyId() {
        return this.accessKeyId;
    }

    public String getAccessKeySecret() {
        return this.accessKeySecret;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    /**
     * Only a null token counts as absent, so an empty string still returns true.
     */
    public boolean hasSecurityToken() {
        return this.securityToken != null;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + this.accessKeyId + ", tempSk=" + this.accessKeySecret + ", securityToken=" + this.securityToken + ", expiration=" + this.expiration + "]";
    }
}
