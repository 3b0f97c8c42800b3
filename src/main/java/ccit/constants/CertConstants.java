/*
 * Defines compile-time constants for certificate handling: key names for request or map
 * parameters, each followed by the code values used with it, some as strings and some as ints.
 * Several keys repeat text held in CaConstants ("managerType", "entrymachineType", "cartType",
 * "keyAlgorithm", "keyLength", "caType"), so a constant from either class matches the same key.
 * Being static final, the values are inlined into callers at compile time.
 */
package ccit.constants;

/**
 * 证书常量类
 */
public class CertConstants {
	
	/**
	 * 证书状态参数
	 */
	public static final String certStatusParam = "certStatus";
	
	/**
	 * 状态键
	 */
	public static final String statusKey = "status";
	
	/**
	 * 数字2
	 */
	public static final String twoCode = "2";
	
	/**
	 * oneCode here is the string "1", while CaConstants.oneCode is the int 1; the two share a name
	 * but differ in type.
	 */
	public static final String oneCode = "1";
	
	/**
	 * 省份地市参数
	 */
	public static final String provinceInfoParam = "ProvinceInfo";
	
	/**
	 * 省份地市参数
	 */
	public static final String cityInfoParam = "CityInfo";

	public static final String managerTypeKey = "managerType";
	
	/**
	 * oneValue and fourValue are ints, while twoCode and oneCode above are strings.
	 */
	public static final int oneValue = 1;
	
	public static final int fourValue = 4;

	/**
	 * 字符串5
	 */
	public static final String fiveStr = "5";

	public static final String twoStr = "2";

	public static final String threeStr = "3";

	public static final String sixStr = "6";
	
	/**
	 * genderParam is followed by the int codes oneGender (1) and twoGender (2), so a text value
	 * read under this key must be parsed before comparing.
	 */
	public static final String genderParam = "gender";

	public static final int oneGender = 1;

	public static final int twoGender = 2;

	public static final String entryMachineTypeKey = "entrymachineType";

	public static final String cartTypeKey = "cartType";

	/**
	 * 数字1
	 */
	public static final int one = 1;

	/**
	 * 数字2
	 */
	public static final int two = 2;

	/**
	 * 数字3
	 */
	public static final int three = 3;

	/**
	 * 数字4
	 */
	public static final int four = 4;

	/**
	 * 数字5
	 */
	public static final int five = 5;
	
	/**
	 * 数字6
	 */
	public static final int six = 6;

	/**
	 * 数字7
	 */
	public static final int seven = 7;


	public static final String countryParam = "country";

	/**
	 * 证书介质参数
	 */
	public static final String certStoreTypeParam = "certStoreType";

	/**
	 * Store codes "1" to "3" are strings, so they compare with equals against text input.
	 */
	public static final String oneStore = "1";

	public static final String twoStore = "2";
	
	public static final String threeStore = "3";
	
	/**
	 * 证书类型参数
	 */
	public static final String certTypeParam = "certType";

	public static final String oneCertType = "1";

	public static final String twoCertType = "2";

	/**
	 * certAppTypeKey ("certAppType") differs from CaConstants.certAppTypeParam ("CertApptype")
	 * only in letter case, so equals and HashMap lookups treat them as different keys.
	 */
	public static final String certAppTypeKey = "certAppType";


	/**
	 * 字符串1
	 */
	public static final String oneApp = "1";


	/**
	 * 字符串2
	 */
	public static final String twoApp = "2";


	/**
	 * 字符串3
	 */
	public static final String threeApp = "3";


	/**
	 * 字符串4
	 */
	public static final String fourApp = "4";


	/**
	 * 字符串5
	 */
	public static final String fiveApp = "5";


	/**
	 * 字符串6
	 */
	public static final String sixApp = "6";


	/**
	 * 字符串7
	 */
	public static final String sevenApp = "7";


	/**
	 * 字符串8
	 */
	public static final String eightApp = "8";


	/**
	 * 字符串9
	 */
	public static final String nineApp = "9";


	/**
	 * 字符串10
	 */
	public static final String tenApp = "10";


	/**
	 * 字符串11
	 */
	public static final String elevenApp = "11";

	/**
	 * Lower-case key, followed by the int codes oneRa to threeRa (1 to 3).
	 */
	public static final String needRaGenKeyParam = "needragenkey";


	/**
	 * 数字1
	 */
	public static final int oneRa = 1;


	/**
	 * 数字2
	 */
	public static final int twoRa = 2;


	/**
	 * 数字3
	 */
	public static final int threeRa = 3;

	/**
	 * The approval codes below are the strings "1" to "5", while the applyType codes after them
	 * are the ints 1 to 9.
	 */
	public static final String approvalTypeParam = "approvalType";

	/**
	 * 字符串1
	 */
	public static final String oneApproval = "1";


	/**
	 * 字符串2
	 */
	public static final String twoApproval = "2";


	/**
	 * 字符串3
	 */
	public static final String threeApproval = "3";


	/**
	 * 字符串4
	 */
	public static final String fourApproval = "4";


	/**
	 * 字符串5
	 */
	public static final String fiveApproval = "5";

	/**
	 * 申请类型参数
	 */
	public static final String applyTypeParam = "applyType";


	/**
	 * 数字1
	 */
	public static final int oneApply = 1;


	/**
	 * 数字2
	 */
	public static final int twoApply = 2;


	/**
	 * 数字3
	 */
	public static final int threeApply = 3;


	/**
	 * 数字4
	 */
	public static final int fourApply = 4;


	/**
	 * 数字5
	 */
	public static final int fiveApply = 5;


	/**
	 * 数字6
	 */
	public static final int sixApply = 6;


	/**
	 * 数字7
	 */
	public static final int sevenApply = 7;


