/*
 * Reads and writes the SignedInfo element of one signature, keeping its data in a SealInfoBase
 * that callers fetch through getSignatureInfo. Reading dispatches on element name. Attributes go
 * directly onto the seal info, and text elements are recorded and taken at endElement. Reference
 * elements go to ReferenceHandler children, whose results finishElement turns into digest entries.
 * BaseLoc and SignatureValue texts name further parts, which are opened from the data source and
 * loaded. Writing replays the same data in a fixed order, and digestPart canonicalizes that
 * written output before digesting it.
 */
package office.io.edf.ofd;

import ralleza.defs.RectangleF;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.DigestEntry;
import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.SealAttribute;
import ralleza.office.dom.document.SealIdentity;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.io.XmlNodeHandler;
import office.util.XmlUtil;
import ralleza.security.cert.CertService;
import ralleza.util.FileTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

import org.xml.sax.Attributes;

public class SignedInfoHandler extends BaseOfdHandler {
	protected static final String signedInfoTag = "SignedInfo";
	private static final String canonicalizationMethodTag = "CanonicalizationMethod", signatureDateTimeTag = "SignatureDateTime",
			signatureMethodTag = "SignatureMethod", algorithmAttr = "Algorithm", signatureValueTag = "SignatureValue",
			stampAnnotTag = "StampAnnot", baseLocTag = "BaseLoc", sealTag = "Seal";
	private static final String providerTag = "Provider", providerNameAttr = "ProviderName", companyAttr = "Company",
			versionAttr = "Version";
	private static final String referencesTag = "References", checkMethodAttr = "CheckMethod";
	private static final String pageRefAttr = "PageRef", idAttr = "ID", boundaryAttr = "Boundary";

	/**
	 * May be replaced during reading by a SealImageInfo built from the original, so the result
	 * should be read through getSignatureInfo rather than from the object passed in.
	 */
	protected SealInfoBase signatureInfo = null;
	private Document2 docContext = null;

	public SignedInfoHandler(SealInfoBase si, Document2 doc) {
		this.signatureInfo = si;
		this.docContext = doc;
		this.setNamespace(OfdConstants.ofdNamespace);
	}

