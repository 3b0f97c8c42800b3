/*
 * Holds a finished response's status code and body. The body sits either in a byte array or in a
 * cache file, and when a cache file is present every accessor reads from it and ignores the array.
 * Text is decoded with the charset given at construction, or UTF-8 when none was given.
 */
package ralleza.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * HTTP应答：状态码和应答体。应答体在内存中，或已写入缓存文件。
 */
public class HttpResponse {

	private final int statusCode;

	private final byte[] body;

	private final File cacheFile;

	private final Charset charset;

	HttpResponse(int statusCode, byte[] body, File cacheFile, Charset charset) {
		this.statusCode = statusCode;
		this.body = body;
		this.cacheFile = cacheFile;
		this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
	}

	public int statusCode() {
		return statusCode;
	}

	/** 应答体：写入了缓存文件时为该文件，否则为字节 */
	public Object body() {
		return cacheFile != null ? (Object) cacheFile : body;
	}

	/** 应答体的字节 */
	public byte[] bodyAsBytes() throws IOException {
		return cacheFile != null ? Files.readAllBytes(cacheFile.toPath()) : body;
	}

	/** 应答体的文本(按应答的字符集，缺省UTF-8) */
	public String bodyAsText() throws IOException {
		return new String(bodyAsBytes(), charset);
	}

	/** 应答体所在的文件；没有指定缓存文件时写入一个临时文件 */
	public File bodyAsFile() throws IOException {
		if (cacheFile != null) {
			return cacheFile;
		}
		// Each call without a cache file writes a new temp file, and nothing here deletes it.
		File temp = File.createTempFile("http", ".dat");
		Files.write(temp.toPath(), body);
		return temp;
	}
}
