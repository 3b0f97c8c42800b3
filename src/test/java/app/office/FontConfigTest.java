package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import office.util.FontKit;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.XdaReader;
import ralleza.office.io.edf.XdaWriter;

/**
 * Needs Debian's fonts-dejavu-core installed.
 */
class FontConfigTest {

	@Test
	void installedFontIsFoundAndSubsetForEmbedding(@TempDir Path dir) throws Exception {
		assertEquals("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", FontKit.findFontFile("DejaVu Sans"));

		FontConfig config = new FontConfig("DejaVu Sans");
		assertTrue(config.hasLocalFont());
		assertEquals("DejaVu Sans", config.getFont().getFamily());

		config.registerChar('O');
		config.registerChar('K');
		// a Latin-1 letter the font's Mac Roman subtable also maps, under another code
		config.registerChar('\u00e9');
		File embed = dir.resolve("embed.ttf").toFile();
		config.generateEmbedFont(embed.getAbsolutePath());
		assertEquals(embed.getAbsolutePath(), config.getEmbedFilePath());
		Font font = Font.createFont(Font.TRUETYPE_FONT, embed);
		// only the registered characters stay mapped in the subset
		assertEquals(-1, font.canDisplayUpTo("OK\u00e9"));
		assertFalse(font.canDisplay('A'));
	}

	/**
	 * A text whose glyphs an OFD also gives by index (CGTransform) registers both, as
	 * TextObject.applyFontNames does: the subset still maps the registered characters
	 */
	@Test
	void charactersStayMappedWhenGlyphIndexesAreRegisteredToo(@TempDir Path dir) throws Exception {
		FontConfig config = new FontConfig("DejaVu Sans");
		config.registerChars("page 2");
		// DejaVu Sans's glyph of "2"
		config.registerIndexes(java.util.Arrays.asList(Integer.valueOf(21)));
		File embed = dir.resolve("embed.ttf").toFile();
		config.generateEmbedFont(embed.getAbsolutePath());
		assertEquals(-1, Font.createFont(Font.TRUETYPE_FONT, embed).canDisplayUpTo("page 2"));
	}

	/**
	 * A font of a collection, by its own name or as the replacement of a font not installed, is
	 * subset for embedding: FontKit finds it as "wqy-zenhei.ttc,index"
	 */
	@Test
	void fontOfACollectionIsSubsetForEmbedding(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "WenQuanYi Zen Hei", "黑体" }) {
			FontConfig config = new FontConfig(name);
			config.registerChars("国中，");
			assertTrue(config.isEmbeddable(), name);
			File embed = dir.resolve(name + ".ttf").toFile();
			config.generateEmbedFont(embed.getAbsolutePath());
			assertTrue(config.isEmbedFileExists(), name);
			assertEquals(-1, Font.createFont(Font.TRUETYPE_FONT, embed).canDisplayUpTo("国中，"), name);
		}
	}

	/** A text in DejaVu Sans written to an XDA embeds a subset of its font, which reads back with its file */
	@Test
	void fontEmbeddedInAnXdaIsReadBackWithItsFile(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		FontConfig font = doc.findFont("DejaVu Sans");
		for (int i = 0; i < 2; i++) {
			TextObject text = (TextObject) ((Layer) ((Page) doc.getChild(i)).getChild(0)).getChild(0);
			text.getFontSet().setFont(font);
			text.getFontSet().setAsianFont(font);
		}
		File xda = dir.resolve("embedded.xda").toFile();
		new XdaWriter(doc).writeToFile(xda);
		Document2 back = new Document2();
		assertEquals(0, new XdaReader(xda, back).read());
		FontConfig read = back.findFont("DejaVu Sans");
		assertTrue(read.isEmbedFileExists(), read.getEmbedFilePath());
		assertEquals(-1, Font.createFont(Font.TRUETYPE_FONT, new File(read.getEmbedFilePath())).canDisplayUpTo("page 12"));
	}
}
