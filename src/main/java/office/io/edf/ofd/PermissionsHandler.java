package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfdSettings;

import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * 文档权限
 */
public class PermissionsHandler extends BaseOfdHandler {

	/** 文档权限 */
	private static final String TAG_PERMISSIONS = "Permissions";

	/** 是否允许编辑 */
	private static final String TAG_EDIT = "Edit";

	/** 是否允许复制 */
	private static final String TAG_COPY = "Copy";

	/** Assem 权限 */
	private static final String TAG_ASSEM = "Assem";

	/** 注释权限 */
	private static final String TAG_ANNOT = "Annot";

	/** 是否允许导出 */
	private static final String TAG_EXPORT = "Export";

	/** 是否允许另存 */
	private static final String TAG_SAVE_AS = "SaveAs";

	/** 是否允许签章 */
	private static final String TAG_SIGNATURE = "Signature";

	/** 是否允许添加水印 */
	private static final String TAG_WATERMARK = "Watermark";

	/** 是否允许截屏 */
	private static final String TAG_PRINT_SCREEN = "PrintScreen";

	/** 打印权限 */
	private static final String TAG_PRINT = "Print";

	/** 文档有效期 */
	private static final String TAG_VALID_PERIOD = "ValidPeriod";

	/** 是否允许打印 */
	private static final String ATTR_PRINTABLE = "Printable";

	/** 打印份数 */
	private static final String ATTR_COPIES = "Copies";

	/** 文档起始日期 */
	private static final String ATTR_START_DATE = "StartDate";

	/** 文档结束日期 */
	private static final String ATTR_END_DATE = "EndDate";

	private Document2 document = null;

