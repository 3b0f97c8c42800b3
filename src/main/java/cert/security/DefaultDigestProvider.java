/*
 * Computes a digest of an input stream with a JCE MessageDigest, reading the stream in fixed-size
 * chunks.
 */
package cert.security;

import java.io.InputStream;
import java.security.MessageDigest;

import lombok.SneakyThrows;
import ralleza.security.digest.DigestProvider;

/**
 * 默认摘要提供者：用JCE的 MessageDigest 计算数据流的摘要.
 * providerName 为 null 时用首个支持该算法的JCE提供者；调用时未给算法则用 defaultAlgorithm.
 */
public class DefaultDigestProvider implements DigestProvider {

    private final String providerName;
    private final String defaultAlgorithm;

    public DefaultDigestProvider(String providerName, String defaultAlgorithm) {
        this.providerName = providerName;
        this.defaultAlgorithm = defaultAlgorithm;
    }

    @Override
    @SneakyThrows
    public byte[] digest(InputStream in, String algorithm) {
        // A null algorithm falls back to the constructor default.
        if (algorithm == null) {
            algorithm = defaultAlgorithm;
        }
        // With no provider name, the first JCE provider that supports the algorithm is used.
        // @SneakyThrows rethrows an unknown algorithm, an unknown provider or an I/O failure
        // unchecked.
        MessageDigest md = providerName == null ? MessageDigest.getInstance(algorithm)
                : MessageDigest.getInstance(algorithm, providerName);
        byte[] buffer = new byte[4096];
        int len;
        // The loop reads until end of stream. An empty stream yields the digest of zero bytes, and
        // the stream is left open for the caller.
        while ((len = in.read(buffer)) != -1) {
            md.update(buffer, 0, len);
        }
        return md.digest();
    }
}
