/*
 * Reads and writes a colour element of an OFD page as a SAX-style handler. On its own opening tag
 * it turns the ColorSpace, Value, Index and Alpha attributes into a SpreadsheetColor; on a nested
 * Pattern, AxialShd or RadialShd tag it pushes a child handler, and that child's finished result
 * becomes the fill. The colour, a separate alpha and the fill are the shared state: parsing fills
 * them in, callers read them through the getters or set them before writing. writeIndent emits
 * either an empty element with the colour's attributes or, when there is no colour, an element
 * wrapping a rebuilt pattern or shading child.
 */
package office.io.edf.ofd;

import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.ColorSpace2;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.io.XmlNodeHandler;

/**
 * Holds at most one colour and one non-solid fill, but writes only one of them: a non-null colour
 * takes precedence and the fill is then not written at all.
 */
public class OFDColor extends BaseOfdHandler {
    /**
     * Attribute and child tag names shared by parsing and writing, so a name changed here changes
     * both directions together.
     */
    private static final String ALPHA_ATTR;
    private static final String VALUE_ATTR;
    private static final String INDEX_ATTR;
    private static final String COLOR_SPACE_ATTR;
    private static final String PATTERN_TAG;
    private static final String AXIAL_SHD_TAG;
    private static final String RADIAL_SHD_TAG;
    /**
     * Used to resolve the built-in colour spaces, to look up named spaces, and as the resource
     * context passed to every pattern or shading handler this class creates.
     */
    private Document2 resources;
    /**
     * Parsed colour; it is also the object whose identity is compared against palette entries when
     * writing, so replacing it with a palette entry changes how it is written.
     */
    private SpreadsheetColor colorValue = null;
    /**
     * Taken only from the Alpha attribute and returned by getAlpha; it stays 255 unless that
     * attribute is present. It is kept apart from the colour's own alpha, which is what
     * writeIndent outputs.
     */
    private int alpha = 255;
    /**
     * Pattern or gradient fill produced by a child handler or set by a caller; a solid fill is
     * never stored here through setFill.
     */
    private FillStyle fill = null;

    static {
        ALPHA_ATTR = "Alpha";
        VALUE_ATTR = "Value";
        INDEX_ATTR = "Index";
        COLOR_SPACE_ATTR = "ColorSpace";
        PATTERN_TAG = "Pattern";
        AXIAL_SHD_TAG = "AxialShd";
        RADIAL_SHD_TAG = "RadialShd";
    }

    /**
     * Writing-side constructor: the given colour or fill is what writeIndent will emit. No
     * resources document is kept, and the given colour object is the one that later parsing would
     * modify in place.
     */
    public OFDColor(SpreadsheetColor colorSapce, FillStyle pattern) {
        super();
        this.colorValue = colorSapce;
        this.fill = pattern;
        this.setCurrentPrefix("http://www.ofdspec.org");
    }

    /**
     * Parsing-side constructor: the resources document lets startElement resolve colour spaces and
     * build child handlers; the colour and fill start empty and are filled in by parsing.
     */
    public OFDColor(Document2 res) {
        super();
        this.resources = res;
        this.setCurrentPrefix("http://www.ofdspec.org");
    }

