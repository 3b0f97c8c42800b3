package ralleza.office.rtf;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PackageFileTest {

	@TempDir
	Path tmp;

	private static List<RtfToken> all(PackageFile f) throws Exception {
		List<RtfToken> list = new ArrayList<>();
		// nextToken returns null at the end, which ends the loop.
		for (RtfToken t = f.nextToken(); t != null; t = f.nextToken()) {
			list.add(t);
		}
		return list;
	}

	@Test
	void splitsAnRtfFileIntoTokens() throws Exception {
		Path rtf = tmp.resolve("a.rtf");
		// ISO-8859-1 maps each character to one byte, so the RTF reaches the file byte for byte.
		Files.write(rtf, "{\\rtf1\\ansi{\\fonttbl{\\f0\\fcharset134 Song;}}\\f0\\fs24 Hello \\'c4\\'e3\\'ba\\'c3\\par\r\n{\\*\\generator x}\\u20013?\\{b\\}}"
				.getBytes(StandardCharsets.ISO_8859_1));
		PackageFile f = new PackageFile(rtf.toString());
		List<RtfToken> t = all(f);
		f.close();
		assertEquals(RtfToken.TYPE_GROUP_OPEN, t.get(0).getType());
		assertEquals("rtf", t.get(1).getName());
		assertEquals("1", t.get(1).getText());
		assertEquals("ansi", t.get(2).getName());
		assertEquals("", t.get(2).getText());
		// Tokens 0 to 8 are the open brace, rtf1, ansi, open brace, fonttbl, open brace, f0,
		// fcharset134 and "Song;", so fcharset sits at index 7.
		RtfToken fcharset = t.get(7);
		assertEquals("fcharset", fcharset.getName());
		assertEquals("134", fcharset.getText());
		assertEquals("Song;", t.get(8).getText());
		// After "Song;" come two group closes, then f0 and fs24, which puts "Hello " at index 13.
		int hello = 13;
		assertEquals("fs", t.get(hello - 1).getName());
		assertEquals("Hello ", t.get(hello).getText());
		// The four hex-escaped bytes form one token whose raw bytes are decoded with the charset
		// given here.
		assertEquals("你好", t.get(hello + 1).getTextWithCharset("GBK"));
		assertEquals("par", t.get(hello + 2).getName());
		// "{\*" gives a group open followed by the ignorable-destination marker
		assertEquals(RtfToken.TYPE_GROUP_OPEN, t.get(hello + 3).getType());
		assertEquals(RtfToken.TYPE_UNKNOWN, t.get(hello + 4).getType());
		assertEquals("generator", t.get(hello + 5).getName());
		assertEquals("x", t.get(hello + 6).getText());
		assertEquals(RtfToken.TYPE_GROUP_CLOSE, t.get(hello + 7).getType());
		// \u20013 is U+4E2D, and its replacement "?" is skipped
		assertEquals("中", t.get(hello + 8).getText());
		assertEquals("{", t.get(hello + 9).getText());
		assertEquals("b", t.get(hello + 10).getText());
		assertEquals("}", t.get(hello + 11).getText());
		assertEquals(RtfToken.TYPE_GROUP_CLOSE, t.get(t.size() - 1).getType());
	}

	@Test
	void tokenizesClipboardTextWithNegativeUnicodeAndSymbols() throws Exception {
		List<RtfToken> t = all(RtfTokenizer.tokenize("{\\uc0\\u-3913\\~\\-x\\|}"));
		assertEquals("uc", t.get(1).getName());
		assertEquals(String.valueOf((char) (65536 - 3913)), t.get(2).getText());
		assertEquals("\u00A0", t.get(3).getText());
		assertEquals("x", t.get(4).getText());
		assertEquals(RtfToken.TYPE_CONTROL_SYMBOL, t.get(5).getType());
		assertEquals("|", t.get(5).getName());
	}
}
