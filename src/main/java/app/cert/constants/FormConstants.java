/*
 * Defines the parameter-name keys used by forms and interface calls, together with the coded
 * values each parameter may take. Each key constant is followed by its allowed values, and the
 * code links them only by their order in the file. Some value sets are ints and others are
 * strings, even for the same digits, so a caller must compare a request value in the type its set
 * uses, parsing or formatting it first. There are no methods or state; every field is a
 * compile-time constant that callers inline.
 */
package app.cert.constants;

/**
 * 描述：表单常量 <br>
 */
public class FormConstants {

     /**
      * certStatusKey and statusKey are separate keys; statusKey has the same text as
      * AppConstants.statusParam.
      */
     public static final  String certStatusKey                      = "certStatus";
     public static final  String statusKey                          = "status";
     /**
      * twoValue and twoValueAlt both hold "2", and neither name is bound to a particular key.
      */
     public static final  String twoValue                           = "2";
     public static final  String oneValue                           = "1";
     /**
      * These two keys begin with capitals, unlike most keys here, and Java string equality is
      * case-sensitive.
      */
     public static final  String provinceInfoKey                    = "ProvinceInfo";
     public static final  String cityInfoKey                        = "CityInfo";
     /**
      * This has the same text as AppConstants.managerTypeParam; both name one parameter, so they
      * must change together.
      */
     public static final  String managerTypeKey                     = "managerType";
     /**
      * These are int codes; oneCode has the same value as AppConstants.oneCode.
      */
     public static final  int    oneCode                            = 1;
     public static final  int    fourCode                           = 4;
     public static final  String fiveValue                          = "5";

     public static final  String twoValueAlt	                          = "2";
     public static final  String threeValue                         = "3";
     public static final  String sixValue                           = "6";
    /**
     * p10接口参数key
     */

     public static final  String genderKey                          = "gender";

     /**
      * The gender codes 1 and 2 are ints, so a gender value read as a string must be parsed before
      * it is compared with them.
      */
     public static final  int    oneGender                          = 1;

     public static final  int    twoGender                          = 2;

     /**
      * This has the same text as AppConstants.entryMachineTypeParam.
      */
     public static final  String entryMachineTypeKey                = "entrymachineType";

     /**
      * cartTypeKey ("cartType") and certTypeKey ("certType") differ by one letter and name
      * different parameters; the seven int codes below come after cartTypeKey.
      */
     public static final  String cartTypeKey                        = "cartType";

     public static final  int    oneCertType                        = 1;

     public static final  int    twoCertType                        = 2;

     public static final  int    threeCertType                      = 3;

     public static final  int    fourCertType                       = 4;

     public static final  int    fiveCertType                       = 5;

     public static final  int    sixCertType                        = 6;

     public static final  int    sevenCertType                      = 7;

     public static final  String countryKey                         = "country";

     /**
      * The store type codes "1" to "3" are strings, unlike the int cert type codes just above.
      */
     public static final  String certStoreTypeKey                   = "certStoreType";

     public static final  String oneStoreType                      = "1";

     public static final  String twoStoreType                       = "2";

     public static final  String threeStoreType                     = "3";

     public static final  String certTypeKey                        = "certType";

     public static final  String oneCertKind                        = "1";

     public static final  String twoCertKind                        = "2";

     /**
      * certAppType takes the string codes "1" to "11". Compared as strings, "10" sorts before "2"
      * because '1' < '2', so any ordering must parse them to numbers first.
      */
     public static final  String certAppTypeKey                     = "certAppType";

     public static final  String oneAppType                         = "1";

     public static final  String twoAppType                         = "2";

     public static final  String threeAppType                       = "3";

     public static final  String fourAppType                        = "4";

     public static final  String fiveAppType                        = "5";

     public static final  String sixAppType                         = "6";

     public static final  String sevenAppType                       = "7";

     public static final  String eightAppType                       = "8";

     public static final  String nineAppType                        = "9";

     public static final  String tenAppType                        = "10";

     public static final  String elevenAppType                      = "11";

     /**
      * The key needragenkey is all lowercase, and its codes 1 to 3 are ints.
      */
     public static final  String needRaGenKeyKey                    = "needragenkey";

     public static final  int    oneRaGen                           = 1;

     public static final  int    twoRaGen                           = 2;

     public static final  int    threeRaGen                         = 3;

     /**
      * The approval codes "1" to "5" are strings.
      */
     public static final  String approvalTypeKey                    = "approvalType";

     public static final  String oneApproval                        = "1";

     public static final  String twoApproval                        = "2";

     public static final  String threeApproval                      = "3";

     public static final  String fourApproval                       = "4";

     public static final  String fiveApproval                       = "5";

     /**
      * applyType takes the int codes 1 to 9, whereas applymode below takes the strings "1" to "3".
      */
     public static final  String applyTypeKey                       = "applyType";

     public static final  int oneApply							      = 1;

     public static final  int twoApply							      = 2;

     public static final  int threeApply						      = 3;

     public static final  int fourApply							      = 4;

     public static final  int fiveApply							      = 5;

     public static final  int sixApply							      = 6;

     public static final  int sevenApply						      = 7;

     public static final  int eightApply						      = 8;

     public static final  int nineApply							      = 9;

     public static final  String applyModeKey                       = "applymode";

     public static final  String oneApplyMode					      = "1";

     public static final  String twoApplyMode	                      = "2";

     public static final  String threeApplyMode                       = "3";

    /**
     * 升级接口
     */

     public static final  String oneSortValue                       = "1";

