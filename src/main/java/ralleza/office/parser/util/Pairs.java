/*
 * Collects request parameters in insertion order, skipping any pair with a null key or value, and
 * hands them to WebClient as a map or as a UTF-8 URL-encoded query string.
 */
package ralleza.office.parser.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * key-value 存储器
 */
class Pairs {

	Map params;

	private Pairs() {
	}

	static Pairs create() {
		return new Pairs();
	}

	Pairs put(String key, Object val) {
		if (key == null || val == null)
			return this;
		// Created lazily, so toMap returns null until a non-null pair is put.
		if (params == null)
			params = new LinkedHashMap();
		params.put(key, val);
		return this;
	}

	Map toMap() {
		return params;
	}

	String toQueryString() {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Entry en = (Entry) it.next();
			if (sb.length() > 0)
				sb.append("&");
			// Keys and values are encoded separately; put("code", "a b") renders as code=a+b, and
			// non-string values go through String.valueOf first.
			sb.append(encode((String) en.getKey())).append("=").append(encode(String.valueOf(en.getValue())));
		}
		return sb.toString();
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
