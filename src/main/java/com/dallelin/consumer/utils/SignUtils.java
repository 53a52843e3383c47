/*
 * Signs a parameter map with MD5. The secret, then each key and its value in key order, then the
 * secret again are hashed as UTF-8 and returned as lowercase hex.
 */
package com.dallelin.consumer.utils;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SignUtils
{
	  /**
	   * Each byte becomes two hex digits: 0 to 15 get a leading zero and negatives are masked, so
	   * 0x0A gives 0a and -1 gives ff.
	   */
	  private static String toHex(byte[] paramArrayOfByte)
	  {
	    StringBuffer localStringBuffer = new StringBuffer();
	    for (int i = 0; i < paramArrayOfByte.length; i++)
	    {
	      if ((paramArrayOfByte[i] >= 0) && (paramArrayOfByte[i] < 16))
	        localStringBuffer.append("0");
	      localStringBuffer.append(Integer.toHexString(0xFF & paramArrayOfByte[i]));
	    }
	    return localStringBuffer.toString();
	  }

	  public static String sign(TreeMap paramTreeMap, String paramString)
	  {
	    StringBuffer localStringBuffer = buildSignString(paramTreeMap, new StringBuffer(paramString));
	    // A null map gives a null signature instead of a hash.
	    if (localStringBuffer == null)
	      return null;
	    String str = localStringBuffer.append(paramString).toString();
	    try
	    {
	      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
	      byte[] arrayOfByte1 = localMessageDigest.digest(str.getBytes("utf-8"));
	      String s = toHex(arrayOfByte1);
	      return s;
	    }
	    catch (Exception localException)
	    {
	    	// Digest or encoding failures surface as an unchecked exception.
	    	throw new RuntimeException("sign error !");
	    }
	  }

	  private static StringBuffer buildSignString(TreeMap paramTreeMap, StringBuffer paramStringBuffer)
	  {
		if (paramTreeMap == null) {
			return null;
		}

		// 复制到新的TreeMap中，按键的自然顺序排序。
        Map map = new TreeMap();
        map.putAll(paramTreeMap);

		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			// For {b=2, a=1, c=null} with secret s, the signed string is sa1b2cs.
			if (paramTreeMap.get(key)==null) {
				//签名没值是有效字符串，加个key就行了
				paramStringBuffer.append(key);
				continue;
			}
			paramStringBuffer.append(key).append(
					(String) paramTreeMap.get(key));
		}
	    return paramStringBuffer;
	  }

}
