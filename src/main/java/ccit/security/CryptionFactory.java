/*
 * Selects one of three registered cryption implementations by a case-insensitive name and keeps
 * that choice in JVM-wide static state. init loads the class by reflection and calls its static
 * init. getInstance creates a new object of that class on each call. release calls the class's
 * static release and clears the choice. Calls must go init, then getInstance, then release before
 * another init.
 */
package ccit.security;

import java.security.Security;
import java.util.Vector;

/**
 * <p>算法库工厂类 用于管理和生成几个不同机制的算法库实例</p>
 */

public class CryptionFactory {
  /**
   * Parallel lists: index i of algorithmNames names the class at index i of cryptionClassNames,
   * and count is their shared length.
   */
  private static Vector algorithmNames = new Vector();
  private static Vector cryptionClassNames = new Vector();
  private static String currentName = null;
  private static int currentIndex = -1;
  private static int count = 0;

  static {
    //注册provider
    Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
    algorithmNames.add("SOFT");
    cryptionClassNames.add("ccit.security.CryptoProvider");
    count++;
    algorithmNames.add("MACHINE");
    cryptionClassNames.add("ccit.security.MachineCryption");
    count++;
    algorithmNames.add("P11MACHINE");
    cryptionClassNames.add("ccit.security.P11MachineCryption");
    count++;
  }

  private CryptionFactory() {
  }

  public static void clear() {
    synchronized (CryptionFactory.class) {
      currentName = null;
    }
  }

  /**
   * 初始化指定的cryption实例
   * @param name String
   * @throws CryptionException
   */
  public static void init(String name) throws CryptionException {
    // A non-null currentName means an earlier init succeeded and release has not yet cleared it.
    if (currentName != null) {
      throw new CryptionException(CertConstants.ERR_INVOKE_TWICE, CertConstants.ERR_INVOKE_TWICE_MSG);
    }
    for (int i = 0; i < count; i++) {
      if (((String) algorithmNames.get(i)).equalsIgnoreCase(name)) {
        synchronized (CryptionFactory.class) {
          currentName = name;
        }
        currentIndex = i;
        Class cls = null;
        try {
          cls = Class.forName((String) cryptionClassNames.get(i));
          // getDeclaredMethod sees only methods the named class itself declares, so a class
          // without its own static init fails here and the selection is rolled back before
          // ERR_INIT_FAILED is thrown.
          cls.getDeclaredMethod("init", null).invoke(null, null);
        } catch (Exception ex) {
          currentIndex = -1;
          synchronized (CryptionFactory.class) {
            currentName = null;
          }
          throw new CryptionException(CertConstants.ERR_INIT_FAILED, CertConstants.ERR_INIT_FAILED_MSG);
        }
      }
    }
    // currentIndex is still -1 only when no name matched; for example, init("soft") matches SOFT,
    // but init("other") reaches this throw.
    if (currentIndex == -1) {
      throw new CryptionException(CertConstants.ERR_NO_SUCH_CRYPTION, CertConstants.ERR_NO_SUCH_CRYPTION_MSG);
    }
  }

  /**
   * 生成当前的cryption实例
   * @return Cryption
   * @throws CryptionException
   */
  public static Cryption getInstance() throws CryptionException {

    if (currentIndex == -1) {
      throw new CryptionException(CertConstants.ERR_NOT_INVOKED, CertConstants.ERR_NOT_INVOKED_MSG);
    }
    Class cls = null;
    try {
      cls = Class.forName((String) cryptionClassNames.get(currentIndex));
      // Each call builds a new instance through the class's no-argument constructor; any
      // reflection failure becomes ERR_CREATE_FAILED.
      return (Cryption) cls.newInstance();
    }
    catch (Exception ex) {
      throw new CryptionException(CertConstants.ERR_CREATE_FAILED, CertConstants.ERR_CREATE_FAILED_MSG);
    }
  }

  /**
   * 清除当前的cryption实例
   * @throws CryptionException
   */
  public static void release() throws CryptionException {
    if (currentIndex != -1) {
      Class cls = null;
      try {
        cls = Class.forName((String) cryptionClassNames.get(currentIndex));
        cls.getDeclaredMethod("release", null).invoke(null, null);
        currentIndex = -1;
        synchronized (CryptionFactory.class) {
          currentName = null;
        }
      }
      catch (Exception ex) {
        // A failed release reuses ERR_INIT_FAILED and leaves currentIndex and currentName set, so
        // release can be called again.
        throw new CryptionException(CertConstants.ERR_INIT_FAILED, CertConstants.ERR_INIT_FAILED_MSG);
      }
    }
  }
}
