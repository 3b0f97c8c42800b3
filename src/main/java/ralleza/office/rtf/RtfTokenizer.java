/*
 * Tokenizer over an in-memory RTF string, whose source stays the empty string.
 */
package ralleza.office.rtf;

import java.nio.charset.StandardCharsets;

/**
 * 从内存中的RTF文本(如剪贴板内容)切分标记的PackageFile。
 */
public class RtfTokenizer extends PackageFile {

	public RtfTokenizer(byte[] data) {
		super(data);
	}

	/** RTF文本是7位的，按ISO-8859-1取回原字节 */
	public static RtfTokenizer tokenize(String rtf) {
		// Each char up to U+00FF maps to the byte of the same value, and higher chars become '?'.
		return new RtfTokenizer(rtf.getBytes(StandardCharsets.ISO_8859_1));
	}
}
