/*
 * Handles a "式样:文本式样集_9913" element. During parsing, each nested text style element gets its own
 * TextStyleSerializer, built with this handler's document (null under the List constructor),
 * pushed on the handler stack and handed the opening event directly. On output, only an empty set
 * element is written.
 */
package ralleza.office.io.border;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 解析规则之'文本式样集' 9913
 */
public class TextStyleSetSerializer extends AbstractPart implements XmlTagNames {
  /**
   * 文本式样集_9913
   */
  public static final String TEXT_STYLE_SET_TAG = "式样:文本式样集_9913";

  private List styles;

  private UofDocument document = null;

  public TextStyleSetSerializer(List styles) {
    this.styles = styles;
  }

  public TextStyleSetSerializer(UofDocument document) {
    this.document = document;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes atts) {

    if (getTagName().equals(qName)) {
      if (isDebug()) {
        System.out.println(getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
      }

    } else if ("式样:文本式样_9914".equalsIgnoreCase(qName)) {
      TextStyleSerializer serializer = new TextStyleSerializer(document, null);
      serializer.setParent(this);
      serializer.setTagName(qName);
      getHandlerStack().push(serializer);
      serializer.startElement(uri, localName, qName, atts);
    }
  }

  @Override
  public void writeIndent(Writer output, int iLevel) {
    writeStartTag(output, iLevel, TEXT_STYLE_SET_TAG);
    // No styles are written: the start tag is closed and ended straight away, whatever styles
    // holds.
    closeStartTag(output, iLevel);
    writeEndTag(output, iLevel);
  }
}
