/*
 * Builds and sends one HTTP request. connect starts a builder and the chained setters fill its
 * fields. execute then sends data as a GET query string, a URL-encoded POST form or a multipart
 * upload, and reads the response into memory or a cache file. Only GET uses the GET verb; every
 * other method is sent as POST. An IOException makes execute log a warning and return null, and
 * the connection is disconnected either way.
 */
package ralleza.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 简单的HTTP客户端(基于HttpURLConnection)，以链式调用设置地址、方式、头、参数和缓存文件，
 * execute发出请求。连接或读写失败时execute返回null。
 */
public class HttpConnection {

	private static final Log log = LogFactory.getLog(HttpConnection.class);

	private final String url;

	private HttpMethod method = HttpMethod.GET;

	private int timeout = 10000;

	/**
	 * Insertion-ordered, so headers are set in the order they were added; a repeated name keeps
	 * its last value.
	 */
	private final Map headers = new LinkedHashMap();

	/**
	 * Serves as the query for GET, the form for POST and the parts for UPLOAD; keys and values
	 * become strings through String.valueOf.
	 */
	private Map data;

	private File cacheFile;

	private HttpConnection(String url) {
		this.url = url;
	}

	public static HttpConnection connect(String url) {
		return new HttpConnection(url);
	}

	/** 连接和读的超时(毫秒) */
	public HttpConnection timeout(int millis) {
		this.timeout = millis;
		return this;
	}

	public HttpConnection method(HttpMethod method) {
		this.method = method;
		return this;
	}

	public HttpConnection header(String name, String value) {
		headers.put(name, value);
		return this;
	}

	/** 请求参数；UPLOAD时File、byte[]和InputStream的值作为文件上传 */
	public HttpConnection data(Map params) {
		this.data = params;
		return this;
	}

	/** 应答体写入的文件；为null时应答体留在内存中 */
	public HttpConnection cache(File file) {
		this.cacheFile = file;
		return this;
	}

	public HttpResponse execute() {
		HttpURLConnection conn = null;
		try {
			String target = url;
			if (method == HttpMethod.GET && data != null && !data.isEmpty()) {
				target += (target.indexOf('?') < 0 ? "?" : "&") + query(data);
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method == HttpMethod.GET ? "GET" : "POST");
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry en = (Map.Entry) it.next();
				// Caller headers are set first, so for POST and UPLOAD the Content-Type set below
				// replaces any given here.
				conn.setRequestProperty((String) en.getKey(), (String) en.getValue());
			}
			if (method == HttpMethod.POST) {
				byte[] form = (data == null ? "" : query(data)).getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
			} else if (method == HttpMethod.UPLOAD) {
				String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				writeMultipart(out, boundary);
				out.close();
			}
			int status = conn.getResponseCode();
			// At status 400 or above the body comes from the error stream, which may be null. copy
			// then writes nothing, giving an empty body rather than a null response.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			Charset charset = charsetOf(conn.getContentType());
			if (cacheFile != null) {
				// The cache file is overwritten from the start, and the response then carries the
				// file and no bytes.
				OutputStream out = new FileOutputStream(cacheFile);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
				return new HttpResponse(status, null, cacheFile, charset);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			return new HttpResponse(status, bytes.toByteArray(), null, charset);
		} catch (IOException e) {
			log.warn("HTTP " + method + " " + url + " failed: " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeMultipart(OutputStream out, String boundary) throws IOException {
		if (data != null) {
			for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
				Map.Entry en = (Map.Entry) it.next();
				String name = String.valueOf(en.getKey());
				Object value = en.getValue();
				out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
				if (value instanceof File || value instanceof byte[] || value instanceof InputStream) {
					// A File part is named by its own file name; byte arrays and streams use the
					// field name as the file name.
					String fileName = value instanceof File ? ((File) value).getName() : name;
					out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					if (value instanceof File) {
						Files.copy(((File) value).toPath(), out);
					} else if (value instanceof byte[]) {
						out.write((byte[]) value);
					} else {
						// copy closes the caller's stream after writing it.
						copy((InputStream) value, out);
					}
				} else {
					out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
					out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
		}
		// The closing boundary ends with "--" and comes after the last part; it is the only thing
		// written when data is null.
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String query(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry en = (Map.Entry) it.next();
			// Separators go only between pairs, so {a=1, b=x y} gives "a=1&b=x+y", because
			// URLEncoder writes a space as "+".
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(String.valueOf(en.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(en.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0) {
				try {
					// Everything after "charset=" is used with quotes removed, so text/html;
					// charset="GBK" gives GBK. A name that Charset rejects falls back to UTF-8.
					return Charset.forName(contentType.substring(i + 8).trim().replace("\"", ""));
				} catch (RuntimeException e) {
					// unknown charset: fall back to UTF-8
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		if (in == null) {
			return;
		}
		try {
			byte[] buf = new byte[8192];
			int n;
			// Reads to the end of the stream. The input is closed even if writing fails, while the
			// output is left for the caller to close.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
