/*
 * Parses a picture shape into a PresetGeometry and writes it out as a .uot predefined-shape
 * element. Parsing creates and registers the shape when none was passed in, links the embedded
 * image named by a:blip's r:embed, and hands pic:spPr to a PicShapeHandler pushed onto the context
 * stack. Text inside the 图: key elements is collected while recording is on and applied to the
 * shape in endElement once the element closes. Writing emits the category, name and software
 * children, then the line style through a fresh PicShapeHandler, all inside one 图:预定义图形_8018
 * element.
 */
package office.io.wp.docx;

import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofSchemaNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PictureParser extends AbstractPart implements UofSchemaNames {
    public static final String PIC_TAG = "pic:pic";
    public static final String XMLNS_PIC_ATTR = "xmlns:pic";
    public static final String NV_PIC_PR_TAG = "pic:nvPicPr";

    public static final String C_NV_PR_TAG = "pic:cNvPr";

    public static final String C_NV_PIC_PR_TAG = "pic:cNvPicPr";

    public static final String PIC_LOCKS_TAG = "a:picLocks";

    public static final String NO_CHANGE_ARROWHEADS_ATTR = "noChangeArrowheads";
    public static final String BLIP_FILL_TAG = "pic:blipFill";

    public static final String BLIP_TAG = "a:blip";

    public static final String EMBED_ATTR = "r:embed";

    public static final String SRC_RECT_TAG = "a:srcRect";

    public static final String STRETCH_TAG = "a:stretch";

    public static final String FILL_RECT_TAG = "a:fillRect";

    public static final String SP_PR_TAG = "pic:spPr";
    public static final String BW_MODE_ATTR = "bwMode";
    public static final String XFRM_TAG = "a:xfrm";
    public static final String OFF_TAG = "a:off";
    public static final String X_ATTR = "x";
    public static final String Y_ATTR = "y";
    public static final String EXT_TAG = "a:ext";
    public static final String PRST_GEOM_TAG = "a:prstGeom";
    public static final String PRST_ATTR = "prst";
    public static final String AV_LST_TAG = "a:avLst";

    public static final String NO_FILL_TAG = "a:noFill";

    public static final String MITER_TAG = "a:miter";
    public static final String LIM_ATTR = "lim";
    public static final String HEAD_END_TAG = "a:headEnd";
    public static final String TAIL_END_TAG = "a:tailEnd";
    public static final String LN_TAG = "a:ln";
    public static final String W_ATTR = "w";
    public static final String PREDEFINED_SHAPE_KEY = "图:预定义图形_8018";

    public static final String CATEGORY_KEY = "图:类别_8019";
    public static final String NAME_KEY = "图:名称_801A";
    public static final String GENERATOR_KEY = "图:生成软件_801B";
    public static final String PATH_KEY = "图:路径_801C";
    public static final String CONNECTOR_RULE_KEY = "图:连接线规则_8027";

    /**
     * Null when the constructor was given null, until the root tag creates it, so the other
     * branches rely on the root element arriving first.
     */
    private PresetGeometry picture;
    private UofDocument document;

    public PictureParser(PresetGeometry pic, UofDocument doc) {
        this.picture = pic;
        this.document = doc;
    }

    public ShapeBase getPicture() {
        return this.picture;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        // Recording is switched off for every opening tag and back on only for the five 图: key
        // elements below, so only those elements turn text collection on.
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始解析预定义图形");
            }
            // A shape passed to the constructor is used as it is and not added to the document
            // again.
            if (this.picture == null) {
                this.picture = new PresetGeometry();
                this.document.addShape(this.picture);
            }
        } else if ("pic:spPr".equalsIgnoreCase(qName)) {
            // The handler is given the picture's line style object, so whatever it sets goes into
            // that object on the shape.
            PicShapeHandler handler = new PicShapeHandler(this.picture.getLineStyle(), this.document);

            handler.setParent(this);
            handler.setElementName(qName);
            getContext().push(handler);
            // The handler's element name is pic:spPr and it is replayed with this event after
            // being pushed, so it starts at its own root.
            handler.startElement(uri, localName, qName, atts);
        } else if ("a:blip".equalsIgnoreCase(qName)) {
            String imageID = atts.getValue("r:embed");
            // r:embed holds a relationship id such as rId5, used here as the image name; when no
            // image matches, the picture keeps whatever image it had.
            EmbeddedImage image = this.document.findImageByName(imageID);
            if (image != null) {
                this.picture.setImage(image);
            }
        } else if ("图:生成软件_801B".equalsIgnoreCase(qName)) {
            setRecording(true);
        } else if ("图:类别_8019".equalsIgnoreCase(qName)) {
            setRecording(true);
        } else if ("图:连接线规则_8027".equalsIgnoreCase(qName)) {
            setRecording(true);
        } else if ("图:名称_801A".equalsIgnoreCase(qName)) {
            setRecording(true);
        } else if ("图:路径_801C".equalsIgnoreCase(qName)) {
            setRecording(true);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);

        if ("图:生成软件_801B".equalsIgnoreCase(qName)) {
            this.picture.setDescription(this.getText());
        } else if ("图:连接线规则_8027".equalsIgnoreCase(qName)) {
            System.err.println(getClass().getSimpleName() +" 连接线规则属性待做处理.....");
        } else if ("图:类别_8019".equalsIgnoreCase(qName)) {
            // The category text must be a whole number, e.g. "11" gives 11; any other text makes
            // Integer.parseInt throw NumberFormatException.
            this.picture.setPresetType(Integer.parseInt(this.getText()));
        } else if ("图:名称_801A".equalsIgnoreCase(qName)) {
            // The name text is stored as it is, with no check against known preset names.
            this.picture.setPresetName(this.getText());
        } else if ("图:路径_801C".equalsIgnoreCase(qName)) {
            System.err.println(getClass().getSimpleName() + " 自定义图表的‘路径’节点待处理.....");
        } else if ("图:关键点坐标".equalsIgnoreCase(qName)) {

        }

    }

    @Override
    public void writeIndent(Writer pw, int indent) {
        writeText(pw, indent, "图:预定义图形_8018");

        if (!("").equals(picture.getPresetType())) {
            writeText(pw, indent + 1, "图:类别_8019");
            writeAttr(pw, String.valueOf(picture.getPresetType()));
            writeEndTag(pw, indent + 1);
        }

        if (!("").equals(picture.getPresetName())) {
            writeText(pw, indent + 1, "图:名称_801A");
            writeAttr(pw, picture.getPresetName());
            writeEndTag(pw, indent + 1);
        }
        if (!("").equals(picture.getDescription())) {
            writeText(pw, indent + 1, "图:生成软件_801B");
            writeAttr(pw, document.getDocProperties().getSoftware());
            writeEndTag(pw, indent + 1);
        }

        // The line style is written only when present; the handler is built without a document,
        // since writing needs only the style.
        if (picture.getLineStyle() != null) {
            PicShapeHandler handler = new PicShapeHandler(picture.getLineStyle(), null);
            handler.writeIndent(pw, indent + 1);
        }

        // Closes the outer element opened at the same indent before the children.
        writeEndTag(pw, indent);
    }
}
