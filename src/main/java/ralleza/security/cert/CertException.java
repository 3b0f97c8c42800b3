package ralleza.security.cert;

/**
 * 证书服务异常，带错误码.
 */
public class CertException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int code;

	public CertException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
