/*
 * Reads and writes a "式样:文本式样_9914" element. When the root tag opens, the id and name attributes
 * are copied into the given ElementGroup. A nested paragraph style element is handed to a new
 * ParagraphStyleIO, which is pushed on the handler stack. On output, writeIndent writes the
 * style's id and name and then one paragraph style element per node from
 * document.getPictureElements().
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.element.ElementGroup;
import ralleza.office.dom.field.TextRun;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;
import app.office.dom.ElementNode;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 解析规则之'文本式样' 9914
 */
public class TextStyleSerializer extends AbstractPart implements XmlTagNames {

  /**
   * 文本式样_9914
   */
  public static final String TEXT_STYLE_TAG = "式样:文本式样_9914";
  /**
   * 标识符_9909
   */
  public static final String ID_ATTR = "标识符_9909";
  /**
   * 名称_990A
   */
  public static final String NAME_ATTR3 = "名称_990A";
  /**
   * <式样:段落式样_9905>
   */
  public static final String PARAGRAPH_STYLE_TAG = "式样:段落式样_9905";

  private UofDocument document = null;
  /**
   * writeIndent calls getId and getName on this, so writing needs the two-argument constructor
   * with a non-null style.
   */
  private ElementGroup textStyle = null;

  public TextStyleSerializer(UofDocument document) {
    this.document = document;
  }

  public TextStyleSerializer(UofDocument document, ElementGroup textStyle) {
    this.document = document;
    this.textStyle = textStyle;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) {
    if (getTagName().equalsIgnoreCase(qName)) {
      if (isDebug())
        System.out.println(getClass().getSimpleName() + "开始解析");
      
      String id = atts.getValue(ID_ATTR);
      if (id != null && textStyle != null) {
        // textStyle is null when this handler is made through the one-argument constructor or by
        // TextStyleSetSerializer, so the id and name are only stored when a style was given.
        textStyle.setId(id);
      }
      String name = atts.getValue(NAME_ATTR3);
      if (name != null && textStyle != null) {
        textStyle.setName(name);
      }
    } else if (PARAGRAPH_STYLE_TAG.equalsIgnoreCase(qName)) {

      // The child is built with no TextRun and with this handler's own tag name; pushing it and
      // then calling its startElement gives it the element that created it as its first event.
      ParagraphStyleIO property = new ParagraphStyleIO(null, document);
      property.setParent(this);
      property.setTagName(getTagName());
      getHandlerStack().push(property);
      property.startElement(uri, localName, qName, atts);
    }
  }

  @Override
  public void writeIndent(Writer output, int iLevel) {

    writeStartTag(output, iLevel, TEXT_STYLE_TAG); // <式样:文本式样_9914>
    writeAttribute(output, ID_ATTR, textStyle.getId());// 标识符_9909
    writeAttribute(output, NAME_ATTR3, textStyle.getName());// 名称_990A
    {
      closeStartTag(output, iLevel);
      // Paragraph styles are written only when document.getAllElements() is non-null and
      // non-empty; the nodes come from getPictureElements, and each is cast to TextRun, so that
      // list must hold only TextRun nodes.
      if (document.getAllElements() != null && !document.getAllElements().isEmpty()) {
        List list = document.getPictureElements();
        if (!list.isEmpty()) {
          for (int i = 0; i < list.size(); i++) { // <式样:段落式样_9905>
            ElementNode node = (ElementNode) list.get(i);
            ParagraphStyleIO obj = new ParagraphStyleIO((TextRun) node, document);
            obj.setParent(this);
            obj.writeIndent(output, iLevel + 1);
          }
        }
      }
      writeEndTag(output, iLevel);
    }

  }
}
