/*
 * Gathers shared constants: request and map key names, status and message strings, small code
 * values as strings or ints, report file names and titles, and OIDs. All are static final
 * primitives or strings, so the compiler inlines them into every class that reads them, and a
 * changed value takes effect only after those classes are recompiled. Many values recur under
 * several names, such as "1", 1 and the config name. Code comparing against a value therefore
 * cannot tell which constant it came from.
 */
package ccit.constants;

/**
 * 常量类
 */
public class CaConstants {
	
	/**
	 * Default timeout as a plain int; the unit is set by the code that reads it.
	 */
	public static final int defaultTimeout = 5000;
	
	/**
	 * 加密密钥参数
	 */
	public static final String encryptKeyParam = "encryptkey";
	
	/**
	 * 密钥长度
	 */
	public static final String keyLengthParam = "keyLength";
	
	/**
	 * 密钥算法
	 */
	public static final String keyAlgorithmParam = "keyAlgorithm";
	
	/**
	 * 密钥生成方式
	 */
	public static final String entryMachineTypeParam = "entrymachineType";
	
	/**
	 * A dotted, package-style name rather than a file path; configPathAlt further down holds the
	 * identical string, so the two must be edited together to stay equal.
	 */
	public static final String configFilePath = "com.ccit.anonymousca.conf.config";
	
	/**
	 * typeCodeOne and typeCodeTwo are strings, so compare them with equals, since == on strings
	 * built at run time, for example from request input, can be false even when the text is the
	 * same.
	 */
	public static final String typeCodeOne = "1";
	
	public static final String typeCodeTwo = "2";
	//换行符
	public static final String newline = "\n";
	//缩进
	public static final String indent = "    ";
	
	/**
	 * Same text as jbossType below; String.equals against either is case-sensitive, so "jboss"
	 * would not match.
	 */
	public static final String jbossServerName = "JBOSS";
	
	public static final String defaultCodeOne = "1";
	
	public static final int maxBatchSize = 1000;
	
	//成功
	public static final String successStatus = "success";
	
	public static final String successMessage = "操作成功";
	//失败
	public static final int failureCode = 10001;
	
	public static final String failureMessage = "操作失败";
	
	public static final String errorStatus = "error";
	
	/**
	 * CRL策略参数
	 */
	public static final String crlStrategyParam = "crlstrategy";
	
	/**
	 * 证书申请类型参数
	 */
	public static final String certAppTypeParam = "CertApptype";
	
	/**
	 * ENCRYPTIONMACHINE_INFO表
	 */
	public static final String encryptionMachineInfoTable = "encryptionmachine_info";
	
	/**
	 * ENCRYPTIONMACHINE_INFO实体
	 */
	public static final String encryptionMachineInfoEntity = "EncryptionmachineInfo";
	
	/**
	 * JBOSS类型
	 */
	public static final String jbossType = "JBOSS";
	
	/**
	 * WEBLOGIC类型
	 */
	public static final String weblogicType = "WL";
	
	/**
	 * WEBSPHERE类型
	 */
	public static final String websphereType = "WS";
	
	/**
	 * 表格显示参数
	 */
	public static final String tableShowParam = "tableShow";
	
	/**
	 * 数字0
	 */
	public static final int zeroCode = 0;
	
	/**
	 * 数字1
	 */
	public static final int oneCode = 1;
	
	/**
	 * 数字3
	 */
	public static final int threeCode = 3;
	
	/**
	 * exists参数
	 */
	public static final String existsParam = "exists";
	
	/**
	 * 管理员类型参数
	 */
	public static final String managerTypeParam = "managerType";
	
	/**
	 * managerTypeOne through managerTypeFive are the strings "1" to "5"; an int value must be
	 * turned into text before comparing, since "1".equals(1) is false.
	 */
	public static final String managerTypeOne = "1";
	
	public static final String managerTypeTwo = "2";
	
	public static final String managerTypeThree = "3";
	
	public static final String managerTypeFour = "4";
	
	public static final String managerTypeFive = "5";
	
	public static final String opStatusParam = "opStatus";
	
	/**
	 * opStatusZero and opStatusOne are ints, unlike the string codes above, so text read under
	 * opStatusParam needs parsing before it is compared with them.
	 */
	public static final int opStatusZero = 0;
	
	public static final int opStatusOne = 1;
	
