/*
 * Mutable settings a signer reads: the key id and credentials provider are fixed at construction,
 * while bucket, resource, content type, expiry and header set are assigned afterwards. OssV1Signer
 * reads the key id, the credentials and the expiry.
 */
package app.signing;

import java.util.HashSet;
import java.util.Set;

import app.credentials.CredentialsProvider;

public class SignContext {
   private String bucket;
   private String resource;
   private String contentType;
   /**
    * Seconds added to the current time by OssV1Signer; defaults to zero.
    */
   private long expiry;
   /**
    * Starts as an empty raw HashSet; setHeaders replaces the set object rather than merging into
    * it.
    */
   private Set headers = new HashSet();
   private String accessKeyId;
   private CredentialsProvider credentials;

   /**
    * No setters exist for these two values.
    */
   public SignContext(String accessKeyId, CredentialsProvider credentials) {
      this.accessKeyId = accessKeyId;
      this.credentials = credentials;
   }

   public Set getHeaders() {
      return this.headers;
   }

   public String getContentType() {
      return this.contentType;
   }

   public CredentialsProvider getCredentials() {
      return this.credentials;
   }

   public long getExpiry() {
      return this.expiry;
   }

   public String getBucket() {
      return this.bucket;
   }

   public String getResource() {
      return this.resource;
   }

   public String getAccessKeyId() {
      return this.accessKeyId;
   }

   public void setHeaders(Set headers) {
      this.headers = headers;
   }

   public void setContentType(String contentType) {
      this.contentType = contentType;
   }

   public void setExpiry(long expiry) {
      this.expiry = expiry;
   }

   public void setBucket(String bucket) {
      this.bucket = bucket;
   }

   public void setResource(String resource) {
      this.resource = resource;
   }
}
