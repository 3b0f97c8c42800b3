/*
 * Holds compile-time constants shared across the application: request and configuration parameter
 * names, numeric and string codes for flags, types, levels and results, user-facing messages and
 * labels, export file names and report titles, and object-identifier strings. There are no methods
 * and no mutable state. Each field is a static final primitive or String literal, so callers
 * inline its value at compile time, and changing one requires recompiling every class that reads
 * it. Many names share one value, and each name stays independent of the others.
 */
package app.cert.constants;

/**
 * 描述：
 * Description:系统常量 <br>
 */
public class AppConstants {


	// 填充参数名称key
	public static final int maxRecords = 5000;
	// 密钥
	public static final String encryptKeyParam = "encryptkey";
	// 密钥长度
	public static final String keyLengthParam = "keyLength";
	// 密钥算法
	public static final String keyAlgorithmParam = "keyAlgorithm";
	// 加密机类型
	public static final String entryMachineTypeParam = "entrymachineType";
	// 配置包名
	public static final String configPackage = "com.ccit.anonymousca.conf.config";

	/**
	 * enabledFlag, flagOne, flagOneString, oneString and several others all hold "1"; changing one
	 * leaves the rest unchanged, so callers that compare against different names would then
	 * diverge.
	 */
	public static final String enabledFlag = "1";
	public static final String typeTwo = "2";
	/**
	 * These are text-building pieces: a single line feed, and four spaces for one indent level.
	 */
	public static final String newline = "\n";
	public static final String indent = "    ";
	/**
	 * jbossServerType and jbossType hold the same text, so a server-type check gives the same
	 * result with either name only while both stay equal.
	 */
	public static final String jbossServerType = "JBOSS";
	public static final String flagOne = "1";
	/**
	 * maxPageSize (1000) is lower than maxRecords (5000) and largeLimit (50000); they are plain
	 * counts, with no unit attached in this class.
	 */
	public static final int maxPageSize = 1000;
	// 成功标识
	public static final String successKey = "success";
	// 成功消息
	public static final String successMessage = "操作成功";
	// 错误状态码
	public static final int errorCode = 10001;
	// 错误消息
	public static final String failureMessage = "操作失败";
	// 错误标识
	public static final String errorKey = "error";
	/**
	 * Parameter-name keys follow. Java strings are case-sensitive, so certAppTypeParam
	 * ("CertApptype") and FormConstants.certAppTypeKey ("certAppType") are different keys.
	 */
	public static final String crlStrategyParam = "crlstrategy";
	public static final String certAppTypeParam = "CertApptype";
	public static final String encryptionMachineInfoKey = "encryptionmachine_info";
	public static final String encryptionMachineInfoName = "EncryptionmachineInfo";
	public static final String jbossType = "JBOSS";
	public static final String weblogicType = "WL";
	public static final String websphereType = "WS";
	public static final String tableShowParam = "tableShow";
	// 代码0
	public static final int successCodeZero = 0;
	// 代码1
	public static final int codeOne = 1;
	// 代码3
	public static final int codeThree = 3;
	public static final String existsParam = "exists";

	/**
	 * managerType carries the string codes "1" to "5" defined just below, one for each manager
	 * role.
	 */
	public static final String managerTypeParam = "managerType";

	// managerType参数值
	// 系统管理员
	public static final String managerOne = "1";
	// 系统操作员
	public static final String managerTwo = "2";
	// 系统审计员
	public static final String managerThree = "3";
	// 系统注册员
	public static final String managerFour = "4";
	// 注销员
	public static final String managerFive = "5";

	/**
	 * opStatus values are ints (opZero, opOne), unlike the string managerType codes, so a request
	 * value must be parsed before it is compared with them.
	 */
	public static final String opStatusParam = "opStatus";
	public static final int opZero = 0;
	public static final int opOne = 1;
	public static final String flagOneString = "1";
	/**
	 * The key text is "cartType", the same as FormConstants.cartTypeKey and not
	 * FormConstants.certTypeKey, which is "certType".
	 */
	public static final String certTypeParam = "cartType";
	public static final String statusParam = "status";
	/**
	 * zeroCode, zeroValue, zeroInt and successCodeZero all equal 0, and oneCode, codeOne and
	 * oneInt all equal 1; only the names differ, so each group's values are interchangeable.
	 */
	public static final int zeroCode = 0;
	public static final int zeroValue = 0;
	// 更大的限制值
	public static final int largeLimit = 50000;
	// CSR上传类型
	public static final String csrUploadType = "csrupload";
	// 索引0
	public static final int zeroIndex = 0;
	// 负数-10
	public static final int negativeTen = -10;
	// 字符串4
	public static final String fourString = "4";
	/**
	 * timeout300 holds 300, and no unit is stated here; callers decide how it is interpreted.
	 */
	public static final int timeout300 = 300;
	/**
	 * LDAP connection parameter names follow: address, user name, password, port and root DN, each
	 * read as a separate key.
	 */
	public static final String ldapIpParam = "ldapIP";
	public static final String ldapUserNameParam = "ldapUserName";
	public static final String ldapPasswordParam = "ldapPWD";
	public static final String ldapPortParam = "ldapPort";
	public static final String rootDnParam = "rootDN";
	// 字符串2
	public static final String twoString = "2";
	// 十进制10
	public static final int ten = 10;
	// 字符串1
	public static final String oneString = "1";
	// 十进制60
	public static final int sixty = 60;
    /**
     * The numeric result codes code1001 to code1003 and code4001 sit apart from errorCode (10001);
     * all of them are distinct and none overlaps another.
     */
    public static final int code1003 = 1003;
    // 配置包名副本
	public static final String configPackageCopy = "com.ccit.anonymousca.conf.config";
	// 签名类型参数
	public static final String signTypeParam = "signtype";
	// 标志值0
	public static final int zeroInt = 0;

