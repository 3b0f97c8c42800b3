package app.office.dom;

public class DomTexts {
	/** The label of a secrecy code (5, the default, is "公开"), as the documents name their secrecy level. */
	public static String getTypeName(byte level) {
		return ValueMapper.formatSecrecyLevel(level);
	}

	/** The name an author is shown by: the user name a document keeps as its creator (OfficeUser shows its user name too); none is shown as "". */
	public static String getUserName(String name) {
		return name == null ? "" : name;
	}

}
