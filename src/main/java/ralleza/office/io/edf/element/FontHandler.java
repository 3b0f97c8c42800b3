/*
 * Converts between a FontConfig and a Font element, including an embedded font file stored beside
 * the document. parse copies the Font attributes and the EmbeddedFont/Base overrides into the
 * config, creating a default config when none was given. It extracts a referenced FontFile into
 * the document directory only after checking that the resolved path stays inside that directory.
 * build gives the font a fresh ID from the document settings' counter, writes its attributes, and
 * generates an embed file under the base path when none exists yet.
 */
package ralleza.office.io.edf.element;

import app.office.FontConfig;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 字体信息元素负责XML字节流与{@linkplain FontConfig}资源对象之间的相互转换；
 * <br>当调用{@linkplain #build(Document)}方法时自动将{@linkplain FontConfig}字体信
 * 息生成XML文档；
 *
 */
//FIXME 没有解析字体宽度
public class FontHandler extends EdfBaseParser {

    public static final String FONT = "Font";
    /**
     * Attribute and tag names of the Font element; parse matches all of them ignoring case.
     */
    private static final String ID_ATTR = "ID", FONT_NAME_ATTR = "FontName",
            FAMILY_NAME_ATTR = "FamilyName", ITALIC_ATTR = "Italic", WEIGHT_ATTR = "Weight",
            UNICODE_TEXT_ATTR = "UnicodeText", EMBEDDED_FONT_TAG = "EmbeddedFont", BASE_TAG = "Base",
            FONT_FILE_TAG = "FontFile", WIDTH_TABLE_TAG = "WidthTable",
            DEFAULT_WIDTH_TAG = "DefaultWidth", DEFAULT_VMETRICS_TAG = "DefaultVMetrics",
            WIDTHS_TAG = "Widths", VMETRICS_TAG = "VMetrics";

    /**
     * Config that parse fills and build writes; parse replaces a null config with a default, while
     * build uses it with no null check.
     */
    private FontConfig font = null;

    public FontHandler(FontConfig font, DataSource source) {
        super(source);
        this.font = font;
    }

    public void parse(Element fontElement) {
        if (!FONT.equalsIgnoreCase(fontElement.getNodeName())) { return; }
        if (this.font == null) this.font = FontConfig.createDefault();
        String typeName = "", fontName = "", familyName = "", weight = "";
        boolean isItalic = false, isUnicode = true;
        if (fontElement.hasAttribute(ID_ATTR)) {
            typeName = fontElement.getAttribute(ID_ATTR);
            font.setTypeName(typeName);
        }
        if (fontElement.hasAttribute(FONT_NAME_ATTR)) {
            fontName = fontElement.getAttribute(FONT_NAME_ATTR);
            font.setFontName(fontName);
        }
        if (fontElement.hasAttribute(FAMILY_NAME_ATTR)) {
            familyName = fontElement.getAttribute(FAMILY_NAME_ATTR);
            font.setFamily(familyName);
        }
        if (fontElement.hasAttribute(ITALIC_ATTR)) {
            String attrval = fontElement.getAttribute(ITALIC_ATTR);
            isItalic = Boolean.valueOf(attrval).booleanValue();
            // The Italic flag is stored through setEmbedAll, and build reads it back with
            // isEmbedAll, so the value survives a round trip.
            font.setEmbedAll(isItalic);
        }
        if (fontElement.hasAttribute(WEIGHT_ATTR)) {
            weight = fontElement.getAttribute(WEIGHT_ATTR);
            // Only a threshold is kept: a Weight above 400, such as 700, sets kerning true, and
            // 400 or less sets it false. Non-numeric text throws NumberFormatException.
            font.setKerning((Float.valueOf(weight)).floatValue() > 400);
        }
        if (fontElement.hasAttribute(UNICODE_TEXT_ATTR)) {
            String attrval = fontElement.getAttribute(UNICODE_TEXT_ATTR);
            isUnicode = Boolean.valueOf(attrval).booleanValue();
            font.setUnicodeCharset(isUnicode);
        }
        for (Node node = fontElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                if (EMBEDDED_FONT_TAG.equalsIgnoreCase(element.getNodeName())) {
                    for (Node child = element.getFirstChild(); child != null; child =
                            child.getNextSibling()) {
                        if (child.getNodeType() == Node.ELEMENT_NODE) {
                            Element basElement = (Element) child;
                            // Base attributes are applied after the Font attributes, so when both
                            // are present the Base values win.
                            if (BASE_TAG.equalsIgnoreCase(basElement.getNodeName())) {
                                if (basElement.hasAttribute(FONT_NAME_ATTR)) {
                                    fontName = basElement.getAttribute(FONT_NAME_ATTR);
                                    font.setFontName(fontName);
                                }
                                if (basElement.hasAttribute(FAMILY_NAME_ATTR)) {
                                    familyName = basElement.getAttribute(FAMILY_NAME_ATTR);
                                    font.setFamily(familyName);
                                }
                                if (basElement.hasAttribute(ITALIC_ATTR)) {
                                    String attrval = basElement.getAttribute(ITALIC_ATTR);
                                    isItalic = Boolean.valueOf(attrval).booleanValue();
                                    font.setEmbedAll(isItalic);
                                }
                                if (basElement.hasAttribute(WEIGHT_ATTR)) {
                                    weight = basElement.getAttribute(WEIGHT_ATTR);
                                    font.setKerning((Float.valueOf(weight)).floatValue() > 400);
                                }
                            } else if (FONT_FILE_TAG.equalsIgnoreCase(basElement.getNodeName())) {
                                String fontfile = basElement.getTextContent();
                                // The first character of the resolved path is dropped before it is
                                // joined to the document directory. For example "/fonts/a.ttf"
                                // with dir "/docs/" targets "/docs/fonts/a.ttf".
                                fontfile = super.resolvePath(fontfile);
                                try {
                                    String dir = getDocument().getDocDirectory();
                                    // Both paths are made canonical, so an entry whose ".."
                                    // segments climb out of the document directory raises
                                    // IOException. That font file is then skipped with an error
                                    // message.
                                    if (!isInsideDirectory(dir, fontfile.substring(1))) {
                                        throw new IOException(fontfile);
                                    }
                                    String target =
                                            dir + fontfile.substring(1).replace("/", File.separator);
                                    // extracted where the embed path points, under the entry's file name
                                    super.extractEntry(new File(target).getParent(), fontfile);
                                    // The config records where the file now sits on disk, not the
                                    // entry name inside the package.
                                    font.setEmbedFilePath(target);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.err.println("嵌入的字体文件有误");
                                }
                            }
                        }
                    }
                }
                if (WIDTH_TABLE_TAG.equalsIgnoreCase(element.getNodeName())) {
                    if (element.hasAttribute(DEFAULT_WIDTH_TAG)) {}
                    if (element.hasAttribute(DEFAULT_VMETRICS_TAG)) {}
                    for (Node child = element.getFirstChild(); child != null; child =
                            child.getNextSibling()) {
                        if (child.getNodeType() == Node.ELEMENT_NODE) {
                            Element widthsElement = (Element) child;
                            if (WIDTHS_TAG.equalsIgnoreCase(widthsElement.getNodeName())
                                    || VMETRICS_TAG.equalsIgnoreCase(widthsElement.getNodeName())) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * build changes shared state: it creates the base directory if missing, advances the settings
     * counter and overwrites the font's type name, so building twice gives the font two different
     * IDs.
     */
    public Element build(Document ownerDoc) {
        File dir = new File(super.getBase());
        if (!dir.exists()) dir.mkdirs();
        Element element = ownerDoc.createElement(FONT);
        // The current next id becomes this font's ID, and advanceLength is called with that id
        // plus one; for example 42 gives ID "42" and a call with 43.
        long usr = getDocument().getSettings().getNextId();
        font.setTypeName(usr + "");
        getDocument().getSettings().advanceLength(usr + 1);
        // The family is captured before any embed generation, and the Base element records it
        // under FamilyName.
        String target = font.getFamily();
        element.setAttribute(ID_ATTR, font.getTypeName2());
        element.setAttribute(FONT_NAME_ATTR, font.getFontName());
        if (font.getFamily() != null) element.setAttribute(FAMILY_NAME_ATTR, font.getFamily());
        // Italic is written only when true and Weight only when the percent is positive. A charset
        // code of 0 writes UnicodeText "true"; any other code writes nothing, so parse leaves the
        // flag as it was.
        if (font.isEmbedAll()) element.setAttribute(ITALIC_ATTR, font.isEmbedAll() + "");
        if (font.getPercent() > 0)
            element.setAttribute(WEIGHT_ATTR, font.getPercent() + "");
        if (font.getCharsetCode() == 0) element.setAttribute(UNICODE_TEXT_ATTR, "true");
        // An embed file is generated only when none exists and the font allows embedding. The file
        // name uses the new type name, for example FontFile_42_.ttf, resolved against the base
        // path.
        if (!font.isEmbedFileExists()) {
            if (font.isEmbeddable()) font.generateEmbedFont(super.resolvePath("FontFile_"
                    + font.getTypeName2() + "_.ttf"));
        }
        // The check runs again so EmbeddedFont appears only if a file now exists. FontFile records
        // the bare name, which parse later resolves against its own base path.
        if (font.isEmbedFileExists()) {
            Element embeddedFont = ownerDoc.createElement(EMBEDDED_FONT_TAG);
            element.appendChild(embeddedFont);
            Element base = ownerDoc.createElement(BASE_TAG);
            embeddedFont.appendChild(base);
            base.setAttribute(FAMILY_NAME_ATTR, target);
            Element fontfile = ownerDoc.createElement(FONT_FILE_TAG);
            embeddedFont.appendChild(fontfile);
            fontfile.setTextContent("FontFile_" + font.getTypeName2() + "_.ttf");
        }
        return element;
    }

    /**
     * 获取使用中的{@linkplain FontConfig 字体配置信息}；
     *
     * @return 字体配置信息；
     */
    public FontConfig getFont() {
        // After parse this may be a newly created default config rather than the one passed to the
        // constructor.
        return font;
    }

    /**
     * Canonical paths resolve "." and ".." segments, and symbolic links where the platform
     * supports them. A separator is appended to the base before the prefix test, so a sibling
     * directory "docs2" does not match "docs". A null or empty dir means the current working
     * directory.
     */
    private static boolean isInsideDirectory(String dir, String entry) throws IOException {
        File base = new File((dir == null || dir.isEmpty()) ? "." : dir).getCanonicalFile();
        String target = new File(base, entry.replace("/", File.separator)).getCanonicalPath();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.startsWith(prefix);
    }
}