	// 标志值1
	public static final int oneInt = 1;

	// 标志值-1
	public static final int minusOne = -1;

	// 标志值-11
	public static final int minusEleven = -11;

	/**
	 * minusOne, minusTwo, minusThree, minusEleven and negativeTen are negative sentinels; minusOne
	 * and minusOneCode share the value -1.
	 */
	public static final int minusTwo = -2;

	public static final int minusThree = -3;

	// TODO 该提示信息要根据情况修改
	public static final String secondCaNotImportedMessage = "二级CA还没有导入证书,不能添加下级CA";

	public static final String serverCertNextUpdateKey = "server_cert_nextupdate";
	// 代码1
	public static final int oneCode = 1;
	// 代码2
	public static final int twoCode = 2;
	// 负数-1
	public static final int minusOneCode = -1;
	// 角色标签
	public static final String roleLabel = "角色";
	// 证书标签
	public static final String certificateLabel = "证书";
	// 人员标签
	public static final String personLabel = "人员";
	// CRL标签
	public static final String crlLabel = "CRL";

	/**
	 * zeroString and zeroRelease both hold "0", while oneRelease holds "1".
	 */
	public static final String zeroString = "0";
    public static final int eleven = 11;

	/**
	 * The export file names use the .xls extension; the two titles beside them label the business
	 * report and the detailed report.
	 */
	public static final String statCertCountFile = "statisticCertCount.xls";
	public static final String statCertBusinessFile = "statisticCertBusiness.xls";
	public static final String statCertDetailFile = "statisticCertDetailBusiness.xls";
	public static final String statBusinessReportTitle = "统计业务报表";
	public static final String statDetailReportTitle = "统计业务详细报表";
	// POJO包路径
	public static final String pojoPackage = "com.ccit.entca.pojo.";
	// 类型0
	public static final int zeroKind = 0;
	// 类型1
	public static final int oneKind = 1;
	// 类型2
	public static final int twoKind = 2;
	// 类型3
	public static final int threeKind = 3;
	// 类型4
	public static final int fourKind = 4;
	// 级别1
	public static final int oneLevel = 1;
	// 级别2
	public static final int twoLevel = 2;
	// 级别2别名
	public static final int twoLevelAlt = 2;
	// 级别3
	public static final int threeLevel = 3;
	// 级别1别名
	public static final int oneLevelAlt = 1;
	// 字符串2级别
	public static final String twoLevelString = "2";
	// 字符串1级别
	public static final String oneLevelString = "1";
	// 级别4
	public static final int fourLevel = 4;
    public static final int code1001 = 1001;
    // 证书重申（更新）的原因
	public static final String updateReasonKey = "updateReason";
	// 字符串1标志
	public static final String oneFlagString = "1";
	// 字符串2标志
	public static final String twoFlagString = "2";
	// CA类型
	public static final String caTypeKey = "caType";
	// CA类型1
	public static final int oneType = 1;
	// CA类型2
	public static final int twoType = 2;
	// CA类型3
	public static final int threeType = 3;
	// CA类型4
	public static final int fourType = 4;
	// CA类型5
	public static final int fiveType = 5;
	// CA类型6
	public static final int sixType = 6;
	// 操作模式1
	public static final int oneMode = 1;
	// 操作模式2
	public static final int twoMode = 2;
	// 操作模式3
	public static final int threeMode = 3;
	// 操作模式4
	public static final int fourMode = 4;
	// 操作模式5
	public static final int fiveMode = 5;
	// 证书来源
	public static final String certSourceKey = "certSource";
	// 证书来源个人
	public static final String personalSourceLabel = "个人";
	// P12模板名称
	public static final String p12TemplateName = "ccit_esy_client_p12";
	// 来源0
	public static final int zeroSource = 0;
	// 来源1
	public static final int oneSource = 1;
	public static final int code1002 = 1002;
	public static final String certTemplateLabel = "证书模板";
	/**
	 * Object identifiers are kept as dotted-decimal strings; a comparison with another OID string
	 * succeeds only on an exact character match.
	 */
	public static final String rsaEncryptionOid = "1.2.840.113549.1.1.1";
	public static final String sm2SignatureOid = "1.2.156.11235.1.1.2.1";
	public static final String oneSourceString = "1";
	// 更新类型键
	public static final String updateTypeKey = "updateType";
	// 批量获取或更新证书的类型，个人模板
	public static final String personalTemplateType = "personaltemplate";
	// 批量获取或更新证书的类型，批量工具
	public static final String batchToolType = "batchtool";
	// 批量获取或更新证书的类型，批量上传
	public static final String batchUploadType = "batchupload";
	public static final int code4001 = 4001;
	// 批量操作1
	public static final int oneBatch = 1;
	// 批量操作2
	public static final int twoBatch = 2;
	// SHA1withRSA签名算法名称
	public static final String sha1WithRsaName = "SHA1WITHRSA";
	public static final String allCrlAddressKey = "allcrladdress";
	public static final int threeCrl = 3;
	public static final int twoCrl = 2;
	// 额外证书key
	public static final String extraCertKey = "extralcert";
	// 是否发布标志key
	public static final String isReleaseKey = "is_release";
	// 未发布标志0
	public static final String zeroRelease = "0";
	// 已发布标志1
	public static final String oneRelease = "1";

}
