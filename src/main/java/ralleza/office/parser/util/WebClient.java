/*
 * Static client for a coordinating web server. Setters store the host, timeout, worker id, local
 * mode and priority in shared static fields that every later call reads, so they take effect only
 * for calls made after them. Each URL is the host plus a path, and every request carries the
 * worker id as an "id" header and the configured timeout. Workers fetch tickets, mark them
 * started, download input, report results and upload output; in local mode fileOnServer and finish
 * use local paths instead of transferring files.
 */
package ralleza.office.parser.util;

import ralleza.http.HttpConnection;
import ralleza.http.HttpMethod;
import ralleza.http.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Web访问客户端
 */
public class WebClient {
	private static Log log = LogFactory.getLog(WebClient.class);

	private static int timeout = 10000;

	private static String host;
	/**
	 * When true, down and batch send joint=true, fileOnServer reads local paths and finish posts
	 * file paths rather than uploading.
	 */
	private static boolean local = false;
	/**
	 * Sent as the "id" header of every request; stays "-1" until setID is called.
	 */
	private static int id = -1;
	private static String priority;

	private WebClient() {
	}

	public static void setHost(String host) {
		WebClient.host = host;
	}

	public static void setTimeout(int timeout) {
		WebClient.timeout = timeout;
	}

	public static void setID(int id) {
		WebClient.id = id;
	}

	public static void setLocal(boolean local) {
		WebClient.local = local;
	}

	public static void setPriority(String priority) {
		WebClient.priority = priority;
	}

	/**
	 * 获取license
	 */
	public static boolean license(String code) {
		try {
			// Boolean.valueOf yields true only for a body of "true" in any case; any other text or
			// a null body gives false.
			return Boolean.valueOf(request(buildUrl("touch?" + Pairs.create().put("code", code).toQueryString())).bodyAsText());
		} catch (IOException e) {
			return false;
		}
	}

