/*
 * Thrown by ConvertorPoolHolder.convert when a registered pool returns null instead of a
 * convertor.
 */
package ralleza.convert.pool;

/**
 * 转换器池存在, 但无法获得可用的转换器(如外部程序没有安装或不支持该格式)
 */
public class NoConvertorException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoConvertorException(String message) {
		super(message);
	}
}
