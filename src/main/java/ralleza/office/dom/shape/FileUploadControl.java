/*
 * Keeps three file-upload limits (maximum size, maximum count and allowed types) as entries keyed
 * by integer IDs in the inherited attribute store. Missing entries read as defaults of 500, 5 and
 * "". addBehaviorRows shows the three as table rows, and applyBehaviorRow parses an edited row
 * back through the matching setter, passing unknown keys to the superclass. isValid accepts a
 * value the superclass rejects only if it equals that key's default.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class FileUploadControl extends WidgetProperties {
	public static final int FILE_SIZE_ID = 807403555;
	public static final int FILE_SIZE_DEFAULT = 500;
	public static final String FILE_SIZE_KEY = "文件大小";
	public static final String FILE_SIZE_DESCRIPTION = "FileSize：文件大小的最大值，上传文件最大不能超过此值『单位为MB』";
	public static final int FILE_COUNT_ID = 807403556;
	public static final int FILE_COUNT_DEFAULT = 5;
	public static final String FILE_COUNT_KEY = "文件个数";
	public static final String FILE_COUNT_DESCRIPTION = "FileCount：可以选择的文件数量的最大值";
	public static final int FILE_TYPE_ID = 807403557;
	public static final String FILE_TYPE_DEFAULT = "";
	public static final String FILE_TYPE_KEY = "文件类型";
	public static final String FILE_TYPE_DESCRIPTION = "FileType：可以选择的文件类型";

	public FileUploadControl(DomNode parent) {
		super(parent);
	}

	/**
	 * Reads the file size entry, whatever the method name says; the stored object must be an
	 * Integer or the cast fails.
	 */
	public int getFillMode() {
		Object current = getValue(Integer.valueOf(FILE_SIZE_ID));
		return (current == null) ? FILE_SIZE_DEFAULT : ((Integer) current)
				.intValue();
	}

	public void setFileSize(int leftColor) {
		// leftColor carries the size; 500 goes through setValue and any other size through
		// putValue.
		if (leftColor == FILE_SIZE_DEFAULT) {
			setValue(Integer.valueOf(FILE_SIZE_ID), Integer.valueOf(FILE_SIZE_DEFAULT));
		} else {
			putValue(Integer.valueOf(FILE_SIZE_ID), Integer.valueOf(leftColor));
		}
	}

	public int getFileCount() {
		Object current = getValue(Integer.valueOf(FILE_COUNT_ID));
		return (current == null) ? FILE_COUNT_DEFAULT : ((Integer) current)
				.intValue();
	}

	public void setFileCount(int fileCount) {
		if (fileCount == FILE_COUNT_DEFAULT) {
			setValue(Integer.valueOf(FILE_COUNT_ID), Integer.valueOf(
					FILE_COUNT_DEFAULT));
		} else {
			putValue(Integer.valueOf(FILE_COUNT_ID), Integer.valueOf(fileCount));
		}
	}

	public String getFileType() {
		Object current = getValue(Integer.valueOf(FILE_TYPE_ID));
		return (current == null) ? FILE_TYPE_DEFAULT : (String) current;
	}

	public void setFileType(String fileType) {
		// Only null picks the default branch; an empty string goes through putValue like any other
		// type text.
		if (fileType == null) {
			setValue(Integer.valueOf(FILE_TYPE_ID), FILE_TYPE_DEFAULT);
		} else {
			putValue(Integer.valueOf(FILE_TYPE_ID), fileType);
		}
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a new instance over getTable().getParent(); this method copies no entries itself.
		return new FileUploadControl(getTable().getParent());
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// For FILE_SIZE_ID an Integer 500 is accepted but the string "500" is not. A non-numeric
		// key throws NumberFormatException, and unknown IDs give false.
		boolean valid = false;
		if (super.isValid(key, value)) {
			valid = true;
		} else {
			switch (Integer.parseInt(key.toString())) {
			case FILE_SIZE_ID:
				valid = value.equals(Integer.valueOf(FILE_SIZE_DEFAULT));
				break;
			case FILE_COUNT_ID:
				valid = value.equals(Integer.valueOf(FILE_COUNT_DEFAULT));
				break;
			case FILE_TYPE_ID:
				valid = value.equals(FILE_TYPE_DEFAULT);
				break;
			}
		}
		return valid;
	}

	@Override
	protected void addBehaviorRows(DefaultTableModel table) {
		super.addBehaviorRows(table);
		table.addRow(new Object[] { FILE_SIZE_KEY,
				String.valueOf(getFillMode()) });
		table.addRow(new Object[] { FILE_COUNT_KEY,
				String.valueOf(getFileCount()) });
		table.addRow(new Object[] { FILE_TYPE_KEY,
				ValueCodec.asIs(getFileType()) });
	}

	@Override
	protected void applyBehaviorRow(Object key, Object value) {
		if (FILE_SIZE_KEY.equals(key)) {
			// Size and count rows are parsed as decimal ints, so "20" stores 20, and non-numeric
			// text throws NumberFormatException.
			setFileSize(Integer.valueOf(value.toString()).intValue());
		} else if (FILE_COUNT_KEY.equals(key)) {
			setFileCount(Integer.valueOf(value.toString()).intValue());
		} else if (FILE_TYPE_KEY.equals(key)) {
			setFileType(ValueCodec.copyText(value.toString()));
		} else {
			super.applyBehaviorRow(key, value);
		}
	}

	@Override
	public String getBehaviorHint(String key) {
		String result = null;
		if (FILE_SIZE_KEY.equals(key)) {
			result = FILE_SIZE_DESCRIPTION;
		} else if (FILE_COUNT_KEY.equals(key)) {
			result = FILE_COUNT_DESCRIPTION;
		} else if (FILE_TYPE_KEY.equals(key)) {
			result = FILE_TYPE_DESCRIPTION;
		} else {
			result = super.getBehaviorHint(key);
		}
		return result;
	}

	@Override
	protected void addEmptyRows(DefaultTableModel table) {
		super.addEmptyRows(table);
	}

	@Override
	protected void addTextRows(DefaultTableModel table) {
		super.addTextRows(table);
	}

	@Override
	public Object clone() {
		// Returns the result of duplicate rather than an Object.clone copy.
		return duplicate();
	}
}
