/*
 * Signs an HTTP request through query parameters. It computes an expiry in epoch seconds, adds the
 * optional security token, builds a canonical string through SignUtil, and signs it with HMAC-SHA1
 * using the token's secret. It then appends Expires, Signature and OSSAccessKeyId as parameters.
 */
package app.signing;

import app.common.DateUtil;
import app.common.SignUtil;
import app.credentials.CredentialsProvider;
import app.credentials.FederationToken;
import app.credentials.StaticCredentialsProvider;
import app.http.HttpRequest;

public class OssV1Signer extends BaseSigner {
   public OssV1Signer(SignContext context) {
      super(context);
   }

   // Signs the request through query parameters (Expires, Signature, OSSAccessKeyId).
   @Override
   public void sign(HttpRequest request) {
      CredentialsProvider provider = this.context.getCredentials();
      // The token is taken from the credentials provider, whatever its type.
      FederationToken token = null;
      if (provider != null) {
         token = provider.getToken();
      }

      String accessKeyId = this.context.getAccessKeyId();
      // Whole seconds plus the context expiry: 1,000,000 ms with an expiry of 300 gives "1300",
      // and a zero expiry means the current second.
      String expires = String.valueOf(DateUtil.currentTimeMillis() / 1000L + this.context.getExpiry());
      request.addHeader("Date", expires);
      if (token != null && token.hasSecurityToken()) {
         request.addParameter("security-token", token.getSecurityToken());
      }

      String canonicalString = SignUtil.buildCanonicalString(request.getMethod().toString(), accessKeyId, request, expires);
      // The key id sent as a parameter comes from the token, while the canonical string above used
      // the context's accessKeyId.
      String ossAccessKeyId = token.getAccessKeyId();
      String accessKeySecret = token.getAccessKeySecret();
      String signature = HmacSigner.createDefault().signToString(accessKeySecret, canonicalString);
      request.addParameter("Expires", expires);
      request.addParameter("Signature", signature);
      request.addParameter("OSSAccessKeyId", ossAccessKeyId);
   }
}
