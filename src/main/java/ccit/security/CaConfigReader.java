/*
 * Reads the certificate configuration XML into a CertConfig and writes a CertConfig back out as
 * XML. createRootHandler builds a tree of element handlers keyed by path, and the base reader
 * walks that tree during SAX parsing; each handler is given this reader so it can fill the shared
 * config field. getResult returns config exactly as parsed, while getConfig first fills empty
 * encryption settings from the signing ones. toXml works on whatever CertConfig it is passed, not
 * on the field.
 */
package ccit.security;

public class CaConfigReader extends XmlConfigReader {
	// ==========================================================================
	//  private信息
	// ==========================================================================
	CertConfig config;	// 系统的证书配置对象

	// ==========================================================================
	//  父类操作
	//  返回：证书配置对象
	// ==========================================================================
	@Override
	public Object getResult() {
		return config;
	}

	// ==========================================================================
	//  获取输出的证书配置对象
	//  返回：证书配置对象
	// ==========================================================================
	public CertConfig getConfig() {
		//如果用户的加密私钥路径为空，则使用签名证书的配置
		if( config.getEncKeyPath() == null || config.getEncKeyPath().length() == 0) {
			config.setEncCertPath(config.getSignCertPath());
			config.setEncKeyPath(config.getSignKeyPath());
			config.setEncKeyPassword(config.getSignKeyPassword());
		}
		//如果对方的加密证书路径为空，则使用对方证书的路径
		if( config.getPeerEncCertPath() == null || config.getPeerEncCertPath().length() == 0) {
			// The ciphertext path is the value toXml writes as VS_CERT_FILE.
			config.setPeerEncCertPath(config.getCiphertextPath());
		}
		return config;
	}

	// ==========================================================================
	//  父类操作
	//  返回：根元素处理器对象
	// ==========================================================================
	@Override
	public XmlElementHandler createRootHandler() {
		// This runs from the XmlConfigReader constructor, before any field initializer of this
		// class, so it must not depend on instance fields; here it only passes this to each
		// handler.
		XmlElementHandler root = new CaRootHandler(this);
		//为证书配置对象内的每个字段创建一个处理器
		OctonaryReplyHandler cryptArithmeticHandler = new OctonaryReplyHandler(this);
		NonaryReplyHandler signArithmeticHandler = new NonaryReplyHandler(this);
		new DenaryReplyHandler(this);
		UndenaryReplyHandler keyLenHandler = new UndenaryReplyHandler(this);
		BooleanReplyHandler verifyVsHandler = new BooleanReplyHandler(this);
		DuodenaryReplyHandler userDevTypeHandler = new DuodenaryReplyHandler(this);
		CertChainFileHandler certChainFileHandler = new CertChainFileHandler(this);
		RootCertFileHandler rootCertFileHandler = new RootCertFileHandler(this);
		UserCertFileHandler userCertFileHandler = new UserCertFileHandler(this);
		UserKeyFileHandler userKeyFileHandler = new UserKeyFileHandler(this);
		PrimaryReplyHandler userKeyPaswdHandler = new PrimaryReplyHandler(this);
		TridenaryReplyHandler userEecCertFileHandler = new TridenaryReplyHandler(this);
		TetradenaryReplyHandler userEncKeyFileHandler = new TetradenaryReplyHandler(this);
		SecondaryReplyHandler userEncKeyPaswdHandler = new SecondaryReplyHandler(this);
		TertiaryReplyHandler vsDevTypeHandler = new TertiaryReplyHandler(this);
		QuaternaryReplyHandler vsCertFileHandler = new QuaternaryReplyHandler(this);

		//把创建的所有处理器放入处理器当中
		root.addChild("/CA/VS_CERT/VS_ENC_CERT_FILE", new QuinaryReplyHandler(this));
		root.addChild("/CA/VS_CERT/VS_CERT_FILE", vsCertFileHandler);
		root.addChild("/CA/VS_CERT/VS_DEVICE_TYPE", vsDevTypeHandler);
		root.addChild("/CA/USER_CERT/USER_KEY_PASSWORD", userKeyPaswdHandler);
		root.addChild("/CA/USER_CERT/USER_KEY_FILE", userKeyFileHandler);
		root.addChild("/CA/USER_CERT/USER_CERT_FILE", userCertFileHandler);
		root.addChild("/CA/USER_CERT/USER_ENC_KEY_PASSWORD", userEncKeyPaswdHandler);
		root.addChild("/CA/USER_CERT/USER_ENC_KEY_FILE", userEncKeyFileHandler);
		root.addChild("/CA/USER_CERT/USER_ENC_CERT_FILE", userEecCertFileHandler);
		root.addChild("/CA/USER_CERT/ROOT_CERT_FILE", rootCertFileHandler);
		root.addChild("/CA/USER_CERT/CERT_CHAIN_FILE", certChainFileHandler);
		root.addChild("/CA/USER_CERT/USER_DEVICE_TYPE", userDevTypeHandler);
		root.addChild("/CA/KEY_LENGTH", keyLenHandler);
		root.addChild("/CA/VERIFY_VS_CERT", verifyVsHandler);
		root.addChild("/CA/CRYPT_ARITHMETIC", cryptArithmeticHandler);
		root.addChild("/CA/SIGN_ARITHMETIC", signArithmeticHandler);
		return root;
	}