	@Override
	public void startElement(String uri, String local, String qName, Attributes atts) {
		// Recording is reset at every start tag and set again only for the text elements handled
		// in endElement.
		super.setRecording(false);
		if (matchesElement(signedInfoTag, qName) && isIndent())
			System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
		if (matchesElement(providerTag, qName)) {
			// A fresh SealIdentity replaces any earlier one each time a Provider element starts.
			// The attribute values go onto this identity, which writeIndent writes back, and onto
			// the seal info itself.
			SealIdentity id = new SealIdentity();
			signatureInfo.setIdentity(id);
			String providerName = super.getAttributeValue(atts, providerNameAttr);
			if (hasValue(providerName)) {
				id.setProviderName(providerName);
				// ProviderName also becomes the seal id, Company the seal name and Version the
				// seal version.
				this.signatureInfo.setSealId(providerName);
			}
			String company = super.getAttributeValue(atts, companyAttr);
			if (hasValue(company)) {
				id.setCompany(company);
				this.signatureInfo.setSealName(company);
			}
			String version = super.getAttributeValue(atts, versionAttr);
			if (hasValue(version)) {
				id.setVersion(version);
				this.signatureInfo.setSealVersion(version);
			}
		} else if (matchesElement(signatureDateTimeTag, qName)) {
			super.setRecording(true);
		} else if (matchesElement(signatureMethodTag, qName)) {
			super.setRecording(true);
		} else if (matchesElement(canonicalizationMethodTag, qName)) {
			String algorithm = super.getAttributeValue(atts, algorithmAttr);
			if (hasValue(algorithm))
				this.signatureInfo.setCanonicalizationMethod(algorithm);
		} else if (matchesElement(referencesTag, qName)) {
			String checkMethod = super.getAttributeValue(atts, checkMethodAttr);
			if (hasValue(checkMethod))
				this.signatureInfo.setDigestAlgorithm(checkMethod);
		} else if (matchesElement("Reference", qName)) {
			// The reference handler starts with no ReferenceInfo; its result is read back in
			// finishElement once the element ends.
			ReferenceHandler handler = new ReferenceHandler((ReferenceInfo) null, this.signatureInfo, docContext);
			handler.resolvePrefix(this.getRootDir());
			handler.setParent(this);
			handler.setElementName(qName);
			this.getContext().addChild(handler);
			handler.startElement(uri, local, qName, atts);
		} else if (matchesElement(stampAnnotTag, qName)) {
			// A stamp annotation needs image seal data, so a plain seal info is first replaced by
			// a SealImageInfo built from it.
			if (!(this.signatureInfo instanceof SealImageInfo)) {
				this.signatureInfo = new SealImageInfo(this.signatureInfo);
			}
			SealImageInfo sii = (SealImageInfo) this.signatureInfo;
			SealAttribute sa = new SealAttribute();
			sii.addAttribute(sa);

			String name = super.getAttributeValue(atts, idAttr);
			if (hasValue(name))
				sa.setName(name);
			String value = super.getAttributeValue(atts, pageRefAttr);
			if (hasValue(value))
				sa.setValue(value);
			String ps = super.getAttributeValue(atts, boundaryAttr);
			if (hasValue(ps)) {
				// Boundary must be four space-separated numbers, e.g. "10 20 30 40" gives a
				// rectangle from those values in order. Any other count leaves the position unset,
				// and a non-numeric part throws NumberFormatException.
				String[] position = ps.split(" ");
				if (position != null && position.length == 4) {
					sa.setPosition(new RectangleF(Double.valueOf(position[0]).doubleValue(),
							Double.valueOf(position[1]).doubleValue(),
							Double.valueOf(position[2]).doubleValue(),
							Double.valueOf(position[3]).doubleValue()));
				}
			}
		} else if (matchesElement(sealTag, qName)) {
			// the Seal element itself carries nothing to read
		} else if (matchesElement(baseLocTag, qName)) {
			super.setRecording(true);
		} else if (qName.contains(signatureValueTag)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String local, String qName) {
		if (matchesElement(signatureDateTimeTag, qName)) {
			String dateTime = super.getText();
			if (hasValue(dateTime)) {
				signatureInfo.setTimestamp(dateTime);
			}
		} else if (matchesElement(signatureMethodTag, qName)) {
			String method = super.getText();
			if (hasValue(method))
				signatureInfo.setSignatureAlgorithm(method);
		} else if (matchesElement(baseLocTag, qName)) {
			// A plain SealInfoBase is wrapped here too when no StampAnnot has wrapped it yet.
			if (!(this.signatureInfo instanceof SealImageInfo)) {
				this.signatureInfo = new SealImageInfo(this.signatureInfo);
			}
			SealImageInfo sii = (SealImageInfo) this.signatureInfo;
			String basLoc = super.getText();
			if (hasValue(basLoc)) {
				// BaseLoc text is a path relative to the part root; a failure to open or load it
				// is only printed, and reading continues.
				String path = super.resolveFromRoot(basLoc);
				try {
					InputStream is = getDataSource().openStream(path);
					sii.load(is);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (matchesElement(signatureValueTag, qName)) {
			String sigValue = super.getText();
			if (hasValue(sigValue)) {
				String path = super.resolveFromRoot(sigValue);

				try {
					InputStream is = getDataSource().openStream(path);
					// The referenced file's bytes are decoded as UTF-8 and kept as the signature
					// value text.
					String sigValueText = new String(FileTool.readToByte(is), Charset.forName("UTF-8"));
					signatureInfo.setSignatureValue(sigValueText);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		super.endElement(uri, local, qName);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// Output order is Provider, SignatureMethod, SignatureDateTime, References, StampAnnot,
		// Seal, SignatureValue, and each optional piece is skipped when its data is absent.
		writeText(writer, indent, this.prefixWithCurrent(signedInfoTag));
		this.closeStartTag(writer, indent);

		if (signatureInfo.getIdentity() != null) {
			writeText(writer, indent + 1, this.prefixWithCurrent(providerTag));
			SealIdentity id = signatureInfo.getIdentity();
			this.writeStringAttr(writer, providerNameAttr, id.getProviderName());
			this.writeStringAttr(writer, companyAttr, id.getCompany());
			this.writeStringAttr(writer, versionAttr, id.getVersion());
			this.closeEmptyTag(writer, indent + 1);
		}
		if (signatureInfo.getSignatureAlgorithm() != null) {
			writeText(writer, indent + 1, this.prefixWithCurrent(signatureMethodTag));
			this.writeAttr(writer, signatureInfo.getSignatureAlgorithm());
			this.writeEmpty(writer, indent + 1);
		}
		if (signatureInfo.getTimestamp() != null) {
			writeText(writer, indent + 1, this.prefixWithCurrent(signatureDateTimeTag));
			this.writeAttr(writer, signatureInfo.getTimestamp());
			this.writeEmpty(writer, indent + 1);
		}
		List<DigestEntry> refs = signatureInfo.getEntries();
		// References is left out entirely when there are no digest entries.
		if (refs != null && !refs.isEmpty()) {
			writeText(writer, indent + 1, this.prefixWithCurrent(referencesTag));
			String method = signatureInfo.getDigestAlgorithm();
			if (method != null && !"".equals(method))
				this.writeStringAttr(writer, checkMethodAttr, method);
			this.closeStartTag(writer, indent + 1);
			for (DigestEntry entry : refs) {
				// Each stored digest entry is turned back into a ReferenceInfo with its path and
				// value so ReferenceHandler can write it.
				ReferenceInfo ref = new ReferenceInfo();
				ref.setRefFile(entry.getPath());
				ref.setMsgDigest(entry.getValue());
				ReferenceHandler handler = new ReferenceHandler(ref, this.signatureInfo, this.docContext);
				handler.setParent(this);
				handler.setDocument(this.signatureInfo);
				handler.writeIndent(writer, indent + 2);
			}
			this.writeEmpty(writer, indent + 1);
		}
		if (signatureInfo instanceof SealImageInfo) {
			SealImageInfo sii = (SealImageInfo) signatureInfo;
			List<SealAttribute> sas = sii.getAttributes();
			// Each seal attribute becomes one StampAnnot with ID, PageRef and Boundary, the
			// reverse of the StampAnnot reading above.
			if (sas != null) {
				for (SealAttribute sa : sas) {
					writeText(writer, indent + 1, this.prefixWithCurrent(stampAnnotTag));
					this.writeStringAttr(writer, idAttr, sa.getName());
					this.writeStringAttr(writer, pageRefAttr, sa.getValue());
					this.writeRectangleAttr(writer, boundaryAttr, sa.getPosition());
					this.closeEmptyTag(writer, indent + 1);
				}
			}
		}
		// An electronic seal points to its fixed file "Seal.esl".
		if (signatureInfo instanceof SealImageInfo) {
			writeText(writer, indent + 1, this.prefixWithCurrent(sealTag));
			this.closeStartTag(writer, indent + 1);
			writeText(writer, indent + 2, this.prefixWithCurrent(baseLocTag));
			this.writeAttr(writer, "Seal.esl");
			this.writeEmpty(writer, indent + 2);
			this.writeEmpty(writer, indent);
		}

		if (signatureInfo.getSignatureValue() != null) {
			writeText(writer, indent + 1, this.prefixWithCurrent(signatureValueTag));
			// Only the file name is written here; the value itself goes to SignedValue.dat, which
			// SignaturesHandler writes when the value is non-empty.
			this.writeAttr(writer, "SignedValue.dat");
			this.writeEmpty(writer, indent + 1);
		}
		this.writeEmpty(writer, indent);
	}

	@Override
	public void finishElement(XmlNodeHandler handler) {
		if (handler instanceof ReferenceHandler) {
			// The entry takes whatever digest algorithm the seal info holds at this point, which
			// the References start tag sets from CheckMethod before its Reference children are
			// read.
			ReferenceInfo ref = ((ReferenceHandler) handler).getReference();
			DigestEntry entry = new DigestEntry();
			entry.setPath(ref.getRefFile());
			entry.setAlgorithm(this.signatureInfo.getDigestAlgorithm());
			entry.setValue(ref.getMsgDigest());
			this.signatureInfo.addEntry(entry);
		}
		super.finishElement(handler);
	}

	/**
	 * Returns the seal info, which may have been replaced during reading; read it after parsing
	 * has finished.
	 */
	public SealInfoBase getSignatureInfo() {
		return signatureInfo;
	}

	@Override
	public String digestPart(CertService cs, String partName, String digestAlgorithm) {
		try {
			// The digestAlgorithm argument is passed to XmlUtil.canonicalize as the
			// canonicalization method, and the canonical bytes are digested rather than the raw
			// written output.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Writer writer = new OutputStreamWriter(baos, "UTF-8");
			this.writeIndent(writer, 0);
			writer.flush();
			byte[] data = baos.toByteArray();
			String cm = digestAlgorithm;
			byte[] canonData = XmlUtil.canonicalize(cm, data, false);
			return this.digestBytes(cs, partName, canonData);
		} catch (Throwable e) {
			// Any failure, checked or not, is rethrown unchanged through sneakyThrow even though
			// the method declares no exceptions.
			throw sneakyThrow(e);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
