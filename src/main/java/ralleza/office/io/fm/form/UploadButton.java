/*
 * Reads and writes a form upload button, whose file size, file count and file type settings live
 * on the FileUploadControl obtained from its FileBrowseControl. On read, the button's own start
 * tag creates and attaches the model when none was supplied, then copies whichever of the three
 * attributes are present. On write, writeEnd emits only the settings whose keys the upload control
 * holds.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FileUploadControl;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * uof xml handler for the 【表单:上传按钮】 element
 */
public class UploadButton extends FormControlHandler {
	public static final String UPLOAD_TAG = "表单:上传按钮";
	public static final String LOC_ID_VALUE = "m0001";
	public static final String ATTR_LIST_VALUE = "属性";
	
	// 属性
	public static final String READ_ONLY = "表单:是否只读";
	public static final String FILE_SIZE = "表单:文件大小";
	public static final String FILE_COUNT = "表单:文件个数";
	public static final String FILE_TYPE = "表单:文件类型";
	
	private FileBrowseControl upload;
	private PanelControl parent;
	
	public UploadButton(PanelControl parent, FileBrowseControl upload) {
		super(upload);
		this.upload = upload;
		this.parent = parent;
	}
	
	@Override
	public void startElement(String uri, String localName, 
									String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// Only a handler built with a null model creates one and adds it to parent; FormPanel
			// passes a model that it adds itself.
			if (upload == null) {
				upload = new FileBrowseControl();
				parent.addElement(upload);
				this.nextLayoutTask = upload;
			}
			// The three file settings are stored on this upload control, not on the
			// FileBrowseControl itself.
			FileUploadControl up = upload.createUploadControl();
			String filesize = attributes.getValue(FILE_SIZE);
			if (filesize != null) {
				// Integer.valueOf turns decimal text such as "20" into 20; non-integer text throws
				// NumberFormatException.
				up.setFileSize(Integer.valueOf(filesize));
			}
			String filecount = attributes.getValue(FILE_COUNT);
			if(filecount != null) {
				up.setFileCount(Integer.valueOf(filecount));
			}
			String filetype = attributes.getValue(FILE_TYPE);
			if(filetype != null) {
				up.setFileType(filetype);
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeText(writer, indent, UPLOAD_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_VALUE);
		this.writeStringAttr(writer, "uof:attrList", ATTR_LIST_VALUE);
		super.writeIndent(writer, indent);
		this.writeClose(writer, indent);
	}
	@Override
	public void writeEnd(Writer writer) {
		// Each attribute below is written only when the upload control holds its key, so settings
		// that were never set are left out.
		FileUploadControl up = upload.createUploadControl();
		if(up.containsKey(807403555)) {
			this.writeIntAttr(writer, FILE_SIZE, up.getFillMode());
		}
		if(up.containsKey(807403556)) {
			this.writeIntAttr(writer, FILE_COUNT, up.getFileCount());
		}
		if(up.containsKey(807403557)) {
			this.writeStringAttr(writer, FILE_TYPE, up.getFileType());
		}
	}
}
