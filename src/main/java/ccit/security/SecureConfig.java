package ccit.security;

/**
 * 签名服务器的地址配置
 */
public class SecureConfig {

	private String host;
	private int port;

	public SecureConfig(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}
}
