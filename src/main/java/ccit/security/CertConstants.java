/*
 * Holds constants shared by the security classes: subject attribute short names with their
 * attribute OIDs, the two RSA signature OIDs that Pkcs10Request checks, and numeric error codes
 * with message strings. CryptionFactory raises the 2xxx codes through CryptionException, and
 * Pkcs10Request raises the 1xxx codes through Pkcs10Exception, passing the matching _MSG text
 * where one is given. As interface fields, all of them are implicitly public static final.
 */
package ccit.security;

/**
 * 证书作用的常量
 */
public interface CertConstants {
  //主题项名称
  public final static String COUNTRY = "C";
  /**
   * Pkcs10Request pairs each of these short names with its OID in its own static table, so
   * getSubjectCodes returns these exact strings for the recognised attributes of a request.
   */
  public final static String COMMON_NAME = "CN";
  public final static String LOCALITY = "L";
  public final static String STATE = "ST";
  public final static String ORGANIZATION = "O";
  public final static String ORG_UNIT = "OU";
  public final static String TITLE = "T";
  public final static String EMAIL = "E";
  //算法标识
  public final static String MD5_WITH_RSA_OID = "1.2.840.113549.1.1.4";
  /**
   * Pkcs10Request compares a request's signature algorithm OID with these two strings exactly,
   * choosing MD5WithRSA or SHA1WithRSA, and passes any other OID to the provider as the algorithm
   * name.
   */
  public final static String SHA1_WITH_RSA_OID = "1.2.840.113549.1.1.5";
  //主题项OID
  public final static String COMMON_NAME_OID = "2.5.4.3";
  public final static String COUNTRY_OID = "2.5.4.6";
  public final static String LOCALITY_OID = "2.5.4.7";
  public final static String STATE_OID = "2.5.4.8";
  public final static String ORGANIZATION_OID = "2.5.4.10";
  public final static String ORG_UNIT_OID = "2.5.4.11";
  public final static String TITLE_OID = "2.5.4.12";
  /**
   * getSubjectValue accepts either this dotted string or the short name E to find the email value.
   */
  public final static String EMAIL_OID = "1.2.840.113549.1.9.1";
  //签名算法
  public final static int SHA1_WITH_RSA_CODE = 1;
  /**
   * The int codes and the _NAME strings identify the same two algorithms; code 1 goes with the
   * SHA1 name and 2 with the MD5 name, the reverse of the order of the OID constants above.
   */
  public final static int MD5_WITH_RSA_CODE = 2;
  public final static String SHA1_WITH_RSA_NAME = "SHA1_WITH_RSA";
  public final static String MD5_WITH_RSA_NAME = "MD5_WITH_RSA";
  //对称加密算法和密钥
  public final static int ALG_TYPE_1 = 1;
  public final static int ALG_TYPE_2 = 2;
  public final static int ALG_TYPE_3 = 3;
  public final static String SDBI_NAME = "SDBI";
  public final static String IDEA_NAME = "IDEA";
  //非对称加密算法
  public final static String RSA_PUBLIC_KEY_NAME = "RSAPubKey";
  public final static String RSA_PRIVATE_KEY_NAME = "RSAPriKey";
  //密钥类型
  public final static int KEY_TYPE_0 = 0;
  public final static int KEY_TYPE_1 = 1;
  public final static int KEY_TYPE_2 = 2;
  public final static int KEY_TYPE_3 = 3;
  public final static int KEY_TYPE_4 = 4;
  /** wrong sign algorithm or key type not match <br>算法类型和密钥类型不属同一系列 */
  public final static String WRONG_SIGN_ALG_MSG = "wrong sign algorithm or key type not match";
  public final static int KEY_TYPE_5 = 5;
  public final static int KEY_TYPE_6 = 6;
  public final static int KEY_TYPE_7 = 7;

