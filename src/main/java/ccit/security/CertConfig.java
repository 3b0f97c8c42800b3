package ccit.security;

/**
 * 系统的证书配置对象 (CA配置XML的内容)。
 * 各标签处理器以 setValueN / setFlag 写入，CaConfigReader 以具名的 getter 读取。
 */
public class CertConfig {

	private String cryptArithmetic;	// 加密算法 CRYPT_ARITHMETIC
	private String signAlgorithm;	// 签名算法 SIGN_ARITHMETIC
	private String cryptoSuite;	// 密钥长度 KEY_LENGTH
	private String extraPath;	// 用户设备类型 USER_DEVICE_TYPE
	private String chainCertPath;	// 证书链文件 CERT_CHAIN_FILE
	private String rootCertPath;	// 根证书文件 ROOT_CERT_FILE
	private String signCertPath;	// 用户签名证书 USER_CERT_FILE
	private String signKeyPath;	// 用户签名私钥 USER_KEY_FILE
	private String signKeyPassword;	// 用户私钥口令 USER_KEY_PASSWORD
	private String encCertPath;	// 用户加密证书 USER_ENC_CERT_FILE
	private String encKeyPath;	// 用户加密私钥 USER_ENC_KEY_FILE
	private String encKeyPassword;	// 用户加密私钥口令 USER_ENC_KEY_PASSWORD
	private String plaintextPath;	// VS设备类型 VS_DEVICE_TYPE
	private String ciphertextPath;	// VS证书文件 VS_CERT_FILE
	private String peerEncCertPath;	// VS加密证书文件 VS_ENC_CERT_FILE
	private boolean certChainEnabled;	// 是否验证VS证书 VERIFY_VS_CERT
	private String value6;
	private String value7;

	public String getCryptArithmetic() {
		return cryptArithmetic;
	}

	public void setCryptArithmetic(String cryptArithmetic) {
		this.cryptArithmetic = cryptArithmetic;
	}

	public String getSignAlgorithm() {
		return signAlgorithm;
	}

	public void setSignAlgorithm(String signAlgorithm) {
		this.signAlgorithm = signAlgorithm;
	}

	public String getCryptoSuite() {
		return cryptoSuite;
	}

	public void setCryptoSuite(String cryptoSuite) {
		this.cryptoSuite = cryptoSuite;
	}

	public String getExtraPath() {
		return extraPath;
	}

	public void setExtraPath(String extraPath) {
		this.extraPath = extraPath;
	}

	public String getChainCertPath() {
		return chainCertPath;
	}

	public void setChainCertPath(String chainCertPath) {
		this.chainCertPath = chainCertPath;
	}

	public String getRootCertPath() {
		return rootCertPath;
	}

	public void setRootCertPath(String rootCertPath) {
		this.rootCertPath = rootCertPath;
	}

	public String getSignCertPath() {
		return signCertPath;
	}

	public void setSignCertPath(String signCertPath) {
		this.signCertPath = signCertPath;
	}

	public String getSignKeyPath() {
		return signKeyPath;
	}

	public void setSignKeyPath(String signKeyPath) {
		this.signKeyPath = signKeyPath;
	}

	public String getSignKeyPassword() {
		return signKeyPassword;
	}

	public void setSignKeyPassword(String signKeyPassword) {
		this.signKeyPassword = signKeyPassword;
	}

	public String getEncCertPath() {
		return encCertPath;
	}

	public void setEncCertPath(String encCertPath) {
		this.encCertPath = encCertPath;
	}

	public String getEncKeyPath() {
		return encKeyPath;
	}

	public void setEncKeyPath(String encKeyPath) {
		this.encKeyPath = encKeyPath;
	}

	public String getEncKeyPassword() {
		return encKeyPassword;
	}

	public void setEncKeyPassword(String encKeyPassword) {
		this.encKeyPassword = encKeyPassword;
	}

	public String getPlaintextPath() {
		return plaintextPath;
	}

	public void setPlaintextPath(String plaintextPath) {
		this.plaintextPath = plaintextPath;
	}

	public String getCiphertextPath() {
		return ciphertextPath;
	}

	public void setCiphertextPath(String ciphertextPath) {
		this.ciphertextPath = ciphertextPath;
	}

	public String getPeerEncCertPath() {
		return peerEncCertPath;
	}

	public void setPeerEncCertPath(String peerEncCertPath) {
		this.peerEncCertPath = peerEncCertPath;
	}

	public boolean isCertChainEnabled() {
		return certChainEnabled;
	}

	public void setFlag(boolean flag) {
		this.certChainEnabled = flag;
	}

	public void setValue1(String value) {
		setSignKeyPassword(value);
	}

	public void setValue2(String value) {
		setEncKeyPassword(value);
	}

	public void setValue3(String value) {
		setPlaintextPath(value);
	}

	public void setValue4(String value) {
		setCiphertextPath(value);
	}

	public void setValue5(String value) {
		setPeerEncCertPath(value);
	}

	public void setValue6(String value) {
		this.value6 = value;
	}

	public void setValue7(String value) {
		this.value7 = value;
	}

	public void setValue8(String value) {
		setCryptArithmetic(value);
	}

	public void setValue9(String value) {
		setSignAlgorithm(value);
	}

	public void setValue10(String value) {
		setCryptoSuite(value);
	}

	public void setValue11(String value) {
		setExtraPath(value);
	}

	public void setValue12(String value) {
		setEncCertPath(value);
	}

	public void setValue13(String value) {
		setEncKeyPath(value);
	}
}
