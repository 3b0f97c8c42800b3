package ralleza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * CPdfViewer takes a Base64 UTF-8 path as its argument and appends one "=" when it has none, so the
 * decoder must accept missing, short and surplus padding.
 */
class StringToolTest {

	private static String asViewerArgument(String path) {
		String arg = StringTool.bytesToBase64Str(path.getBytes(StandardCharsets.UTF_8));
		while (arg.endsWith("=")) {
			arg = arg.substring(0, arg.length() - 1);
		}
		if (!arg.endsWith("=")) {
			arg += "=";
		}
		return arg;
	}

	@Test
	void decodesBase64PathWithOnePaddingCharacterAppended() {
		// UTF-8 lengths 24, 25 and 26 bytes need 0, 2 and 1 padding characters in standard Base64
		String[] paths = { "D:/文档/报告2010.pdf", "D:/文档/报告2010a.pdf", "D:/文档/报告2010ab.pdf" };
		for (String path : paths) {
			byte[] decoded = StringTool.base64StrToBytes(asViewerArgument(path));
			assertEquals(path, new String(decoded, StandardCharsets.UTF_8));
		}
	}
}
