/*
 * Reads and writes a presentation's page-layout element. startElement fills a ChangeSet from the
 * element's identifier and name attributes, the nested 演:布局 type attribute and any anchor
 * children. writeIndent writes the same structure back from that ChangeSet. If no ChangeSet is
 * passed in, the first start of the element creates one and registers it with the Presentation
 * through addLayout, so the later child branches find it set. Anchors are parsed by an
 * AnchorHandler pushed onto the parse context and stored as revisions; on output, each revision is
 * written through a fresh AnchorHandler.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.ChangeSet;
import ralleza.office.dom.element.Presentation;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageFormatElement extends XmlNodeHandler implements AnimationAttributes {

	public static final String e = "演:页面版式";
	public static final String f = "p0018";
	public static final String g = "标志符 名称";

	public static final String h = "演:布局";
	public static final String i = "p0129";
	public static final String j = "类型";

	/**
	 * Holds the identifier in version, the name in kind, the layout type in title and the anchors
	 * in revisions; writeIndent reads back from the same getters.
	 */
	private ChangeSet pageFormat;
	private Presentation presentation;

	public PageFormatElement(ChangeSet pageFormat, Presentation presentation) {
		this.pageFormat = pageFormat;
		this.presentation = presentation;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (pageFormat == null) {
				pageFormat = new ChangeSet();
				presentation.addLayout(pageFormat);
			}
			String v = attributes.getValue("演:标识符");
			if (v != null) {
				pageFormat.setVersion(v);
			}
			String v2 = attributes.getValue("演:名称");
			if (v2 != null) {
				pageFormat.setKind(v2);
			}
		} else if (h.equals(qName)) {
			String v = attributes.getValue("演:类型");
			if (v != null) {
				pageFormat.setTitle(v);
			}
		} else if ("uof:锚点".equals(qName)) {
			AnchorHandler h = new AnchorHandler(null, presentation);
			h.setParent(this);
			h.setElementName(qName);
			// The child handler is registered with the context and then passed this start tag so
			// it takes over the anchor element; the anchor it built is added as a revision as soon
			// as startElement returns.
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);

			pageFormat.addRevision(h.getAnchor());
		}
	}

	@Override
	public void writeIndent(Writer w, int i) {
		// A layout with no anchors writes nothing at all, not even its identifier or name.
		if (pageFormat.getRevisions().size() == 0) {
			return;
		}
		writeText(w, i, e);
		writeStringAttr(w, "uof:locID", f);
		writeStringAttr(w, "uof:attrList", g);
		writeStringAttr(w, "演:标识符", pageFormat.getVersion());
		if (pageFormat.getKind() != null) {
			writeStringAttr(w, "演:名称", pageFormat.getKind());
		}
		this.closeStartTag(w, i);
		if (pageFormat.getTitle() != null) {
			writeText(w, i + 1, h);
			writeStringAttr(w, "uof:locID", PageFormatElement.i);
			writeStringAttr(w, "uof:attrList", j);
			writeStringAttr(w, "演:类型", pageFormat.getTitle());
			writeEndTag(w, i);
		}
		if (!pageFormat.getRevisions().isEmpty()) {
			for (int m = 0; m < pageFormat.getRevisions().size(); m++) {
				// Each revision is cast to FrameElement, so the revisions list must hold only
				// frames, as the anchors added during reading do.
				AnchorHandler h = new AnchorHandler((ralleza.office.dom.document.FrameElement) pageFormat.getRevisions().get(m), presentation);
				h.writeIndent(w, i + 1);
			}
		}

		writeEndTag(w, i);
	}

}
