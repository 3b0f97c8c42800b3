/*
 * Reads one Annot element into a DocumentProperties and writes one back out. While reading, the
 * Annot attributes fill the properties and the Remark text becomes its remark. The Appearance
 * child is parsed by an AppearanceHandler, and the shape that handler finishes with replaces
 * target; that shape then carries the properties as its hyperlink and becomes their parent.
 * Writing runs the other way: the properties are taken from target.getHyperlink(), the attributes
 * and Remark are written, and a new AppearanceHandler over the same target writes the Appearance.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.XmlNodeHandler;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * 页面标注<br/>
 */
public class AnnotHandler extends BaseOfdHandler {
    protected static final String ANNOT_TAG = "Annot";
    //创建注释的形状或集合的ID
    private static final String CREATOR_ATTR = "Creator";
    private static final String LAST_MOD_DATE_ATTR = "LastModDate";
    //标注的属性
    private static final String FLAG_ATTR = "Flag";
    //签章
    private static final String SIGN_REF_ATTR = "SignRef";
    //是否可见
    private static final String VISIBLE_ATTR = "Visible";
    //是否可打印
    private static final String PRINT_ATTR = "Print";
    private static final String NO_ZOOM_ATTR = "NoZoom";
    private static final String NO_ROTATE_ATTR = "NoRotate";
    private static final String READ_ONLY_ATTR = "ReadOnly";
    //附加说明
    private static final String REMARK_TAG = "Remark";
    //私有属性
    private Document2 document24 = null;
    //需要画标注的shapeElement,可能是element,可能是pageblock
    private ShapeElement target = null;
    /**
     * Created on the first Annot start tag. The Remark end tag and finishElement write into it, so
     * an Annot start tag must come before them.
     */
    private DocumentProperties annotation = null;
    /**
     * shape is the annotated shape to write from; PageHandler2 passes null when reading, and the
     * shape then comes from the Appearance.
     */
    public AnnotHandler(Document2 document, ShapeElement shape) {
            super();
            setCurrentPrefix("http://www.ofdspec.org");
            document24 = document;
            target = shape;
    }
    public ShapeElement getTarget(){
        return target;
    }
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        // Text is collected only between a Remark start tag and its end tag; every other start tag
        // switches recording off.
        setRecording(false);
        if (matchesElement(ANNOT_TAG, qName)){
            if (annotation == null){
                annotation = new DocumentProperties();
            }
            // ID becomes the name and Type the label; writeIndent writes getName and getLabel back
            // out as ID and Type.
            String str = getAttributeValue(attributes, "ID");
            if (hasValue(str)){
                annotation.setName(str);
            }
            str = getAttributeValue(attributes, "Type");
            if (hasValue(str)){
                annotation.setLabel(str);
            }
            str = getAttributeValue(attributes, CREATOR_ATTR);
            if (hasValue(str)){
                // Creator is the author's name; the document gives the matching user (written back
                // as getOwner().getUserName()).
                annotation.setOwner(document24.createAuthor(str));
            }
            // A date that cannot be parsed is swallowed, and setDate then receives null, so any
            // date the annotation held is cleared.
            str = getAttributeValue(attributes, LAST_MOD_DATE_ATTR);
            if (hasValue(str)){
                Date d = null;
                try {
                    d = StringTool.getDateFromString(str);
                } catch (Exception ex){
                }
                annotation.setDate(d);
            }
            str = getAttributeValue(attributes, SIGN_REF_ATTR);
            if (hasValue(str)){
                // SignRef names a signature of the document. When it is found, it becomes the
                // anchor target in the properties of the shape this handler was built with; an
                // unknown reference is ignored.
                SealInfoBase sealInfo = document24.findSignature(str);
                if (sealInfo != null){
                    target.getProperties().setAnchorTarget(sealInfo);
                }
            }
            str = getAttributeValue(attributes, FLAG_ATTR);
            if (hasValue(str)){
                // Integer.valueOf throws NumberFormatException on a non-numeric Flag, and nothing
                // here catches it.
                annotation.setFlags(Integer.valueOf(str));
            }
            str = getAttributeValue(attributes, VISIBLE_ATTR);
            if (hasValue(str)){
                // Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes"
                // read as false; the same holds for the flags below.
                annotation.setVisible(Boolean.valueOf(str));
            }
            str = getAttributeValue(attributes, PRINT_ATTR);
            if (hasValue(str)){
                annotation.setPrintable(Boolean.valueOf(str));
            }
            str = getAttributeValue(attributes, NO_ZOOM_ATTR);
            if (hasValue(str)){
                annotation.setNoZoom(Boolean.valueOf(str));
            }
            str = getAttributeValue(attributes, NO_ROTATE_ATTR);
            if (hasValue(str)){
                annotation.setNoRotate(Boolean.valueOf(str));
            }
            str = getAttributeValue(attributes, READ_ONLY_ATTR);
            if (hasValue(str)){
                annotation.setReadOnly(Boolean.valueOf(str));
            }
            str = getAttributeValue(attributes, READ_ONLY_ATTR);
            if (hasValue(str)){
                annotation.setReadOnly(Boolean.valueOf(str));
            }

        } else if (matchesElement(REMARK_TAG, qName)) {
            setRecording(true);
        } else if (matchesElement(AppearanceHandler.APPEARANCE_TAG, qName)){
            // The appearance handler starts with no shape and builds its own from the child
            // objects. It is given this start tag itself so that it sees the Appearance
            // attributes, and finishElement later takes its result as target.
            AppearanceHandler appearance = new AppearanceHandler(document24, null);
            appearance.setParent(this);
            appearance.setElementName(qName);
            getContext().addChild(appearance);
            appearance.startElement(uri, localName, qName, attributes);
        }

    }
    @Override
    public void endElement(String uri, String localName, String qName){
        if (matchesElement(REMARK_TAG,qName)){
                // The collected text is stored with setRemark; on writing it is read back with
                // getText().
                annotation.setRemark(getText());
        }
        super.endElement(uri, localName, qName);
    }
    @Override
    public void finishElement(XmlNodeHandler node){
      if (node instanceof AppearanceHandler){
        AppearanceHandler appearance = ((AppearanceHandler)node);
        // target becomes the appearance's source, which is either its lone object or the group
        // finishBlock built around several objects. It stays null when the Appearance yielded no
        // object, and the annotation then stays unattached.
        target = appearance.getSource();
        if (target != null){
            if (!(target instanceof GroupShape)){
                // For a single-object appearance the Appearance ID is kept in the description,
                // because the object does not hold it; writeIndent gives it back to the new
                // AppearanceHandler as its id. A group keeps the ID as its own name.
                annotation.setDescription(appearance.getId());
            }
            target.setHyperlink(annotation);
            annotation.setParent(target);
        }
      }
      super.finishElement(node);
    }

    /**
     * 将需要输出的批注写入指定的输出流中
     * @param writer
     * @param indentLevel
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel){
      // The annotation is re-read from the target, so a handler built only to write needs no
      // parsing first. target must be non-null, and a target with no hyperlink writes nothing.
      annotation = target.getHyperlink();
      if (annotation == null)
        return;
      writeText(writer, indentLevel, prefixWithCurrent(ANNOT_TAG));
      Object obj = null;
      if (annotation.getOwner() != null){
        String creator = annotation.getOwner().getUserName();
        writeStringAttr(writer, formatName(CREATOR_ATTR, 1), creator);
      }
      // ID and Type are written whether or not they are set.
      String id = annotation.getName();
      writeStringAttr(writer, formatName("ID", 1), id);
      Date date = annotation.getDate();
      if (date != null){
        String dateStr = StringTool.getDateStrFromDate(date);
        writeStringAttr(writer, formatName(LAST_MOD_DATE_ATTR, 1), dateStr);
      }
      // NoRotate and NoZoom are written only when true; Print, ReadOnly and Visible are written
      // only when false.
      if (annotation.isNoRotate()){
        writeBooleanAttr(writer, formatName(NO_ROTATE_ATTR, 1), annotation.isNoRotate());
      }
      if (annotation.isNoZoom()){
        writeBooleanAttr(writer, formatName(NO_ZOOM_ATTR, 1), annotation.isNoZoom());
      }
      if (!annotation.isPrintable()){
        writeBooleanAttr(writer, formatName(PRINT_ATTR, 1), annotation.isPrintable());
      }
      if (!annotation.isReadOnly()){
        writeBooleanAttr(writer, formatName(READ_ONLY_ATTR, 1), annotation.isReadOnly());
      }
      String type = annotation.getLabel();
      writeStringAttr(writer, formatName("Type", 1), type);
      if (!annotation.isVisible()){
        writeBooleanAttr(writer, formatName(VISIBLE_ATTR, 1), annotation.isVisible());
      }
      closeStartTag(writer, indentLevel);
      String str = annotation.getText();
      if ((str != null && str.length() > 0)){
        writeText(writer, indentLevel + 1, prefixWithCurrent(REMARK_TAG));
        // Only text ending in a line break is changed, and then every CR and LF in it is removed:
        // "a\nb\n" becomes "ab", while "a\nb" is written unchanged.
        if (str.endsWith("\r") || str.endsWith("\n") || str.endsWith("\r\n")){
          str = str.replaceAll("\r", "");
          str = str.replaceAll("\n", "");
        }
        writeTextEscaped(writer, str, true);
        writeEndTag(writer, indentLevel + 1);
      }
      //写外观元素
      AppearanceHandler child = new AppearanceHandler(document24, target);
      if (!(target instanceof GroupShape))
        //只有目标对象不是组合图形时才设置外观的id
        child.setId(annotation.getDescription());
      child.writeIndent(writer, indentLevel + 1);
      writeEndTag(writer, indentLevel);
  }

}
