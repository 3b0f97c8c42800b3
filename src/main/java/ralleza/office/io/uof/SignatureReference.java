/*
 * Parses and writes one ds:Reference entry of a digital signature as a ReferenceInfo. While
 * parsing, the handler's own tag creates the model and takes its URI, and a Transform's algorithm
 * becomes the canonicalization. Text recording is turned on for the XPath, MaxId and DigestValue
 * tags, and the digest value text is stored at its end tag. writeIndent writes the URI, one
 * transform, the digest method and the digest value back from the model.
 */
package ralleza.office.io.uof;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

public class SignatureReference extends XmlNodeHandler implements UofNameConstants {
    public static final String REFERENCE_TAG="ds:Reference";
    public static final String URI_ATTR="URI";
    public static final String DIGEST_METHOD_TAG="ds:DigestMethod";
    public static final String TRANSFORMS_TAG="ds:Transforms";
    public static final String TRANSFORM_TAG="ds:Transform";
    public static final String ALGORITHM_ATTR="Algorithm";
    public static final String XPATH_TAG="ds:XPath";
    public static final String MAX_ID_TAG="ds:MaxId";
    public static final String DIGEST_VALUE_TAG="ds:DigestValue";

    /**
     * Null when the handler is made for parsing; it is created on the first start of the handler's
     * own element name, which the other branches rely on.
     */
    private ReferenceInfo reference;

    public SignatureReference(ReferenceInfo reference,UofDocument document){
        this.reference=reference;
    }

    /**
    * Method getReference.
    * @return ReferenceInfo
    */
    public ReferenceInfo getReference() {
        return reference;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qualified, Attributes attributes) {
        if (getElementName().equalsIgnoreCase(qualified)) {
            if (isIndent()){
               System.out.println(this.getClass().getSimpleName()+"开始解析"+qualified);
            }
            if(reference==null){
               reference=new ReferenceInfo();
            }
            // The URI attribute, when present, becomes the referenced file.
            String refId=attributes.getValue(URI_ATTR);
            if(refId!=null){
               reference.setRefFile(refId);
            }
        } else if (TRANSFORM_TAG.equalsIgnoreCase(qualified)) {
            String refId=attributes.getValue(ALGORITHM_ATTR);
            if(refId!=null){
               reference.setCanonicalization(refId);
            }
        }else if(XPATH_TAG.equalsIgnoreCase(qualified)) {
            // Recording collects the element text so endElement can read it with getText.
            super.setRecording(true);
        }else if(MAX_ID_TAG.equalsIgnoreCase(qualified)) {
            super.setRecording(true);
        }else if(DIGEST_VALUE_TAG.equalsIgnoreCase(qualified)) {
            super.setRecording(true);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qualified) {
        if(XPATH_TAG.equalsIgnoreCase(qualified)) {
           String str=getText();
           if(str!=null){
           }
        }else if(MAX_ID_TAG.equalsIgnoreCase(qualified)) {
            String str=getText();
            if(str!=null){
            }
         }else if(DIGEST_VALUE_TAG.equalsIgnoreCase(qualified)) {
           // The recorded digest value text becomes the message digest; the base endElement runs
           // for every tag.
           String str=getText();
           if(str!=null){
             reference.setMsgDigest(str);
           }
        }
        super.endElement(namespaceURI,localName,qualified);
    }

    /**
     * 写出引用的变换、摘要方法和摘要值
     */
    @Override
    public void writeIndent(Writer out, int level) {
      // Writes the reference with its URI, then a single Transforms/Transform pair carrying the
      // canonicalization algorithm, then the digest method and digest value, each child one level
      // deeper.
      this.writeText(out,level,REFERENCE_TAG);
      this.writeAttribute(out,URI_ATTR,reference.getRefFile());
      this.closeStartTag(out,level);

      this.writeText(out,level+1,TRANSFORMS_TAG);
      this.writeText(out,level+2,TRANSFORM_TAG);
      this.writeAttribute(out,ALGORITHM_ATTR,reference.getCanonicalization());
      this.writeEmpty(out,level+2);
      this.writeEmpty(out,level+1);

      this.writeText(out,level+1,DIGEST_METHOD_TAG);
      this.writeAttribute(out,ALGORITHM_ATTR,reference.getDigestMethod());
      this.closeEmptyTag(out,level+1);

      this.writeText(out,level+1,DIGEST_VALUE_TAG);
      this.writeContent(out,reference.getMsgDigest());
      this.writeEmpty(out,level+1);

      this.writeEmpty(out,level);
    }
}