	/**
	 * 数字8
	 */
	public static final int eightApply = 8;


	/**
	 * 数字9
	 */
	public static final int nineApply = 9;

	/**
	 * Lower-case "applymode", unlike the camel case of applyTypeParam; oneMode to threeMode and
	 * oneMode2 to threeMode2 hold the same three strings.
	 */
	public static final String applyModeParam = "applymode";

	/**
	 * 字符串1
	 */
	public static final String oneMode = "1";


	/**
	 * 字符串2
	 */
	public static final String twoMode = "2";

	/**
	 * 字符串3
	 */
	public static final String threeMode = "3";


	/**
	 * 字符串1
	 */
	public static final String oneMode2 = "1";

	/**
	 * 字符串2
	 */
	public static final String twoMode2 = "2";

	public static final String threeMode2 = "3";

	/**
	 * Sort codes "1" and "2" appear twice: as oneSort and twoSort, then as oneSort2 and twoSort2,
	 * which extend to "4".
	 */
	public static final String certSortParam = "certSort";

	/**
	 * 字符串1
	 */
	public static final String oneSort = "1";

	public static final String twoSort = "2";
	
	public static final String oneSort2 = "1";
	public static final String twoSort2 = "2";
	public static final String threeSort = "3";
	public static final String fourSort = "4";

	/**
	 * crl发布类型参数
	 */
	public static final String crlPublishTypeParam = "crlPublishType";

	/**
	 * CRL publish codes are ints, while the CRL status codes below are strings.
	 */
	public static final int onePublish = 1;

	public static final int twoPublish = 2;

	/**
	 * crl状态参数
	 */
	public static final String crlStatusParam = "crlStatus";

	public static final String oneCrlStatus = "1";

	public static final String twoCrlStatus = "2";

	public static final String ldapPathParam = "ldappath";

	/**
	 * 操作类型参数
	 */
	public static final String opTypeParam = "opTYPE";

	/**
	 * 操作结果参数
	 */
	public static final String opResultParam = "opResult";

	/**
	 * Only two operation codes are defined, "4" and "1", both as strings.
	 */
	public static final String fourOp = "4";

	public static final String oneOp = "1";

	public static final String certUseTypeParam = "certUseType";


	/**
	 * 字符串1
	 */
	public static final String oneUse = "1";


	/**
	 * 字符串2
	 */
	public static final String twoUse = "2";


	/**
	 * 字符串3
	 */
	public static final String threeUse = "3";


	/**
	 * 密钥类型键
	 */
	public static final String keyAlgorithmKey = "keyAlgorithm";

	public static final String oneKeyAlg = "1";

	/**
	 * 签名算法参数
	 */
	public static final String signAlgorithmParam = "signAlgorithm";

	public static final String oneSignAlg = "1";

	public static final String twoSignAlg = "2";

	/**
	 * 秘钥长度键
	 */
	public static final String keyLengthKey = "keyLength";

	/**
	 * 秘钥状态参数
	 */
	public static final String keyStatusParam = "keystatus";

	/**
	 * 证书作废原因
	 */
	public static final String revokeCauseParam = "revokeCause";

	/**
	 * Revocation cause codes run from 0 to 5 as ints; 0 is a defined code, so an int left at its
	 * default 0 cannot be told apart from zeroRevoke.
	 */
	public static final int zeroRevoke = 0;

	public static final int oneRevoke = 1;

	public static final int twoRevoke = 2;

	public static final int threeRevoke = 3;

	public static final int fourRevoke = 4;

	public static final int fiveRevoke = 5;

	/**
	 * 用户类型参数
	 */
	public static final String userTypeParam = "userType";

	public static final String oneUserType = "1";

	/**
	 * Lower-case key with the int codes 1 and 2.
	 */
	public static final String keyUserWayParam = "keyuserway";

	public static final int oneKeyWay = 1;

	public static final int twoKeyWay = 2;

	/**
	 * 密钥介质类型参数
	 */
	public static final String keyStoreTypeParam = "keyStoreType";

	public static final String twoKeyStore = "2";

	public static final String oneKeyStore = "1";

	/**
	 * 持有密钥类型参数
	 */
	public static final String keyHaveTypeParam = "keyHaveType";

	/**
	 * 根CA参数
	 */
	public static final String rootCaTypeParam = "rootCaType";

	public static final String oneRootCa = "1";

	public static final String twoRootCa = "2";

	/**
	 * 个人证书模板参数
	 */
	public static final String personalTemplateParam = "personalTemplate";

	/**
	 * Keys only; no values for maxDate or defaultDate are defined here.
	 */
	public static final String maxDateParam = "maxDate";

	public static final String defaultDateParam = "defaultDate";

	/**
	 * 证书CN参数
	 */
	public static final String cnTypeParam = "CNType";

	/**
	 * Same string as CaConstants.caTypeParam.
	 */
	public static final String caTypeKey = "caType";

	/**
	 * "审计方式"参数
	 */
	public static final String auditTypeParam = "audittype";
	
	/**
	 * 数字1
	 */
	public static final int oneAudit = 1;
	
	/**
	 * 数字2
	 */
	public static final int twoAudit = 2;

	/**
	 * Audit codes appear as strings in oneAudit2 and twoAudit2 but as ints in oneAudit, twoAudit,
	 * oneAudit3 and twoAudit3; "1".equals(Integer.valueOf(1)) is false, so the constant's type
	 * must match the value being checked.
	 */
	public static final String oneAudit2 = "1";

	public static final String twoAudit2 = "2";

	public static final int oneAudit3 = 1;

	public static final int twoAudit3 = 2;

	/**
	 * Camel-case key, unlike the lower-case CaConstants.crlStrategyParam.
	 */
	public static final String crlSignTypeParam = "crlSignType";

}
