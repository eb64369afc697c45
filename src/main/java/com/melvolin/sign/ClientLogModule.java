package com.melvolin.sign;

import org.json.JSONException;
import org.json.JSONObject;

final class ClientLogModule
{
  // Splits "k1=v1<separator>k2=v2..." at the first '=' of each pair; values are kept raw.
  static JSONObject parseJson(String text, String separator) throws JSONException
  {
    JSONObject json = new JSONObject();
    for (String pair : text.split(separator))
    {
      int index = pair.indexOf('=');
      if (index > 0)
        json.put(pair.substring(0, index), pair.substring(index + 1));
    }
    return json;
  }
}
