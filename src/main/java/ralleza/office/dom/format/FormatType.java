/*
 * Describes a value's data kind by an integer id and a display name, and offers format pattern
 * strings through getPatterns, which returns null in this class and is overridden by each
 * subclass. Five shared instances with ids 1 to 5 are created here, and fromDisplayName looks one
 * of them up by its display name.
 */
package ralleza.office.dom.format;

import java.io.Serializable;

public class FormatType implements Serializable {
	private static final long serialVersionUID = -1306956672276374684L;

	private int typeId;

	private String displayName;

	FormatType(int id, String name) {
		this.typeId = id;
		this.displayName = name;
	}

	public String[] getPatterns() {
		return null;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public static final FormatType NUMBER = new NumericFormatType(1, "数字");

	public static final FormatType STRING = new TextFormatType(2, "字符串");

	public static final FormatType DATE = new DateFormatType(3, "日期");

	public static final FormatType TIME = new TimeFormatType(4, "时间");

	public static final FormatType DATE_TIME = new DateTimeFormatType(5,
			"日期时间");

	/**
	 * Must stay below the five constants: static fields initialise in source order, so declaring
	 * this array earlier would fill it with nulls.
	 */
	public static final FormatType[] ALL_TYPES = new FormatType[] {
			FormatType.NUMBER, FormatType.STRING, FormatType.DATE, FormatType.TIME, FormatType.DATE_TIME };

	/**
	 * Scans ALL_TYPES in order with a case-sensitive equals and returns null for a null name or no
	 * match; for example, passing DATE.getDisplayName() returns DATE.
	 */
	public static FormatType fromDisplayName(String name) {
		if (name == null) {
			return null;
		}

		for (FormatType type : FormatType.ALL_TYPES) {
			if (type.getDisplayName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return this.displayName;
	}
}
