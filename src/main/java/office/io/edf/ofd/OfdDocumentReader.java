/*
 * Reads the OFD root entry file into a list of Document2 objects, and writes that list back as a
 * root file plus one folder of parts per document. While parsing, each DocBody starts or reuses
 * the last document and copies the root attributes into its settings. The DocRoot, Security,
 * Signatures and Attachment entries are recorded as part paths and read with their own handlers
 * once their elements end. Handlers always act on the last document in the list, so a document's
 * entries must follow its DocBody. writeIndent writes the root file, then each document's parts
 * unless getDocIndex is nonzero.
 */
package office.io.edf.ofd;

import ralleza.office.common.UnitConverter;
import ralleza.office.io.DataSource;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfdSettings;
import ralleza.office.dom.model.PageSetup;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

public class OfdDocumentReader extends BaseOfdHandler {
	private static final String	OFD_ELEM			= "OFD";
	private static final String	VERSION_ELEM		= "Version";
	private static final String	PHYSICAL_MODEL_ELEM	= "PhysicalModel";
	private static final String	DOC_TYPE_ELEM		= "DocType";
	private static final String	DOC_BODY_ELEM		= "DocBody";
	private static final String	DOC_INFO_ELEM		= "DocInfo";
	private static final String	DOC_ROOT_ELEM		= "DocRoot";
	private static final String	SECURITY_ELEM		= "Security";
	private static final String	SIGNATURES_ELEM		= "Signatures";
	private static final String	ATTACHMENT_ELEM		= "Attachment";
	private static final String	DOCUMENT_XML		= "Document.xml";
	private static final String	SIGNATURES_XML		= "Signatures.xml";
	private static final String	ATTACHMENT_XML		= "Attachment.xml";
	private static final String	DOC_DIR_PREFIX		= "Doc_";
	private String				docRootPath			= null;
	/**
	 * Documents in file order. Parsing appends to this list, and writing numbers the folders by
	 * position, so the first document goes to Doc_0.
	 */
	private LinkedList			documents			= null;
	private String				version;
	private String				physicalModel;
	private String				docType;
	/**
	 * True when the next DocBody should create a new document; addDocument clears it so that the
	 * next DocBody fills the supplied document instead.
	 */
	private boolean				lastDocumentPending	= true;

	public OfdDocumentReader(DataSource archive) {
		this.documents = new LinkedList();
		setDataSource(archive);
		setPartName("/");
		setElementName(OFD_ELEM);
		setCurrentPrefix("http://www.ofdspec.org");
	}

	/**
	 * Appends without touching the pending flag, so a later DocBody still creates a new document.
	 */
	public void addDocuments(List procDocList) {
		if (procDocList == null || procDocList.isEmpty()) {
			return;
		}
		this.documents.addAll(procDocList);
	}

