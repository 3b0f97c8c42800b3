package ralleza.security.digest;

import java.io.InputStream;

/**
 * 计算数据流摘要的提供者.
 */
public interface DigestProvider {

	/**
	 * 读完数据流并返回其摘要.
	 * @param in 数据流
	 * @param algorithm 摘要算法名，如 MD5、SHA-1、SHA-256
	 */
	public byte[] digest(InputStream in, String algorithm);
}
