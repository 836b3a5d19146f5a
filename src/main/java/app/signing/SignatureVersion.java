/*
 * Signature schemes that BaseSigner.create chooses between; only V4 changes the result.
 */
package app.signing;

public enum SignatureVersion {
   V1,
   V4;
}
