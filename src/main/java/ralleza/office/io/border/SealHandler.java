/*
 * Parses and writes a seal element and links a SealImageInfo to the frame that anchors it. On the
 * seal tag it creates the seal if needed, finds the anchor node in the text document through the
 * anchor reference attribute, and joins that frame and the seal in both directions. The signature
 * child is parsed by an XmlSignatureElement pushed on the handler stack; finishElement pops it and
 * adds its result to the document's signatures. The path child's text names an image in the data
 * source, which endElement copies into the document directory. Writing runs the other way and
 * builds the image path from the seal identifier and extension.
 */
package ralleza.office.io.border;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.FileTool;

public class SealHandler extends AbstractPart implements XmlTagNames {

	public final static String sealTag = "安全:印章_F810";
	public final static String anchorRefAttr = "锚点引用";
	public final static String pathTag = "安全:路径_F812";
	public final static String signatureTag = "安全:签名_F811";

	private SealImageInfo seal;
	// 用于标识图片锚点
	private GroupFrameElement anchor;
	private UofDocument document = null;

	public SealHandler(GroupFrameElement anchor, SealImageInfo seal,
			UofDocument document, DataSource context) {
		this.anchor = anchor;
		this.seal = seal;
		this.document = document;
		// The data source is stored in the superclass because endElement opens the seal image
		// through getDataSource.
		super.setDataSource(context);
		super.resolvePrefix("");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (sealTag.equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ qName);
			}
			if (seal == null) {
				seal = new SealImageInfo();
			}
			String anchorref = attributes
					.getValue(SealHandler.anchorRefAttr);
			if (anchorref != null) {
				// The document is cast to TextDocument for the lookup; any other UofDocument type
				// fails here with ClassCastException.
				ContainerNode container = ((TextDocument) document)
						.findNodeById(anchorref);
				if (container instanceof Anchor) {
					Anchor _anchor = (Anchor) container;
					// Only an anchor whose anchored object is a GroupFrameElement is linked;
					// otherwise the frame passed to the constructor is kept.
					if(_anchor.getAnchoredObject() instanceof GroupFrameElement){
						anchor = _anchor.getAnchoredObject();
						anchor.setGroup(seal);
						seal.setDrawer(anchor);
					}		
				}
			}
		} else if (signatureTag.equalsIgnoreCase(qName)) {
			// The signature child is parsed by a nested handler that shares this seal and document
			// and receives the start event itself.
			XmlSignatureElement signature = new XmlSignatureElement(seal,
					document);
			signature.setParentHandler(this);
			signature.setTagName(qName);
			this.getHandlerStack().push(signature);
			signature.startElement(uri, localName, qName, attributes);
		} else if (pathTag.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Unlike the checks in startElement, the path tag is matched case-sensitively here.
		if (pathTag.equals(qName)) {
			String sealpath = this.getCollectedText();
			if (sealpath != null && !sealpath.equals("")) {
				try {
					// 把印章图片输出到文件
					String _f = normalizePath(getRootDir(), sealpath);
					InputStream in = getDataSource().open(
							normalizePath(getRootDir(), sealpath));
					if (in != null) {
						// Only the segment after the last '/' is kept, e.g. a normalized path
						// ending in /seal1.png is saved as seal1.png in the document directory;
						// the anchor's reference ids get the target only if saving succeeds.
						String targetname = document.getDocDirectory()
								+ File.separator
								+ _f.substring(_f.lastIndexOf("/") + 1);
						if (FileTool.saveTo(in, targetname)) {
							anchor.getReferenceIds().addPath(targetname);
						}
					}
				} catch (Exception e) {
					// Any failure while opening or saving the image is printed, and parsing
					// continues without recording a path.
					e.printStackTrace();
				}
			}
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void finishElement(XmlNodeHandler xmlNodeHandler) {
		// The finished child is popped first, so the stack is back at this handler before the seal
		// data is stored.
		this.getHandlerStack().pop();
		// 处理印章数据
		if (xmlNodeHandler instanceof XmlSignatureElement) {
			// The child's signature is cast to SealImageInfo, attached to the anchor frame when
			// one is known, and added to the document's signatures in every case.
			SealImageInfo _seal = (SealImageInfo) ((XmlSignatureElement) xmlNodeHandler)
					.getSignature();
			if (anchor != null) {
				anchor.setGroup(_seal);
			}
			document.addSignature(_seal);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, SealHandler.sealTag);
		// Embedded parts (the root part skips attributes when its data is inline) carry no anchor
		// reference or image path; only standalone parts write
		// them.
		if (!getRoot().isSkipAttribute()) {
			// The reader finds the anchor by the id of its frame's content, so that id is written.
			writeStringAttr(writer, SealHandler.anchorRefAttr, ((GroupFrameElement) seal.getDrawer())
					.getContent().getId());
			closeStartTag(writer, indentLevel);
		} else {
			closeStartTag(writer, indentLevel);
		}
		// Writing uses a new XmlSignatureElement over the same seal, nested one level deeper.
		XmlSignatureElement signature = new XmlSignatureElement(seal, document);
		signature.setTagName(SealHandler.signatureTag);
		signature.setParentHandler(this);
		signature.writeIndent(writer, indentLevel + 1);
		if (!getRoot().isSkipAttribute()) {
			// The path is rebuilt from the identifier plus the stored image's extension, e.g.
			// identifier S1 and image a/b.png give data/S1.png with the platform separator,
			// written as ./data/S1.png; an image path without a dot makes substring throw
			// StringIndexOutOfBoundsException.
			String path = "data" + File.separator
					+ seal.getSealIdentifier()
					+ seal.getImagePath().substring(
							seal.getImagePath().lastIndexOf("."));

			writeText(writer, indentLevel + 1, SealHandler.pathTag);
			writeAttr(writer, "." + File.separator + path);
			writeEnd(writer, indentLevel + 1);
		}
		writeEnd(writer, indentLevel);
	}
}
