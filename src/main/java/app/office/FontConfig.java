/*
 * Describes one document font and makes it usable, both as a java.awt.Font for layout and as a
 * subset font file to embed that keeps the characters and glyph indexes text registered. Numeric
 * properties are packed into three int arrays. Family and charset each keep a code plus a
 * free-text name for values outside the known set. getFont and generateEmbedFont search the same
 * chain: the embed file, the font installed under its own name, the replacement name, then a
 * FontKit match. hasLocalFont and hasReplaceLocalFont store the file paths they find, and
 * generateEmbedFont reads those paths afterwards.
 */
package app.office;

import office.util.FontKit;
import office.util.TextMetrics;
import font.opentype.TTFFont;
import font.opentype.TTFFontFactory;
import ralleza.opentype.io.OpenTypeFileAccess;
import pdf.resource.AbstractResource;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FontConfig extends AbstractResource {
	private static final Log LOG = LogFactory.getLog(FontConfig.class);

	public static final int FAMILY_ROMAN = 0;
	public static final int FAMILY_MODERN = 1;
	public static final int FAMILY_AUTO = 2;
	public static final int FAMILY_SCRIPT = 3;
	public static final int FAMILY_DECORATIVE = 4;
	public static final int FAMILY_SWISS = 5;

	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_PLAIN = 0;

	private String fontName = getDefaultFontName();
	private String replaceFontName = null;
	private String fallbackName = null;
	/**
	 * Index 0 holds the charset code: 0 is unicode, 1 to 5 are named charsets, and -1 is a custom
	 * name kept in charsetName. Index 1 holds the flag bits: 1 embed-all, 2 kerning, plus bits 4
	 * and 8.
	 */
	private int[] charsetAndFlags = new int[2];
	/**
	 * Indexes 0 to 9 hold, in order: family code, weight, percent, spacing, ascent, descent, line
	 * gap, units per em, cap height and x-height.
	 */
	private int[] attributes = new int[10];
	/**
	 * Indexes hold: 0 box top, 1 box bottom, 2 width, 3 height, 4 box left, 5 box right.
	 */
	private int[] metrics = new int[6];
	private int renderMode = 1;

	/**
	 * Filled only as a side effect of hasLocalFont and hasReplaceLocalFont, and null when their
	 * search found no file.
	 */
	private String localFontPath;
	private String replaceLocalFontPath;
	private String embedFilePath;
	/**
	 * Distinct Character and Integer values registered by text. They decide which chars and glyphs
	 * a generated subset keeps.
	 */
	private List registeredChars = new ArrayList();
	private List registeredIndexes = new ArrayList();
	private String customFamilyName = null;
	private String charsetName = null;
	/**
	 * Cached result of getFont; refresh and deleteEmbedFile clear it.
	 */
	private Font font = null;
	private byte[] data = null;

	public String getFallbackName() {
		return this.fallbackName;
	}

	public void setFallbackName(String name) {
		this.fallbackName = name;
	}

	public int getRenderMode() {
		return this.renderMode;
	}

	public void setRenderMode(int mode) {
		this.renderMode = mode;
	}

	/**
	 * The family is derived from the font name as well. A name X gives family code auto with X as
	 * the custom family name, while a name equal to a generic family, such as roman, sets that
	 * family's code.
	 */
	public FontConfig(String fontName) {
		setFontName(fontName);
		setFamily(fontName);
	}

	/**
	 * 字体在文档中的资源标识(文档 addReference 给出)：资源名，字体资源以它为ID写出和读入
	 */
	public String getId() {
		return getName();
	}

	/**
	 * Writes the same resource name that getId, setTypeName and getTypeName2 also use.
	 */
	public void setFontId(String fontId) {
		setName(fontId);
	}

	public String getTypeName2() {
		return super.getName();
	}

	public void setTypeName(String typeName) {
		setName(typeName);
	}

	public String getFontName() {
		return this.fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	/**
	 * Modern (1) and auto fall through to the custom name, or to auto when none is stored. For
	 * example, setFamily("roman") followed by setFamilyCode(FAMILY_MODERN) gives auto.
	 */
	public String getFamily() {
		switch (getFamilyCode()) {
		case FAMILY_ROMAN:
			return "roman";
		case FAMILY_SCRIPT:
			return "script";
		case FAMILY_DECORATIVE:
			return "decorative";
		case FAMILY_SWISS:
			return "swiss";
		}

		if (this.customFamilyName == null) {
			return "auto";
		}
		return this.customFamilyName;
	}

	public void setFamily(String family)
	{
		// Cleared first so that a known family never reports a custom name left over from an
		// earlier call.
		this.customFamilyName = null;
		if ("roman".equalsIgnoreCase(family)) {
			setFamilyCode(FAMILY_ROMAN);
		}
		else if ("script".equalsIgnoreCase(family)) {
			setFamilyCode(FAMILY_SCRIPT);
		}
		else if ("decorative".equalsIgnoreCase(family)) {
			setFamilyCode(FAMILY_DECORATIVE);
		}
		else if ("swiss".equalsIgnoreCase(family)) {
			setFamilyCode(FAMILY_SWISS);
		}
		else {
			// Any other text, null included, becomes auto with that text kept as the custom family
			// name. A null name therefore reads back as auto.
			setFamilyCode(FAMILY_AUTO);
			this.customFamilyName = family;
		}
	}

	public String getReplaceFontName() {
		return this.replaceFontName;
	}

	public void setReplaceFontName(String fontName) {
		this.replaceFontName = fontName;
	}

	public int getBoxLeft()
	{
		return this.metrics[4];
	}

	public void setBoxLeft(int left) {
		this.metrics[4] = left;
	}

	public long getBoxRight() {
		return this.metrics[5];
	}

	public void setBoxRight(int right) {
		this.metrics[5] = right;
	}

	public int getBoxTop() {
		return this.metrics[0];
	}

	public void setBoxTop(int y)
	{
		this.metrics[0] = y;
	}

	public int getBoxBottom() {
		return this.metrics[1];
	}

	public void setBoxBottom(int bottom) {
		this.metrics[1] = bottom;
	}

	public int getWidth() {
		return this.metrics[2];
	}

	public void setWidth(int width) {
		this.metrics[2] = width;
	}

	public int getHeight() {
		return this.metrics[3];
	}

	public void setHeight(int height) {
		this.metrics[3] = height;
	}

	public int getFamilyCode() {
		return this.attributes[0];
	}

	public void setFamilyCode(int code) {
		this.attributes[0] = code;
	}

	public int getWeight() {
		return this.attributes[1];
	}

	public void setWeight(int weight) {
		this.attributes[1] = weight;
	}

	public float getPercent() {
		return this.attributes[2] * 100;
	}

	public void setPercent(float percent) {
		this.attributes[2] = Math.round(percent / 100.0F);
	}

	public int getSpacing() {
		return this.attributes[3];
	}

	public void setSpacing(int spacing) {
		this.attributes[3] = spacing;
	}

	public int getAscent() {
		return this.attributes[4];
	}

	public void setAscent(int ascent) {
		this.attributes[4] = ascent;
	}

	public int getDescent() {
		return this.attributes[5];
	}

	public void setDescent(int descent) {
		this.attributes[5] = descent;
	}

	public int getLineGap() {
		return this.attributes[6];
	}

	public void setLineGap(int lineGap) {
		this.attributes[6] = lineGap;
	}

	public int getUnitsPerEm() {
		return this.attributes[7];
	}

	public void setUnitsPerEm(int unitsPerEm) {
		this.attributes[7] = unitsPerEm;
	}

	public int getCapHeight() {
		return this.attributes[8];
	}

	public void setCapHeight(int capHeight) {
		this.attributes[8] = capHeight;
	}

	public int getXHeight() {
		return this.attributes[9];
	}

	public void setXHeight(int xHeight) {
		this.attributes[9] = xHeight;
	}

	public boolean isEmbedFileExists()
	{
		if (this.embedFilePath == null)
			return false;
		File f = new File(this.embedFilePath);

		return f.exists();
	}

	public boolean hasLocalFont()
	{
		String fontName = getFontName();
		if (fontName == null) {
			return false;
		}
		// Overwrites any earlier path, null included, and generateEmbedFont later reads this
		// value.
		this.localFontPath = FontKit.findFontFile(fontName);
		return this.localFontPath != null;
	}

	public boolean hasReplaceLocalFont()
	{
		String fontName = getReplaceFontName();
		if (fontName == null) {
			return false;
		}
		this.replaceLocalFontPath = FontKit.findFontFile(fontName);
		return this.replaceLocalFontPath != null;
	}

	public String getEmbedFilePath()
	{
		return this.embedFilePath;
	}

	public void setEmbedFilePath(String embedFilePath) {
		this.embedFilePath = embedFilePath;
	}

	public static String getDefaultFontName()
	{
		return "宋体";
	}

	public static String getDefaultLatinFontName()
	{
		return "Times New Roman";
	}

	/**
	 * Reads the file as Base64 and deletes it afterwards.
	 */
	public static String readFileAsBase64(String filePath)
	{
		File embedFile = new File(filePath);
		// A missing file gives null, and no delete is attempted.
		if (!embedFile.exists()) {
			return null;
		}
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(embedFile);
			baos = new ByteArrayOutputStream(fis.available());
			int length = -1;
			// Copies the file in 1 MiB chunks into a buffer presized from available().
			byte[] buf = new byte[1048576];
			while ((length = fis.read(buf)) != -1) {
				baos.write(buf, 0, length);
			}

			return StringTool.bytesToBase64Str(baos
					.toByteArray());
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		finally
		{
			try
			{
				if (fis != null) {
					fis.close();
					fis = null;
				}
				if (baos != null) {
					baos.close();
					baos = null;
				}

				// Runs after success and after a caught IOException alike, so a file that existed
				// is deleted either way once both streams are closed.
				embedFile.delete();
			}
			catch (IOException e) {
				e.printStackTrace(); }
		}
		return null;
	}

	public int getCharsetCode() {
		return this.charsetAndFlags[0];
	}

	public void setCharsetCode(int charsetCode) {
		this.charsetAndFlags[0] = charsetCode;
	}

	public void setEmbedAll(boolean embedAll) {
		if (embedAll) {
			// -2 has every bit set except bit 1, so only the embed-all bit is cleared. The same
			// pattern, with -3, -5 and -9, clears bits 2, 4 and 8 below.
			this.charsetAndFlags[1] |= 1;
		}
		else
			this.charsetAndFlags[1] &= -2;
	}

	public boolean isEmbedAll()
	{
		return (this.charsetAndFlags[1] & 0x1) > 0;
	}

	public void setKerning(boolean kerning) {
		if (kerning) {
			this.charsetAndFlags[1] |= 2;
		}
		else
			this.charsetAndFlags[1] &= -3;
	}

	public boolean isKerning()
	{
		return (this.charsetAndFlags[1] & 0x2) > 0;
	}

	public void setUnicodeCharset(boolean unicode) {
		if (unicode) {
			// Sets only code 0 (unicode) or 1 (prc) and leaves charsetName as it was.
			this.charsetAndFlags[0] = 0;
		}
		else
			this.charsetAndFlags[0] = 1;
	}

	public String getCharsetName()
	{
		// Codes 1 to 5 name their charset. Code 0, -1 or any other code gives the stored custom
		// name, or unicode when none is stored.
		switch (this.charsetAndFlags[0]) {
		case 1:
			return "prc";
		case 2:
			return "big5";
		case 3:
			return "shift-jis";
		case 4:
			return "wangsung";
		case 5:
			return "johab";
		}

		if (this.charsetName == null) {
			return "unicode";
		}
		return this.charsetName;
	}

	public void setCharsetName(String charsetName)
	{
		this.charsetName = null;
		if ("unicode".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 0;
		}
		else if ("prc".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 1;
		}
		else if ("big5".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 2;
		}
		else if ("shift-jis".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 3;
		}
		else if ("wangsung".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 4;
		}
		else if ("johab".equalsIgnoreCase(charsetName)) {
			this.charsetAndFlags[0] = 5;
		}
		else {
			// -1 marks a custom charset. getCharset and getCsb0 treat it like code 0.
			this.charsetAndFlags[0] = -1;
			this.charsetName = charsetName;
		}
	}

	public boolean isFlagBit4()
	{
		return (this.charsetAndFlags[1] & 0x4) > 0;
	}

	public void setFlagBit4(boolean set) {
		if (set) {
			this.charsetAndFlags[1] |= 4;
		}
		else
			this.charsetAndFlags[1] &= -5;
	}

	public boolean isFlagBit8()
	{
		return (this.charsetAndFlags[1] & 0x8) > 0;
	}

	public void setFlagBit8(boolean set) {
		if (set) {
			this.charsetAndFlags[1] |= 8;
		}
		else
			this.charsetAndFlags[1] &= -9;
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// For example, name F1 and font X, with custom family X and no embed file, give F1:X/X.
		buf.append(getTypeName2()).append(":").append(getFontName())
				.append("/").append(getFamily());
		if (this.embedFilePath != null) {
			buf.append(":").append(getEmbedFilePath());
		}
		return buf.toString();
	}

	/**
	 * Resolves the font once and caches it. It tries the embed file first, then the font installed
	 * under its own name, then the replacement font, then the name FontKit matches. Each Font is
	 * created with plain style and size 1.
	 */
	public Font getFont() {
		if (this.font != null) {
			return this.font;
		}
		if (loadEmbeddedFont())
			return this.font;
		String matchedFontName;
		if (hasLocalFont()) {
			LOG.trace("local envirenment installed font '" + 
					getFontName() + "'" + hashCode());
			matchedFontName = FontKit.resolveFontName(getFontName());
			this.font = new Font(matchedFontName, 0, 1);
		} else {
			if (hasReplaceLocalFont()) {
				LOG.trace("local envirenment installed replace font " + 
						getReplaceFontName() + " file=" + this.replaceFontName);
				this.font = new Font(getReplaceFontName(), 0, 1);
				return this.font;
			}

			matchedFontName = FontKit.getReplaceFontNameOf(this);
			LOG.trace("'" + getFontName() + "'get matched font as " + 
					matchedFontName);
			this.font = new Font(matchedFontName, 0, 1);
		}
		return this.font;
	}

	/**
	 * Drops the cached font, so the next getFont looks it up again (for example after the embed
	 * file changed).
	 */
	public void refresh() {
		this.font = null;
	}

	/**
	 * Tries the embed file as TrueType (0) and then as Type 1 (1). If both fail, the path is
	 * dropped, so later getFont and generateEmbedFont calls go straight to system fonts.
	 */
	public boolean loadEmbeddedFont()
	{
		if (this.embedFilePath == null)
			return false;
		try {
			this.font = Font.createFont(0, new File(this.embedFilePath));
			LOG.info("'" + getFontName() + "'creat from embed file. truetype");
			return true;
		} 
		catch (Exception ttfE) {
			try { 
				this.font = Font.createFont(1, new File(this.embedFilePath));
				LOG.info("'" + getFontName() + "'creat from embed file. type1");
			} 
			catch (Exception type1E) {
				LOG.info("'" + getFontName() + 
						"'embed file is not valid. drop it");
				this.embedFilePath = null;
				return false;
			}
		}

		return true;
	}

	/**
	 * Unless an existing embed file loads, this subsets the system font file into filePath and
	 * points embedFilePath at it. The subset keeps the registered chars plus the glyphs from
	 * glyphsToKeep. Any exception is logged and leaves embedFilePath unchanged.
	 */
	public void generateEmbedFont(String filePath)
	{
		if (loadEmbeddedFont()) {
			return;
		}
		try
		{
			String realPath;
			// These calls fill localFontPath and replaceLocalFontPath, so they must run before
			// either field is read here.
			if (hasLocalFont()) {
				realPath = this.localFontPath;
			}
			else if (hasReplaceLocalFont()) {
				realPath = this.replaceLocalFontPath;
			}
			else {
				realPath = FontKit.findFontFileOf(this);
			}if (realPath == null) {
				System.err.println(getClass().getSimpleName() + "各种方法未找到系统字体文件");
			}
			File f = new File(filePath);
			// Creates any missing parent directories so that writeSubset can create the file.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}

			// FontKit gives a face of a collection as "file.ttc,index": the file is the part
			// before the comma, the face the one at that index (0 for a collection of one face).
			int face = 0;
			// Example: fonts.ttc,1 finds .ttc, at index 5, reads face 1 from index 10 and keeps
			// fonts.ttc as the file. A path without the .ttc, suffix keeps face 0.
			int comma = realPath.toLowerCase().lastIndexOf(".ttc,");
			if (comma >= 0) {
				face = Integer.parseInt(realPath.substring(comma + 5));
				realPath = realPath.substring(0, comma + 4);
			}

			// The lower-cased extension picks the reader: .ttf is opened as one font, while .ttc
			// is opened as a collection from which the chosen face is taken.
			if (realPath.toLowerCase().endsWith(".ttf")) {
				OpenTypeFileAccess ot = new OpenTypeFileAccess(realPath, "r");
				TTFFont table = new TTFFontFactory().openFont(ot);
				table.loadAllTables();
				table.keepChars(this.registeredChars);

				table.keepGlyphs(glyphsToKeep(table));
				// The source file is closed after every table has been loaded and before the
				// subset is written.
				ot.close();
				table.writeSubset(filePath);
				table = null;
			}
			else if (realPath.toLowerCase().endsWith(".ttc")) {
				OpenTypeFileAccess ot = new OpenTypeFileAccess(realPath, "r");
				TTFFont table = new TTFFontFactory().openDirectory(ot).getFont(face);
				table.loadAllTables();
				table.keepChars(this.registeredChars);

				table.keepGlyphs(glyphsToKeep(table));
				ot.close();
				table.writeSubset(filePath);
				table = null;
			}

			this.embedFilePath = filePath;
		} catch (Exception e) {
			e.printStackTrace();
			LOG.error("generate embed font failed!");
		}
	}

	/**
	 * The registered glyph indexes with the glyphs of the registered chars: keepGlyphs keeps in
	 * the subset's cmap only the chars of the glyphs it is given, so given the indexes alone it
	 * would drop the chars keepChars kept.
	 */
	private List glyphsToKeep(TTFFont table) {
		List glyphs = new ArrayList(this.registeredIndexes);
		// With no registered indexes the list stays empty, and the chars' glyphs are not added
		// either. For example, indexes [5] plus chars mapping to glyphs g1 and g2 give [5, g1,
		// g2], and duplicates are not removed.
		if (!glyphs.isEmpty()) {
			glyphs.addAll(table.getCmapTable().getGlyphIds(this.registeredChars));
		}
		return glyphs;
	}

	/**
	 * This also drops the cached font, but embedFilePath stays set. Once the file is gone, the
	 * next getFont fails to load it, clears the path and falls through to system fonts.
	 */
	public void deleteEmbedFile() {
		if (this.font != null)
			this.font = null;
		if (this.embedFilePath != null)
			FileTool.delete(new File(this.embedFilePath));
	}

	public boolean hasRegistrations()
	{
		return (this.registeredChars.size() > 0) || 
			(this.registeredIndexes.size() > 0);
	}

	public void registerChars(String chars)
	{
		if (this.registeredChars == null) {
			this.registeredChars = new ArrayList();
		}

		for (int i = 0; i < chars.length(); i++)
			registerChar(chars.charAt(i));
	}

	public void registerChar(char ch)
	{
		// Control characters only produce a warning; they are still registered.
		if (ch < ' ') {
			LOG.warn("wrong text code '" + ch + "'");
		}

		// en space is mapped to the space character of this font
		if (ch == '\u2002') {
			ch = TextMetrics.getSpaceChar(this);
		}
		// Each char is stored at most once, in the order it was first registered.
		if (!this.registeredChars.contains(new Character(ch)))
			this.registeredChars.add(new Character(ch));
	}

	public void registerIndex(int index) {
		if (this.registeredIndexes == null) {
			this.registeredIndexes = new ArrayList();
		}
		if (!this.registeredIndexes.contains(new Integer(index)))
			this.registeredIndexes.add(new Integer(index));
	}

	/**
	 * Every element must be an Integer. Each goes through registerIndex, so duplicates are
	 * dropped.
	 */
	public void registerIndexes(List indexes) {
		for (int i = 0; i < indexes.size(); i++)
			registerIndex(((Integer)indexes.get(i)).intValue());
	}

	/**
	 * After this, hasRegistrations is false and isEmbeddable returns false.
	 */
	public void clearRegistrations()
	{
		if (this.registeredChars != null)
			this.registeredChars.clear();
		if (this.registeredIndexes != null)
			this.registeredIndexes.clear();
	}

	/**
	 * Example: chars a and b with index 3 give "Registed Chars:a,b", then CRLF, then "Registed
	 * Indexs:3". With no chars, the text starts with the CRLF.
	 */
	public String describeRegistrations() {
		StringBuffer info = new StringBuffer();
		if (this.registeredChars.size() > 0) {
			info.append("Registed Chars:");
			for (int i = 0; i < this.registeredChars.size(); i++) {
				info.append(this.registeredChars.get(i));
				if (i != this.registeredChars.size() - 1)
					info.append(",");
			}
		}
		if (this.registeredIndexes.size() > 0) {
			info.append("\r\nRegisted Indexs:");
			for (int i = 0; i < this.registeredIndexes.size(); i++) {
				info.append(this.registeredIndexes.get(i));
				if (i != this.registeredIndexes.size() - 1)
					info.append(",");
			}
		}
		return info.toString();
	}

	public static FontConfig createDefault() {
		return new FontConfig(getDefaultFontName());
	}

	@Override
	public int getType() {
		return 1;
	}

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData() {
		return this.data;
	}

	/** PANOSE码的十六进制文本(OOXML w:panose1) */
	public String getPanose() {
		return FontKit.getPanoseHex(getFontName());
	}

	/** Windows字符集号(十六进制)与代码页位, 依字符集代码1至5排列 */
	private static final String[] WINDOWS_CHARSETS = { "86", "88", "80", "81", "82" };
	private static final int[] CODE_PAGE_BITS = { 18, 20, 17, 19, 21 };

	/** Windows字符集号的十六进制文本(OOXML w:charset) */
	public String getCharset() {
		int code = getCharsetCode();
		// For example, code 2 (big5) gives 88, while codes 0, -1 and any other code give 00.
		return code >= 1 && code <= 5 ? WINDOWS_CHARSETS[code - 1] : "00";
	}

	/** 字符集对应的代码页位(OOXML w:sig 的 csb0), 拉丁文1总在其中 */
	public String getCsb0() {
		int code = getCharsetCode();
		// Bit 0 is always set. Code 2 also sets bit 20, giving 1 | 0x100000, which prints as
		// 00100001. Any code outside 1 to 5 gives 00000001.
		int bits = code >= 1 && code <= 5 ? 1 | 1 << CODE_PAGE_BITS[code - 1] : 1;
		return String.format("%08X", bits);
	}

	/** 代码页位的高32位(OOXML w:sig 的 csb1) */
	public String getCsb1() {
		return "00000000";
	}

	/** Whether generateEmbedFont has something to write: text has registered characters or glyphs
	 * with this font, and a font file for it (its own, its replacement's, or a matched one) is
	 * found on this system.
	 */
	public boolean isEmbeddable()
	{
		// hasLocalFont and hasReplaceLocalFont also store the file paths they find as they run
		// here.
		return hasRegistrations()
				&& (hasLocalFont() || hasReplaceLocalFont() || FontKit.findFontFileOf(this) != null);
	}
}
