package font.opentype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.apache.fontbox.ttf.CMAPEncodingEntry;
import org.apache.fontbox.ttf.GlyphData;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.opentype.layout.LookupSubtable;

/**
 * Subsetting a system TrueType font (Debian's fonts-dejavu-core) and reading the result back with
 * FontBox.
 */
class TTFFontFactoryTest {

	static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

	static CMAPEncodingEntry unicodeCmap(TrueTypeFont font) {
		for (CMAPEncodingEntry e : font.getCMAP().getCmaps()) {
			if (e.getPlatformId() == 3 && e.getPlatformEncodingId() == 1) {
				return e;
			}
		}
		return null;
	}

	@Test
	void writeSubsetKeepsOnlyTheChosenCharacters(@TempDir Path dir) throws Exception {
		File out = dir.resolve("subset.ttf").toFile();
		TTFFont font = new TTFFontFactory().openFont(DEJAVU);
		font.keepText("Hello");
		new OpenTypeSaver(font).saveToPath(out.getAbsolutePath());

		TrueTypeFont original = new TTFParser().parseTTF(DEJAVU);
		TrueTypeFont subset = new TTFParser().parseTTF(out);
		assertTrue(out.length() < new File(DEJAVU).length() / 4);

		CMAPEncodingEntry cmap = unicodeCmap(subset);
		CMAPEncodingEntry origCmap = unicodeCmap(original);
		for (char c : "Helo".toCharArray()) {
			assertEquals(origCmap.getGlyphId(c), cmap.getGlyphId(c), "glyph id of " + c);
		}
		assertEquals(0, cmap.getGlyphId('A'));

		// glyph ids are kept, so the glyph count stays; only the kept outlines remain
		assertEquals(original.getMaximumProfile().getNumGlyphs(), subset.getMaximumProfile().getNumGlyphs());
		GlyphData[] glyphs = subset.getGlyph().getGlyphs();
		int h = origCmap.getGlyphId('H');
		assertNotNull(glyphs[h]);
		assertEquals(original.getGlyph().getGlyphs()[h].getDescription().getPointCount(), glyphs[h].getDescription().getPointCount());
		assertNull(glyphs[origCmap.getGlyphId('A')]);
	}

	@Test
	void keepCodePointsKeepsTheCharactersOfThoseCodePoints(@TempDir Path dir) throws Exception {
		File out = dir.resolve("codepoints.ttf").toFile();
		TTFFont font = new TTFFontFactory().openFont(DEJAVU);
		font.keepCodePoints("Hi".codePoints().toArray());
		font.writeSubset(out.getAbsolutePath());

		TrueTypeFont original = new TTFParser().parseTTF(DEJAVU);
		CMAPEncodingEntry cmap = unicodeCmap(new TTFParser().parseTTF(out));
		for (char c : "Hi".toCharArray()) {
			assertEquals(unicodeCmap(original).getGlyphId(c), cmap.getGlyphId(c), "glyph id of " + c);
		}
		assertEquals(0, cmap.getGlyphId('A'));
	}

	@Test
	void subsetKeepsTheOutlineOfAGlyphAfterEmptyGlyphs(@TempDir Path dir) throws Exception {
		// DejaVu Sans's glyphs 1 to 3 (.null, CR, space) are empty and start where glyph 4, the
		// exclamation mark, starts; 、 follows an empty glyph in WenQuanYi Zen Hei alike; in
		// Liberation Serif glyphs 0 to 3 are empty, so the exclamation mark starts at offset 0
		for (String path : new String[] { DEJAVU, "/usr/share/fonts/truetype/liberation2/LiberationSerif-Regular.ttf" }) {
			File out = dir.resolve("subset.ttf").toFile();
			TTFFont font = new TTFFontFactory().openFont(path);
			font.keepText("Hi!");
			font.writeSubset(out.getAbsolutePath());

			TrueTypeFont original = new TTFParser().parseTTF(path);
			TrueTypeFont subset = new TTFParser().parseTTF(out);
			int g = unicodeCmap(original).getGlyphId('!');
			assertEquals(g, unicodeCmap(subset).getGlyphId('!'));
			GlyphData glyph = subset.getGlyph().getGlyphs()[g];
			assertNotNull(glyph, "outline of ! in " + path);
			assertEquals(original.getGlyph().getGlyphs()[g].getDescription().getPointCount(), glyph.getDescription().getPointCount());
		}
	}