	/**
	 * Registers this handler for the Permissions element and the OFD namespace, so matchesElement
	 * can recognise the child tags by name.
	 */
	public PermissionsHandler(Document2 document) {
		this.document = document;
		super.setElementName(TAG_PERMISSIONS);
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		// Only the Print and ValidPeriod children carry attributes; the boolean children carry
		// their value as text, which is read in endElement.
		if (matchesElement(TAG_PERMISSIONS, name)) {
			if (isTraceEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getPartName() + "'");
			}
		} else if (matchesElement(TAG_EDIT, name)){
			// The flag children are marked with setSkipElement here and read from getText() when
			// they close, so nothing is stored on open.
			super.setSkipElement(true);
		}else if (matchesElement(TAG_COPY, name)) {
			super.setSkipElement(true);
		}else if (matchesElement(TAG_ASSEM, name)){
			super.setSkipElement(true);
		}else if (matchesElement(TAG_ANNOT, name)) {
			super.setSkipElement(true);
		}else if (matchesElement(TAG_EXPORT, name)){
			super.setSkipElement(true);
		}else if (matchesElement(TAG_SAVE_AS, name)){
			super.setSkipElement(true);
		}else if (matchesElement(TAG_SIGNATURE, name)){
			super.setSkipElement(true);
		}else if (matchesElement(TAG_WATERMARK, name)){
			super.setSkipElement(true);
		}else if (matchesElement(TAG_PRINT_SCREEN, name)){
			super.setSkipElement(true);
		}
		else if (matchesElement(TAG_PRINT, name)) {
			// Printable is stored only when present, so an absent attribute keeps whatever the
			// settings already held; any text other than "true" (case-insensitive) parses as
			// false.
			String printable = super.getAttributeValue(attributes,
					ATTR_PRINTABLE);
			if (hasValue(printable)) {
				document.getSettings().setPrintable(Boolean.parseBoolean(printable));
			}

			
			// Copies is kept in the rotation slot of the settings, and writeIndent reads the copy
			// count back from getRotation(), so both sides must change together.
			String copies = super.getAttributeValue(attributes,
					ATTR_COPIES);
			if (hasValue(copies)) {
				// A non-numeric Copies value throws NumberFormatException out of startElement,
				// because it is not caught here.
				document.getSettings().setRotation(Integer.parseInt(copies));
			}
		}
		else if(matchesElement(TAG_VALID_PERIOD, name)) {
			//文档起始日期
			String start = super.getAttributeValue(attributes,
					ATTR_START_DATE);
			// Both dates use the day-only pattern, so "2020-01-31" parses to local midnight and
			// any time of day is dropped on a round trip.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			if (hasValue(start)) {
				try {
					// StartDate is stored as the created date and written back from getCreated();
					// a value that fails to parse is printed and the setting is left unchanged.
					document.getSettings().setCreated(sf.parse(start));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//文档结束日期
			String end = super.getAttributeValue(attributes,
					ATTR_END_DATE);
			if (hasValue(end)) {
				try {
					// EndDate is stored as the modified date and written back from getModified().
					document.getSettings().setModified(sf.parse(end));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		}
	

	@Override
	public void endElement(String uri, String localName, String name) {
		// Each flag child closes here with its text. Each tag writes to one settings flag: Edit to
		// header, Copy to footer, Assem to watermark, Annot to signature, Export to annotation,
		// SaveAs to signed, Signature to thumbnail, Watermark to comments and PrintScreen to
		// protected. writeIndent reads the same flags, so a change on one side needs the same
		// change on the other.
		Object color = null;
		if (matchesElement(TAG_EDIT, name)) {
			String val=getText();
			// Empty or missing text leaves the flag as it was instead of forcing false.
			if (hasValue(val)) {
				document.getSettings().setHeaderVisible(Boolean.parseBoolean(val));
			}
		}else if (matchesElement(TAG_COPY, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setFooterVisible(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_ASSEM, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setWatermarkVisible(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_ANNOT, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setSignatureVisible(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_EXPORT, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setAnnotationVisible(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_SAVE_AS, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setSigned(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_SIGNATURE, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setThumbnailVisible(Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_WATERMARK, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setCommentsVisible (Boolean.parseBoolean(val));
			}
		}
		else if (matchesElement(TAG_PRINT_SCREEN, name)) {
			String val=getText();
			if (hasValue(val)) {
				document.getSettings().setProtected (Boolean.parseBoolean(val));
			}
		}
		
		// The base handler must still see every close tag to finish this element and reset the
		// skip state.
		super.endElement(uri, localName, name);
	}

	/**
	 * Writes nothing when there is no document, no settings, or no permission or date to output,
	 * so an empty Permissions element never appears.
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		if (document == null) {
			return;
		}
		OfdSettings settings = document.getSettings();
		if (settings == null) {
			return;
		}
		// The opening tag is written lazily by the first item that is output, and empty then
		// records that the matching close tag at the end is needed.
		boolean empty = true;
		// Each child is written only when the settings report the matching permission id, so flags
		// read from a file but absent from hasPermission are not written back.
		if (settings.hasProperty(Integer.valueOf(1073807381))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isAnnotationVisible =settings.isSignatureVisible(); 
			writeText(writer, indent + 1, prefixWithCurrent(TAG_ANNOT));
			writeBoolean(writer, isAnnotationVisible);
			writeEmpty(writer, indent+1);
		}
		
		if (settings.hasProperty(Integer.valueOf(1073807380))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isSigned =settings.isWatermarkVisible(); 
			writeText(writer, indent + 1, prefixWithCurrent(TAG_ASSEM));
			writeBoolean(writer, isSigned);
			writeEmpty(writer, indent+1);
		}
		
		if (settings.hasProperty(Integer.valueOf(1073807379))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isAnnotationVisible =settings.isFooterVisible(); 

			writeText(writer, indent + 1, prefixWithCurrent(TAG_COPY));
			writeBoolean(writer, isAnnotationVisible);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807378))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isAnnotationVisible =settings.isHeaderVisible(); 

			writeText(writer, indent + 1, prefixWithCurrent(TAG_EDIT));
			writeBoolean(writer, isAnnotationVisible);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807382))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isDocumentProtect =settings.isAnnotationVisible(); 

			writeText(writer, indent + 1, prefixWithCurrent(TAG_EXPORT));
			writeBoolean(writer, isDocumentProtect);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807386))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isProtect =settings.isPrintable();

			writeText(writer, indent + 1, prefixWithCurrent(TAG_PRINT));
			// Copies is written only under its own permission id and always before Printable, and
			// Print is closed as a start tag because it carries attributes rather than text.
			if (settings.hasProperty(Integer.valueOf(1073807387))) {
				writeLongAttr(writer, formatName(ATTR_COPIES, 1), settings.getRotation());

			}
			writeBooleanAttr(writer, formatName(ATTR_PRINTABLE, 1), isProtect);
			closeStartTag(writer, indent+1);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807385))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isShutter =settings.isProtected(); 

			writeText(writer, indent + 1, prefixWithCurrent(TAG_PRINT_SCREEN));
			writeBoolean(writer, isShutter);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807392))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isConfirmation =settings.isSigned();

			writeText(writer, indent + 1, prefixWithCurrent(TAG_SAVE_AS));
			writeBoolean(writer, isConfirmation);
			writeEmpty(writer, indent+1);
		}
		if (settings.hasProperty(Integer.valueOf(1073807383))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean ThumbnailVisible =settings.isThumbnailVisible();

			writeText(writer, indent + 1, prefixWithCurrent(TAG_SIGNATURE));
			writeBoolean(writer, ThumbnailVisible);
			writeEmpty(writer, indent+1);
		}
		
		{
			// A modified date alone gives a ValidPeriod with only EndDate. When a created date
			// also exists, a second ValidPeriod follows with StartDate.
			Date end = settings.getModified();
			if (end != null) {
				if (empty) {
					writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
					closeStartTag(writer, indent);
					empty = false;
				}
			
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				writeText(writer, indent + 1, prefixWithCurrent(TAG_VALID_PERIOD));
				writeStringAttr(writer, formatName(ATTR_END_DATE, 1), sf
						.format(end));
				writeEmpty(writer, indent + 1);	
			}
		}
		{
			Date start = settings.getCreated();
			if (start != null) {
				if (empty) {
					writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
					closeStartTag(writer, indent);
					empty = false;
				}
				writeText(writer, indent + 1, prefixWithCurrent(TAG_VALID_PERIOD));
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				writeStringAttr(writer, formatName(ATTR_START_DATE, 1), sf
						.format(start));
				// Under this permission id, EndDate is repeated on the StartDate element, using
				// the same day-only format.
				if(settings.hasProperty(Integer.valueOf(1073807391))) {
					boolean end =true;
					Date end2 = settings.getModified();
					writeStringAttr(writer, formatName(ATTR_END_DATE, 1), sf.format(end2));
				}
				closeStartTag(writer, indent +1);	
				writeEmpty(writer, indent + 1);	
			}
		}
		
		if (settings.hasProperty(Integer.valueOf(1073807384))) {
			if (empty) {
				writeText(writer, indent, prefixWithCurrent(TAG_PERMISSIONS));
				closeStartTag(writer, indent);
				empty = false;
			}
			boolean isCommentsVisible =settings.isCommentsVisible();

			writeText(writer, indent + 1, prefixWithCurrent(TAG_WATERMARK));
			writeBoolean(writer, isCommentsVisible);
			writeEmpty(writer, indent+1);
		}
		// Closes Permissions only if some child opened it.
		if (!empty) {
			writeEmpty(writer, indent);
		}
	}
}
