/*
 * Reads and writes an upload button element as a FileBrowseControl. On its own start tag,
 * startElement creates the control when none was passed in, then copies the optional size, count
 * and type attributes into the FileUploadControl from createUploadControl. writeIndent emits the
 * tag with no children, and writeEnd writes those attributes back when their keys are set.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FileUploadControl;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单:上传按钮_FF7A
 *
 */
public class UploadButtonReader extends FormReader{
	/**
	 * 表单:上传按钮_FF7A
	 */
	public static final String UPLOAD_BUTTON_TAG = "表单:上传按钮_FF7A";
	/**
	 * 表单:是否只读_FF7C
	 */
	public static final String READ_ONLY_ATTR = "表单:是否只读_FF7C";
	/**
	 * 表单:文件大小_FF7D
	 */
	public static final String FILE_SIZE_ATTR = "表单:文件大小_FF7D";
	/**
	 * 表单:文件个数_FF7E
	 */
	public static final String FILE_COUNT_ATTR = "表单:文件个数_FF7E";
	/**
	 * 表单:文件类型_FF7F
	 */
	public static final String FILE_TYPE_ATTR = "表单:文件类型_FF7F";
	
	/**
	 * 上传按钮
	 */
	private FileBrowseControl button;

	/**
	 * 所有者面板
	 */
	private PanelControl owner;
	
	/**
	 * 创建上传按钮的阅读器
	 * @param owner 所有者面板
	 * @param button 上传按钮
	 */
	public UploadButtonReader(PanelControl owner,FileBrowseControl button) {
		super(button);
		this.button = button;
		this.owner = owner;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if(this.getTagName().equals(qName)){
			if(isDebugEnabled()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			}
			// A null button means the reader must build one: it is created, attached to owner and
			// set as anchorObject.
			if(button==null){
				button = new FileBrowseControl();
				owner.addElement(this.button);
				this.anchorObject = button;
			}
			FileUploadControl fileUpload = button.createUploadControl();
			
			String fileSizeValue = attributes.getValue(FILE_SIZE_ATTR);
			if(fileSizeValue!=null){
				// Integer.valueOf turns "2048" into 2048. Text such as "2.5" throws
				// NumberFormatException, so the count and type attributes are not read.
				fileUpload.setFileSize(Integer.valueOf(fileSizeValue).intValue());
			}
			String fileCountValue = attributes.getValue(FILE_COUNT_ATTR);
			if(fileCountValue!=null){
				fileUpload.setFileCount(Integer.valueOf(fileCountValue).intValue());
			}
			String fileTypeValue = attributes.getValue(FILE_TYPE_ATTR);
			if(fileTypeValue!=null){
				fileUpload.setFileType(fileTypeValue);
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int tab) {
		this.writeText(writer, tab, UPLOAD_BUTTON_TAG);
		super.writeIndent(writer, tab);
		// No child elements follow, so the tag is closed right after the shared part written by
		// FormReader.
		this.writeEmpty(writer, tab);
	}

	@Override
	public void writeEnd(Writer writer) {
		// Attributes whose integer key is absent are omitted.
		FileUploadControl fileUpload = button.createUploadControl();
		if(fileUpload.containsKey(Integer.valueOf(807403555))){
			writeIntAttr(writer, FILE_SIZE_ATTR, fileUpload.getFillMode());
		}
		if(fileUpload.containsKey(Integer.valueOf(807403556))){
			writeIntAttr(writer, FILE_COUNT_ATTR, fileUpload.getFileCount());
		}
		if(fileUpload.containsKey(Integer.valueOf(807403557))){
			writeStringAttr(writer, FILE_TYPE_ATTR, fileUpload.getFileType());
		}
	}

}
