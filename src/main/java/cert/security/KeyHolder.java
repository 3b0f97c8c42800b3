/*
 * Keeps one FeiTianKey, created when KeyHolder is first initialized.
 */
package cert.security;

/**
 * 持有FeiTianKey实例，首次访问该类时才初始化key<br>
 */
class KeyHolder {
	public static final FeiTianKey key = new FeiTianKey();
	private KeyHolder() {
	}
}