	public static String touch(Map params) {
		if (host == null)
			return null;
		try {
			return post(buildUrl("touch"), params, null).bodyAsText();
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean heartbeat() {
		if (host == null)
			return false;
		String url = buildUrl("clasp");
		// Any response object counts as alive, whatever its status code.
		return request(url) != null;
	}

	/**
	 * 获取一份待转换文档凭证信息
	 */
	public static String fetch() {
		try {
			// A null priority is left out of the query, since Pairs skips null values.
			HttpResponse resp = request(buildUrl("worker?" + Pairs.create().put("action", "fetch").put("priority", priority).toQueryString()));
			return resp == null ? null : resp.bodyAsText();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 获取多份待转换文档凭证信息
	 */
	public static String[] fetch(int count) {
		// Counts of 1 or less fall back to the single fetch, wrapped in a one-element array.
		if (count <= 1) {
			String one = fetch();
			return one == null ? null : new String[] { one };
		}

		try {
			HttpResponse resp = request(buildUrl("worker?" + Pairs.create().put("action", "fetch").put("priority", priority).put("count", count).toQueryString()));
			if (resp == null)
				return null;

			String text = resp.bodyAsText();
			// The server answers with comma-separated tickets, e.g. "a,b,c" becomes three entries.
			return text == null ? null : text.split(",");
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param ticket
	 */
	public static Object down(String ticket) {
		if (ticket == null)
			return null;

		// joint carries the local flag as the text "true" or "false".
		String url = buildUrl("worker?" + Pairs.create().put("action", "down").put("joint", local).put("ticket", ticket).toQueryString());
		try {
			HttpResponse resp = request(url);
			return resp == null ? null : resp.body();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 一次性下载多个文件
	 * 
	 * @param count
	 */
	public static Object batch(int count) {
		// Counts of 1 or less become 10, so batch(0) asks for count=10.
		if (count <= 1)
			count = 10;

		HttpResponse resp = request(buildUrl("worker?" + Pairs.create().put("action", "batch").put("priority", priority).put("joint", local).put("count", count).toQueryString()));
		return resp == null ? null : resp.body();
	}

	/**
	 * 获取服务器上的文件，本地模式下直接返回本地文件
	 * 
	 * @param localPath
	 */
	public static File fileOnServer(String localPath, File cacheFile) {
		if (localPath == null)
			return null;

		if (local) {
			if (log.isTraceEnabled())
				log.trace("---本地处理");
			File localFile = null;
			// A "file:" URL is turned into a path through toURI, which decodes escapes such as
			// %20; a malformed URL is logged and yields null.
			if (localPath.startsWith("file:")) {
				try {
					URL url = new URL(localPath);
					localFile = new File(url.toURI());
				} catch (Exception e) {
					log.warn(e.getMessage());
				}
			} else {
				localFile = new File(localPath);
			}
			if (localFile != null && localFile.exists()) {
				return localFile;
			} else {
				return null;
			}
		}

		// Remote mode posts the path, passed through RSAUtil.encrypt, to clasp, handing cacheFile
		// to the connection; only a 200 status yields the body as a file.
		HttpResponse resp = post(buildUrl("clasp"), Pairs.create().put("path", RSAUtil.encrypt(localPath)).toMap(), cacheFile);
		if (resp == null)
			return null;

		if (log.isTraceEnabled())
			log.trace("得到返回值 : " + resp.statusCode());
		if (resp.statusCode() == 200) {
			try {
				return resp.bodyAsFile();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				return null;
			}
		}

		return null;
	}

	/**
	 * 更新下载中记录
	 * 
	 * @param ticket
	 */
	public static void start(String ticket) {
		if (ticket == null)
			return;
		request(buildUrl("worker?" + Pairs.create().put("action", "start").put("ticket", ticket).toQueryString()));
	}

	/**
	 * 更新结果
	 * 
	 * @param ticket
	 * @param result
	 * @param code
	 * @param msg
	 * @param pages
	 */
	public static boolean inform(String ticket, boolean result, String code, String msg, int pages) {
		if (ticket == null)
			return false;
		try {
			// Null code or msg are left out of the form; true means a response object came back,
			// whatever its status.
			return post(buildUrl("worker"), Pairs.create().put("action", "inform").put("ticket", ticket).put("result", result).put("code", code).put("msg", msg).put("pages", pages).toMap(), null) != null;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 发送结果
	 * 
	 * @param ticket
	 * @param fileName
	 * @param obj
	 */
	public static boolean finish(String ticket, String fileName, Object obj) {
		if (ticket == null || obj == null)
			return false;
		// Local mode with a File sends only its absolute path under action=upload; other cases
		// send obj itself through the UPLOAD method, whose map carries no action.
		if (obj instanceof File && local) {
			try {
				return post(buildUrl("worker"), Pairs.create().put("action", "upload").put("ticket", ticket).put("fileName", fileName).put("file", ((File) obj).getAbsolutePath()).toMap(), null) != null;
			} catch (Exception e) {
				log.error(e.getMessage(), e);
				return false;
			}
		}

		try {
			return upload(buildUrl("worker"), Pairs.create().put("ticket", ticket).put("fileName", fileName).put("file", obj).toMap());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 获取最新模板文件
	 * 
	 * @param name
	 */
	public static File template(String name, File cacheFile) {
		if (name == null) {
			return null;
		}

		String url = buildUrl("template?" + Pairs.create().put("name", name).toQueryString());
		try {
			HttpResponse res = fetchToFile(url, cacheFile);
			return res == null ? null : res.bodyAsFile();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * 发送快照数据
	 * 
	 * @param pds
	 */
	public static void snapshot(String pds) {
		String url = buildUrl("snapshot");
		post(url, Pairs.create().put("pds", pds).toMap(), null);
	}

	/**
	 * Works on a local copy so the shared host is not changed; a missing trailing slash is added,
	 * e.g. host "srv" and path "touch" give "srv/touch".
	 */
	private static String buildUrl(String path) {
		String host = WebClient.host;
		if (host == null)
			return null;
		if (!host.endsWith("/"))
			host += "/";
		return host += path;
	}

	private static boolean upload(String url, Map params) {
		return HttpConnection.connect(url).data(params).timeout(timeout).method(HttpMethod.UPLOAD).header("id", String.valueOf(id)).execute() != null;
	}

	/**
	 * The parameter holds a full URL; a null one, from an unset host, returns null without
	 * connecting.
	 */
	private static HttpResponse request(String host) {
		if (host == null)
			return null;
		return HttpConnection.connect(host).timeout(timeout).method(HttpMethod.GET).header("id", String.valueOf(id)).execute();
	}

	private static HttpResponse fetchToFile(String host, File cacheFile) {
		if (host == null)
			return null;
		return HttpConnection.connect(host).timeout(timeout).method(HttpMethod.GET).header("id", String.valueOf(id)).cache(cacheFile).execute();
	}

	private static HttpResponse post(String url, Map params, File cacheFile) {
		return HttpConnection.connect(url).timeout(timeout).method(HttpMethod.POST).data(params).cache(cacheFile).header("id", String.valueOf(id)).execute();
	}

}