	public void addDocument(Document2 procDoc) {
		if (documents == null) {
			return;
		}
		documents.add(procDoc);
		lastDocumentPending = false;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrlist) {
		if (matchesElement(OFD_ELEM, qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			version = super.getAttributeValue(attrlist, VERSION_ELEM);
			physicalModel = super.getAttributeValue(attrlist, PHYSICAL_MODEL_ELEM);
			// DocType is looked up by its plain name first, then qualified with the prefix.
			docType = attrlist.getValue(DOC_TYPE_ELEM);
			if (docType == null) {
				docType = attrlist.getValue(qualifyName(DOC_TYPE_ELEM));
			}
		} else if (matchesName(DOC_BODY_ELEM, qName)) {
			Document2 doc = null;
			// Example: after addDocument(d), a first DocBody fills d and resets the flag, so a
			// second DocBody appends a new document.
			if (lastDocumentPending) {
				doc = new Document2();
				documents.add(doc);
			} else {
				doc = (Document2) documents.getLast();
				lastDocumentPending = true;
			}
			OfdSettings setting = doc.getSettings();
			// The document's page (PageSetup's default, in 1/200 inch, until a PageArea gives one),
			// which a page without an Area reads, is taken in millimetres.
			PageSetup layout = doc.getLayout();
			// The same unit 5 is then set as the measure unit, so the page size and the settings
			// agree.
			float ratio = UnitConverter.ratio(doc.getUnitType(), 5);
			layout.setPageWidth(layout.getPageWidth() * ratio);
			layout.setPageHeight(layout.getPageHeight() * ratio);
			setting.setScale(0.1f);
			setting.setMeasureUnit((byte) 5);
			// Root attributes read at the OFD element are copied into every document's settings,
			// since each DocBody sees the same stored values.
			if (hasValue(version)) {
				setting.setVersion(version);
			}
			if (hasValue(physicalModel)) {
				setting.setArchiveType(physicalModel);
			}
			if (hasValue(docType)) {
				setting.setFormat(docType);
			}
		} else if (matchesElement(DOC_INFO_ELEM, qName)) {
			Document2 doc = (Document2) documents.getLast();
			DocInfoHandler docInfoHandler = new DocInfoHandler(doc);
			docInfoHandler.setParent(this);
			docInfoHandler.setElementName(qName);
			getContext().addChild(docInfoHandler);
			docInfoHandler.startElement(uri, localName, qName, attrlist);
		} else if (matchesName(DOC_ROOT_ELEM, qName)) {
			((Document2) documents.getLast()).setDataSource(getDataSource());
			super.setRecording(true);
		} else if (matchesElement(SECURITY_ELEM, qName) || matchesElement(SIGNATURES_ELEM, qName)) {
			super.setRecording(true);
		} else if (matchesElement(ATTACHMENT_ELEM, qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (matchesElement(OFD_ELEM, qName)) {
		} else if (matchesElement(SECURITY_ELEM, qName)) {
			// The recorded path is read before super.endElement runs; an empty path means nothing
			// is read.
			String name = getPartName();
			if (hasValue(name)) {
				Document2 doc = (Document2) documents.getLast();
				SecurityHandler securityHandler = new SecurityHandler(doc);
				securityHandler.setDocument(getDocumentSource());
				securityHandler.setContentSource(getContentSource());
				securityHandler.setParent(this);
				readPart(name, securityHandler);
			}
		} else if (matchesElement(SIGNATURES_ELEM, qName)) {
			String name = getPartName();
			if (hasValue(name)) {
				SignaturesHandler signaturesHandler = new SignaturesHandler((Document2) documents.getLast());
				signaturesHandler.setContentSource(getContentSource());
				signaturesHandler.setParent(this);
				readPart(name, signaturesHandler);
			}
		} else if (matchesElement(ATTACHMENT_ELEM, qName)) {
			String name = getPartName();
			if (hasValue(name)) {
				Document2 doc = (Document2) documents.getLast();
				AttachmentsHandler2 attachmentsHandler = new AttachmentsHandler2(doc);
				attachmentsHandler.setDocument(getDocumentSource());
				attachmentsHandler.setContentSource(getContentSource());
				attachmentsHandler.setParent(this);
				readPart(name, attachmentsHandler);
			}
		} else if (matchesName(DOC_ROOT_ELEM, qName)) {
			// The document part is read only once its path is known, here at the end of DocRoot,
			// and its handler fills the last document.
			docRootPath = getPartName();
			if (hasValue(docRootPath)) {
				Document2 doc = (Document2) documents.getLast();
				OfdDocumentHandler documentHandler = new OfdDocumentHandler(doc);
				documentHandler.setDocument(getDocumentSource());
				documentHandler.setContentSource(getContentSource());
				documentHandler.setParent(this);
				readPart(docRootPath, documentHandler);
				getContext().getLogger().logEvent("加载文档附件完成", doc);
			}
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent(Writer wr, int spc) throws IOException {
		writeText(wr, spc, prefixWithCurrent(OFD_ELEM));
		// DocType and Version are always written as "OFD" and "1.0", whatever was read, followed
		// by any raw text kept from parsing.
		writeStringAttr(wr, formatName(DOC_TYPE_ELEM, 1), OFD_ELEM);
		writeStringAttr(wr, formatName(VERSION_ELEM, 1), "1.0");
		String raw = super.getRawText();
		if (raw.length() > 0) {
			writeRaw(wr, raw);
		}
		closeStartTag(wr, spc);
		for (int i = 0; i < documents.size(); i++) {
			Document2 doc = (Document2) documents.get(i);
			writeText(wr, spc + 1, prefixWithCurrent(DOC_BODY_ELEM));
			closeStartTag(wr, spc + 1);
			// Folder of the i-th document, so the second document's main part is
			// Doc_1/Document.xml.
			String relative = DOC_DIR_PREFIX + i;
			DocInfoHandler docInfoHandler = new DocInfoHandler(doc);
			if (getDocIndex() != 0) {
				docInfoHandler.setState(getDocIndex());
			}
			docInfoHandler.setParent(this);
			docInfoHandler.setPartName(relative);
			docInfoHandler.setRootDir(relative);
			docInfoHandler.setElementName(DOC_INFO_ELEM);
			docInfoHandler.writeIndent(wr, spc + 2);

			writeText(wr, spc + 2, prefixWithCurrent(DOC_ROOT_ELEM));
			writeAttr(wr, relative + "/" + DOCUMENT_XML);
			writeEmpty(wr, spc + 2);
			List signs = doc.getSignatures();
			// Signatures and Attachment entries appear only when the document has some, matching
			// the parts written below.
			if (signs != null && signs.size() > 0) {
				writeText(wr, spc + 2, prefixWithCurrent(SIGNATURES_ELEM));
				writeAttr(wr, relative + "/" + SIGNATURES_XML);
				writeEmpty(wr, spc + 2);
			}
			List attachs = doc.getAttachments();
			if (attachs != null && attachs.size() > 0) {
				writeText(wr, spc + 2, prefixWithCurrent(ATTACHMENT_ELEM));
				writeAttr(wr, relative + "/" + ATTACHMENT_XML);
				writeEmpty(wr, spc + 2);
			}
			writeEmpty(wr, spc + 1);
		}
		writeEmpty(wr, spc);
		wr.flush();
		// With a nonzero document index only the root file is written, and no document parts.
		if (getDocIndex() != 0) {
			return;
		}
		for (int i = 0; i < documents.size(); i++) {
			Document2 doc = (Document2) documents.get(i);
			String relative = DOC_DIR_PREFIX + i;
			String partPath = relative + "/" + DOCUMENT_XML;
			OfdDocumentHandler documentHandler = new OfdDocumentHandler(doc);
			documentHandler.setPartName(relative);
			documentHandler.setRootDir(relative);
			documentHandler.setArchive(getArchive());
			// Each part goes under Doc_i with the reader's archive, and its handler gets that same
			// folder as part name and root directory.
			writePart(partPath, documentHandler);
			List signs = doc.getSignatures();
			if (signs != null && signs.size() > 0) {
				if (signs != null && signs.size() > 0) {
					partPath = relative + "/" + SIGNATURES_XML;
					SignaturesHandler signaturesHandler = new SignaturesHandler(doc);
					signaturesHandler.addNamespace("http://www.ofdspec.org", "ofd");
					signaturesHandler.setPartName(relative);
					signaturesHandler.setRootDir(relative);
					signaturesHandler.setArchive(getArchive());
					writePart(partPath, signaturesHandler);
				}
			}
			List attachs = doc.getAttachments();
			if (attachs != null && attachs.size() > 0) {
				partPath = relative + "/" + ATTACHMENT_XML;
				AttachmentsHandler2 attachmentsHandler = new AttachmentsHandler2(doc);
				attachmentsHandler.setPartName(relative);
				attachmentsHandler.setRootDir(relative);
				attachmentsHandler.setArchive(getArchive());
				writePart(partPath, attachmentsHandler);
			}
		}
	}

	/**
	 * Returns the reader's own list, so changes to it change what writeIndent writes.
	 */
	public List getDocuments() {
		return documents;
	}
}
