package ccit.security.crypto3;

/**
 * <p>Title: KeyItem</p>
 * 密钥记录. 
 */
public interface KeyItem {
}
