package ccit.security;

/**
 * <p>运算异常 Cryption运算异常</p>
 * <p>错误编码 目前运行库主要是2xxx</p>
 */

public class CryptionException extends Exception {
  private int code;

  /**
   * 根据code生成异常
   * @param code int
   */
  public CryptionException(int code) {
    this.code = code;
  }

  /**
   * 带错误信息的异常
   * @param code int
   * @param msg String
   */
  public CryptionException(int code, String msg) {
    super(msg);
    this.code = code;
  }

  /**
   *
   * @return int
   */
  public int getCode() {
    return code;
  }
}
