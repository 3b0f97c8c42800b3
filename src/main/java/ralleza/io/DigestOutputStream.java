/*
 * Passes every written byte on to the underlying stream and feeds the same bytes to a
 * MessageDigest, so a hash of the output is ready once writing ends. Reading the digest also
 * resets it for the next run.
 */
package ralleza.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 对写入的内容计算摘要, 同时把内容写到下层输出流.
 */
public class DigestOutputStream extends FilterOutputStream {
	private MessageDigest digest;

	/**
	 * @param algorithm 摘要算法, 如 SHA-256、MD5
	 * @param out 下层输出流
	 */
	public DigestOutputStream(String algorithm, OutputStream out) throws NoSuchAlgorithmException {
		super(out);
		this.digest = MessageDigest.getInstance(algorithm);
	}

	@Override
	public void write(int b) throws IOException {
		digest.update((byte) b);
		out.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Overriding the array form digests exactly the written range in one call, instead of
		// FilterOutputStream's byte-by-byte default.
		digest.update(b, off, len);
		out.write(b, off, len);
	}

	/**
	 * 重新开始计算摘要
	 */
	public void reset() {
		digest.reset();
	}

	/**
	 * 取得摘要并重新开始
	 */
	public byte[] getDigest() {
		return digest.digest();
	}

	/**
	 * 取得摘要的十六进制字串(小写)并重新开始
	 */
	public String getDigestText() {
		StringBuilder sb = new StringBuilder();
		for (byte b : getDigest()) {
			// Masking with 0xff keeps negative bytes to two hex digits, e.g. -1 gives ff.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
