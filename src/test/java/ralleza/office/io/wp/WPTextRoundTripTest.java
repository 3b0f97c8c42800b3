package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.TextDocument;

class WPTextRoundTripTest {

	private static TextDocument read(byte[] data) {
		TextDocument doc = new TextDocument(null);
		new WPTextReader(new ByteArrayInputStream(data), doc).read();
		return doc;
	}

	@Test
	void gbkTextIsDetectedAndWrittenBackAsUtf8() {
		String text = "第一段文字\n第二段 abc";
		TextDocument doc = read(text.getBytes(Charset.forName("GBK")));
		assertEquals(text, WPUOFReaderTest.text(doc));
	}

	@Test
	void utf8TextIsDetected() {
		String text = "统一办公格式 UOF";
		TextDocument doc = read(text.getBytes(StandardCharsets.UTF_8));
		assertEquals(text, WPUOFReaderTest.text(doc));
	}
}
