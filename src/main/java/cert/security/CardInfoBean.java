/*
 * Holds one key record as twelve String properties, each with a plain getter and setter.
 */
package cert.security;

/**
 * KEY管理器的一条Key记录（一张卡/一个Key）.
 * 各属性在界面与XML中的含义见注释。
 */
public class CardInfoBean {

	/**
	 * Every field starts as null and stays null until its setter is called; no constructor fills
	 * any of them.
	 */
	private String cardNo;	// 序号
	private String pin;	// 证书编号
	private String certificate;	// 硬件编号
	private String containerName;	// 硬件型号
	private String keySerial;	// 类型
	private String issuer;	// 持有人信息：国家-地点-省份-组织-拥有者-邮件
	private String subject;	// 有效期
	private String serialNumber;	// 生效时间
	private String validFrom;	// 签发单位
	private String validTo;	// 签发时间
	private String email;	// 当前状态（1在用 2挂失 3吊销 4过期）
	private String phone;	// 公钥信息

	/**
	 * Each setter stores its argument as given, null included, and each getter returns the stored
	 * reference. No property is parsed, trimmed or validated here, so any format, range or coding
	 * in the values depends entirely on the code that fills and reads the record. Two records with
	 * the same values are still distinct objects, because equals and hashCode are not overridden.
	 */
	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getKeySerial() {
		return keySerial;
	}

	public void setKeySerial(String keySerial) {
		this.keySerial = keySerial;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