	public static final String defaultStatusOne = "1";
	
	public static final String cartTypeParam = "cartType";
	
	public static final String statusParam = "status";
	
	/**
	 * statusZero and statusZeroAlt both hold 0, so checks against either behave the same.
	 */
	public static final int statusZero = 0;
	
	public static final int statusZeroAlt = 0;
	
	/**
	 * largeLimit is 50 times maxBatchSize (50000 against 1000).
	 */
	public static final int largeLimit = 50000;
	
	public static final String csrUploadType = "csrupload";
	
	public static final int uploadZero = 0;
	
	public static final int negativeTenCode = -10;
	
	public static final String codeFour = "4";

	public static final int defaultRetryCount = 300;
	
	/**
	 * LDAPIP参数
	 */
	public static final String ldapIpParam = "ldapIP";
	
	/**
	 * LDAP用户名参数
	 */
	public static final String ldapUserNameParam = "ldapUserName";
	
	/**
	 * LDAP密码参数
	 */
	public static final String ldapPwdParam = "ldapPWD";
	
	/**
	 * 端口参数
	 */
	public static final String ldapPortParam = "ldapPort";
	
	/**
	 * 根目录参数
	 */
	public static final String rootDnParam = "rootDN";
	
	/**
	 * codeTwoAlt and codeOneAlt repeat "2" and "1", which typeCodeTwo, typeCodeOne and others
	 * already hold.
	 */
	public static final String codeTwoAlt = "2";
	
	public static final int maxRetries = 10;
	
	public static final String codeOneAlt = "1";
	
	public static final int intervalSeconds = 60;
	
	public static final int unknownErrorCode = 1003;
	
	public static final String configPathAlt = "com.ccit.anonymousca.conf.config";
	
	/**
	 * 证书制式参数
	 */
	public static final String signTypeParam = "signtype";

	/**
	 * zeroAlt, oneAlt and the negative codes -1, -11, -2 and -3 are plain ints; minusOne and
	 * minusOneAlt below both hold -1.
	 */
	public static final int zeroAlt = 0;
	
	public static final int oneAlt = 1;
	
	public static final int minusOne = -1;
	
	public static final int minusEleven = -11;
	
	public static final int minusTwo = -2;
	
	public static final int minusThree = -3;
	
	/**
	 * Chinese message saying a subordinate CA cannot be added before the second-level CA has
	 * imported its certificate; it uses an ASCII comma.
	 */
	public static final String secondLevelCaNotImportedMsg = "二级CA还没有导入证书,不能添加下级CA";
	
	/**
	 * 服务器证书下次更新时间参数
	 */
	public static final String serverCertNextUpdateParam = "server_cert_nextupdate";
	
	/**
	 * oneAlt2, twoAlt and minusOneAlt repeat 1, 2 and -1 defined above.
	 */
	public static final int oneAlt2 = 1;

	public static final int twoAlt = 2;

	public static final int minusOneAlt = -1;
	
	/**
	 * 角色标签
	 */
	public static final String roleLabel = "角色";
	
	/**
	 * 证书标签
	 */
	public static final String certificateLabel = "证书";
	
	/**
	 * 人员标签
	 */
	public static final String personLabel = "人员";
	
	/**
	 * CRL标签
	 */
	public static final String crlLabel = "CRL";
	
	/**
	 * 字符串0
	 */
	public static final String zeroString = "0";
	
	/**
	 * 数字11
	 */
	public static final int elevenCode = 11;
	
	/**
	 * 证书统计
	 */
	public static final String statisticCertCountFile = "statisticCertCount.xls";
	
	/**
	 * 证书业务统计
	 */
	public static final String statisticCertBusinessFile = "statisticCertBusiness.xls";
	
	/**
	 * 证书详细业务统计
	 */
	public static final String statisticCertDetailBusinessFile = "statisticCertDetailBusiness.xls";
	
	/**
	 * 证书业务统计表头
	 */
	public static final String statisticBusinessReportTitle = "统计业务报表";
	
	/**
	 * 详细证书统计表头
	 */
	public static final String statisticBusinessDetailReportTitle = "统计业务详细报表";
	
	/**
	 * POJO前缀
	 */
	public static final String pojoPackagePrefix = "com.ccit.entca.pojo.";
	
	/**
	 * 数字0
	 */
	public static final int zeroBusiness = 0;
	
