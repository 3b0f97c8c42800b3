/*
 * Reads and writes the signature set element, which holds a document's digital signatures. Each
 * digital signature child is parsed by a pushed DigitalSignature handler, and its finished
 * SealInfoBase is added to the document. Writing wraps each signature from the document's list in
 * a new DigitalSignature.
 */
package ralleza.office.io.uof;

import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

/**
 * 签名集.
 * 一个文档中的数字签名集合
 */
public class SignatureSet extends XmlNodeHandler implements UofNameConstants {
    public static final String SIGNATURE_SET_TAG="uof:签名集";
    public static final String LOC_ID="u0171";

    private UofDocument document=null;

    public SignatureSet(UofDocument document){
        this.document=document;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qualified, Attributes attributes) {
        // Recording is switched off on every start event, so no text is collected at this level.
        super.setRecording(false);
        if (getElementName().equalsIgnoreCase(qualified)) {
            if (isIndent()){
               System.out.println(getClass().getSimpleName()+"开始解析"+qualified);
            }
        } else if (DigitalSignature.DIGITAL_SIGNATURE_TAG.equalsIgnoreCase(qualified)) {
            // The child handler gets null so it makes its own SealInfoBase, and the start event is
            // passed to it directly so it sees its own tag.
            DigitalSignature sub=new DigitalSignature(null,document);
            sub.setParent(this);
            sub.setElementName(qualified);
            getContext().pushHandler(sub);
            sub.startElement(namespaceURI,localName,qualified,attributes);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler subParser) {
        if (subParser instanceof DigitalSignature) {
            DigitalSignature handler = (DigitalSignature) subParser;

            // The signature exists only if the child handler saw its own start tag; otherwise
            // nothing is added.
            if (handler.getSignature() != null) {
                document.addSignature(handler.getSignature());
            }
        }
        super.finishElement(subParser);
    }

    @Override
    public void writeIndent(Writer out, int level) {
      this.writeText(out,level,SIGNATURE_SET_TAG);
      this.writeAttribute(out,"uof:locID",LOC_ID);
      this.closeStartTag(out,level);
      List list = document.getSignatures();
      DigitalSignature signature=null;
      SealInfoBase info=null;
      // Signatures are written in list order, each one level deeper.
      for(Iterator items = list.iterator(); items.hasNext();) {
          info = (SealInfoBase) items.next();
          signature=new DigitalSignature(info,document);
          signature.setParent(this);
          signature.writeIndent(out,level+1);
       }
       this.writeEmpty(out,level);
    }
}
