/*
 * Turns an XPS Glyphs element into one TextRun on the TextObject given to the constructor.
 * startElement reads the attributes and finds or loads the font through the font cache in
 * XpsParseUtils. It parses Indices with parseGlyphMappings into per-glyph advances and measures
 * the text with AWT FontMetrics from the shared Graphics2D. It then sets the run's font, colour,
 * box and glyph x and y positions, converting XPS lengths with toUnits.
 */
package ralleza.office.io.edf.xps;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.FontProperties;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.File;
import java.util.Arrays;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GlyphsHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(GlyphsHandler.class);
	private static final String GLYPHS = "Glyphs";
	private static final String BIDI_LEVEL = "BidiLevel";
	private static final String FONT_RENDERING_EM_SIZE = "FontRenderingEmSize";
	private static final String FONT_URI = "FontUri";
	private static final String ORIGIN_X = "OriginX";
	private static final String ORIGIN_Y = "OriginY";
	private static final String UNICODE_STRING = "UnicodeString";
	private static final String STYLE_SIMULATIONS = "StyleSimulations";
	private static final String INDICES = "Indices";
	/**
	 * Each Glyphs element adds one TextRun to this object and overwrites its font, colour,
	 * position and size.
	 */
	private TextObject run;

	public GlyphsHandler(TextObject run) {
		this.run = run;
	}

	@Override
	@SneakyThrows
	public void startElement(String nsURI, String localName, String qName,
			Attributes atts) {
		if (GLYPHS.equalsIgnoreCase(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(getClass().getSimpleName() + "开始解析");
			}
			String name = atts.getValue("Name");
			int bidi = XpsParseUtils.getIntAttribute(atts, BIDI_LEVEL, 0);
			String fill = atts.getValue("Fill");
			float fontSize = XpsParseUtils.getFloatAttribute(atts,
					FONT_RENDERING_EM_SIZE, 12f);
			String fontUri = atts.getValue(FONT_URI);
			// Fonts are cached by FontUri, so a font file is loaded and registered with the canvas
			// only on its first use; the FontConfig that addFont returns is the one cached.
			FontConfig font = XpsParseUtils.getFont(fontUri);
			if (font == null) {
				File file = loadFont(fontUri);
				java.awt.Font nativeFont;
				try {
					nativeFont = java.awt.Font.createFont(
							java.awt.Font.TRUETYPE_FONT, file);
					font = new FontConfig(nativeFont.getFontName());
					font.setFamily(nativeFont.getFamily());
					font.setEmbedFilePath(file.getAbsolutePath());
					font = getCanvas().addFont(font);
					XpsParseUtils.putFont(fontUri, font);
				} catch (Exception e) {
					// A failure while loading or creating the font is rethrown as a SAXException,
					// which @SneakyThrows lets leave startElement without a throws clause.
					throw new SAXException(e);
				}
			}
			float originX = XpsParseUtils.getFloatAttribute(atts, ORIGIN_X,
					0.0f);
			float originY = XpsParseUtils.getFloatAttribute(atts, ORIGIN_Y,
					0.0f);
			String unicodeString = atts.getValue(UNICODE_STRING);
			log.debug(String.format("Name %s, Bidi %s, Text %s", name, bidi,
					unicodeString));
			// Glyph positions specs:
			String glyphIndices = atts.getValue(INDICES);
			GlyphMapping[] indices = parseGlyphMappings(glyphIndices);

			String styleSimulations = atts.getValue(STYLE_SIMULATIONS);
			// The cached FontConfig is shared by every Glyphs element with the same FontUri, so
			// these flags hold the simulations of the element read last; Italic is stored through
			// setEmbedAll and Bold through setKerning, and both are read back below to pick the
			// AWT style.
			font.setEmbedAll(styleSimulations != null && styleSimulations.contains("Italic"));
			font.setKerning(styleSimulations != null && styleSimulations.contains("Bold"));
			FontProperties fset = run.getFontSet();
			fset.setFontSize(fontSize);
			fset.setAsianFont(font);
			fset.setFont(font);

			PropertySet props = run.getProperties();
			props.setForegroundColor(SpreadsheetColor.parseArgbHex(fill));
			props.setEffect(FillStyle.ofColor(props.getForegroundColor()));
			props.setPrintable(true);
			props.setVisible(false);
			props.setLocked(fontSize > 0);
			int fontStyle = 0;
			if (font.isKerning()) {
				fontStyle = fontStyle | Font.BOLD;// Bold 1
			}
			if (font.isEmbedAll()) {
				fontStyle = fontStyle | Font.ITALIC;// Italic 2
			}
			// Size is derived first and style second; deriveFont(int) keeps the size, so Bold and
			// Italic together give style 3 at the em size.
			java.awt.Font awtFont = font.getFont().deriveFont(fontSize)
					.deriveFont(fontStyle);
			FontMetrics fm = XpsParseUtils.getGraphics().getFontMetrics(awtFont);
			int h = fm.getHeight();

			TextRun atom = new TextRun();
			atom.setText(unicodeString);
			float width = 0;
			// Without Indices the width is the metric width of the whole string and no per-glyph
			// positions are set.
			if (indices == null) {
				width = fm.charsWidth(
						unicodeString.toCharArray(),
						0, unicodeString.length());
				atom.setStartX(0);
				atom.setBaseline(toUnits(fm.getAscent()));
			} else {
				// xpos holds one more entry than glyphs: xpos[0] is 0 and each later entry is the
				// running sum. Advances in Indices are hundredths of the em size, so advance 50 at
				// size 20 adds toUnits(10); a glyph with no advance keeps its character's in the font.
				float[] xpos = new float[indices.length + 1];
				for (int i = 0; i < indices.length; i++) {
					GlyphMapping item = indices[i];
					float advance = !Float.isNaN(item.width) ? item.width * fontSize / 100
							: unicodeString != null && i < unicodeString.length() ? fm.charWidth(unicodeString.charAt(i)) : 0;
					xpos[i + 1] = xpos[i] + toUnits(advance);
					// the width stays in XPS units, as the metrics' width above, for toUnits below
					width += advance;
				}
				atom.setXPositions(xpos);
				float[] ypos = new float[xpos.length];
				// Every glyph's y is the ascent and the run's top is OriginY minus the ascent, so
				// the baseline lands on OriginY: OriginY 100 with ascent 15 puts the top at 85 and
				// the glyphs 15 below it.
				Arrays.fill(ypos, toUnits(fm.getAscent()));
				atom.setYPositions(ypos);
			}
			atom.setWidth(toUnits(width));
			atom.setLineHeight(toUnits(h));
			run.setX(toUnits(originX));
			run.setY(toUnits(originY - fm.getAscent()));
			run.setWidth(atom.getWidth());
			run.setHeight(atom.getLineHeight());
			run.addRun(atom);

		}
	}

	/**
	 * Parses Indices entries separated by ';'. Text before the first comma of an entry (the cluster
	 * mapping and glyph index) is dropped and the rest is read as advance, uOffset, vOffset; a
	 * missing advance is NaN, the offsets default to 0. Returns null for null or empty input.
	 */
	private GlyphMapping[] parseGlyphMappings(String glyphIndices) {
		if (glyphIndices == null || glyphIndices.length() == 0) {
			return null;
		}
		// split drops trailing empty entries, so "a;b;" gives two mappings while "a;;b" gives
		// three.
		String[] items = glyphIndices.split(";");
		if (items == null) {
			return null;
		}
		GlyphMapping[] mappings = new GlyphMapping[items.length];
		for (int i = 0; i < mappings.length; i++) {
			String string = items[i];
			// An entry with no comma becomes empty and yields a NaN advance; "12,50,1,2" keeps
			// "50,1,2" and gives advance 50, uOffset 1, vOffset 2.
			string = string.indexOf(",") < 0 ? "" : string.substring(string.indexOf(",") + 1);
			String[] pi = string.split(",");
			// An empty first field, as in "12,,3", also reads as NaN, so startElement falls back
			// to the character's font advance.
			float width = XpsParseUtils.parseFloat(pi[0], Float.NaN);
			float uofffest = 0;
			float vofffest = 0;
			if (pi.length >= 2) {
				uofffest = XpsParseUtils.parseFloat(pi[1], 0);
			}
			if (pi.length >= 3) {
				vofffest = XpsParseUtils.parseFloat(pi[2], 0);
			}
			GlyphMapping mapping = new GlyphMapping();
			mapping.width = width;
			mapping.uOffset = uofffest;
			mapping.vOffset = vofffest;
			mappings[i] = mapping;
		}
		return mappings;
	}

}
