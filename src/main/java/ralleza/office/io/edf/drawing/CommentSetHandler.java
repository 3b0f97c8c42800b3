/*
 * Reads and writes the comment set, linking comment shapes to comment layers on pages. While
 * reading, each comment child gets a CommentHandler. When that handler finishes, its owner shape
 * is added to the last type-5 layer of the page it names, and such a layer is created with an
 * allocated id if the page has none. While writing, every page is scanned for a non-empty last
 * type-5 layer, and each shape in it is written by its own CommentHandler given that page's name.
 * Nothing is written when no page has such a layer.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.LayerProperties;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 处理批注集元素
 */
public class CommentSetHandler extends XmlNodeHandler  implements ElementAttrs{
  /**
   * Document used to look up pages and allocate layer ids; writeIndent returns at once when it is
   * null.
   */
  private Document2 document = null;
  public final static String commentSetTag = "uof:批注集";
  public final static String commentSetLocId = "f0060";
  
  /**
   * 构造方法
   * @param doc
   */
  public CommentSetHandler(Document2 doc) {
    this.document = doc;
  }
  
  @Override
  public void startElement(String nameSpace,String sName,String sTagName, Attributes attr){
    if (this.getElementName().equalsIgnoreCase(sTagName)) {
      if (isIndent())
        System.out.println(this.getClass().getSimpleName() + "开始解析"
            + sTagName);
    } else if ("uof:批注".equalsIgnoreCase(sTagName)) {
      // The handler starts with no shape; it is passed to the context and then receives this start
      // tag.
      CommentHandler commentHandler = new CommentHandler(document, null);
      commentHandler.setParent(this);
      commentHandler.setElementName(sTagName);
      this.getContext().finishElement(commentHandler);
      commentHandler.startElement(nameSpace, sName, sTagName, attr);
    }
  }
  
  @Override
  public void finishElement(XmlNodeHandler child)
  {
    if (child instanceof  CommentHandler)
    {
      CommentHandler commentHandler = (CommentHandler)child;
      BaseShape content = commentHandler.getOwner();
      //批注对象可以为空
      if(content != null)
      {
        String targetPageName = commentHandler.getPageIndex();
        
        // A comment whose page name matches no page is dropped, as is one without an owner shape.
        Page targetPage = document.findPageByName(targetPageName);
        
        if(targetPage != null)
        {
          //类型 5 为批注图层
          Layer commentLayer = targetPage.findLastChildOfType((byte) 5);
          // A new comment layer gets an id from the document and type 5 before being added, so the
          // next comment for that page finds it through findLastChildOfType instead of creating
          // another.
          if(commentLayer == null)
          {
            commentLayer = new Layer();
            LayerProperties layerProperties = commentLayer.getProperties();
            
            String id = document.allocateId((Object) commentLayer);
            layerProperties.setLayerId(id);
            layerProperties.setLayerType(5);
            
            targetPage.addLayer(commentLayer);
          }
          // The index check keeps a shape already on the layer from being added twice.
          if(commentLayer.indexOf((UofNode) content) < 0)
          {            
            commentLayer.addChild((ShapeElement) content);
          }
        }
      }
    }
    super.finishElement(child);
  }
  
  @Override
  public void writeIndent(Writer writerWrapper, int nIndent) {
    if(document == null) return;
    int pagesCount = document.getChildCount();
    // The two lists stay index-aligned: entry i of targetPages names the page whose layer is entry
    // i of commentLayers. With three pages where only the second has comments, both lists hold one
    // entry and one set is written with that page's shapes.
    List targetPages = new ArrayList(0);
    List commentLayers = new ArrayList(0);
    for(int i = 0;i < pagesCount;i++)
    {
      Page p = (Page)document.getChild(i);
      // Null children are skipped, and a page whose comment layer is empty adds nothing.
      if(p != null)
      {
        Layer commentLayer = p.findLastChildOfType((byte) 5);
        if( commentLayer != null && commentLayer.getChildCount() > 0)
        { 
          targetPages.add(p.getName());
          commentLayers.add(commentLayer);
        }
      }
    }
    if(commentLayers.size() > 0)
    {      
      writeText(writerWrapper, nIndent, commentSetTag);
      closeStartTag(writerWrapper, nIndent);
      for(int i = 0;i < commentLayers.size();i++)
      {
        writeCommentEntry(writerWrapper,nIndent + 1,
            (String)targetPages.get(i),(Layer)commentLayers.get(i));
      }
      writeEmpty(writerWrapper, nIndent);
    }
  }
  
  /**
   * Writes one CommentHandler per shape in the layer, in layer order, giving each the page name
   * through resolvePrefix before it writes.
   */
  private void writeCommentEntry(Writer writerWrapper,int indent,
      String resolvedPageName,Layer commentLayer)
  {
    if(commentLayer == null) return;
    
    int count = commentLayer.getChildCount();
    
    if(count <= 0) return;    
   
    for(int i = 0;i < count;i++)
    {
      BaseShape baseShape = (BaseShape)commentLayer.getChild(i);
      
      CommentHandler df = new CommentHandler(document,baseShape);
      df.resolvePrefix(resolvedPageName);
      df.writeIndent(writerWrapper,indent);
    }
  } 
}
