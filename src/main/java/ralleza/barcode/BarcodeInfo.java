/*
 * A plain mutable record of document barcode fields, with one getter and one setter for each field
 * and no validation or logic between them. Fourteen of the seventeen fields start as empty strings
 * and three start as null, so a caller that joins or measures the values must handle both cases.
 * Setters store whatever they are given, null included, and getters return it unchanged.
 */
package ralleza.barcode;

/**
 * 二维条码信息(UOF 条码块): 条码版本、编号、发文单位、文种、文号、主送单位、标题、密级、紧急程度、
 * 成文日期、发布层次、条码制作日期和单位、自定义字段. 未设置的字段为空串.
 */
public class BarcodeInfo {
	/**
	 * Text fields start as empty strings, so their getters return non-null values unless a setter
	 * was passed null.
	 */
	private String version = "";
	private String number = "";
	private String issuingUnit = "";
	private String documentType = "";
	/**
	 * Starts as null rather than an empty string, so getCategoryId returns null until
	 * setCategoryId is called.
	 */
	private String categoryId = null;
	private String issueNumber = "";
	private String recipientUnit = "";
	private String title = "";
	private String secrecyLevel = "";
	/**
	 * Starts as null rather than an empty string, so getSecrecyPeriod returns null until it is
	 * set.
	 */
	private String secrecyPeriod = null;
	private String urgencyLevel = "";
	/**
	 * Starts as null rather than an empty string, so getUrgencyCode returns null until it is set.
	 */
	private String urgencyCode = null;
	private String dateIssued = "";
	private String publishLevel = "";
	private String barcodeDate = "";
	private String barcodeUnit = "";
	private String customField = "";

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getIssuingUnit() {
		return issuingUnit;
	}

	public void setIssuingUnit(String issuingUnit) {
		this.issuingUnit = issuingUnit;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	public String getRecipientUnit() {
		return recipientUnit;
	}

	public void setRecipientUnit(String recipientUnit) {
		this.recipientUnit = recipientUnit;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSecrecyLevel() {
		return secrecyLevel;
	}

	public void setSecrecyLevel(String secrecyLevel) {
		this.secrecyLevel = secrecyLevel;
	}

	public String getSecrecyPeriod() {
		return secrecyPeriod;
	}

	public void setSecrecyPeriod(String secrecyPeriod) {
		this.secrecyPeriod = secrecyPeriod;
	}

	public String getUrgencyLevel() {
		return urgencyLevel;
	}

	public void setUrgencyLevel(String urgencyLevel) {
		this.urgencyLevel = urgencyLevel;
	}

	public String getUrgencyCode() {
		return urgencyCode;
	}

	public void setUrgencyCode(String urgencyCode) {
		this.urgencyCode = urgencyCode;
	}

	public String getDateIssued() {
		return dateIssued;
	}

	public void setDateIssued(String dateIssued) {
		this.dateIssued = dateIssued;
	}

	public String getPublishLevel() {
		return publishLevel;
	}

	public void setPublishLevel(String publishLevel) {
		this.publishLevel = publishLevel;
	}

	public String getBarcodeDate() {
		return barcodeDate;
	}

	public void setBarcodeDate(String barcodeDate) {
		this.barcodeDate = barcodeDate;
	}

	public String getBarcodeUnit() {
		return barcodeUnit;
	}

	public void setBarcodeUnit(String barcodeUnit) {
		this.barcodeUnit = barcodeUnit;
	}

	public String getCustomField() {
		return customField;
	}

	public void setCustomField(String customField) {
		this.customField = customField;
	}
}
