/*
 * Reads and writes the part that lists a document's signatures. While reading, it stores the
 * MaxSignId text in the document properties. For each Signature element with a BaseLoc attribute,
 * it creates a seal info named by the ID attribute and reads the referenced part through a
 * SignatureHandler. While writing, it first emits the listing for every signature held by
 * Document2. It then writes each signature's own part, plus its Seal.esl and SignedValue.dat
 * streams, under Signs/Sign_i.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.AgentSealInfoType;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class SignaturesHandler extends BaseOfdHandler {
	public static final String signaturesTag = "Signatures";
	private static final String maxSignIdTag = "MaxSignId";
	private static final String baseLocTag = "BaseLoc";
	private static final String idAttr = "ID";
	private Document2 docContext = null;

	public SignaturesHandler(Document2 doc) {
		this.docContext = doc;
		this.setNamespace(OfdConstants.ofdNamespace);
	}

	@Override
	public void startElement(String uri, String local, String qName, Attributes atts) {
		// Recording is switched off for every element and back on only for MaxSignId, so getText
		// at endElement holds just that element's text.
		this.setRecording(false);
		if (matchesElement(signaturesTag, qName)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
		} else if (matchesElement(maxSignIdTag, qName)) {
			this.setRecording(true);
		} else if (matchesElement("Signature", qName)) {
			String baseLoc = this.getAttributeValue(atts, baseLocTag);
			// Signature entries without a BaseLoc are skipped, and no seal info is created for
			// them.
			if (hasValue(baseLoc)) {
				String id = this.getAttributeValue(atts, idAttr);
				SealInfoBase si = new AgentSealInfoType(new SealImageInfo());
				si.setName(id);
				SignatureHandler handler = new SignatureHandler(si, docContext);
				// propagate the data source to the child handler
				handler.setDataSource(this.getDataSource());
				handler.resolvePrefix(this.getRootDir());
				handler.setParent(this);
				readPart(baseLoc, handler);
			}
		}
	}

	@Override
	public void endElement(String uri, String local, String qName) {
		if (matchesElement(maxSignIdTag, qName)) {
			// The recorded text must be a decimal integer; anything else, including no text, makes
			// Integer.valueOf throw NumberFormatException.
			docContext.getDocProperties().setMaxSignId(Integer.valueOf(this.getText()).intValue());
		}
		super.endElement(uri, local, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) throws IOException {
		// Without a document nothing is written, not even the declaration.
		if (docContext == null)
			return;
		//write document
		writeText(writer, indent, OfdConstants.xmlDeclaration);
		this.closeStartTag(writer, indent);
		writeText(writer, indent, this.prefixWithCurrent(signaturesTag));
		this.writeStringAttr(writer, "xmlns:ofd", OfdConstants.ofdNamespace);
		this.closeStartTag(writer, indent);
		List<SealInfoBase> sis = docContext.getSignatures();
		if (sis != null && sis.size() > 0) {
			for (int i=0; i<sis.size(); i++) {
				SealInfoBase si = sis.get(i);
				// A MaxSignId element is written before each Signature, carrying that signature's
				// number (its place in the list, from 1).
				writeText(writer, indent + 1, this.prefixWithCurrent(maxSignIdTag));
				this.writeAttr(writer, String.valueOf(i + 1));
				this.writeEmpty(writer, indent + 1);

				// ID counts from 1 while the folder index in BaseLoc counts from 0, so the first
				// signature gets ID 1 and Signs/Sign_0/Signature.xml.
				writeText(writer, indent + 1, this.prefixWithCurrent("Signature"));
				this.writeStringAttr(writer, "ID", String.valueOf(i + 1));
				this.writeStringAttr(writer, baseLocTag, "Signs/Sign_"+ i +"/Signature.xml");
				this.closeEmptyTag(writer, indent + 1);
			}
		}
		this.writeEmpty(writer, indent);

		writer.flush();
		if (sis != null && sis.size() > 0) {
			for (int i=0; i<sis.size(); i++) {
				SealInfoBase si = sis.get(i);
				SignatureHandler handler = new SignatureHandler(si, docContext);
				// Each signature handler resolves paths under the Signs directory and reuses this
				// part's path.
				handler.resolvePrefix(this.getRootDir()+"/"+"Signs");
				handler.setPartPath(this.getPartPath());
				this.writePart("Signs/Sign_" + i + "/Signature.xml", handler);
				writer.flush();
				// Raw seal bytes are written only for seal infos that are SealImageInfo instances
				// and hold data.
				if(si instanceof SealImageInfo){//write seal.esl
					SealImageInfo sii=(SealImageInfo)si;
					byte[] raw=sii.getRawData();
					if(raw!=null){
						ByteArrayInputStream bais=new ByteArrayInputStream(raw);
						this.writeStream("Signs/Sign_" + i + "/Seal.esl", bais);
					}
				}
				
				writer.flush();
				String value=si.getSignatureValue();
				if(value!=null&&!"".equals(value)){
					// The signature value text is turned into bytes with getBytes, so the platform
					// default charset applies.
					ByteArrayInputStream bais=new ByteArrayInputStream(value.getBytes());
					this.writeStream("Signs/Sign_" + i + "/SignedValue.dat", bais);
					bais.close();
					writer.flush();
				}
			}
		}
	}
}
