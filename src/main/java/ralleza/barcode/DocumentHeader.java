/*
 * Holds the identification-frame fields of a paper document, each preset to sample values, and
 * serialize joins a fixed subset of them into one caret-separated line ending in "^|". The setters
 * only replace values. Remark, issueNumber and sealCode are never written out.
 */
package ralleza.barcode;

/**
 * 纸质文件标识帧信息，如文号/期号、系统名称、发布日期等等
 */

public class DocumentHeader {
	/**
	 * Has no setter, so every serialized line starts with this value.
	 */
	private String standard = "GB0626-2005";
	private String docCode = "000000000";
	private String systemName = "示例科技";
	private String messageType = "电报";
	private String remark;
	private String issueNumber = "文号或期号";
	private String recipient = "主送单位";
	private String fileType = "示例科技文件";
	private String attachmentType = "无";
	private String attachment = "";
	private String secretLevel = "无";
	private String sealCode;
	/**
	 * Dates are plain strings, and serialize writes them exactly as given without checking their
	 * form.
	 */
	private String issueDate = "20100129";
	private String publicity = "公开发布";
	private String effectiveDate = "20100129";
	private String sourceSystem = "示例科技";
	private String customField = "自定义字段";

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getCustomField() {
		return customField;
	}

	public void setCustomField(String customField) {
		this.customField = customField;
	}

	public String getPublicity() {
		return publicity;
	}

	public void setPublicity(String publicity) {
		this.publicity = publicity;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSecretLevel() {
		return secretLevel;
	}

	public void setSecretLevel(String secretLevel) {
		this.secretLevel = secretLevel;
	}

	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public String getDocCode() {
		return docCode;
	}

	public void setDocCode(String docCode) {
		this.docCode = docCode;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String serialize() {
		// Values are appended unescaped, so a field containing "^" or "|" shifts or ends the
		// parsed fields, and a null field appears as the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append(standard);
		sb.append("^");
		sb.append(this.getDocCode());
		sb.append("^");
		sb.append(this.getSystemName());
		sb.append("^");
		sb.append(this.getMessageType());
		sb.append("^");
		sb.append(this.getRecipient());
		sb.append("^");
		sb.append(this.getFileType());
		sb.append("^");
		sb.append(this.getAttachmentType());
		// A null attachment type throws here. With any type other than "无", the attachment follows
		// the type with no separator: type "A" and attachment "x.doc" give "^Ax.doc^".
		if (!this.getAttachmentType().equals("无")) {
			sb.append(this.getAttachment());
		}
		sb.append("^");
		sb.append(this.getSecretLevel());
		sb.append("^");
		sb.append(this.getIssueDate()); //（8位）form yyyymmdd
		sb.append("^");
		sb.append(this.getPublicity());
		sb.append("^");
		sb.append(this.getSourceSystem());
		sb.append("^");
		sb.append(this.getEffectiveDate()); //（8位）form yyyymmdd
		sb.append("^");
		sb.append(this.getCustomField());
		// The last field still gets its own "^", so with all defaults the output is
		// GB0626-2005^000000000^示例科技^电报^主送单位^示例科技文件^无^无^20100129^公开发布^示例科技^20100129^自定义字段^|.
		sb.append("^");
		sb.append("|"); //结束符
		return sb.toString();
	}

}
