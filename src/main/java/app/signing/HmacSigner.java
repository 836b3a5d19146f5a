/*
 * Base for the HMAC signers: the factories pick SHA-1 or SHA-256 by exact algorithm name, and
 * computeHmac does the keyed hash for subclasses, which pass in their own static Mac and lock.
 * Each call works on a clone or a new instance initialised with the given key, and checked crypto
 * exceptions are rethrown as RuntimeException.
 */
package app.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class HmacSigner {
   public static HmacSigner createDefault() {
      return new HmacSha1Signer();
   }

   /**
    * Names match case-sensitively, so "hmacsha256" or any other spelling throws.
    */
   public static HmacSigner create(String algorithm) {
      if ("HmacSHA256".equals(algorithm)) {
         return new HmacSha256Signer();
      } else if ("HmacSHA1".equals(algorithm)) {
         return new HmacSha1Signer();
      } else {
         throw new RuntimeException("Unsupported algorithm: " + algorithm);
      }
   }

   public abstract byte[] sign(byte[] key, byte[] data);

   public abstract String signToString(String key, String data);

   /**
    * A null or empty key makes SecretKeySpec throw IllegalArgumentException, which passes through
    * unwrapped.
    */
   protected byte[] computeHmac(byte[] key, byte[] data, Mac mac, Object lock, String algorithm) {
      try {
         if (mac == null) {
            synchronized(lock) {
               if (mac == null) {
                  mac = Mac.getInstance(algorithm);
               }
            }
         }

         // Work on a copy so the shared Mac instance is never initialized concurrently.
         Mac macCopy;
         try {
            macCopy = (Mac)mac.clone();
         } catch (CloneNotSupportedException e) {
            macCopy = Mac.getInstance(algorithm);
         }

         macCopy.init(new SecretKeySpec(key, algorithm));
         return macCopy.doFinal(data);
      } catch (NoSuchAlgorithmException e) {
         throw new RuntimeException("Unsupported algorithm: " + algorithm, e);
      } catch (InvalidKeyException e) {
         throw new RuntimeException("Invalid key: " + key, e);
      }
   }
}
