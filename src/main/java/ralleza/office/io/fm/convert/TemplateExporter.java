package ralleza.office.io.fm.convert;

import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.io.wp.WPUOF2Writer;
import office.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Builds a text document with one section for each form page and writes it out in UOF format.
 */
public class TemplateExporter {
	private FormDocument form;

	private TextDocument document;

	public TemplateExporter(FormDocument form) {
		this.form = form;
	}

	/**
	 * Each call builds a new document, so saving twice converts the form twice.
	 */
	public void export() {
		document = new TextDocument("default");
		setDocumentProperties();
		convertControls();
	}

	private void setDocumentProperties() {
		DocumentMetadata metadata = document.getDocProperties();
		metadata.setCategory("模版");
		metadata.setTitle("表单导出的模版文档");
		metadata.setCreatedTime(DateUtil.currentDate());
		metadata.setSoftware("Swell Designer 1.0");
		document.getViewSettings().setTabStop(21f);
		document.getViewSettings().setView((byte) 3);
		document.getDocumentSettings().setCompatibilityMode(2);
		document.getDocumentSettings().setGridType((byte) 1);
		document.getViewSettings().setRevising(false);
	}

	private void convertControls() {
		// Each form child is cast to DocumentControl; any other child type throws.
		for (int i = 0; i < form.getChildCount(); i++){
			DocumentControl pageElement = (DocumentControl) form.getChild(i);
			Section section = new Section();
			PageConverter converter = new PageConverter(section, pageElement);
			converter.setDocument(document);
			converter.convert();
			document.addSection(section);
		}
	}

	public boolean save(String path) {
		return save(new File(path));
	}

	/**
	 * Returns true once the document is written; if writing throws, the exception is printed
	 * and false is returned.
	 */
	public boolean save(File file) {
		export();
		boolean saved = false;
		if (getDocument() != null && file != null) {

			try (FileOutputStream stream = new FileOutputStream(file)) {
				new WPUOF2Writer(getDocument()).writeTo(stream);
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}

			return true;
		}

		return saved;

	}

	/**
	 * The caller keeps ownership of the stream, which is not closed here. As with the file
	 * overload, the result is false when writing fails.
	 */
	public boolean save(OutputStream stream) {
		export();
		boolean saved = false;
		if (getDocument() != null && stream != null) {
			try {
				new WPUOF2Writer(getDocument()).writeTo(stream);
			} catch(Exception ex) {
				ex.printStackTrace();
				return false;
			}
			return true;
		}

		return saved;

	}

	private TextDocument getDocument() {
		return document;
	}
}