  //Cryption相关错误码
  public final static int ERR_INVOKE_TWICE = 2001;
  /**
   * CryptionFactory.init throws this when it is called again before release has cleared the
   * current selection.
   */
  public final static String ERR_INVOKE_TWICE_MSG = "invoke can only call once before call of release";
  public final static int ERR_INIT_FAILED = 2002;
  public final static String ERR_INIT_FAILED_MSG = "illegal cryption realization, class not exist or no init/release method";
  public final static int ERR_ALG_KEY_MISMATCH = 2006;
  public final static String ERR_ALG_KEY_MISMATCH_MSG = "wrong alg or key type not adopt to the alg";
  public final static int ERR_CREATE_FAILED = 2003;
  public final static String ERR_CREATE_FAILED_MSG = "creat cryption realization error";
  public final static int ERR_NOT_INVOKED = 2004;
  public final static String ERR_NOT_INVOKED_MSG = "cannot call getInstance before invoke";
  public final static int ERR_NO_SUCH_CRYPTION = 2005;
  public final static String ERR_NO_SUCH_CRYPTION_MSG = "no such cryption realization";
  /**
   * This equals ERR_ALG_KEY_MISMATCH, both 2006, so getCode alone cannot tell which of the two
   * constants was used.
   */
  public final static int ERR_ALG_KEY_MISMATCH_2 = 2006;
  public final static String ERR_JNI_RETURN_MSG = "JNI function return error";
  /**
   * CryptionFactory reports its own init and release failures with ERR_INIT_FAILED, not with this
   * code.
   */
  public final static int ERR_INIT_RETURN = 2007;
  public final static String ERR_INIT_RETURN_MSG = "init or release return error";

  //Pkcs10Request相关错误码
  public final static int ERR_INVALID_PKCS10 = 1001; //**无效P10*/
  public final static String ERR_INVALID_PKCS10_MSG = "the given data is not a valid pkcs10 structure";
  /** <br>不合法的签名*/
  public final static int ERR_PKCS10_SIGNATURE = 1002;
  public final static String ERR_PKCS10_SIGNATURE_MSG = "the signature in pkcs10 structure is not valid";
  /**
   * Pkcs10Request.getPublicKey throws this when no public key bytes were extracted.
   */
  public final static int ERR_PKCS10_NOT_INIT = 1003;
  public final static String ERR_PKCS10_NOT_INIT_MSG = "the pkcs10 structure is not initialized";

  //Pkcs12相关错误码
  public final static int ERR_CERT_KEY_NULL = 1201;
  public final static String ERR_CERT_KEY_NULL_MSG = "cert and key cannot be null";
  public final static int ERR_KEY_NOT_PKCS1 = 1202;
  public final static String ERR_KEY_NOT_PKCS1_MSG = "the privatekey is not of format pkcs1";
  public final static int ERR_ENCRYPT = 1203;
  public final static String ERR_ENCRYPT_MSG = "encrypt error";
  public final static int ERR_ENCODE = 1204;
  public final static String ERR_ENCODE_MSG = "encode error";
  public final static int ERR_MAC_MISMATCH = 1205;
  public final static String ERR_MAC_MISMATCH_MSG = "integrity error, mac not match";
  /*无效PKCS12*/
  public final static int ERR_INVALID_PKCS12 = 1206;
  public final static String ERR_INVALID_PKCS12_MSG = "the given data is not a valid pkcs12 structure";

  /**
   * The FLAG and MODE pairs both use 1 for on and 0 for off.
   */
  public final static int FLAG_ON = 1;
  public final static int FLAG_OFF = 0;
  public final static int PAD_17 = 17;
  public final static int PAD_18 = 18;
  public final static int PAD_257 = 257;
  public final static int PAD_258 = 258;
  public final static int PAD_259 = 259;
  public final static int PAD_513 = 513;
  public final static int PAD_514 = 514;
  public final static int PAD_113 = 113;
  public final static int PAD_114 = 114;
  public final static int MODE_ON = 1;
  public final static int MODE_OFF = 0;
  /**
   * The 3xxx codes have no paired message string, so an exception built from them carries only the
   * code.
   */
  public final static int ERR_CODE_3001 = 3001;
  public final static int ERR_CODE_3002 = 3002;
  public final static int ERR_CODE_3003 = 3003;
  public final static int ERR_CODE_3004 = 3004;
}
