package cert.security;
/**
 * 持有JCEKey实例，首次访问该类时才初始化key<br>
 */
class JceKeyHolder {
	/**
	 * JVM class initialisation runs once and is thread-safe, so jceKey is built on first access only.
	 */
	public static final JCEKey jceKey = new JCEKey();
	private JceKeyHolder() {
	}
}
