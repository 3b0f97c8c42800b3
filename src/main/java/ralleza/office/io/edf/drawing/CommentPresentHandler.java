/*
 * Reads and writes the comment-presentation element that carries a comment's drawing. While
 * reading, a graphic or image child is given a GraphicElementHandler or PictureElement, and when
 * that child finishes, finishElement keeps its shape as the result. While writing, the shape
 * passed to the second constructor picks which of the two child handlers writes it. The document
 * constructor serves reading and leaves content null, so writing from it emits only the empty
 * wrapper.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.dom.model.ArcPathShape;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.BoxPathShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TopLineShape;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 注释呈现元素，处理其中的图形和图像对象
 */

public class CommentPresentHandler extends XmlNodeHandler implements ElementAttrs{
    public final static String commentPresentTag = "uof:注释呈现";
    public final static String commentLocId = "f0062";

    
    /**
     * Shape to write; null when built from a document.
     */
    private BaseShape content = null;
    

    private Document2 document = null;
    /**
     * Shape from the last graphic or image child that returned one; null until then.
     */
    private BaseShape result = null;    
    
    public CommentPresentHandler(Document2 doc)
    {
        this.document = doc;
    }
    
    public CommentPresentHandler(BaseShape b)
    {
        content = b;
    }
    @Override
    public void startElement(String nameSpace,String sName,String sTagName, Attributes attr)
    {
        // Only child start tags are acted on; nothing is read from the element's own start tag.
        if (!this.getElementName().equalsIgnoreCase(sTagName))
        {
            if("版:图形".equalsIgnoreCase(sTagName))
            {
                // Child handlers get a null layer and this handler's document; each is handed to
                // the context and then receives this same start tag, as the other handlers in this
                // package do.
                GraphicElementHandler graphicHandler = 
                    new GraphicElementHandler((Layer)null,document);
                graphicHandler.setParent(this);
                graphicHandler.setElementName(sTagName);
                this.getContext().finishElement(graphicHandler);
                graphicHandler.startElement(nameSpace,sName,sTagName,attr);
            }
            else if("版:图像".equalsIgnoreCase(sTagName)){
                PictureElement picElm = new PictureElement((Layer)null,document);
                picElm.setParent(this);
                picElm.setElementName(sTagName);
                this.getContext().finishElement(picElm);
                picElm.startElement(nameSpace,sName,sTagName,attr);
            }
            
        }
    }
    
    public BaseShape getResult()
    {
        return result;
    }
    
    @Override
    public void finishElement(XmlNodeHandler child)
    {
        // A later child with a non-null shape replaces an earlier one, so with two graphic
        // children the second wins; a null shape keeps the previous result.
        if (child instanceof GraphicElementHandler)
        {
              
            PathShape pathElm = ((GraphicElementHandler)child).getGraphic();
            if (pathElm != null)
                result = pathElm;
        }
        else if (child instanceof PictureElement)
        {
            ImageShape imgElm = ((PictureElement)child).getPicture();
            if(imgElm != null)
                result = imgElm;
        }
        
        super.finishElement(child);
    }
    
    @Override
    public void writeIndent(Writer writerWrapper, int nIndent)
    {
        writeText(writerWrapper,nIndent,CommentPresentHandler.commentPresentTag);
        closeStartTag(writerWrapper,nIndent);
        
        // Path-like shapes are written through GraphicElementHandler and images through
        // PictureElement, one level deeper; any other content, including null, leaves the wrapper
        // empty.
        if ((content instanceof PathShape) || (content instanceof BoxPathShape) 
                || (content instanceof TopLineShape) || (content instanceof ArcPathShape))
        {
            GraphicElementHandler graphicElmHandler = new 
            GraphicElementHandler((PathShape)content,null);
            graphicElmHandler.writeIndent(writerWrapper,nIndent+1);
            
        }else if (content instanceof ImageShape) 
        {
            PictureElement pictureElmHandler = new PictureElement((ImageShape)content,null);
            
            pictureElmHandler.writeIndent(writerWrapper,nIndent+1);
        }
        writeEmpty(writerWrapper,nIndent);
    }
}
