/*
 * Reads and writes the body element of a UOF form, whose tag name is BODY_TAG. On read,
 * startElement logs its own start tag when indenting is on. For each of four recognised child
 * tags, it builds the matching child handler over the shared FormDocument and hands the start
 * event to that handler. On write, writeIndent emits the body tag and then, in a fixed order, data
 * source definitions, data set definitions, one form content block per document child and an
 * optional hidden area, before the closing tag.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.DataSource;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * uof xml handler for the 【表单:主体】 element
 */
public class FormBody extends XmlNodeHandler 
													implements FieldAttributes {
	public static final String BODY_TAG = "表单:主体";
	public static final String LOC_ID_VALUE = "m0001";

	/**
	 * Form document shared with every child handler built here; the reader fills it and the writer
	 * walks it.
	 */
	private FormDocument body;
	
	public FormBody(FormDocument body) {
		this.body = body;
	}
	
	@Override
	public void startElement(String uri, String localName, 
										String qName, Attributes attributes) {
			// Start tags other than this handler's own and the four child tags below fall through
			// every branch and are ignored here.
			if (getElementName().equals(qName)) {
				if (isIndent()) {
					System.out.println(getClass().getSimpleName() + "开始节点" + qName);
				}
			} else if ("表单:数据源定义".equals(qName)) {
				// The read side passes null as the model, so the child is given only the form
				// document. The element name is set before the start event is forwarded because
				// handlers here recognise their own tag by comparing qName with that name.
				DataSourceElement d = new DataSourceElement(body, null);
				d.setParent(this);
				d.setElementName(qName);
				getContext().finishElement(d);
				d.startElement(uri, localName, qName, attributes);
			} else if ("表单:数据集定义".equals(qName)) {
				DataSetDefinition data = new DataSetDefinition(body, null);
				data.setParent(this);
				data.setElementName(qName);
				getContext().finishElement(data);
				data.startElement(uri, localName, qName, attributes);
			} else if ("表单:表单内容".equals(qName)) {
				FormContent fo = new FormContent(body, null);
				fo.setParent(this);
				fo.setElementName(qName);
				getContext().finishElement(fo);
				fo.startElement(uri, localName, qName, attributes);
			} else if ("表单:隐藏域".equals(qName)) {
				HiddenArea h = new HiddenArea(body);
				h.setParent(this);
				h.setElementName(qName);
				getContext().finishElement(h);
				h.startElement(uri, localName, qName, attributes);
			}
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeText(writer, indent, BODY_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_VALUE);
		this.closeStartTag(writer, indent);
		// A null list is skipped. Each entry must be a DataSource, or the cast throws
		// ClassCastException.
		if(body.getConnections() != null) {
		for(int i = 0; i < body.getConnections().size(); i++){
			DataSourceElement  data = new DataSourceElement(body, (DataSource) body.getConnections().get(i));
			data.writeIndent(writer, indent + 1);
		}
		}
		// getFooterCount is used as a list of TableSchema entries, each written as one data set
		// definition at one deeper indent.
		if(body.getFooterCount() != null) {
		for(int i = 0; i < body.getFooterCount().size(); i++) {
			DataSetDefinition d = new DataSetDefinition(body, (TableSchema) body.getFooterCount().get(i));
			d.writeIndent(writer, indent + 1);
		}
		}
		// Every child of body is treated as form content and cast to DocumentControl.
		for(int i = 0; i< body.getChildCount(); i++) {
			FormContent form = new FormContent(body, (DocumentControl) body.getChild(i));
			form.writeIndent(writer, indent + 1);
		}
		// One hidden area is written whenever getElements is non-null, even if that collection is
		// empty; HiddenArea is given only the form document.
		if(body.getElements() != null) {
			HiddenArea h = new HiddenArea(body);
			h.writeIndent(writer, indent + 1);
		}
		this.writeClose(writer, indent);
	}
}
