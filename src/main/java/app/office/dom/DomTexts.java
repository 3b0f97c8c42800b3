package app.office.dom;

public class DomTexts {
	/** The label of a secrecy code (5, the default, is "公开"), as the documents name their secrecy level. */
	public static String getTypeName(byte arg0) {
		return ValueMapper.formatSecrecyLevel(arg0);
	}

	/** The name an author is shown by: the user name a document keeps as its creator (OfficeUser shows its user name too); none is shown as "". */
	public static String getUserName(String arg0) {
		return arg0 == null ? "" : arg0;
	}

}
