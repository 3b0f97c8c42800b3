/*
 * Reads the children of a w:rPr element into a CharProperties object. The root tag obtains a
 * FontProperties through newRunProperty, and the font, size and colour children write into that
 * object, while every other recognised child sets a field on the CharProperties directly. Style
 * and font references are looked up in the document, and are skipped when it is null. End and
 * finish events go straight to the base class.
 */
package office.io.wp.docx;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.ValueMapper;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RunPropertiesParser extends AbstractPart implements XmlTagNames {
    public static final String RUN_PROPERTIES_TAG = "w:rPr";
    public static final String RUN_STYLE_TAG = "w:rStyle";
    public static final String RUN_FONTS_TAG = "w:rFonts";
    public static final String FONT_SIZE_TAG = "w:sz";
    public static final String FONT_SIZE_CS_TAG = "w:szCs";
    public static final String VAL_ATTR = "w:val";
    public static final String ASCII_ATTR = "w:ascii";
    public static final String ASCII_THEME_ATTR = "w:asciiTheme";
    public static final String CS_ATTR = "w:cs";
    public static final String CS_THEME_ATTR = "w:cstheme";
    public static final String HINT_ATTR = "w:hint";
    public static final String H_ANSI_ATTR = "w:hAnsi";
    public static final String H_ANSI_THEME_ATTR = "w:hAnsiTheme";
    public static final String EAST_ASIA_ATTR = "w:eastAsia";
    public static final String EAST_ASIA_THEME_ATTR = "w:eastAsiaTheme";
    public static final String COLOR_TAG = "w:color";
    public static final String BOLD_TAG = "w:b";
    public static final String ITALIC_TAG = "w:i";
    public static final String HIGHLIGHT_TAG = "w:highlight";
    public static final String UNDERLINE_TAG = "w:u";
    public static final String EMPHASIS_TAG = "w:em";
    public static final String STRIKE_TAG = "w:strike";
    public static final String DOUBLE_STRIKE_TAG = "w:dstrike";
    public static final String VERT_ALIGN_TAG = "w:vertAlign";
    public static final String SHADOW_TAG = "w:shadow";
    public static final String OUTLINE_TAG = "w:outline";
    public static final String EMBOSS_TAG = "w:emboss";
    public static final String IMPRINT_TAG = "w:imprint";
    public static final String SMALL_CAPS_TAG = "w:smallCaps";
    public static final String CAPS_TAG = "w:caps";
    public static final String VANISH_TAG = "w:vanish";

    public static final String CHAR_WIDTH_TAG = "w:w";
    public static final String POSITION_TAG = "w:position";

    public static final String KERN_TAG = "w:kern";

    public static final String SNAP_TO_GRID_TAG = "w:snapToGrid";
    public static final String SPACING_TAG = "w:spacing";
    public static final String DRAWING_TAG = "w:drawing";
    public static final String INLINE_TAG = "wp:inline";
    public static final String DIST_TOP_ATTR = "distT";
    public static final String DIST_BOTTOM_ATTR = "distB";
    public static final String DIST_LEFT_ATTR = "distL";
    public static final String DIST_RIGHT_ATTR = "distR";
    public static final String EXTENT_TAG = "wp:extent";
    public static final String CX_ATTR = "cx";
    public static final String CY_ATTR = "cy";
    public static final String EFFECT_EXTENT_TAG = "wp:effectExtent";
    public static final String LEFT_ATTR = "l";
    public static final String TOP_ATTR = "t";
    public static final String RIGHT_ATTR = "r";
    public static final String BOTTOM_ATTR = "b";
    /**
     * Receives the direct run settings and the run-style parent; the caller owns it and sees every
     * change in place.
     */
    private CharProperties runProperties = null;
    private UofDocument document;

    /**
     * Created on the root tag; while it is null, the w:rFonts, w:sz and w:color branches drop
     * their values.
     */
    private FontProperties charFormat = null;

    private boolean skipDefaults = false;

    public RunPropertiesParser(CharProperties runProperties, UofDocument doc) {
        this.runProperties = runProperties;
        // Emboss starts false for every parser; only a w:shadow child sets it back to true.
        this.runProperties.setEmboss(false);
        this.document = doc;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
            // Each root tag replaces the previous FontProperties reference with the object
            // newRunProperty returns.
            this.charFormat = runProperties.newRunProperty();
        } else if ("w:rStyle".equalsIgnoreCase(qName)) {
            String id = atts.getValue("w:val");
            if (id != null && document != null) {
                // w:rStyle names a character style id; the found style becomes the run's parent,
                // and nothing changes when the id or the document is missing.
                runProperties.setParent(document.findElementByNameOrId(id));
            }
        } else if ("w:rFonts".equalsIgnoreCase(qName)) {
            String hint = atts.getValue("w:hint");

            if (hint != null) {
            }
            // w:eastAsia sets the Asian font and w:ascii the main font; w:hAnsi and w:cs are not
            // read.
            String id = atts.getValue("w:eastAsia");
            FontConfig font;
            if (id != null && this.document != null) {
                font = this.document.getFontByName(id);

                if (this.charFormat != null) {
                    this.charFormat.setAsianFont(font);
                }
            }
            id = atts.getValue("w:ascii");
            if (id != null && this.document != null) {
                font = this.document.getFontByName(id);

                if (this.charFormat != null) {
                    this.charFormat.setFont(font);
                }
            }
        } else if ("w:sz".equalsIgnoreCase(qName)) {
            String fontSize = atts.getValue("w:val");
            if (fontSize != null &&
                    this.charFormat != null) {
                // w:sz is in half-points, so 24 becomes 12.0 points; text that is not a number
                // makes Float.valueOf throw.
                this.charFormat.setFontSize(Float.valueOf(fontSize).floatValue() / 2.0F);
            }
        } else if ("w:color".equalsIgnoreCase(qName)) {
            String color = atts.getValue("w:val");

            if (color != null &&
                    this.charFormat != null) {
                // w:val holds a hex colour such as FF0000.
                this.charFormat.setFontColor(SpreadsheetColor.fromHexString(color));
            }
        } else if ("w:b".equalsIgnoreCase(qName)) {
            String bold = atts.getValue("w:val");
            // w:b with no w:val means on; only 0, false or off (case ignored for the words) turn
            // bold off, so any other value, such as 1 or true, turns it on.
            this.runProperties.setBold(bold == null || !("0".equals(bold) || "false".equalsIgnoreCase(bold) || "off".equalsIgnoreCase(bold)));
        } else if ("w:i".equalsIgnoreCase(qName)) {
            String italic = atts.getValue("w:val");
            this.runProperties.setShadow(italic == null || !("0".equals(italic) || "false".equalsIgnoreCase(italic) || "off".equalsIgnoreCase(italic)));
        } else if ("w:highlight".equals(qName)) {
            String color = atts.getValue("w:val");
            // the highlight colour is setColor's, which .uot writes as 突出显示颜色 (setShadeColor is the underline's)
            runProperties.setColor(SpreadsheetColor.fromName(color));
        } else if ("w:u".equalsIgnoreCase(qName)) {
            String style = atts.getValue("w:val");
            if (style != null) {
                // w:val names the underline pattern, such as single or double, and goes through
                // the same mapping as the strike tags.
                runProperties.setTextEffect(ValueMapper.parseBorderStyle(style));
            }
            String color = atts.getValue("w:color");
            // An empty w:color takes the font colour of the object newRunProperty returns; an
            // absent w:color leaves the shade colour as it was.
            if (("").equals(color)) {
                runProperties.setShadeColor(runProperties.newRunProperty().getFontColor());
            } else if (color != null) {
                runProperties.setShadeColor(SpreadsheetColor.fromHexString(color));
            }
        } else if ("w:em".equalsIgnoreCase(qName)) {
            String attVal = atts.getValue("w:val");
            // The w:val is passed as it is, null when absent, to parseEmphasisMark.
            runProperties.setBorderType(AttributeCodec.parseEmphasisMark(attVal));

        } else if ("w:strike".equalsIgnoreCase(qName)) {
            // Only the tag's presence counts; its w:val is not read.
            runProperties.setStrikeStyle(ValueMapper.parseBorderStyle("single"));
        } else if ("w:dstrike".equalsIgnoreCase(qName)) {
            // w:strike and w:dstrike write the same field, so whichever comes later in the element
            // decides.
            runProperties.setStrikeStyle(ValueMapper.parseBorderStyle("double"));
        } else if ("w:vertAlign".equalsIgnoreCase(qName)) {
            String vertical = atts.getValue("w:val");
            if (vertical != null) {
                // Only the first three letters are mapped, e.g. superscript gives sup and
                // subscript gives sub; a value shorter than three characters makes substring
                // throw.
                this.runProperties.setUnderlineStyle(AttributeCodec.parseScriptPosition(vertical.substring(0, 3)));
            }
        } else if ("w:shadow".equals(qName)) {
            this.runProperties.setEmboss(true);
        } else if ("w:outline".equals(qName)) {
            this.runProperties.setDeleted(true);
        } else if ("w:emboss".equals(qName)) {
            // w:emboss and w:imprint share one field, so the later tag wins.
            this.runProperties.setFontKind(AttributeCodec.parseEmbossMode("emboss"));
        } else if ("w:imprint".equals(qName)) {
            this.runProperties.setFontKind(AttributeCodec.parseEmbossMode("engrave"));
        } else if ("w:smallCaps".equalsIgnoreCase(qName)) {
            // w:smallCaps and w:caps share one field, so the later tag wins.
            this.runProperties.setScriptPosition(AttributeCodec.parseCaseMode("small-caps"));
        } else if ("w:caps".equalsIgnoreCase(qName)) {
            this.runProperties.setScriptPosition(AttributeCodec.parseCaseMode("uppercase"));
        } else if ("w:vanish".equals(qName)) {
            this.runProperties.setHidden(true);
        } else if ("w:w".equalsIgnoreCase(qName)) {
            String scale = atts.getValue("w:val");
            // w:w is a percentage such as 150, stored as 150.0; a missing w:val makes
            // Float.valueOf throw.
            this.runProperties.setScale(Float.valueOf(scale).floatValue());
        } else if ("w:spacing".equalsIgnoreCase(qName)) {
            // For example, a w:val of 40 twips becomes 2.0 points; a missing w:val throws.
            String space = atts.getValue("w:val");
            // The value is in twips, converted to points (as the section's w:pgMar) before it is
            // stored as the character gap.
            this.runProperties.setCharGap((float) Units.fromTwips(Double.valueOf(space).doubleValue()));
        } else if ("w:kern".equalsIgnoreCase(qName)) {
            String spaceValue = atts.getValue("w:val");
            // w:kern is stored as read, without halving, unlike w:sz and w:position.
            this.runProperties.setCharSpacingAdjust(Float.valueOf(spaceValue).floatValue());
        } else if ("字:字符对齐网格".equalsIgnoreCase(qName)) {
            String snapToGrid = atts.getValue("w:val");
            // Boolean.valueOf gives true only for "true" in any case, so "1" or a missing value
            // gives false.
            this.runProperties.setAutoFit(Boolean.valueOf(snapToGrid).booleanValue());
        } else if ("w:position".equalsIgnoreCase(qName)) {
            String position = atts.getValue("w:val");
            // w:position is in half-points, so 6 gives 3.0 and -4 gives -2.0.
            this.runProperties.setPositionOffset(Float.valueOf(position).floatValue() / 2.0F);
        }
    }

    /**
     * SentenceStyleParser sets this before writing.
     */
    public void setSkipDefaults(boolean skipDefaults) {
        this.skipDefaults = skipDefaults;
    }

    @Override
    public void writeIndent(Writer pw, int indent) {
    }


    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);
    }

    @Override
    public void finishElement(XmlNodeHandler child) {
        super.finishElement(child);
    }
}