	/**
	 * A TrueType collection of DejaVu Sans and DejaVu Serif: the header, then each font with its
	 * table offsets made absolute.
	 */
	static File makeCollection(File ttc, String... fonts) throws Exception {
		byte[][] data = new byte[fonts.length][];
		int pos = 12 + 4 * fonts.length;
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(pos);
		head.put("ttcf".getBytes("US-ASCII")).putInt(0x00010000).putInt(fonts.length);
		for (int i = 0; i < fonts.length; i++) {
			data[i] = java.nio.file.Files.readAllBytes(new File(fonts[i]).toPath());
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data[i]);
			int numTables = b.getShort(4) & 0xffff;
			for (int t = 0; t < numTables; t++) {
				b.putInt(12 + 16 * t + 8, b.getInt(12 + 16 * t + 8) + pos);
			}
			head.putInt(pos);
			pos += data[i].length;
		}
		out.write(head.array());
		for (byte[] d : data) {
			out.write(d);
		}
		java.nio.file.Files.write(ttc.toPath(), out.toByteArray());
		return ttc;
	}

	@Test
	void fontOfACollectionIsFoundByNameAndSubset(@TempDir Path dir) throws Exception {
		File ttc = makeCollection(dir.resolve("dejavu.ttc").toFile(), DEJAVU, "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf");
		TrueTypeCollection collection = new TTFFontFactory().openDirectory(new ralleza.opentype.io.OpenTypeFileAccess(ttc, "r"));
		assertEquals(2, collection.getFontCount());
		TTFFont serif = collection.findFontByName("DejaVu Serif");
		assertNotNull(serif);
		assertNull(collection.findFontByName("No Such Font"));

		File out = dir.resolve("serif-subset.ttf").toFile();
		serif.keepText("Ab");
		serif.writeSubset(out.getAbsolutePath());
		TrueTypeFont subset = new TTFParser().parseTTF(out);
		assertEquals("DejaVu Serif", subset.getNaming().getFontFamily());
		assertNotEquals(0, unicodeCmap(subset).getGlyphId('b'));
		assertEquals(0, unicodeCmap(subset).getGlyphId('c'));
	}

	static final String WQY = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc";

	@Test
	void cjkFontWithManyGlyphNamesLoads() throws Exception {
		// WenQuanYi Zen Hei names 44736 glyphs itself: the names past 32767 - 258 have indexes
		// of 32768 and more, as the full-width comma's 41579
		TrueTypeCollection collection = new TTFFontFactory().openDirectory(new ralleza.opentype.io.OpenTypeFileAccess(new File(WQY), "r"));
		TTFFont font = collection.findFontByName("WenQuanYi Zen Hei");
		font.loadAllTables();
		assertEquals("uni56FD", font.getPostTable().getGlyphName(11209));
		assertEquals("uniFF0C", font.getPostTable().getGlyphName(41545));
		assertEquals(44960, font.getPostTable().getGlyphNames().length);
	}

	@Test
	void cjkFontSubsetMapsItsCharactersToTheirGlyphs(@TempDir Path dir) throws Exception {
		// the font's Mac Chinese (1,25) and Windows PRC (3,3) subtables map GB codes, not Unicode
		TrueTypeCollection collection = new TTFFontFactory().openDirectory(new ralleza.opentype.io.OpenTypeFileAccess(new File(WQY), "r"));
		TTFFont font = collection.findFontByName("WenQuanYi Zen Hei");
		font.keepText("国中，A");
		assertEquals(11209, font.getCmapTable().getGlyphIndex('国'));
		assertEquals(41545, font.getCmapTable().getGlyphIndex('，'));
		File out = dir.resolve("wqy-subset.ttf").toFile();
		font.writeSubset(out.getAbsolutePath());
		java.awt.Font subset = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, out);
		assertEquals(-1, subset.canDisplayUpTo("国中，A"));
		assertEquals(1024, new TTFParser().parseTTF(out).getHorizontalMetrics().getAdvanceWidth()[11209]);
	}

	@Test
	void subsetMapsARunOfCharactersWhoseGlyphsAreApartEachToItsGlyph(@TempDir Path dir) throws Exception {
		// the Mono face (黑体's replacement) numbers A, B and C 44614 to 44616, past what a segment's
		// delta reaches, and 、。〃 44688, 44689 and 1480: each run is written glyph by glyph
		TrueTypeCollection collection = new TTFFontFactory().openDirectory(new ralleza.opentype.io.OpenTypeFileAccess(new File(WQY), "r"));
		TTFFont font = collection.findFontByName("WenQuanYi Zen Hei Mono");
		font.keepText("ABC、。〃");
		File out = dir.resolve("mono-subset.ttf").toFile();
		font.writeSubset(out.getAbsolutePath());
		CMAPEncodingEntry cmap = unicodeCmap(new TTFParser().parseTTF(out));
		assertEquals(44616, cmap.getGlyphId('C'));
		assertEquals(44689, cmap.getGlyphId('。'));
		assertEquals(1480, cmap.getGlyphId('〃'));
	}

	/** offset of the table tagged tag in a font file's table directory */
	static int tableOffset(java.nio.ByteBuffer font, String tag) {
		for (int t = 0; t < (font.getShort(4) & 0xffff); t++) {
			if (new String(font.array(), 12 + 16 * t, 4, java.nio.charset.StandardCharsets.US_ASCII).equals(tag)) {
				return font.getInt(12 + 16 * t + 8);
			}
		}
		return -1;
	}

	@Test
	void aSegmentWhoseDeltaWrapsPast65535MapsToItsGlyph(@TempDir Path dir) throws Exception {
		// the Mono face numbers A 44614; a format 4 segment may map it by the delta 44614 - 65, stored
		// as the 16-bit -20987: the code plus the delta is taken modulo 65536. The subset writes A
		// through the glyph array, so its segment is turned into such a delta here
		TrueTypeCollection collection = new TTFFontFactory().openDirectory(new ralleza.opentype.io.OpenTypeFileAccess(new File(WQY), "r"));
		TTFFont font = collection.findFontByName("WenQuanYi Zen Hei Mono");
		font.keepText("A");
		File out = dir.resolve("mono-a.ttf").toFile();
		font.writeSubset(out.getAbsolutePath());
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(out.toPath()));
		int cmap = tableOffset(b, "cmap");
		int sub = cmap + b.getInt(cmap + 8);
		int segCount = (b.getShort(sub + 6) & 0xffff) / 2;
		for (int i = 0; i < segCount; i++) {
			int start = sub + 16 + 2 * segCount + 2 * i;
			if ((b.getShort(start) & 0xffff) == 'A') {
				b.putShort(start + 2 * segCount, (short) (44614 - 'A'));
				b.putShort(start + 4 * segCount, (short) 0);
			}
		}
		java.nio.file.Files.write(out.toPath(), b.array());

		TTFFont read = new TTFFontFactory().openFont(out.getAbsolutePath());
		read.loadTable(read.getCmapTable());
		assertEquals(44614, read.getCmapTable().getGlyphIndex('A'));
	}

	@Test
	void subsetKeepsTheOutlineOfGlyphOne(@TempDir Path dir) throws Exception {
		// DejaVu Sans with its loca changed so glyph 1 holds the exclamation mark's outline and
		// glyphs 2 to 4 are empty, as in fonts whose glyph 1 is a drawn glyph
		java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(new File(DEJAVU).toPath()));
		boolean longOffsets = b.getShort(tableOffset(b, "head") + 50) == 1;
		int loca = tableOffset(b, "loca");
		for (int i = 2; i <= 4; i++) {
			if (longOffsets) {
				b.putInt(loca + 4 * i, b.getInt(loca + 4 * 5));
			} else {
				b.putShort(loca + 2 * i, b.getShort(loca + 2 * 5));
			}
		}
		File in = dir.resolve("glyph1.ttf").toFile();
		java.nio.file.Files.write(in.toPath(), b.array());
		TrueTypeFont original = new TTFParser().parseTTF(DEJAVU);
		int exclam = unicodeCmap(original).getGlyphId('!');
		assertEquals(4, exclam);

		TTFFont font = new TTFFontFactory().openFont(in.getAbsolutePath());
		font.keepGlyphs(new java.util.ArrayList(java.util.Arrays.asList(1)));
		File out = dir.resolve("subset.ttf").toFile();
		font.writeSubset(out.getAbsolutePath());
		GlyphData glyph = new TTFParser().parseTTF(out).getGlyph().getGlyphs()[1];
		assertNotNull(glyph);
		assertEquals(original.getGlyph().getGlyphs()[exclam].getDescription().getPointCount(), glyph.getDescription().getPointCount());
	}

	@Test
	void subsetKeepsTheGlyphSubstitutionsOfTheFont(@TempDir Path dir) throws Exception {
		// DejaVu Serif's GSUB holds single, alternate and ligature substitutions, such as f i -> fi
		TTFFont font = new TTFFontFactory().openFont("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf");
		font.loadTable(font.getCmapTable());
		font.loadTable(font.getGsubTable());
		String fi = " " + font.getCmapTable().getGlyphIndex('\uFB01') + "=" + font.getCmapTable().getGlyphIndex('i') + ",\r";
		font.keepText("office");
		File out = dir.resolve("gsub.ttf").toFile();
		font.writeSubset(out.getAbsolutePath());
		TTFFont subset = new TTFFontFactory().openFont(out.getAbsolutePath());
		subset.loadTable(subset.getGsubTable());
		List lookups = font.getGsubTable().getLookups();
		List written = subset.getGsubTable().getLookups();
		assertEquals(lookups.size(), written.size());
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < lookups.size(); i++) {
			String lookup = ((LookupSubtable) lookups.get(i)).describeContent();
			assertEquals(lookup, ((LookupSubtable) written.get(i)).describeContent(), "lookup " + i);
			all.append(lookup).append('\r');
		}
		assertTrue(all.toString().contains(fi), all.toString());
	}

	@Test
	void typoMetricsArePer1000Units() {
		Float[] m = TTFFont.getTypoMetrics(DEJAVU);
		assertNotNull(m);
		// DejaVu Sans: unitsPerEm 2048, typo ascender 1556, descender -492, line gap 410
		assertEquals(1000f * 1556 / 2048, m[0], 0.01f);
		assertEquals(1000f * -492 / 2048, m[1], 0.01f);
		assertEquals(1000f * 410 / 2048, m[2], 0.01f);
		assertNull(TTFFont.getTypoMetrics("/no/such/font.ttf"));
	}
}
