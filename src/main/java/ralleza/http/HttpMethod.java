/*
 * Names the three request kinds: plain GET, form POST and multipart UPLOAD.
 */
package ralleza.http;

/**
 * 请求方式：GET、表单POST和带文件的multipart上传(UPLOAD)。
 */
public enum HttpMethod {
	GET, POST, UPLOAD
}
