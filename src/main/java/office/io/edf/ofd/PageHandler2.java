/*
 * Handles one Page element of the annotation list. When reading, it creates an AnnotHandler for
 * each Annot and, as each one finishes, puts the annotated shape into the page's type-5 layer.
 * When writing, it hands each shape of that layer to an AnnotHandler. The Page element itself is
 * written only once at least one annotation is written.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.DocumentProperties;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 单张页面标注的处理,页面下可能有多个annot元素
 */
public class PageHandler2 extends BaseOfdHandler{
    private static final String PAGE_TAG = "Page";
    private static final String PAGE_ID_ATTR = "PageID";

    private Document2 document26;
    //当前的page对象
    private Page page = null;
    public PageHandler2(Document2 document, Page replacement) {
            super();
            setCurrentPrefix("http://www.ofdspec.org");
            document26 = document;
            page = replacement;
    }
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes){
        super.setRecording(false);
        if (matchesElement(PAGE_TAG, qName)){
          if (isIndent()){
            System.out.println(getClass().getSimpleName() + "开始解析" + qName);
          }
        } else if (matchesElement(AnnotHandler.ANNOT_TAG, qName)){
            // Built with no target, because the Appearance read inside the Annot supplies the
            // shape.
            AnnotHandler annot = new AnnotHandler(document26, null);
            annot.setParent(this);
            annot.setElementName(qName);
            getContext().addChild(annot);
            annot.startElement(uri, localName, qName, attributes);
        }
    }
    @Override
    public void finishElement(XmlNodeHandler node){
      if (node instanceof AnnotHandler){

        //将通过annot节点获得的annotation添加到page的annotlayer中
        ShapeElement obj = ((AnnotHandler)node).getTarget();
        if (obj != null){
          DocumentProperties annotation = obj.getHyperlink();
                 // The shape's hyperlink, which holds the annotation read, is registered with the
                 // document even when page is null.
                 document26.registerProperties(annotation);
           if (page != null){
            // The layer is marked as type 5, the type writeIndent looks for. A shape already in
            // the layer is not added a second time.
            Layer annotLayer = Page.getOrCreateLayer5(page);
            annotLayer.getProperties().setLayerType(5);
            if (annotLayer.indexOf((UofNode) obj) < 0){
             annotLayer.addChild(obj);
            }
           }
        }
      }

      super.finishElement(node);
    }

    /**
     * 将Annot输出到writer中
     */
    @Override
    public void writeIndent(Writer writer, int indentLevel){
      if (page == null)
        return;
      Layer annot = page.findLastChildOfType((byte) 5);
      if (annot == null)
        return;
      int count = annot.getChildCount();
      boolean isStart = false;
      for (int i = 0; i < count; i++){
        ShapeElement child = (ShapeElement)annot.getChild(i);
        if (child == null){
          continue;
        }
        // State 5 skips every annotation, so nothing at all is written for the page.
        if (getState() == 5){
          continue;
        }
        // Any state other than 0 and 5 leaves out annotations whose revision is 1.
        if (getState() != 0){
          if (child.getHyperlink().getRevision() == 1){
            continue;
          }
        }
        //每一页可能有多个批注,确认这页要输出批注后再写page标记
        if (!isStart){
          writeText(writer, indentLevel, prefixWithCurrent(PAGE_TAG));
          writeStringAttr(writer, formatName(PAGE_ID_ATTR, 1), page.getName23());
          closeStartTag(writer, indentLevel);
          isStart = true;
        }
        // Each shape gets its own AnnotHandler, which takes the annotation from the shape's
        // hyperlink.
        AnnotHandler holder = new AnnotHandler(document26, child);
        holder.setElementName(prefixWithCurrent(AnnotHandler.ANNOT_TAG));
        holder.writeIndent(writer, indentLevel + 1);
      }
      //所有的批注写出后,才写结束标记
      if (isStart){
        writeEndTag(writer, indentLevel);
      }
  }

}
