/*
 * Parses and writes a UOF hyperlink element, mapping its attributes onto a hyperlink model object.
 * When no model was given, startElement creates one and adds it to the document. It resolves
 * bookmark and style references through document lookups and registers targets that are not web
 * addresses as external media. writeIndent writes the same attributes back from the model.
 * startElement reads document for every lookup, so it needs the document-taking constructor.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

/**
 * 超级链接
 *
 */
public class Hyperlink extends XmlNodeHandler implements UofNameConstants {

    public static final String HYPERLINK_TAG="uof:超级链接";
    public static final String LOC_ID="u0032";
    /**
     * Space-separated attribute names, written as uof:attrList on every hyperlink.
     */
    public static final String ATTR_LIST="标识符 目标 书签 式样引用 已访问式样引用 提示 链源";
    public static final String TARGET_ATTR="uof:目标";

    public static final String STYLE_REF_ATTR3="uof:式样引用";
    public static final String VISITED_STYLE_REF_ATTR="uof:已访问式样引用";
    public static final String TIP_ATTR="uof:提示";
    public static final String SIGNATURE_ATTR="uof:书签";

    public static final String SOURCE_ATTR="uof:链源";

    private ralleza.office.dom.document.Hyperlink hyperlink;

    private UofDocument document;

    /**
     * 使用已有的链接对象
     * @param hyperlink Hyperlink
     */
    public Hyperlink(ralleza.office.dom.document.Hyperlink hyperlink){
        this.hyperlink=hyperlink;
    }

    /**
     * 每个链接对象维护自己的一个文档对象的引用
     * @param document
     */
    public Hyperlink(UofDocument document){
        this.document=document;
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qualified) {
        // On its own end tag the handler pops itself off the context, returning later events to
        // its parent. Unlike the other handlers it does not call the base endElement; other end
        // tags are only logged.
        if(HYPERLINK_TAG.equalsIgnoreCase(qualified)){
            this.getContext().popHandler();
            if (isIndent()){
                System.out.println(this.getClass().getSimpleName()+"结束链接解析"+qualified);
            }
        }
        else{
            if (isIndent()){
                System.out.println(this.getClass().getSimpleName()+"结束一个节点"+qualified);
            }
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qualified, Attributes atts) {
       // A new model link is added to the document on the first start event, so a link is
       // registered even if it has no attributes; the document also finds it by name (findLink)
       // when a shape refers to it.
       if(hyperlink==null){
          ralleza.office.dom.model.Hyperlink link=new ralleza.office.dom.model.Hyperlink();
          hyperlink=link;
          document.addLink(link);
       }
        String id=atts.getValue("uof:标识符");
        if(id!=null){
            hyperlink.setIdentifier(id);
        }

        String signId=atts.getValue(SIGNATURE_ATTR);
        if(signId!=null){
            // The bookmark attribute holds a name, which is resolved to the document's bookmark
            // object.
            hyperlink.setBookmark(document.findBookmarkByName(signId));
        }

        String tip=atts.getValue(TIP_ATTR);
        if(tip!=null){
            hyperlink.setTitle(tip);
        }

        String refId=atts.getValue(STYLE_REF_ATTR3);
        if(refId!=null){
            // The style reference is stored as the source ref and the visited style reference as
            // the target ref, each found by name or id; writeIndent writes back each one's id.
            hyperlink.setSourceRef(document.findElementByNameOrId(refId));
        }

        refId=atts.getValue(VISITED_STYLE_REF_ATTR);
        if(refId!=null){
            hyperlink.setTargetRef(document.findElementByNameOrId(refId));
        }

        refId=atts.getValue(SOURCE_ATTR);
        if(refId!=null){
            hyperlink.setName(refId);
        }

        refId=atts.getValue(TARGET_ATTR);
        if(refId!=null){
            hyperlink.setUrl(refId);
        }
        String mediaSrc=hyperlink.getUrl();
        if(mediaSrc!=null && !mediaSrc.startsWith("http://") && !mediaSrc.startsWith("www.")){ //URI资源
            AudioAttribute media=new AudioAttribute();
            media.setExternal(true);
            media.setDocument(document);
            media.setFileType(mediaSrc.substring(mediaSrc.lastIndexOf('.') + 1));
            media.setPath(mediaSrc);
            //在文档中注册媒体资源
            ((AbstractUofDocument)document).registerMedia(media);
            //保存媒体资源的引用，方便处理
            hyperlink.setMedia(media);
        }
    }

    /**
    * Method getHyperlink.
    * @return Hyperlink
    */
    public ralleza.office.dom.document.Hyperlink getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(ralleza.office.dom.document.Hyperlink hyperlink) {
        this.hyperlink = hyperlink;
    }

    @Override
    public void writeIndent(Writer out, int level) {
      this.writeText(out,level,HYPERLINK_TAG);
      this.writeAttribute(out,"uof:locID",LOC_ID);
      this.writeAttribute(out,"uof:attrList",ATTR_LIST);

      String id=hyperlink.getName();
      // The identifier is written only when the link also has a non-blank name. A title that is
      // blank after trimming is not written either.
      if(hyperlink.getIdentifier()!=null &&  id!=null  && !"".equals(id.trim()))
          this.writeAttribute(out,"uof:标识符",hyperlink.getIdentifier());
      if(hyperlink.getBookmark()!=null){
          this.writeAttribute(out,SIGNATURE_ATTR,hyperlink.getBookmark().getName());
      }
      if(hyperlink.getTitle()!=null && !hyperlink.getTitle().trim().equals(""))
          this.writeAttribute(out,TIP_ATTR,hyperlink.getTitle());
      if(hyperlink.getSourceRef()!=null) {
          this.writeAttribute(out,STYLE_REF_ATTR3,hyperlink.getSourceRef().getId());
      }
      if(hyperlink.getTargetRef()!=null) {
          this.writeAttribute(out,VISITED_STYLE_REF_ATTR,hyperlink.getTargetRef().getId());
      }
      if(hyperlink.getName()!=null) {
          this.writeAttribute(out,SOURCE_ATTR,hyperlink.getName());
      }
      if(hyperlink.getUrl()!=null) {
          this.writeAttribute(out,TARGET_ATTR,hyperlink.getUrl());
      }
      this.writeEmpty(out,level);
    }
}
