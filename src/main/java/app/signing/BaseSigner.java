/*
 * Base for request signers sharing one SignContext, plus a factory that picks the signer by
 * version.
 */
package app.signing;

public abstract class BaseSigner implements RequestSigner {
   protected final SignContext context;

   protected BaseSigner(SignContext context) {
      this.context = context;
   }

   /**
    * V4 gets OssV4Signer; V1 or null gives OssV1Signer.
    */
   public static RequestSigner create(SignatureVersion version, SignContext context) {
      return SignatureVersion.V4.equals(version) ? new OssV4Signer(context) : new OssV1Signer(context);
   }
}
