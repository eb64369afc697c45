/*
 * Accepts a result string only if it reports success and carries an RSA signature that verifies,
 * against the stored public key, over the content before "&sign_type=". Parsing uses
 * ClientLogModule.parseJson, first with ";" and then with "&" as the separator.
 */
package com.melvolin.sign;

import com.melvolin.log.AppLogger;

import org.json.JSONObject;

public final class ResultVerifier
{
  static boolean isSignatureValid(String result)
  {
    return checkResult(result) == 2;
  }

  // 0: not successful or unparsable, 1: not RSA-signed or RSA signature mismatch, 2: accepted
  private static int checkResult(String result)
  {
    int status = 0;
    try
    {
      String resultValue = ClientLogModule.parseJson(result, ";").getString("result");
      // Drops one character from each end of the result value, so {x} becomes x.
      String content = resultValue.substring(1, resultValue.length() - 1);
      JSONObject json = ClientLogModule.parseJson(content, "&");
      String success = json.getString("success").replace("\"", "");
      if ((success != null) && (success.equalsIgnoreCase("true")))
      {
        // The signed text is everything before "&sign_type="; if that marker is missing, indexOf
        // returns -1, substring throws and the status falls back to 0.
        String signedContent = content.substring(0, content.indexOf("&sign_type="));
        String signType = json.getString("sign_type").replace("\"", "");
        String sign = json.getString("sign").replace("\"", "");
        if ((signType.equalsIgnoreCase("RSA")) && (RsaSigner.verify(signedContent, sign, AlipayHelper.rsaPublicKey)))
          status = 2;
        else
          status = 1;
      }
    }
    catch (Exception e)
    {
      AppLogger.warn("ResultChecker", result);
      status = 0;
    }
    return status;
  }
}
