package archive.stream;

/**
 * 档案格式错误(不是XDA档案、版本不支持或CRC校验失败)
 */
public class ArchiveException extends Exception {

	private static final long serialVersionUID = 1L;

	public ArchiveException(String message) {
		super(message);
	}
}