	// ==========================================================================
	//  把证书配置对象转换成xml格式
	//  参数：证书配置对象
	//  返回：xml格式的字符串
	// ==========================================================================
	String toXml(CertConfig cfg) {
		// 700 is only the starting capacity and the buffer grows as needed. Values are appended
		// without XML escaping, so a path or password containing < or & is written as is.
		StringBuffer buf = new StringBuffer(700);

		// The declaration names GBK, so the caller must use that charset when turning the returned
		// string into bytes.
		buf.append("<?xml version=\"1.0\" encoding=\"GBK\" ?>\r\n");
		buf.append("<CA>\r\n");
		buf.append("<CRYPT_ARITHMETIC>");
		buf.append(cfg.getCryptArithmetic());
		buf.append("</CRYPT_ARITHMETIC>\r\n");
		buf.append("<SIGN_ARITHMETIC>");
		buf.append(cfg.getSignAlgorithm());
		buf.append("</SIGN_ARITHMETIC>\r\n");
		buf.append("<KEY_LENGTH>");
		buf.append(cfg.getCryptoSuite());
		buf.append("</KEY_LENGTH>\r\n");
		buf.append("<VERIFY_VS_CERT>");
		buf.append(cfg.isCertChainEnabled()?"TRUE":"FALSE");
		buf.append("</VERIFY_VS_CERT>\r\n");

		// Only the signing certificate, key and password are written under USER_CERT; the
		// encryption entries and VS_ENC_CERT_FILE that createRootHandler accepts are not written
		// by this method.
		buf.append("<USER_CERT>\r\n");
		buf.append("<USER_DEVICE_TYPE>");
		buf.append(cfg.getExtraPath());
		buf.append("</USER_DEVICE_TYPE>\r\n");
		buf.append("<CERT_CHAIN_FILE>");
		buf.append(cfg.getChainCertPath());
		buf.append("</CERT_CHAIN_FILE>\r\n");
		buf.append("<ROOT_CERT_FILE>");
		buf.append(cfg.getRootCertPath());
		buf.append("</ROOT_CERT_FILE>\r\n");
		buf.append("<USER_CERT_FILE>");
		buf.append(cfg.getSignCertPath());
		buf.append("</USER_CERT_FILE>\r\n");
		buf.append("<USER_KEY_FILE>");
		buf.append(cfg.getSignKeyPath());
		buf.append("</USER_KEY_FILE>\r\n");
		buf.append("<USER_KEY_PASSWORD>");
		buf.append(cfg.getSignKeyPassword());
		buf.append("</USER_KEY_PASSWORD>\r\n");
		buf.append("</USER_CERT>\r\n");

		buf.append("<VS_CERT>\r\n");
		buf.append("<VS_DEVICE_TYPE>");
		buf.append(cfg.getPlaintextPath());
		buf.append("</VS_DEVICE_TYPE>\r\n");
		buf.append("<VS_CERT_FILE>");
		buf.append(cfg.getCiphertextPath());
		buf.append("</VS_CERT_FILE>\r\n");

		buf.append("</VS_CERT>\r\n");
		buf.append("</CA>");
		return buf.toString();
	}
}
