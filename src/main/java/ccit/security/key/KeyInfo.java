package ccit.security.key;

/**
 * 密钥对象抽象类<br>
 */
public abstract interface KeyInfo {

}
