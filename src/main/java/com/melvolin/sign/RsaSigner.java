/*
 * Signs and verifies UTF-8 text with SHA1withRSA, using Base64 keys and signatures: the private
 * key in PKCS#8 form and the public key in X.509 form.
 */
package com.melvolin.sign;

import codec.Base64Util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

final class RsaSigner
{
  // Returns the unchanged content if signing fails
  static String sign(String content, String privateKey)
  {
    String result = content;
    try
    {
      PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
      PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initSign(key);
      signature.update(content.getBytes("utf-8"));
      // Returns the raw signature bytes as Base64, the same encoding that verify decodes.
      result = Base64Util.encode(signature.sign());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns false, not an exception, when the key or signature cannot be decoded or parsed and
   * also on a plain mismatch, so a caller cannot tell a bad key from a bad signature.
   */
  static boolean verify(String content, String sign, String publicKey)
  {
    boolean verified;
    try
    {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      byte[] keyBytes = Base64Util.decode(publicKey);
      PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initVerify(key);
      signature.update(content.getBytes("utf-8"));
      verified = signature.verify(Base64Util.decode(sign));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      verified = false;
    }
    return verified;
  }
}