	/**
	 * 数字1
	 */
	public static final int oneBusiness = 1;
	
	/**
	 * 数字2
	 */
	public static final int twoBusiness = 2;
	
	/**
	 * 数字3
	 */
	public static final int threeBusiness = 3;
	
	/**
	 * 数字4
	 */
	public static final int fourBusiness = 4;
	
	/**
	 * oneAlt3 to oneAlt4 repeat 1, 2 and 3; twoAlt2 and twoAlt3 are both 2.
	 */
	public static final int oneAlt3 = 1;
	
	public static final int twoAlt2 = 2;
	
	public static final int twoAlt3 = 2;
	
	public static final int threeAlt = 3;

	public static final int oneAlt4 = 1;

	public static final String twoStr = "2";

	public static final String oneStr = "1";

	public static final int fourCode = 4;

	/**
	 * codeThousandOne is 1001; it, codeThousand2 (1002), unknownErrorCode (1003) and code4001
	 * (4001) are all distinct from failureCode (10001).
	 */
	public static final int codeThousandOne = 1001;

	public static final String updateReasonParam = "updateReason";
	
	public static final String oneStr2 = "1";
	
	public static final String twoStr2 = "2";
	
	/**
	 * 证书类型参数
	 */
	public static final String caTypeParam = "caType";

	/**
	 * oneType to sixType run from 1 to 6 and oneStatus to fiveStatus from 1 to 5, so the two sets
	 * overlap in value for 1 through 5.
	 */
	public static final int oneType = 1;

	public static final int twoType = 2;

	public static final int threeType = 3;

	public static final int fourType = 4;

	public static final int fiveType = 5;

	public static final int sixType = 6;
	
	public static final int oneStatus = 1;
	
	public static final int twoStatus = 2;
	
	public static final int threeStatus = 3;
	
	public static final int fourStatus = 4;
	
	public static final int fiveStatus = 5;
	
	/**
	 * 证书来源参数
	 */
	public static final String certSourceParam = "certSource";
	
	/**
	 * 个人证书来源参数
	 */
	public static final String personalSourceLabel = "个人";
	
	/**
	 * 客户端P12证书名称
	 */
	public static final String esyClientP12Name = "ccit_esy_client_p12";
	
	public static final int zeroType = 0;
	
	public static final int oneType2 = 1;

	public static final int codeThousand2 = 1002;

	/**
	 * 证书模板标签
	 */
	public static final String certTemplateLabel = "证书模板";

	/**
	 * RSA加密算法OID
	 */
	public static final String rsaEncryptionOid = "1.2.840.113549.1.1.1";

	/**
	 * An OID kept as dotted text; code building or matching it must use this exact string.
	 */
	public static final String certPolicyOid = "1.2.156.11235.1.1.2.1";

	/**
	 * 字符串1
	 */
	public static final String oneFlag = "1";

	public static final String updateTypeParam = "updateType";

	/**
	 * personalTemplateName, batchToolName and batchUploadName are lower-case, and equals
	 * comparisons with them are case-sensitive.
	 */
	public static final String personalTemplateName = "personaltemplate";

	public static final String batchToolName = "batchtool";

	public static final String batchUploadName = "batchupload";

	public static final int code4001 = 4001;

	/**
	 * 数字1
	 */
	public static final int oneType3 = 1;

	/**
	 * 数字2
	 */
	public static final int twoType2 = 2;

	/**
	 * JCA algorithm lookups ignore case, so this upper-case name works with Signature.getInstance,
	 * but String.equals against "SHA1withRSA" would be false.
	 */
	public static final String sha1WithRsaAlg = "SHA1WITHRSA";

	/**
	 * 所有证书黑名单地址参数
	 */
	public static final String allCrlAddressParam = "allcrladdress";

	/**
	 * 数字3
	 */
	public static final int threeType2 = 3;

	public static final int twoType3 = 2;

	/**
	 * 额外证书参数
	 */
	public static final String extraCertParam = "extralcert";

	/**
	 * Uses an underscore, unlike the camel-case keys elsewhere; lookups must use this exact
	 * spelling.
	 */
	public static final String isReleaseParam = "is_release";

	/**
	 * 字符串0
	 */
	public static final String zeroFlag = "0";

	/**
	 * 字符串1
	 */
	public static final String oneFlag2 = "1";
}
