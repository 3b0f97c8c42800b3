/*
 * Reads and writes the template set of a Document2, where each template is a Page handled by a
 * PageHandler with page mode off. On read, each page element gets a new PageHandler appended to
 * the context. On write, templates are written in index order.
 */
package ralleza.office.io.edf.layout;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TemplateSetHandler extends ralleza.office.io.AbstractPart {

	
	private ralleza.office.dom.model.Document2 templates;
	private ralleza.office.dom.model.Page page;
	public TemplateSetHandler(ralleza.office.dom.model.Document2 _templates) {
		this.templates = _templates;
	}
	public static final String TEMPLATE_SET = "版:模板集_FE72";
	public static final String PAGE = "版:页面_FE78";
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equals(qName)) { 
			if (isIndent())
				System.out.println(getClass().getSimpleName()+ "开始解析" + qName);
			return;
		}
		
		if (PAGE.equals(qName)) {
			// The new page handler receives only the template document and no page object, and is
			// handed this start event directly.
			PageHandler ele_page = new PageHandler(this.templates, null);
			ele_page.setPageMode(false);
			ele_page.setParent(this);
			ele_page.setElementName(qName);
			this.getContext().appendChild(ele_page);
			ele_page.startElement(uri, localName, qName, attributes);
		}
	}
	
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int level) {
		writeText(out, level, TEMPLATE_SET);
		closeStartTag(out, level + 1);
		int xcount = this.templates.getTemplateCount();
		for (int i = 0; i < xcount; i++) {
			// The page field holds only the template currently being written; with zero templates
			// the set is written empty.
			TemplateSetHandler.this.page = this.templates.getTemplate(i);
			PageHandler ph = new PageHandler(this.templates, TemplateSetHandler.this.page);
			ph.setPageMode(false);
			ph.writeIndent(out, level + 2);
		}
		writeEmpty(out, level);
	}
}
