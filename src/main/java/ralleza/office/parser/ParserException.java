/*
 * Runtime exception that carries a Mask naming the step of producing the target that failed. The
 * message is the mask name, followed by ": " and the detail when one is given.
 */
package ralleza.office.parser;

/**
 * 生成目标文档失败：带失败原因(Mask)。
 */
public class ParserException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** 失败原因 */
	public static enum Mask {
		/** 转换池不存在 */
		CONVERT_POOL_NULL,
		/** 无法取得转换器 */
		CONVERTOR_NOT_GET,
		/** PDF签章失败 */
		PDF_SIGN_FAILED,
		/** 追加文件失败 */
		APPEND_FILE_FAILED,
		/** 追加数据失败 */
		APPEND_DATA_FAILED,
		/** 创建目标失败 */
		CREAT_TARGET_FAILED,
		/** 其他原因 */
		OTHER_CAUSE
	}

	private final Mask mask;

	public ParserException(Mask mask) {
		super(String.valueOf(mask));
		this.mask = mask;
	}

	public ParserException(Mask mask, String message) {
		// For example, CREAT_TARGET_FAILED with detail "disk full" gives the message
		// "CREAT_TARGET_FAILED: disk full".
		super(mask + ": " + message);
		this.mask = mask;
	}

	public ParserException(Mask mask, Throwable cause) {
		super(String.valueOf(mask), cause);
		this.mask = mask;
	}

	public Mask getMask() {
		return mask;
	}
}
