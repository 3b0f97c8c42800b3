/*
 * Reads and writes the attributes of an anchor element, which place a frame and point it at a
 * named graphic. startElement copies the position, size and other attributes onto the
 * FrameElement's properties, creating the FrameElement if none was passed in, and resolves the
 * graphic name through the document context. writeIndent writes the same properties back as one
 * empty element. It skips a position or size equal to -1, a zero follow mode, a false thumbnail
 * flag, and the last two values when their property keys are absent. The handler keeps the
 * FrameElement between calls, so getAnchor returns it after parsing.
 */
package ralleza.office.io.pg.elements;

import app.office.dom.ValueMapper;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 锚点定义
 */
public class AnchorHandler extends XmlNodeHandler implements UofNameConstants {
    /**
     * Fixed tag, location id and attribute-list text written at the head of every anchor element
     * by writeIndent.
     */
    public static final String ANCHOR_TAG = "uof:锚点";
    public static final String ANCHOR_LOC_ID = "u0064";
    public static final String ANCHOR_ATTR_LIST = "x坐标 y坐标 宽度 高度 图形引用 随动方式 缩略图 占位符";

    public static final String X_COORD_TAG = "uof:x坐标";
    public static final String Y_COORD_TAG = "uof:y坐标";
    public static final String WIDTH_TAG = "uof:宽度";
    public static final String HEIGHT_TAG = "uof:高度";
    public static final String GRAPHIC_REF_TAG = "uof:图形引用";
    public static final String FOLLOW_MODE_TAG = "uof:随动方式";
    public static final String THUMBNAIL_TAG = "uof:缩略图";
    public static final String PLACEHOLDER_TAG = "uof:占位符";
    public static final String DISPLAY_MODE_TAG = "uof:显示模式";

    /**
     * Document used only to look up a graphic by its reference name while parsing.
     */
    private AbstractUofDocument context;
    /**
     * Frame being filled or written; it may start as null and is then created on the first
     * matching start tag.
     */
    private FrameElement anchor;

    public FrameElement getAnchor() {
        return anchor;
    }

    public AnchorHandler(FrameElement anchor, AbstractUofDocument context) {
        this.anchor = anchor;
        this.context = context;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // No element text is collected for the anchor; everything is read from attributes.
        super.setRecording(false);
        // The tag name is matched ignoring case, and any other start tag passed here is ignored.
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
            }
            if (anchor == null) {
                anchor = new FrameElement();
            }
            FrameProperties prop = anchor.createProperties();
            prop.setFallbackEnabled(false);
            // Each attribute is applied only when present; Float.parseFloat throws
            // NumberFormatException on non-numeric text, so x="12.5" stores 12.5 while x="12pt"
            // aborts the parse.
            String x = attributes.getValue(X_COORD_TAG);
            if (x != null) {
                prop.setHorizontalDistance(Float.parseFloat(x));
            }

            String y = attributes.getValue(Y_COORD_TAG);
            if (y != null) {
                prop.setVerticalDistance(Float.parseFloat(y));
            }

            String width = attributes.getValue(WIDTH_TAG);
            if (width != null) {
                prop.setWidth(Float.parseFloat(width));
            }

            String height = attributes.getValue(HEIGHT_TAG);
            if (height != null) {
                prop.setHeight(Float.parseFloat(height));
            }

            String image = attributes.getValue(GRAPHIC_REF_TAG);
            if (image != null) {
                // The attribute value is passed to context.findGraphicByName, and whatever that
                // returns becomes the frame's content.
                anchor.setContent(context.findGraphicByName(image));
            }

            String follow = attributes.getValue(FOLLOW_MODE_TAG);
            if (follow != null) {
                prop.setVerticalAlign(ValueMapper.parseMoveType(follow));
            }

            String thumbnail = attributes.getValue(THUMBNAIL_TAG);
            if (thumbnail != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other
                // thumbnail text stores false.
                prop.setMirrored(Boolean.valueOf(thumbnail));
            }

            String placehoder = attributes.getValue(PLACEHOLDER_TAG);
            if (placehoder != null) {
                prop.setTextDirectionByName(placehoder);
            }

            String display = attributes.getValue(DISPLAY_MODE_TAG);
            if (display != null) {
                // Integer.valueOf throws NumberFormatException unless the display value is a whole
                // decimal number such as "3".
                prop.setZIndex(Integer.valueOf(display));
            }
        }
    }

    @Override
    public void writeIndent(Writer writer, int level) {
        writeText(writer, level, ANCHOR_TAG);
        writeStringAttr(writer, "uof:locID", ANCHOR_LOC_ID);
        writeStringAttr(writer, "uof:attrList", ANCHOR_ATTR_LIST);
        FrameProperties prop = anchor.createProperties();
        // A value equal to -1.0F leaves its attribute out; for example a width of -1 writes no
        // width attribute, while a width of 0 writes one.
        if (prop.getHorizontalDistance() != -1.0F) {
            writeStringAttr(writer, X_COORD_TAG, StringTool.getStrValue(prop.getHorizontalDistance()));
        }
        if (prop.getVerticalDistance() != -1.0F) {
            writeStringAttr(writer, Y_COORD_TAG, StringTool.getStrValue(prop.getVerticalDistance()));
        }
        if (prop.getWidth() != -1.0F) {
            writeStringAttr(writer, WIDTH_TAG, StringTool.getStrValue(prop.getWidth()));
        }
        if (prop.getHeight() != -1.0F) {
            writeStringAttr(writer, HEIGHT_TAG, StringTool.getStrValue(prop.getHeight()));
        }
        // Written unconditionally, so the frame must have content here; a null getContent() raises
        // a NullPointerException.
        writeStringAttr(writer, GRAPHIC_REF_TAG, anchor.getContent().getDisplayName());
        if (0 != prop.getVerticalAlign()) {
            writeStringAttr(writer, FOLLOW_MODE_TAG, ValueMapper.formatMoveType(prop.getVerticalAlign()));
        }
        // Like the follow mode, which is skipped at 0, the thumbnail flag is written only when
        // true, so false and absent both leave the attribute out.
        if (prop.isMirrored()) {
            writeBooleanAttr(writer, THUMBNAIL_TAG, prop.isMirrored());
        }
        // These two attributes depend on whether the properties contain the given integer keys,
        // not on a sentinel value.
        if (prop.containsKey(Integer.valueOf(537002007))) {
            writeStringAttr(writer, PLACEHOLDER_TAG, PresentationValueCodec.formatPlaceholderType(prop.getTextDirection()));
        }
        if (prop.containsKey(Integer.valueOf(537002012))) {
            writeLongAttr(writer, DISPLAY_MODE_TAG, prop.getZIndex());
        }
        writeEmpty(writer, level);
    }
}