     /**
      * The SortValue, Sort and SortKind constants repeat "1" to "4" under different names, and
      * certSortKey is the only key among them.
      */
     public static final  String twoSortValue                       = "2";

     public static final  String threeSortValue                     = "3";

     public static final  String certSortKey                        = "certSort";

     public static final  String oneSort                            = "1";

     public static final  String twoSort                            = "2";

     public static final  String oneSortKind                        = "1";

     public static final  String twoSortKind                        = "2";

     public static final  String threeSortKind                      = "3";

     public static final  String fourSortKind                       = "4";

     /**
      * The CRL publish type codes are ints, while the CRL status codes below are strings.
      */
     public static final  String crlPublishTypeKey                  = "crlPublishType";

     public static final  int    onePublish                         = 1;

     public static final  int    twoPublish                         = 2;


     public static final  String crlStatusKey                       = "crlStatus";

     public static final  String oneCrlStatus			              = "1";

     public static final  String twoCrlStatus				          = "2";


     public static final  String ldapPathKey                        = "ldappath";

     /**
      * The key text is "opTYPE" in mixed case, so a lookup with "opType" would not match it.
      */
     public static final  String opTypeKey                          = "opTYPE";

     /**
      * Only two result codes are defined, "4" and "1", and they are declared out of numeric order.
      */
     public static final  String opResultKey                        = "opResult";

     public static final  String fourOpResult                        = "4";

     public static final  String oneOpResult                         = "1";

     /**
      * certUseType takes the string codes "1" to "3".
      */
     public static final  String certUseTypeKey                    = "certUseType";

     public static final  String oneUseType                         = "1";

     public static final  String twoUseType                         = "2";

     public static final  String threeUseType                       = "3";

     /**
      * keyAlgorithmKey and keyLengthKey have the same text as AppConstants.keyAlgorithmParam and
      * AppConstants.keyLengthParam.
      */
     public static final  String keyAlgorithmKey                    = "keyAlgorithm";

     public static final  String oneKeyAlgorithm                    = "1";

     /**
      * signAlgorithm differs from AppConstants.signTypeParam ("signtype"); the two are separate
      * keys.
      */
     public static final  String signAlgorithmKey                    = "signAlgorithm";

     public static final  String oneSignAlgorithm                    = "1";

     public static final  String twoSignAlgorithm                    = "2";


     public static final  String keyLengthKey                  = "keyLength";

    /**
     * 接口安全校验参数
     */

     public static final  String keyStatusKey                          = "keystatus";

     /**
      * The revoke causes run from 0 to 5 as ints, so 0 is a real cause code, and an int left at
      * its default 0 reads as zeroRevoke rather than as unset.
      */
     public static final  String revokeCauseKey                        = "revokeCause";

     public static final  int    zeroRevoke                            = 0;

     public static final  int    oneRevoke                             = 1;

     public static final  int    twoRevoke                             = 2;

     public static final  int    threeRevoke                           = 3;

     public static final  int    fourRevoke                            = 4;

     public static final  int    fiveRevoke                            = 5;

     /**
      * Only one user type value, "1", is defined here.
      */
     public static final  String userTypeKey                           = "userType";

     public static final  String oneUserType                           = "1";

    /**
     * p12 中
     台式机密钥使用方式
     （1、动态密钥2、静态密钥）
     keyuserway	String	N
     */

     public static final  String keyUserWayKey                        = "keyuserway";

     /**
      * These codes are ints, while the note above types keyuserway as String, so a request value
      * must be parsed to an int before it can equal them.
      */
     public static final  int  oneKeyUserWay                           = 1;

     public static final  int  twoKeyUserWay                           = 2;

    /**
     * p12 中
     USBKEY密钥存储方式
     （1、本地存储2、集中存储）
     keyStoreType	String	N
     */

     public static final  String keyStoreTypeKey                         = "keyStoreType";

     /**
      * The keyStoreType codes are strings, declared with "2" before "1"; the declaration order has
      * no effect.
      */
     public static final  String twoKeyStoreType                         = "2";

     public static final  String oneKeyStoreType                         = "1";

     /**
      * No value constants are defined for keyHaveType.
      */
     public static final  String keyHaveTypeKey                        = "keyHaveType";

     /**
      * rootCaType takes the string codes "1" and "2".
      */
     public static final  String rootCaTypeKey                         = "rootCaType";

     public static final  String oneRootCaType                          = "1";

     public static final  String twoRootCaType                          = "2";


     /**
      * personalTemplate, maxDate, defaultDate and CNType are keys with no value codes defined in
      * this class.
      */
     public static final  String personalTemplateKey                   = "personalTemplate";

     public static final  String maxDateKey                            = "maxDate";

     public static final  String defaultDateKey                        = "defaultDate";

     public static final  String cnTypeKey                            = "CNType";

     /**
      * This has the same text as AppConstants.caTypeKey.
      */
     public static final  String caTypeKey                            = "caType";


     /**
      * Audit types 1 and 2 exist both as ints and as strings, so pick the constant whose type
      * matches the value being compared.
      */
     public static final  String auditTypeKey                        = "audittype";

     public static final  int    oneAudit                            = 1;

     public static final  int    twoAudit                            = 2;

     public static final  String oneAuditString                       = "1";

     public static final  String twoAuditString                       = "2";



     /**
      * The audit level codes 1 and 2 are ints with the same values as oneAudit and twoAudit.
      */
     public static final  int oneAuditLevel                           = 1;

     public static final  int twoAuditLevel                           = 2;


    /**
     * 参数名字
     */
     public static final  String crlSignTypeKey                          = "crlSignType";
}
