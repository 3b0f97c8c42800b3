/*
 * Converts page block elements into layout objects and back, passing each object to LayoutEnd. The
 * constructor chosen sets the writing mode. A ConnectorShape makes a block around that one shape,
 * and a Layer makes a block around each of the layer's children. Reading sends PageObject children
 * to LayoutEnd and sends every other child element to a new codec on the same layer and registry,
 * so nested blocks flatten into one layer. Writing reads the document settings' max id and raises
 * it by one, so each written block takes one id.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.ConnectorShape;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.StringTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PageBlockCodec extends EdfBaseParser{
  /** 页面块节点 */
  public static final String PAGE_BLOCK_TAG = "PageBlock";
  
  /** 边界属性 */
  private static final String BOUNDARY_ATTR = "Boundary";
  
  /** ID属性 */
  private static final String ID_ATTR = "ID";
  
  /** 页面模型 */
  private Layer page;
  
  /** 资源表 **/
   private ItemRegistry frame;
   
   private ConnectorShape block;
   
   /**
    * Leaves block null, so toElement takes the whole-layer branch.
    */
   public PageBlockCodec(Layer page,ItemRegistry map){
     super(null);
     this.page=page;
     this.frame=map;
   }
   
   /**
    * Leaves page null and is meant for writing one shape as its own block.
    */
   public PageBlockCodec(ConnectorShape shape,ItemRegistry map){
     super(null);
     this.block=shape;
     this.frame=map;
   }
   
   /**
    * The tag check is case-sensitive, unlike the child checks. Boundary and ID are read only for a
    * debug print and do not change the model.
    */
   public void parseElement(Element pageEle){
     if(!PAGE_BLOCK_TAG.equals(pageEle.getNodeName())){
       return;
     }
     if(pageEle.hasAttribute(BOUNDARY_ATTR)){
       String boundrayStr = pageEle.getAttribute(BOUNDARY_ATTR);
       if(office.util.DebugFlags.debug)
         System.out.println(getClass().getSimpleName()+"---\u9875\u9762\u5757\u7684\u8fb9\u754c"+boundrayStr+"\u88ab\u5ffd\u7565");
     }
     if(pageEle.hasAttribute(ID_ATTR)){
       String idStr = pageEle.getAttribute(ID_ATTR);         
       if(office.util.DebugFlags.debug)
         System.out.println(getClass().getSimpleName()+"---\u9875\u9762\u5757\u7684\u6807\u8bc6"+idStr+"\u88ab\u5ffd\u7565");
     }
    // Child codecs inherit source, base path and document, so relative paths resolve the same way.
    // A non-PageObject child whose tag is not exactly PageBlock passes through the nested tag
    // check and is skipped.
    Node child=pageEle.getFirstChild();
    while(child!=null){
      if(child.getNodeType()==Node.ELEMENT_NODE){
        Element e=(Element)child;
        //page object
        if("PageObject".equalsIgnoreCase(e.getNodeName())){
          LayoutEnd codec=new LayoutEnd(page,frame);
          codec.setSource(getSource());
          codec.setBasePath(getBase());
          codec.setDocument(getDocument());
          codec.decode(e);
        }
        //page block
        else{
          PageBlockCodec codec=new PageBlockCodec(page,frame);
          codec.setSource(getSource());
          codec.setBasePath(getBase());
          codec.setDocument(getDocument());
          codec.parseElement(e);
        }
      }
      child=child.getNextSibling();
    }
  }
  
  public Element toElement(Document document){
    Element root=document.createElement(PAGE_BLOCK_TAG);
    float[] arr=new float[4];
    if(block!=null){
      // The boundary starts at 0 0, followed by the shape's left and top.
      arr[0]=0;
      arr[1]=0;
      arr[2]=block.getLeft();
      arr[3]=block.getTop();
      // The current max id becomes this block's ID and is then raised by one. Example: max id 57
      // writes ID "57" and leaves 58.
      long StateID =getDocument().getSettings().getMaxId();
      root.setAttribute(ID_ATTR, StateID + "");
      root.setAttribute(BOUNDARY_ATTR,StringTool.floatArrayToStr(arr));
      getDocument().getSettings().setMaxId(StateID+1);
      LayoutEnd codec=new LayoutEnd(block,frame);
      codec.setSource(getSource());
      codec.setBasePath(getBase());
      codec.setDocument(getDocument());
      Element transform=codec.encode(document);
      root.appendChild(transform);
    }else{
      arr[0]=0;
      arr[1]=0;
      // The layer's boundary spans the whole document size, as 0 0 width height.
      arr[2]=page.getDocument2().getWidth();
      arr[3]=page.getDocument2().getHeight();
      root.setAttribute(BOUNDARY_ATTR,StringTool.floatArrayToStr(arr));
      long StateID =getDocument().getSettings().getMaxId();
      // The id is stored on the layer's properties before it is written, so the model keeps the id
      // it was saved under.
      page.getProperties().setLayerId(StateID+"");
      getDocument().getSettings().setMaxId(StateID+1);
      root.setAttribute(ID_ATTR, page.getProperties().getLayerId() + "");
      for(int i=0;i<page.getChildCount();i++){
        // Each child is cast to ShapeElement; any other child type throws ClassCastException.
        ShapeElement shape=(ShapeElement)page.getChild(i);
        LayoutEnd codec=new LayoutEnd(shape,frame);
        codec.setDocument(getDocument());
        codec.setSource(getSource());
        codec.setBasePath(getBase());
        Element pageele=codec.encode(document);
        root.appendChild(pageele);
      }
    }
    return root;
  }
}