    /**
     * Dispatches on the tag name. The handler's own element (matched case-insensitively) is parsed
     * from its attributes in a fixed order: space, then Value, then Index, then Alpha. Each later
     * step can override an earlier one; for example, Index replaces the whole colour that Value
     * just filled in.
     */
    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        // Recording is switched off first on every call, whichever branch is then taken.
        super.setRecording(false);
        if (this.getElementName().equalsIgnoreCase(qName)) {
            // In indent mode a trace line with the class and element name is printed to standard
            // output; parsing does not depend on it.
            if (this.isIndent()) {
                System.out.println(String.valueOf(this.getClass().getSimpleName()) + "\u5f00\u59cb\u89e3\u6790'" + this.getElementName() + "'");
            }
            // A colour is created with the resolved RGB space only when none exists yet, so a
            // colour given to the constructor is updated in place rather than replaced.
            if (this.colorValue == null) {
                (this.colorValue = new SpreadsheetColor()).setColorSpace(this.resources.resolveColorSpace(ColorSpace2.RGB_SPACE));
            }
            // The named space is looked up before Value is read, because plain (unbracketed)
            // values are decoded by the type of whatever space is current at that point.
            String csId = this.getAttributeValue(attributes, OFDColor.COLOR_SPACE_ATTR);
            if (this.hasValue(csId)) {
                ColorSpace2 cs = this.resources.findColorSpace(csId);
                if (cs != null) {
                    // The colour points to the named space; its palette holds only the CV entries
                    // read with the space. An unknown name leaves the previous space in place.
                    this.colorValue.setColorSpace(cs);
                }
            }
            // component values below 1 are treated as fractions of 255
            csId = this.getAttributeValue(attributes, OFDColor.VALUE_ATTR);
            // Two forms are accepted: a bracketed form whose first token names the space, for
            // example "[R 0.5 1 200]", and a plain list of numbers decoded by the current space's
            // type.
            if (this.hasValue(csId)) {
                csId = csId.trim();
                if (csId.startsWith("[")) {
                    // The first and last characters are dropped as the brackets and the rest is
                    // split on runs of whitespace. "[R 0.5 1 200]" gives the tokens R, 0.5, 1 and
                    // 200.
                    final String[] cs2 = csId.substring(1, csId.length() - 1).split("\\s+");
                    // Each tag resolves its own built-in space and expects a fixed count of
                    // numbers after it: G one, R three, AR four with alpha first, C four, AC five
                    // with alpha first, SCR three. A tag not in this list changes nothing; fewer
                    // numbers than expected throws ArrayIndexOutOfBoundsException.
                    if ("G".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.GRAY_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        final float g = Float.parseFloat(cs2[1]);
                        // Only values strictly below 1 are scaled: 0.5 becomes 127.5 and is
                        // truncated to 127 by intValue, while 1 stays 1 and 200 stays 200. The
                        // single gray level is stored in the red component.
                        final float g2 = (g < 1.0f) ? (g * 255.0f) : g;
                        this.colorValue.red = new Float(g2).intValue();
                    } else if ("R".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.RGB_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        // R and SCR reset the colour's alpha to 255, so an alpha left over from an
                        // earlier parse does not carry into an opaque colour; G and C leave alpha
                        // as it was.
                        this.colorValue.alpha = 255;
                        float g3 = Float.parseFloat(cs2[1]);
                        g3 = ((g3 < 1.0f) ? (g3 * 255.0f) : g3);
                        this.colorValue.red = new Float(g3).intValue();
                        float b3 = Float.parseFloat(cs2[2]);
                        b3 = ((b3 < 1.0f) ? (b3 * 255.0f) : b3);
                        this.colorValue.green = new Float(b3).intValue();
                        float r3 = Float.parseFloat(cs2[3]);
                        r3 = ((r3 < 1.0f) ? (r3 * 255.0f) : r3);
                        this.colorValue.blue = new Float(r3).intValue();
                    } else if ("AR".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.ARGB_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        // The alpha-carrying forms read alpha from the first number and shift the
                        // colour components one place to the right.
                        float a = Float.parseFloat(cs2[1]);
                        a = ((a < 1.0f) ? (a * 255.0f) : a);
                        this.colorValue.alpha = new Float(a).intValue();
                        float r2 = Float.parseFloat(cs2[2]);
                        r2 = ((r2 < 1.0f) ? (r2 * 255.0f) : r2);
                        this.colorValue.red = new Float(r2).intValue();
                        float g4 = Float.parseFloat(cs2[3]);
                        g4 = ((g4 < 1.0f) ? (g4 * 255.0f) : g4);
                        this.colorValue.green = new Float(g4).intValue();
                        float b4 = Float.parseFloat(cs2[4]);
                        b4 = ((b4 < 1.0f) ? (b4 * 255.0f) : b4);
                        this.colorValue.blue = new Float(b4).intValue();
                    } else if ("C".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.CMYK_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        // CMYK components reuse the RGB fields: cyan goes to red, magenta to
                        // green, yellow to blue and key to black. writeIndent reads them back in
                        // the same order.
                        float c = Float.parseFloat(cs2[1]);
                        c = ((c < 1.0f) ? (c * 255.0f) : c);
                        this.colorValue.red = new Float(c).intValue();
                        float m = Float.parseFloat(cs2[2]);
                        m = ((m < 1.0f) ? (m * 255.0f) : m);
                        this.colorValue.green = new Float(m).intValue();
                        float y = Float.parseFloat(cs2[3]);
                        y = ((y < 1.0f) ? (y * 255.0f) : y);
                        this.colorValue.blue = new Float(y).intValue();
                        float k = Float.parseFloat(cs2[4]);
                        k = ((k < 1.0f) ? (k * 255.0f) : k);
                        this.colorValue.black = new Float(k).intValue();
                    } else if ("AC".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.ACMYK_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        float a = Float.parseFloat(cs2[1]);
                        a = ((a < 1.0f) ? (a * 255.0f) : a);
                        this.colorValue.alpha = new Float(a).intValue();
                        float c2 = Float.parseFloat(cs2[2]);
                        c2 = ((c2 < 1.0f) ? (c2 * 255.0f) : c2);
                        this.colorValue.red = new Float(c2).intValue();
                        float m2 = Float.parseFloat(cs2[3]);
                        m2 = ((m2 < 1.0f) ? (m2 * 255.0f) : m2);
                        this.colorValue.green = new Float(m2).intValue();
                        float y2 = Float.parseFloat(cs2[4]);
                        y2 = ((y2 < 1.0f) ? (y2 * 255.0f) : y2);
                        this.colorValue.blue = new Float(y2).intValue();
                        float k2 = Float.parseFloat(cs2[5]);
                        k2 = ((k2 < 1.0f) ? (k2 * 255.0f) : k2);
                        this.colorValue.black = new Float(k2).intValue();
                    } else if ("SCR".equals(cs2[0])) {
                        final ColorSpace2 cl = ColorSpace2.SCRGB_SPACE;
                        this.colorValue.setColorSpace(this.resources.resolveColorSpace(cl));
                        this.colorValue.alpha = 255;
                        float g3 = Float.parseFloat(cs2[1]);
                        g3 = ((g3 < 1.0f) ? (g3 * 255.0f) : g3);
                        this.colorValue.red = new Float(g3).intValue();
                        float b3 = Float.parseFloat(cs2[2]);
                        b3 = ((b3 < 1.0f) ? (b3 * 255.0f) : b3);
                        this.colorValue.green = new Float(b3).intValue();
                        float r3 = Float.parseFloat(cs2[3]);
                        r3 = ((r3 < 1.0f) ? (r3 * 255.0f) : r3);
                        this.colorValue.blue = new Float(r3).intValue();
                    }
                } else {
                    // The plain form has no tag, so the number of values read depends on the
                    // current space's type. Tokens beyond that count are ignored; a non-numeric
                    // token throws NumberFormatException.
                    final String[] cs2 = csId.split("\\s+");
                    final ColorSpace2 cl = this.colorValue.getColorSpace();
                    // Type 0 reads one value into red; types 1 and 3 read three into red, green
                    // and blue; type 2 reads alpha plus three; type 4 reads four into red, green,
                    // blue and black; type 5 reads alpha plus four. Any other type leaves the
                    // components unchanged.
                    if (cl.getColorSpaceType() == 0) {
                        float g5 = Float.parseFloat(cs2[0]);
                        g5 = ((g5 < 1.0f) ? (g5 * 255.0f) : g5);
                        this.colorValue.red = new Float(g5).intValue();
                    } else if (cl.getColorSpaceType() == 1) {
                        float g5 = Float.parseFloat(cs2[0]);
                        g5 = ((g5 < 1.0f) ? (g5 * 255.0f) : g5);
                        this.colorValue.red = new Float(g5).intValue();
                        float b3 = Float.parseFloat(cs2[1]);
                        b3 = ((b3 < 1.0f) ? (b3 * 255.0f) : b3);
                        this.colorValue.green = new Float(b3).intValue();
                        float r3 = Float.parseFloat(cs2[2]);
                        r3 = ((r3 < 1.0f) ? (r3 * 255.0f) : r3);
                        this.colorValue.blue = new Float(r3).intValue();
                    } else if (cl.getColorSpaceType() == 2) {
                        // With a type 2 space, "0.5 10 20 30" gives alpha 127, red 10, green 20
                        // and blue 30.
                        float a = Float.parseFloat(cs2[0]);
                        a = ((a < 1.0f) ? (a * 255.0f) : a);
                        this.colorValue.alpha = new Float(a).intValue();
                        float r2 = Float.parseFloat(cs2[1]);
                        r2 = ((r2 < 1.0f) ? (r2 * 255.0f) : r2);
                        this.colorValue.red = new Float(r2).intValue();
                        float g4 = Float.parseFloat(cs2[2]);
                        g4 = ((g4 < 1.0f) ? (g4 * 255.0f) : g4);
                        this.colorValue.green = new Float(g4).intValue();
                        float b4 = Float.parseFloat(cs2[3]);
                        b4 = ((b4 < 1.0f) ? (b4 * 255.0f) : b4);
                        this.colorValue.blue = new Float(b4).intValue();
                    } else if (cl.getColorSpaceType() == 4) {
                        float c = Float.parseFloat(cs2[0]);
                        c = ((c < 1.0f) ? (c * 255.0f) : c);
                        this.colorValue.red = new Float(c).intValue();
                        float m = Float.parseFloat(cs2[1]);
                        m = ((m < 1.0f) ? (m * 255.0f) : m);
                        this.colorValue.green = new Float(m).intValue();
                        float y = Float.parseFloat(cs2[2]);
                        y = ((y < 1.0f) ? (y * 255.0f) : y);
                        this.colorValue.blue = new Float(y).intValue();
                        float k = Float.parseFloat(cs2[3]);
                        k = ((k < 1.0f) ? (k * 255.0f) : k);
                        this.colorValue.black = new Float(k).intValue();
                    } else if (cl.getColorSpaceType() == 5) {
                        float a = Float.parseFloat(cs2[0]);
                        a = ((a < 1.0f) ? (a * 255.0f) : a);
                        this.colorValue.alpha = new Float(a).intValue();
                        float c3 = Float.parseFloat(cs2[1]);
                        c3 = ((c3 < 1.0f) ? (c3 * 255.0f) : c3);
                        this.colorValue.red = new Float(c3).intValue();
                        float m2 = Float.parseFloat(cs2[2]);
                        m2 = ((m2 < 1.0f) ? (m2 * 255.0f) : m2);
                        this.colorValue.green = new Float(m2).intValue();
                        float y2 = Float.parseFloat(cs2[3]);
                        y2 = ((y2 < 1.0f) ? (y2 * 255.0f) : y2);
                        this.colorValue.blue = new Float(y2).intValue();
                        float k2 = Float.parseFloat(cs2[4]);
                        k2 = ((k2 < 1.0f) ? (k2 * 255.0f) : k2);
                        this.colorValue.black = new Float(k2).intValue();
                    } else if (cl.getColorSpaceType() == 3) {
                        float g5 = Float.parseFloat(cs2[0]);
                        g5 = ((g5 < 1.0f) ? (g5 * 255.0f) : g5);
                        this.colorValue.red = new Float(g5).intValue();
                        float b3 = Float.parseFloat(cs2[1]);
                        b3 = ((b3 < 1.0f) ? (b3 * 255.0f) : b3);
                        this.colorValue.green = new Float(b3).intValue();
                        float r3 = Float.parseFloat(cs2[2]);
                        r3 = ((r3 < 1.0f) ? (r3 * 255.0f) : r3);
                        this.colorValue.blue = new Float(r3).intValue();
                    }
                }
            }
            // Index and Alpha are read from either the bare or the prefix-qualified attribute
            // name, whichever the document used, the bare name being tried first.
            csId = attributes.getValue(OFDColor.INDEX_ATTR);
            if (csId == null) {
                csId = attributes.getValue(this.qualifyName(OFDColor.INDEX_ATTR));
            }
            if (this.hasValue(csId)) {
                // The colour is replaced by the palette entry itself, not by a copy, so that
                // writeIndent can find it again by identity and write it back as an Index. A
                // non-numeric index throws NumberFormatException.
                this.colorValue = this.colorValue.getColorSpace().getColorant(Integer.valueOf(csId));
            }
            csId = attributes.getValue(OFDColor.ALPHA_ATTR);
            if (csId == null) {
                csId = attributes.getValue(this.qualifyName(OFDColor.ALPHA_ATTR));
            }
            if (this.hasValue(csId)) {
                // The value must be a plain decimal integer; it is stored as given, with no
                // scaling.
                this.alpha = Integer.valueOf(csId);
            }
        } else if (this.matchesElement(OFDColor.PATTERN_TAG, qName)) {
            final OFDPatternObject pattern = new OFDPatternObject(this.resources);
            pattern.setElementName(qName);
            pattern.setParent(this);
            this.getContext().pushHandler(pattern);
            // The opening event is forwarded explicitly because the child was pushed after that
            // event was delivered here; otherwise the child would never see its own start tag.
            pattern.startElement(uri, localName, qName, attributes);
        } else if (this.matchesElement(OFDColor.AXIAL_SHD_TAG, qName)) {
            final AxialShadingHandler axial = new AxialShadingHandler(this.resources, null);
            axial.setElementName(qName);
            axial.setParent(this);
            this.getContext().pushHandler(axial);
            axial.startElement(uri, localName, qName, attributes);
        } else if (this.matchesElement(OFDColor.RADIAL_SHD_TAG, qName)) {
            final RadialShadingHandler radial = new RadialShadingHandler(this.resources, null);
            radial.setElementName(qName);
            radial.setParent(this);
            this.getContext().pushHandler(radial);
            radial.startElement(uri, localName, qName, attributes);
        }
    }

    /**
     * Called when a pushed child closes. Its pattern or shading becomes the fill, with the last
     * finished child winning, and then the normal finishing continues in the base class.
     */
    @Override
    public void finishElement(final XmlNodeHandler child) {
        if (child instanceof OFDPatternObject) {
            this.fill = ((OFDPatternObject) child).getPattern();
        } else if (child instanceof AxialShadingHandler) {
            this.fill = ((AxialShadingHandler) child).getShading();
        } else if (child instanceof RadialShadingHandler) {
            this.fill = ((RadialShadingHandler) child).getShading();
        }
        super.finishElement(child);
    }

    /**
     * Returns the value from the Alpha attribute, 255 when absent; it is not the alpha stored in
     * the parsed colour.
     */
    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Writes the colour as an empty element when a colour is set; otherwise it writes a start tag,
     * the fill as a nested child one level deeper, and an end tag.
     */
    @Override
    public void writeIndent(final Writer out, final int level) {
        this.writeText(out, level, this.prefixWithCurrent(this.getElementName()));
        if (this.colorValue != null) {
            // Alpha is omitted at the default 255 so opaque colours stay short; the value written
            // is the colour's own alpha, not the alpha field.
            if (this.colorValue.alpha != 255) {
                this.writeAttribute(out, this.formatName(OFDColor.ALPHA_ATTR, 1), this.colorValue.alpha);
            }
            final ColorSpace2 csLabel = this.colorValue.getColorSpace();
            if (csLabel != null) {
                // The space is referenced only when it has a real name: a null name, the name "-1"
                // in any letter case, or a blank name is left out.
                if (csLabel.getName() != null && !"-1".equalsIgnoreCase(csLabel.getName()) && !csLabel.getName().trim().equals("")) {
                    this.writeAttribute(out, this.formatName(OFDColor.COLOR_SPACE_ATTR, 1), csLabel.getName());
                }
                // A colour taken from its space's palette is written as an indexed reference, its
                // place in the palette as the Index attribute, and no Value is written.
                int index = -1;
                // Palette entries are matched by identity, so an equal colour built separately is
                // not treated as indexed; if the same object occurs more than once, the last
                // position wins.
                for (int i = 0; i < csLabel.getColorantCount(); i++) {
                    if (csLabel.getColorant(i) == this.colorValue) {
                        index = i;
                    }
                }
                if (index != -1) {
                    this.writeAttribute(out, this.formatName(OFDColor.INDEX_ATTR, 1), index);
                } else {
                    String dataArray = null;
                    // Value is written only for space types 1 (three numbers), 0 (one number) and
                    // 4 (four numbers, with black last). For any other type neither Value nor
                    // Index appears.
                    if (csLabel.getColorSpaceType() == 1) {
                        dataArray = this.joinInts(this.colorValue.red, this.colorValue.green, this.colorValue.blue);
                    }
                    if (csLabel.getColorSpaceType() == 0) {
                        dataArray = this.joinInts(this.colorValue.red);
                    }
                    if (csLabel.getColorSpaceType() == 4) {
                        dataArray = this.joinInts(this.colorValue.red, this.colorValue.green, this.colorValue.blue, this.colorValue.black);
                    }
                    if (dataArray != null) {
                        this.writeAttribute(out, this.formatName(OFDColor.VALUE_ATTR, 1), dataArray);
                    }
                }
            } else {
                // With no space attached, the colour is written as a red, green and blue triple.
                final String dataArray = this.joinInts(this.colorValue.red, this.colorValue.green, this.colorValue.blue);
                this.writeAttribute(out, this.formatName(OFDColor.VALUE_ATTR, 1), dataArray);
            }
            this.closeEmptyTag(out, level);
        } else {
            this.closeStartTag(out, level);
            // The fill's type is tested in the order vector, gradient, path gradient, and the
            // first match is rebuilt through the matching handler; any other fill type leaves the
            // element empty.
            if (this.fill instanceof VectorFill) {
                final OFDPatternObject pattern = new OFDPatternObject(this.resources, (VectorFill) this.fill);
                pattern.writeIndent(out, level + 1);
            } else if (this.fill instanceof GradientFill) {
                final AxialShadingHandler axial = new AxialShadingHandler(this.resources, (GradientFill) this.fill);
                axial.writeIndent(out, level + 1);
            } else if (this.fill instanceof PathGradientFill) {
                final RadialShadingHandler radial = new RadialShadingHandler(this.resources, (PathGradientFill) this.fill);
                radial.writeIndent(out, level + 1);
            }
            this.writeEndTag(out, level);
        }
    }

    /**
     * Joins the components into the attribute text with the formatting of
     * StringTool.intArrayToStr.
     */
    private String joinInts(final int... nums) {
        return StringTool.intArrayToStr(nums);
    }

    /**
     * A solid fill reports its cached colour; otherwise the parsed or set colour is returned,
     * which may be null.
     */
    public SpreadsheetColor getFill() {
        if (this.fill instanceof SolidFill) {
            return ((SolidFill) this.fill).getImageCache();
        }
        return this.colorValue;
    }

    public FillStyle getFillStyle() {
        return this.fill;
    }

    public void setColorValue(final SpreadsheetColor colorValue) {
        this.colorValue = colorValue;
    }

    /**
     * Solid fills are kept as their colour, so they are written as a plain colour element; every
     * other fill replaces the stored fill and leaves the colour as it was.
     */
    public void setFill(final FillStyle fill) {
        if (fill instanceof SolidFill) {
            this.colorValue = ((SolidFill) fill).getImageCache();
        } else {
            this.fill = fill;
        }
    }

    /**
     * Looks up an exact file name, with no path and case-sensitive, in a fixed list and returns
     * the fixed description attached to it. A null path throws NullPointerException at the first
     * comparison.
     */
    public static String describeTestCase(final String filePath) {
        if (filePath.equals("10.1.1.\u56fe\u50cf\u5bf9\u8c61 CT_Image(\u5c5e\u6027\uff1aResouceID).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u4e0d\u540cImageObject\u5bf9\u540c\u4e00\u4e2a\u56fe\u50cf\u8d44\u6e90\u7684\u5f15\u7528\u3002";
        }
        if (filePath.equals("12.2.\u52a8\u4f5c\u7c7b\u578b CT_Action.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u540c\u4e00\u4e2aPathObject\u62e5\u6709\u591a\u4e2a\u4e0d\u540c\u7684action";
        }
        if (filePath.equals("12.2.\u52a8\u4f5c\u7c7b\u578b CT_Action\uff08\u5c5e\u6027 Sound\uff09.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u64ad\u653e\u58f0\u97f3\u6587\u4ef6\u7684Action\u3002";
        }
        if (filePath.equals("12_1-\u52a8\u4f5c\u5e8f\u5217\u548c\u4e8b\u4ef6 CT_Actions\uff08Movie action\uff09.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u64ad\u653e\u89c6\u9891\u6587\u4ef6\u7684Action";
        }
        if (filePath.equals("12_1-\u52a8\u4f5c\u5e8f\u5217\u548c\u4e8b\u4ef6 CT_Actions\uff08URL action\uff09.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u51fa\u53d1URL\u94fe\u63a5\u7684Action\u3002";
        }
        if (filePath.equals("14.\u6269\u5c55\u65b9\u6848.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6269\u5c55\u4fe1\u606f\u7c7b\u578b\u3002";
        }
        if (filePath.equals("15.\u6ce8\u91ca\u65b9\u6848.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6ce8\u91ca\u4fe1\u606f\u7c7b\u578b\u3002";
        }
        if (filePath.equals("6.7.\u5927\u7eb2 \u2013 \u7c7b\u578bCT_ OutlineElem.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u5927\u7eb2\u7c7b\u578b\u3002";
        }
        if (filePath.equals("6.8.\u9875\u7ed3\u6784 CT_TemplatePage\u7c7b\u578b.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u9875\u9762\u6a21\u677fCT_TemplatePage\uff0c\u540c\u4e00\u4e2a\u9875\u9762\u5f15\u7528\u4e0d\u540c\u7684\u9875\u9762\u6a21\u677f\u3002";
        }
        if (filePath.equals("7.1.7.1.\u5e95\u7eb9 CT_Pattern 7.1.7.2.1.\u8f74\u5411\u6e10\u53d8 CT_AxialShd.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u5e95\u7eb9\u586b\u5145\u548c\u6e10\u53d8\u586b\u5145\uff0c\u9875\u9762\u4e2d\u542b\u6709\u4e24\u4e2aPathObject\uff0c\u4e00\u4e2a\u88ab\u8f74\u5411\u6e10\u53d8\u586b\u5145\uff0c\u4e00\u4e2a\u88ab\u56fe\u50cf\u586b\u5145\u3002";
        }
        if (filePath.equals("7.1.7.2.2.\u5f84\u5411\u6e10\u53d8.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u5f84\u5411\u6e10\u53d8";
        }
        if (filePath.equals("7.\u56fe\u5143(Clip Text).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5TextObject\u88abPathObject\u88c1\u526a\uff0c\u9875\u9762\u4e2d\u7684JAVA \u6587\u5b57\u5bf9\u8c61\u88abPath\u5bf9\u8c61\u88c1\u526a\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143(DrawParem).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5DrawParem\uff0c\u9875\u9762\u4e2d5\u4e2a\u6587\u5b57\u5bf9\u8c61\u62e5\u6709\u5404\u81ea\u4e0d\u540c\u7684\u7ed8\u5236\u53c2\u6570\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143(FillColor-AxialShadding).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5AxialShadding\uff0c\u9875\u9762\u4e2d\u6587\u5b57\u5bf9\u8c61\u88ab\u8f74\u5411\u6e10\u53d8\u586b\u5145\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143(FillColor-Image).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u5e95\u7eb9\u586b\u5145\uff0c\u9875\u9762\u4e2d\u6587\u5b57\u5bf9\u8c61\u88ab\u56fe\u50cf\u5e95\u7eb9\u586b\u5145\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-7.1.8.\u7ed8\u5236\u53c2\u6570 CT_DrawParam-\u5c5e\u6027\uff1aDash.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_DrawParam\u7684Dash\u5c5e\u6027\uff0c\u9875\u9762\u4e2d\u6709\u4e0d\u540cDash\u7684\u7ebf\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-7.1.8.\u7ed8\u5236\u53c2\u6570 CT_DrawParam-\u5c5e\u6027\uff1aRelative.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_DrawParam\u7684Relative\u5c5e\u6027\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-\u7c7b\u578b\uff1aCT_GraphicUnit-\u5c5e\u6027\uff1aCTM.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_GraphicUnit\u7684CTM\u5c5e\u6027\uff0c\u9875\u9762\u4e2d\u7684TextObject\uff0cPathObject\uff0cImageObject\u88abCTM\u4f5c\u7528\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-\u7c7b\u578b\uff1aCT_GraphicUnit-\u5c5e\u6027\uff1aDrawParam.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_GraphicUnit\u7684DrawParam\u5c5e\u6027\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-\u7c7b\u578b\uff1aCT_GraphicUnit-\u5c5e\u6027\uff1aInvisible.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_GraphicUnit\u7684Invisible\u5c5e\u6027\uff0c\u6587\u4ef6\u4e2d\u5de6\u53f3\u5206\u5e03\u7740\u76f8\u540c\u7684\u4e24\u5217\u56fe\u5143\uff0c\u5de6\u8fb9\u53ef\u89c1\uff0c\u53f3\u8fb9\u4e0d\u53ef\u89c1\u3002";
        }
        if (filePath.equals("7.\u56fe\u5143-\u7c7b\u578b\uff1aCT_GraphicUnit-\u5c5e\u6027\uff1aJoin.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5CT_GraphicUnit\u7684Join\u5c5e\u6027\u3002";
        }
        if (filePath.equals("7\u56fe\u5143(CTM).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u56fe\u5143\u5bf9\u8c61\u88abCTM\u4f5c\u7528\uff0c\u6587\u4e2d\u4e00\u4e2aImageObject\u88abCTM\u65cb\u8f6c\u3002";
        }
        if (filePath.equals("8.1.1.\u5b57\u4f53 CT_Font(FontFile).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u5d4c\u5165\u5f0f\u5b57\u4f53\u3002";
        }
        if (filePath.equals("8.1.1.\u5b57\u4f53 CT_Font.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u4e0d\u540c\u5b57\u4f53\u5b57\u4f53\u6548\u679c\uff0c\u9875\u9762\u4e2d\u6709\u4e0d\u540c\u5b57\u4f53\u7684\u6587\u5b57\u3002";
        }
        if (filePath.equals("8.1.2.\u6587\u5b57\u5bf9\u8c61(CT_CGTransform).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u7684CT_CGTransform\u3002";
        }
        if (filePath.equals("8.1.2.\u6587\u5b57\u5bf9\u8c61(\u5c5e\u6027 DeltaX).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u7684DeltaX\u5c5e\u6027\u3002";
        }
        if (filePath.equals("8.\u6587\u5b57-8.1.1.\u5b57\u4f53 CT_Font-\u5c5e\u6027\uff1aItalic.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61Italic\u3002";
        }
        if (filePath.equals("8.\u6587\u5b57-8.1.2.\u6587\u5b57\u5bf9\u8c61-\u5c5e\u6027\uff1aFont.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u5bf9Font\u7684\u5f15\u7528\uff0c\u6587\u4ef6\u4e2d\u6587\u4ef6\u5bf9\u8c61\u5f15\u7528\u4e0d\u540c\u5b57\u4f53\u8d44\u6e90\u3002";
        }
        if (filePath.equals("8.\u6587\u5b57-8.1.2.\u6587\u5b57\u5bf9\u8c61-\u5c5e\u6027\uff1aSize.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u7684Size\u5c5e\u6027\u3002";
        }
        if (filePath.equals("8.\u6587\u5b57-8.1.2.\u6587\u5b57\u5bf9\u8c61-\u5c5e\u6027\uff1aStroke.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u7684Stroke\u5c5e\u6027\uff0c\u6587\u672c\u4e2d\u542b\u6709\u52fe\u8fb9\u548c\u4e0d\u52fe\u8fb9\u7684\u6587\u5b57\uff0c\u7a81\u51fa\u52fe\u8fb9\u6548\u679c\u3002";
        }
        if (filePath.equals("8.\u6587\u5b57-8.1.4.\u5b57\u5f62\u53d8\u6362 CT_CGTransform.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6587\u5b57\u5bf9\u8c61\u7684\u5b57\u5f62\u53d8\u6362\u3002";
        }
        if (filePath.equals("9.1.1.\u8def\u5f84 CT_Path(Fill Stroke).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5PathObject\u7684Fill \u548c Stroke\u5c5e\u6027\u3002";
        }
        if (filePath.equals("9.1.2.\u88c1\u526a\u533a CT_Clip(\u5c5e\u6027 Path).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5PahtObject\u7684Clip\uff0c\u9875\u9762\u4e2dPath\u5bf9\u8c61\u88ab\u53e6\u4e00\u4e2aPath\u5bf9\u8c61\u88c1\u526a\u3002";
        }
        if (filePath.equals("9.1.2.\u88c1\u526a\u533a CT_Clip(\u5c5e\u6027 Text).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5PahtObject\u7684Clip\uff0c\u9875\u9762\u4e2dPath\u5bf9\u8c61\u88abText\u5bf9\u8c61\u88c1\u526a\u3002";
        }
        if (filePath.equals("9\u56fe\u5f62-9.1.2.\u88c1\u526a\u533aCT_Clip\uff08\u5c5e\u6027 Area Path\uff09.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5Clip\u7684Area\uff0c\u9875\u9762\u4e2dImage\u5bf9\u8c61\u88ab\u591a\u4e2aArea\u6240\u88c1\u526a\u3002";
        }
        if (filePath.equals("Movie\u5bf9\u8c61.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5Movie\u5bf9\u8c61\u3002";
        }
        if (filePath.equals("\u516c\u6587\u6837\u4f8b.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\uff0c\u6574\u4f53\u6548\u679c";
        }
        if (filePath.equals("\u6807\u70b9\u538b\u7f29.ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\u6807\u70b9\u538b\u7f29\u3002";
        }
        if (filePath.equals("\u6f2b\u6b65\u5730\u7403\u6751(OFD\u683c\u5f0f).ofd")) {
            return "\u7528\u4e8e\u6d4b\u8bd5\uff0c\u6574\u4f53\u6548\u679c\u3002";
        }
        // Any name not in the list gives an empty string rather than null.
        return "";
    }

    /**
     * The body is empty, so running this class performs no action.
     */
    public static void main(final String[] args) {
    }
}
