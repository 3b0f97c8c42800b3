/*
 * Reads and writes the style set element of a UOF document. Parsing sends each recognised child
 * tag to a new handler for the font set, numbering set, sentence, paragraph, table or cell styles.
 * Each such handler is pushed on the context and given the start event. Writing goes the other way
 * in a fixed order: font set, numbering set, character styles, paragraph styles, table styles,
 * then cell styles. Each group comes from a document list and is wrapped in the matching handler
 * one level deeper.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.field.TextRun;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import app.office.dom.ElementNode;
import ralleza.office.dom.cell.Style;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.field.TableRowNode;
import ralleza.office.io.XmlNodeHandler;

/**
 * 样式集
 */
public class StyleSet extends XmlNodeHandler implements UofNameConstants {
    /**
     * 样式集:整个文档的所有的各种样式
     */
    public static final String STYLE_SET_TAG="uof:式样集";
    public static final String LOC_ID="u0039";

    //---------------非公开数据-------------
    //该文档对象
    private UofDocument document=null;

    public StyleSet(UofDocument document) {
        this.document=document;
    }


    @Override
    public void writeIndent(Writer out, int level) {
      this.writeText(out,level,STYLE_SET_TAG);
      this.writeAttribute(out,"uof:locID",LOC_ID);
      this.closeStartTag(out,level);
      //--------------出字体集----------------------
      if(document.getFontList()!=null && !document.getFontList().isEmpty()) {
        FontSet fontSet=new FontSet(document);
        fontSet.setParent(this);
        fontSet.writeIndent(out,level+1);
      }
      List list;
      //--------------处理自动编号集和各类式样-----------------------
      int i;
      // All style groups are skipped when the document holds no elements at all; each group is
      // also skipped when its own list is empty.
      if(document.getAllElements()!=null && !document.getAllElements().isEmpty() ){
          ElementNode element;
          // The numbering set is written only when the document has shape elements, and it goes
          // through writeElement rather than writeIndent.
          if(!document.getShapeElements().isEmpty()){
              NumberingSetHandler numberingHandler=new NumberingSetHandler(document);
              numberingHandler.setParent(this);
              numberingHandler.writeElement(out,level+1);
          }
          list=document.getSpanElements();
          if(!list.isEmpty()){
             for(i=0;i<list.size();i++){
                element = (ElementNode)list.get(i);
                // Each span element is cast to CharStyle, so the list may hold only that type or a
                // ClassCastException is thrown.
                StyleHandler styleHandler=new StyleHandler((CharStyle)element,document);
                styleHandler.setParent(this);
                styleHandler.writeIndent(out,level+1);
             }
          }
          list=document.getPictureElements();
          if(!list.isEmpty()){
             for(i=0;i<list.size();i++){
                element = (ElementNode)list.get(i);
                // Picture elements are written as paragraph styles, and each must be a TextRun for
                // the cast.
                ParagraphStyleHandler paragraphStyleHandler=new ParagraphStyleHandler((TextRun)element,document);
                paragraphStyleHandler.setParent(this);
                paragraphStyleHandler.writeIndent(out,level+1);
             }
          }
          // Table styles (kind 16) are written through TableStyleIo as TableRowNode, and cell styles
          // through TableStyleParser as cell Style, below.
          list=((AbstractUofDocument)document).getParagraphElementsWithKind16();
          if(!list.isEmpty()){
             for(i=0;i<list.size();i++){
                element = (ElementNode)list.get(i);
                // The element cast to TableRowNode here and the document cast to
                // AbstractUofDocument above both throw if the types differ.
                TableStyleIo tableStyleIo=new TableStyleIo((TableRowNode)element,document);
                tableStyleIo.setParent(this);
                tableStyleIo.writeIndent(out,level+1);
             }
          }
          list=document.getTextElements();
          if(!list.isEmpty()){
             for(i=0;i<list.size();i++){
                element = (ElementNode)list.get(i);
                // Text elements are written as cell styles, each cast to the cell Style class and
                // written through writeElement.
                TableStyleParser tableStyleParser=new TableStyleParser((ralleza.office.dom.cell.Style)element,document);
                tableStyleParser.setParent(this);
                tableStyleParser.writeElement(out,level+1);
             }
          }
      }
      this.writeEmpty(out,level);
   }

   @Override
   public void startElement(String namespaceURI, String localName, String qualified, Attributes attributes) {
       // The handler's own tag is only logged. Each recognised child tag gets a fresh handler with
       // no model, and tags not listed here are ignored at this level.
       if (getElementName().equalsIgnoreCase(qualified)) {
           if (isIndent()){
               System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
           }
       } else if ("uof:字体集".equalsIgnoreCase(qualified)) {
           // Each child handler is pushed so the inner events go to it. The start event is passed
           // to it directly, since it was pushed after that event arrived.
           FontSet fontSet=new FontSet(document);
           fontSet.setParent(this);
           fontSet.setElementName(qualified);
           getContext().pushHandler(fontSet);
           fontSet.startElement(namespaceURI,localName,qualified,attributes);
       }else if("uof:自动编号集".equalsIgnoreCase(qualified)) {
           NumberingSetHandler numberingHandler=new NumberingSetHandler(document);
           numberingHandler.setParent(this);
           numberingHandler.setElementName(qualified);
           getContext().pushHandler(numberingHandler);
           numberingHandler.startElement(namespaceURI,localName,qualified,attributes);
       }else if("uof:句式样".equalsIgnoreCase(qualified)) {
           StyleHandler styleHandler=new StyleHandler(null,document);
           styleHandler.setParent(this);
           styleHandler.setElementName(qualified);
           getContext().pushHandler(styleHandler);
           styleHandler.startElement(namespaceURI,localName,qualified,attributes);
       }else if("uof:段落式样".equalsIgnoreCase(qualified)) {
           ParagraphStyleHandler paragraphStyleHandler=new ParagraphStyleHandler(null,document);
           paragraphStyleHandler.setParent(this);
           paragraphStyleHandler.setElementName(qualified);
           getContext().pushHandler(paragraphStyleHandler);
           paragraphStyleHandler.startElement(namespaceURI,localName,qualified,attributes);
       }else if("uof:文字表式样".equalsIgnoreCase(qualified)) {
           TableStyleIo tableStyleIo=new TableStyleIo(null,document);
           tableStyleIo.setParent(this);
           tableStyleIo.setElementName(qualified);
           getContext().pushHandler(tableStyleIo);
           tableStyleIo.startElement(namespaceURI,localName,qualified,attributes);
       }else if("uof:单元格式样".equalsIgnoreCase(qualified)) {
           TableStyleParser tableStyleParser=new TableStyleParser(null,document);
           tableStyleParser.setParent(this);
           tableStyleParser.setElementName(qualified);
           getContext().pushHandler(tableStyleParser);
           tableStyleParser.startElement(namespaceURI,localName,qualified,attributes);
       }
   }
}
