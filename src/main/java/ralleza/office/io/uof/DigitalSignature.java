/*
 * Reads and writes one digital signature element of a UOF document as a SealInfoBase model. While
 * parsing, startElement fills the model from the algorithm attributes and hands each ds:Reference
 * child to a pushed SignatureReference handler. It also turns on text recording for the signature
 * value and certificate, which endElement then stores, and finishElement collects each finished
 * reference. writeIndent walks the same model the other way, writing each ReferenceInfo through a
 * new SignatureReference.
 */
package ralleza.office.io.uof;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

/**
 * 数字签名.
 */
public class DigitalSignature extends XmlNodeHandler implements UofNameConstants {
    public static final String DIGITAL_SIGNATURE_TAG="uof:数字签名";
    public static final String LOC_ID="u0172";
    public static final String REFERENCE_ATTR="uof:对象引用";

    public static final String SIGNED_INFO_TAG="ds:SignedInfo";

    public static final String CANONICAL_METHOD_TAG="ds:CanonicalizationMethod";
    public static final String SIGNATURE_METHOD_TAG="ds:SignatureMethod";
    public static final String ALGORITHM_ATTR="Algorithm";
    public static final String SIGNATURE_VALUE_TAG="ds:SignatureValue";
    public static final String KEY_INFO_TAG="ds:KeyInfo";
    public static final String X509_DATA_TAG="ds:X509Data";
    public static final String X509_CERTIFICATE_TAG="ds:X509Certificate";

    /**
     * Model being filled while parsing or written by writeIndent; it is null when the handler is
     * made for parsing and is created on the first start of the handler's own tag.
     */
    private SealInfoBase signature;
    private UofDocument document;

    public DigitalSignature(SealInfoBase signature,UofDocument document){
        this.signature=signature;
        this.document=document;
    }

    /**
    * Method getSignature.
    * @return SealInfoBase
    */
    public SealInfoBase getSignature() {
      return signature;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qualified, Attributes attributes) {
        // Only the handler's own element name, set by the parent before the first call, creates
        // the model. The other branches assume signature is already non-null because their tags
        // come inside that element.
        if (getElementName().equalsIgnoreCase(qualified)) {
            if (isIndent()){
               System.out.println(this.getClass().getSimpleName()+"开始解析"+qualified);
            }
            if(signature==null){
                signature=new SealInfoBase();
            }
            // The object reference attribute names a mark. When the document is a Document2 and
            // the mark is found, this same SealInfoBase instance is attached to the mark's
            // properties, so values set on it later are visible there too.
            String refId=attributes.getValue(REFERENCE_ATTR);
            if(refId!=null && document instanceof Document2){
               Document2 document2=(Document2)document;
               ShapeElement mark=document2.findMark(refId);
               if(mark!=null){
                   mark.getProperties().addSignature(signature);
               }
            }
        } else if (CANONICAL_METHOD_TAG.equalsIgnoreCase(qualified)) {
            String str=attributes.getValue(ALGORITHM_ATTR);
            if(str!=null){
                signature.setCanonicalizationMethod(str);
            }
        }else if(SIGNATURE_METHOD_TAG.equalsIgnoreCase(qualified)) {
            String str=attributes.getValue(ALGORITHM_ATTR);
            if(str!=null){
                signature.setSignatureAlgorithm(str);
            }
        }else if(SignatureReference.REFERENCE_TAG.equalsIgnoreCase(qualified)) {
            // The reference handler gets null so it starts without a model, and it is pushed on
            // the context so the reference's inner tags reach it. The start event is passed to it
            // directly because it was pushed after that event arrived.
            SignatureReference signatureReference=new SignatureReference(null,document);
            signatureReference.setParent(this);
            signatureReference.setElementName(qualified);
            getContext().pushHandler(signatureReference);
            signatureReference.startElement(namespaceURI,localName,qualified,attributes);
        }else if(SIGNATURE_VALUE_TAG.equalsIgnoreCase(qualified)) {
            // Recording collects the element's text so endElement can read it with getText.
            super.setRecording(true);
        }else if(X509_CERTIFICATE_TAG.equalsIgnoreCase(qualified)) {
            super.setRecording(true);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler subParser) {
        // A finished SignatureReference hands back its ReferenceInfo, which is added to the
        // signature in document order; a null reference is skipped.
        if (subParser instanceof SignatureReference) {
            SignatureReference handler = (SignatureReference) subParser;
            ReferenceInfo referenceInfo=handler.getReference();
            if(referenceInfo!=null){
                signature.addElement(referenceInfo);
            }
        }
        super.finishElement(subParser);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qualified) {
        // Text recorded since the matching start tag becomes the signature value or the
        // certificate; the base endElement runs afterwards for every tag.
        if(SIGNATURE_VALUE_TAG.equalsIgnoreCase(qualified)) {
           String str=getText();
           if(str!=null){
               signature.setSignatureValue(str);
           }
        }else if(X509_CERTIFICATE_TAG.equalsIgnoreCase(qualified)) {
           String str=getText();
           if(str!=null){
              signature.setCertificate(str);
           }
        }
        super.endElement(namespaceURI,localName,qualified);
    }

    /**
     * 写出签名信息、引用、签名值和证书
     */
    @Override
    public void writeIndent(Writer out, int level) {
      // Writes the opening tag with the fixed location id and reference attribute, then the
      // SignedInfo block whose two algorithm attributes come from the model.
      this.writeText(out,level,DIGITAL_SIGNATURE_TAG);
      this.writeAttribute(out,"uof:locID",LOC_ID);
      this.writeAttribute(out,REFERENCE_ATTR,"123456");
      this.closeStartTag(out,level);

      this.writeText(out,level+1,SIGNED_INFO_TAG);
      this.closeStartTag(out,level);

      this.writeText(out,level+1,CANONICAL_METHOD_TAG);
      String algo=signature.getCanonicalizationMethod();
      this.writeAttribute(out,ALGORITHM_ATTR,algo);
      this.writeEmpty(out,level);

      this.writeText(out,level+1,SIGNATURE_METHOD_TAG);
      algo=signature.getSignatureAlgorithm();
      this.writeAttribute(out,ALGORITHM_ATTR,algo);
      this.writeEmpty(out,level);

      List list = signature.getElements();
      ReferenceInfo info=null;
      SignatureReference reference=null;
      // Each ReferenceInfo is written by a fresh SignatureReference one level deeper, in list
      // order.
      for(Iterator items = list.iterator(); items.hasNext();) {
          info = (ReferenceInfo) items.next();
          reference=new SignatureReference(info,document);
          reference.setParent(this);
          reference.writeIndent(out,level+1);
       }
       this.writeEmpty(out,level);

       // The signature value and the certificate are written as element text, the certificate
       // inside KeyInfo and X509Data tags.
       this.writeText(out,level,SIGNATURE_VALUE_TAG);
       String signValue=signature.getSignatureValue();
       this.writeContent(out,signValue);
       this.writeEmpty(out,level);

       this.writeText(out,level,KEY_INFO_TAG);
       this.writeText(out,level,X509_DATA_TAG);
       this.writeText(out,level,X509_CERTIFICATE_TAG);
       String certificate=signature.getCertificate();
       this.writeContent(out,certificate);
       this.writeEmpty(out,level);

       this.writeEmpty(out,level);

       this.writeEmpty(out,level);

       this.writeEmpty(out,level);

       this.writeEmpty(out,level);
    }
}
