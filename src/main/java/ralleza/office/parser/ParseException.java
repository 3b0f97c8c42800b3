/*
 * Runtime exception that carries a ParseCode, whose string form also becomes the message;
 * ParseInvoker throws it with PACKAGE_ERROR when a package has no Main.xml.
 */
package ralleza.office.parser;

import ralleza.convert.ParseCode;

/**
 * 解析任务包失败：带解析错误代码(包错误、资源或模板无法获取)。
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final ParseCode code;

	public ParseException(ParseCode code) {
		super(String.valueOf(code));
		this.code = code;
	}

	public ParseException(ParseCode code, Throwable cause) {
		super(String.valueOf(code), cause);
		this.code = code;
	}

	public ParseCode getCode() {
		return code;
	}
}
