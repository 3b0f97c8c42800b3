/*
 * Reads and writes a page's box model as child elements that each hold four space-separated
 * floats, moving the numbers into and out of the PageSetup given to the constructor. parseElement
 * picks a group of setters by each child's tag name, and the content box uses values already set
 * by the application box. buildBoxes does the reverse. It always writes the physical, application
 * and content boxes in that order, and writes the bleed box only when the setup holds at least one
 * of four keys. toElement is buildBoxes under the PageArea tag.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.StringTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PageAreaCodec extends EdfBaseParser{
  public static final String PAGE_AREA_TAG="PageArea";
  /**盒标签*/
  private static final String PHYSICAL_BOX_TAG="PhysicalBox";
  private static final String APPLICATION_BOX_TAG="ApplicationBox";
  private static final String CONTENT_BOX_TAG="ContentBox";
  private static final String BLEED_BOX_TAG="BleedBox";
  
  /**盒子模型*/
  private PageSetup box;
  
  /**
   * The reference is kept, so parsing changes the caller's PageSetup object directly.
   */
  public PageAreaCodec(PageSetup area){
    super(null);
    this.box=area;
  }
  
  /**
   * Tags match without regard to case. Text nodes and unknown tags are skipped. Each box must have
   * at least four tokens split on single spaces: fewer throws ArrayIndexOutOfBoundsException, and
   * a non-numeric or empty token (for example from a doubled space) throws NumberFormatException,
   * which ends the walk.
   */
  public void parseElement(Element area){
    Element e=null;
    Node child=area.getFirstChild();
    while(child!=null){
      if(child.getNodeType()==Node.ELEMENT_NODE){
        e=(Element)child;
        //physical box
        if(PHYSICAL_BOX_TAG.equalsIgnoreCase(e.getNodeName())){
          String[] arr=e.getTextContent().split(" ");
          box.setGutterLeft(Float.valueOf(arr[0]).floatValue());
          box.setGutterTop(Float.valueOf(arr[1]).floatValue());
          box.setDefaultPaperWidth(Float.valueOf(arr[2]).floatValue());
          box.setDefaultPaperHeight(Float.valueOf(arr[3]).floatValue());
        }
        //application box
        else if(APPLICATION_BOX_TAG.equalsIgnoreCase(e.getNodeName())){
          String[] arr=e.getTextContent().split(" ");
          box.setBleedLeft(Float.valueOf(arr[0]).floatValue());
          box.setBleedTop(Float.valueOf(arr[1]).floatValue());
          box.setPrintableHeight(Float.valueOf(arr[2]).floatValue());
          box.setPrintableWidth(Float.valueOf(arr[3]).floatValue());
        }
        //content box
        else if(CONTENT_BOX_TAG.equalsIgnoreCase(e.getNodeName())){
          String[] arr=e.getTextContent().split(" ");
          box.setMarginLeft(Float.valueOf(arr[0]).floatValue());
          box.setMarginTop(Float.valueOf(arr[1]).floatValue());
          //remaining margins follow from the application box size
          box.setMarginRight(box.getPrintableHeight()-Float.valueOf(arr[0]).floatValue()-Float.valueOf(arr[2]).floatValue());
          box.setMarginBottom(box.getPrintableWidth()-Float.valueOf(arr[1]).floatValue()-Float.valueOf(arr[3]).floatValue());
        }
        //bleed box
        else if(BLEED_BOX_TAG.equalsIgnoreCase(e.getNodeName())){
          String[] arr=e.getTextContent().split(" ");
          box.setSpacingB(Float.valueOf(arr[0]).floatValue());
          box.setSpacingA(Float.valueOf(arr[1]).floatValue());
          box.setPrintableWidthAlt(Float.valueOf(arr[2]).floatValue());
          box.setPrintableHeightAlt(Float.valueOf(arr[3]).floatValue());
        }
      }
      child=child.getNextSibling();
    }
  }
  
  /**
   * The root takes the given tag, so PageCodec can write the same boxes under its own Area tag.
   * The content box is written from total margins and inner sizes, not from the stored right and
   * bottom margins.
   */
  public Element buildBoxes(Document doc,String tag){
    Element root=doc.createElement(tag);
    Element e=doc.createElement(PHYSICAL_BOX_TAG);
    root.appendChild(e);
    float[] arr=new float[]{
        box.getGutterLeft(),box.getGutterTop(),box.getDefaultPaperWidth(),box.getDefaultPaperHeight()
    };
    e.setTextContent(StringTool.floatArrayToStr(arr));
    e=doc.createElement(APPLICATION_BOX_TAG);
    root.appendChild(e);
    arr=new float[]{
        box.getBleedLeft(),box.getBleedTop(),box.getPrintableHeight(),box.getPrintableWidth()
    };
    e.setTextContent(StringTool.floatArrayToStr(arr));
    e=doc.createElement(CONTENT_BOX_TAG);
    root.appendChild(e);
    arr=new float[]{
      box.getTotalLeftMargin(),box.getTotalTopMargin(),box.getInnerHeight(),box.getInnerWidth()
    };
    e.setTextContent(StringTool.floatArrayToStr(arr));
    // When none of these keys is present, no bleed box is written, and a later parse leaves those
    // four fields untouched.
    if(box.containsKey(Integer.valueOf(1074003999))||
        box.containsKey(Integer.valueOf(1074003998))||
        box.containsKey(Integer.valueOf(1074003996))||
        box.containsKey(Integer.valueOf(1074003997))){
      e=doc.createElement(BLEED_BOX_TAG);
      root.appendChild(e);
      arr=new float[]{
        box.getSpacingB(),box.getSpacingA(),box.getPrintableWidthAlt(),box.getPrintableHeightAlt()
      };
      e.setTextContent(StringTool.floatArrayToStr(arr));
    }
    return root;
  }

  public Element toElement(Document document) {
    return buildBoxes(document,PAGE_AREA_TAG);
  }
}
