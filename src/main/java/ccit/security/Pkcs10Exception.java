package ccit.security;

/**
 * <p>Pkcs10异常</p>
 * <p>错误编码 </p>
 */

public class Pkcs10Exception extends Exception {
  private int code;

  /**
   * 根据code生成异常
   * @param code int
   */
  public Pkcs10Exception(int code) {
    this.code = code;
  }

  /**
   * 带错误信息的异常
   * @param code int
   * @param msg String
   */
  public Pkcs10Exception(int code, String msg) {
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
