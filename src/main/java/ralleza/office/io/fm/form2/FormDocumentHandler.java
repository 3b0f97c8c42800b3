/*
 * Handles the root element of a form package's content. Each form-content tag gets a new
 * FormHandler and each dataset tag a new DataSetHandler. The new handler is parented here, named
 * after the tag, added to the context and given the same start event. On write it emits the root
 * with its two namespace declarations, then every dataset schema, then every form child one level
 * deeper, and ends the root.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.TableSchema;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF2表单包content.xml的根元素：读取时把数据集定义和各表单内容分给DataSetHandler和FormHandler，
 * 写出时按数据集定义、表单内容的顺序写出（同UOF1的表单:主体）。
 */
public class FormDocumentHandler extends AbstractPart {
	/** 根元素 **/
	public static final String ROOT_TAG = "表单:电子表单";
	/** 表单内容 **/
	public static final String FORM_CONTENT_TAG = "表单:表单内容_FF00";
	/** 数据集定义 **/
	public static final String DATASET_TAG = "表单:数据集定义_FFCE";

	private FormDocument document;

	/** 写出用 */
	public FormDocumentHandler(FormDocument document) {
		this.document = document;
	}

	/** 读取用，source为表单包 */
	public FormDocumentHandler(FormDocument document, DataSource source) {
		this.document = document;
		setDataSource(source);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (FORM_CONTENT_TAG.equals(qName)) {
			// 传入null，由FormHandler创建表单并加入文档
			FormHandler form = new FormHandler(document, null);
			form.setParent(this);
			form.setTagName(qName);
			getContext().addHandler(form);
			form.startElement(uri, localName, qName, attributes);
		} else if (DATASET_TAG.equals(qName)) {
			// Passing null here likewise leaves DataSetHandler to create the dataset as it reads.
			DataSetHandler dataSet = new DataSetHandler(document, null);
			dataSet.setParent(this);
			dataSet.setTagName(qName);
			getContext().addHandler(dataSet);
			dataSet.startElement(uri, localName, qName, attributes);
		} else if (isDebug()) {
			System.out.println(getClass().getSimpleName() + "开始节点" + qName);
		}
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer, level, ROOT_TAG);
		// The namespace declarations go on the root so the prefixed names of every nested element
		// resolve.
		writeStringAttr(writer, "xmlns:uof", "http://schemas.uof.org/cn/2009/uof");
		writeStringAttr(writer, "xmlns:表单", "http://schemas.uof.org/cn/2009/uof-forms");
		closeStartTag(writer, level);
		// A null dataset list writes no dataset elements; each list entry is cast to TableSchema.
		if (document.getFooterCount() != null) {
			for (int i = 0; i < document.getFooterCount().size(); i++) {
				new DataSetHandler(document, (TableSchema) document.getFooterCount().get(i))
						.writeIndent(writer, level + 1);
			}
		}
		// Each document child is cast to DocumentControl and written as one form-content element,
		// after all datasets.
		for (int i = 0; i < document.getChildCount(); i++) {
			new FormHandler(document, (DocumentControl) document.getChild(i)).writeIndent(writer, level + 1);
		}
		writeEmpty(writer, level);
	}
}
