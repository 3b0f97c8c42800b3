/*
 * Reads and writes one slide or, when isNote is set, its notes page. startElement fills
 * PageSettings from the slide's own attributes and resolves master and layout references through
 * the Presentation. It hands each child kind to a fresh handler added to the parse context:
 * anchor, background, transition, notes and animation sequence. finishElement copies the
 * background fill from a finished FillIo into the settings. writeIndent writes the attributes
 * whose keys are present, one anchor per shape child, then the background, the animation sequences
 * taken from the section's marks, and the transition.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.ItemGroup;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.Section;
import ralleza.office.dom.element.PageSettings;
import ralleza.office.dom.element.ShapeElement;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class SlideElement extends XmlNodeHandler implements AnimationAttributes {

	public static final String e = "演:幻灯片";
	public static final String f = "p0040";
	public static final String g = "名称 标识符 母版引用 页面版式引用 显示 显示背景 显示背景对象";

	public static final String h = "演:母版引用";
	public static final String i = "演:页面版式引用";
	public static final String j = "演:显示";
	public static final String k = "演:显示背景";
	public static final String l = "演:显示背景对象";

	public static final String m = "演:幻灯片备注";
	public static final String n = "p0054";
	public static final String o = "备注母版引用";

	public static final String p = "演:备注母版引用";
	public static final String q = "演:背景";
	public static final String r = "p0057";
	public static final String s = "演:动画";
	public static final String t = "p0042";

	private Section section;
	private Presentation presentation;
	private PageSettings pageSettings;
	/**
	 * Set only for a handler built for a notes child; it makes startElement wrap the section in a
	 * new parent Section.
	 */
	private boolean isNote;

	public SlideElement(Section section, Presentation presentation) {
		this.section = section;
		this.presentation = presentation;
		if (section != null) {
			this.pageSettings = section.getPageSettings();
		}
	}

	public SlideElement(Section section, Presentation presentation, boolean isNote) {
		this(section, presentation);
		this.isNote = isNote;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (section == null) {
				section = new Section();
				this.pageSettings = section.getPageSettings();
				this.presentation.addSlide(section);
			}
			// A fresh Section becomes the parent of the current one and replaces it in this
			// handler, so later shapes and sequences go to the new Section while pageSettings
			// still refers to the settings of the section passed in.
			if (isNote) {
				Section s = new Section();
				section.setParent(s);
				section = s;
			}
			if (presentation == null) {
				String v = attributes.getValue(p);// 演:备注母版引用
				if (v != null) {
					pageSettings.setLabel(v);
				}
			}
			String v = attributes.getValue("演:标识符");
			if (v != null) {
				pageSettings.setHeader(v);
			}
			String v2 = attributes.getValue("演:名称");
			if (v2 != null) {
				pageSettings.setFooter(v2);
			}
			String v3 = attributes.getValue(h);// 演:母版引用
			if (v3 != null) {
				// The reference is resolved through the Presentation, and the returned object, not
				// the string, is stored; writeIndent later writes the master's title and the
				// layout's version back as the reference.
				pageSettings.setStyle(presentation.findMaster(v3));
			}
			String v4 = attributes.getValue(i);// 演:页面版式引用
			if (v4 != null) {
				pageSettings.setContent(presentation.findLayout(v4));
			}
			String v5 = attributes.getValue(j);// 演:显示
			if (v5 != null) {
				// Boolean.parseBoolean gives true only for "true" in any case, so a value such as
				// "1" is stored as false.
				boolean isvisible = Boolean.parseBoolean(v5);
				pageSettings.setBorderVisible(isvisible);
			}
			String v6 = attributes.getValue(k);// 演:显示背景
			if (v6 != null) {
				boolean isvisible = Boolean.parseBoolean(v6);
				pageSettings.setHeaderVisible(isvisible);
			}
			String v7 = attributes.getValue(l);// 演:显示背景对象
			if (v7 != null) {
				boolean isvisible = Boolean.parseBoolean(v7);
				pageSettings.setFooterVisible(isvisible);
			}
		} else if ("uof:锚点".equals(qName)) {
			AnchorHandler h = new AnchorHandler(null, presentation);
			h.setParent(this);
			h.setElementName(qName);
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);

			// Each anchor is wrapped in a ShapeElement and added to the section; writeIndent later
			// casts every section child back to ShapeElement.
			ShapeElement c = new ShapeElement(h.getAnchor());
			section.addShape(c, null);
		} else if (q.equals(qName)) {// 演:背景
			FillIo h = new FillIo(null, presentation);
			h.setParent(this);
			h.setElementName(qName);
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);
		} else if ("演:切换".equals(qName)) {// 演:切换
			TransitionElement h = new TransitionElement(pageSettings, presentation);
			h.setParent(this);
			h.setElementName(qName);
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);
		} else if (m.equals(qName)) {
			// A notes child gets its own SlideElement over the same section with isNote true,
			// which nests a new Section under it.
			SlideElement h = new SlideElement(section, presentation, true);
			h.setParent(this);
			h.setElementName(qName);
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);
		} else if (s.equals(qName)) {// 演:动画
			// The animation container itself carries nothing read here; its sequences are handled
			// by the 演:序列 branch below.
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName + "不处理");
			}
		} else if ("演:序列".equals(qName)) {
			AnimationSequenceHandler h = new AnimationSequenceHandler(section, presentation);
			h.setParent(this);
			h.setElementName(qName);
			getContext().addChild(h);
			h.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler c) {
		// Only a FillIo child passes data back here; its fill is stored with setFontFamily and
		// read back from getFontFamily when the background is written.
		if (c instanceof FillIo) {
			FillIo item = (FillIo) c;
			pageSettings.setFontFamily(item.getFill());
		}
		super.finishElement(c);
	}

	@Override
	public void writeIndent(Writer w, int i) {
		writeText(w, i, e);
		writeStringAttr(w, "uof:locID", f);
		writeStringAttr(w, "uof:attrList", g);
		if (pageSettings.containsKey(1074003968)) {
			writeStringAttr(w, "演:标识符", pageSettings.getHeader());
		}
		if (pageSettings.containsKey(1074003969)) {
			writeStringAttr(w, "演:名称", pageSettings.getFooter());
		}
		if (pageSettings.containsKey(1074003970)) {
			writeStringAttr(w, h, pageSettings.getStyle6().getTitle());
		}
		// The layout reference is written only if that layout has at least one anchor, since
		// PageFormatElement writes nothing for a layout without anchors.
		if (pageSettings.containsKey(1074003971) && pageSettings.getContent().getRevisions().size() > 0) {// 有页面版式引用时写入
			writeStringAttr(w, SlideElement.i, pageSettings.getContent().getVersion());
		}
		if (pageSettings.containsKey(1074003972)) {
			writeBooleanAttr(w, j, pageSettings.isBorderVisible());
		}
		if (pageSettings.containsKey(1074003973)) {
			writeBooleanAttr(w, k, pageSettings.isHeaderVisible());
		}
		if (pageSettings.containsKey(1074003974)) {
			writeBooleanAttr(w, l, pageSettings.isFooterVisible());
		}
		this.closeStartTag(w, i);

		// Every section child is cast to ShapeElement, so any other child type throws
		// ClassCastException here.
		for (int si = 0; si < section.getChildCount(); si++) {
			ShapeElement child = (ShapeElement) section.getChild(si);
			AnchorHandler h = new AnchorHandler(child.getDisplayName(), presentation);
			h.writeIndent(w, i + 1);
		}

		if (pageSettings.containsKey(1074003975)) {
			writeText(w, i + 1, q);
			writeStringAttr(w, "uof:locID", r);
			closeStartTag(w, i + 1);
			FillIo h = new FillIo(pageSettings.getFontFamily(), presentation);
			h.writeIndent(w, i + 2);
			writeEndTag(w, i);
		}

		// The animation element is written only when the section has marks, and each mark is cast
		// to ItemGroup for its sequence handler.
		if (!section.getMarks().isEmpty()) {
			writeText(w, i + 1, s);
			writeStringAttr(w, "uof:locID", t);
			closeStartTag(w, i + 1);
			for (int m = 0; m < section.getMarks().size(); m++) {
				AnimationSequenceHandler h = new AnimationSequenceHandler((ItemGroup) section.getMarks().get(m), presentation);
				h.writeIndent(w, i + 2);
			}
			writeEndTag(w, i);
		}

		// These are the same four keys TransitionElement checks, so the transition element is
		// written whenever it would have any content.
		if (pageSettings.containsKey(1074003977) || pageSettings.containsKey(1074003976) || pageSettings.containsKey(1074003978) || pageSettings.containsKey(1074003990)) {
			TransitionElement h = new TransitionElement(pageSettings, presentation);
			h.writeIndent(w, i + 2);
		}
		writeEndTag(w, i);
	}
}
