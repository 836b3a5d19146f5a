/*
 * HMAC-SHA1 signer whose class-wide Mac serves as a prototype that computeHmac clones on each
 * call. signToString encodes key and data as UTF-8 and Base64-encodes the raw MAC.
 */
package app.signing;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;

import app.common.Base64Util;

public class HmacSha1Signer extends HmacSigner {
   private static final Object LOCK = new Object();
   private static Mac mac;

   static {
      // A failure here is swallowed and leaves mac null; computeHmac then creates an instance
      // itself.
      try {
         mac = Mac.getInstance("HmacSHA1");
      } catch (Throwable e) {
      }

   }

   @Override
   public byte[] sign(byte[] key, byte[] data) {
      return this.computeHmac(key, data, mac, LOCK, "HmacSHA1");
   }

   @Override
   public String signToString(String key, String data) {
      try {
         return Base64Util.encode(this.computeHmac(key.getBytes("UTF-8"), data.getBytes("UTF-8"), mac, LOCK, "HmacSHA1"));
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException("Unsupported algorithm: UTF-8", e);
      }
   }
}
