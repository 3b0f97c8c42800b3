package app.security.rsa;

/**
 * 密码容器工厂：软加密容器 (SoftRSAKeyContainer) 用 JCE 软件实现，其它名称对应加密卡
 */
public class KeyContainerFactory {

	public static final String SOFT_CONTAINER = "SoftRSAKeyContainer";

	public static CryptoService getContainer(String name) {
		if (SOFT_CONTAINER.equals(name)) {
			return new PlainRsaService();
		}
		return new RsaKeyService();
	}
}
