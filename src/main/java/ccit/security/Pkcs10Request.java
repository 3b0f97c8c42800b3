/*
 * Parses a PKCS#10 certification request given as Base64 text or raw DER, and verifies its
 * signature with the request's own public key, all inside the constructor. Subject entries are
 * matched against a static table of OIDs and short names, and matches fill three index-aligned
 * lists read by getSubjectCodes and getSubjectValue. Failures escape as Pkcs10Exception through
 * sneakyThrow, so callers must catch it even though the constructor declares no exception.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.encoders.Base64;

/**
 * <p>Pkcs10Infomation 这个类的功能是解析并校验一个pkcs10结构</p>
 */

public class Pkcs10Request {
  private static Base64 base64 = new Base64();
  private CertificationRequest request = null;
  private CertificationRequestInfo requestInfo = null;
  private byte[] publicKeyData = null;
  private Vector subjectCodes = new Vector();
  private Vector subjectOids = new Vector();
  private Vector subjectValues = new Vector();
  /**
   * attrOids and attrNames are parallel, with the short name for an OID at the same index, so
   * entries must be added in pairs.
   */
  private static Vector attrOids = new Vector();
  private static Vector attrNames = new Vector();
  //开放的属性在这边加。
  //attr 属性值，name
  static {
    //2.5.4.3    CN
    attrOids.add(CertConstants.COMMON_NAME_OID);
    attrNames.add(CertConstants.COMMON_NAME);
    //2.5.4.6    C
    attrOids.add(CertConstants.COUNTRY_OID);
    attrNames.add(CertConstants.COUNTRY);
    //2.5.4.7    L
    attrOids.add(CertConstants.LOCALITY_OID);
    attrNames.add(CertConstants.LOCALITY);
    //2.5.4.8    ST
    attrOids.add(CertConstants.STATE_OID);
    attrNames.add(CertConstants.STATE);
    //2.5.4.10   O
    attrOids.add(CertConstants.ORGANIZATION_OID);
    attrNames.add(CertConstants.ORGANIZATION);
    //2.5.4.11   OU
    attrOids.add(CertConstants.ORG_UNIT_OID);
    attrNames.add(CertConstants.ORG_UNIT);
    //2.5.4.12   T
    attrOids.add(CertConstants.TITLE_OID);
    attrNames.add(CertConstants.TITLE);
    //1.2.840.113549.1.9.1   E
    attrOids.add(CertConstants.EMAIL_OID);
    attrNames.add(CertConstants.EMAIL);
  }

  /**
   * 解析数据，Pkcs10Exception不经声明直接抛出
   * @param data byte[]
   */
  public Pkcs10Request(byte[] data) {
    try {
      byte[] myData;
      myData = data;
      // Input that passes the Base64 check is decoded first; anything else, such as binary DER, is
      // parsed as given.
      byte[] cData = FileUtil.cleanBase64(data);
      if (cData != null) {
        myData = base64.decode(cData);
      }
      ASN1InputStream asn1InputStream = null;
      asn1InputStream = new ASN1InputStream(new ByteArrayInputStream(myData));

      ASN1Primitive obj = null;
      try {
        obj = asn1InputStream.readObject();
      }
      catch (IOException ex) {
        throw new Pkcs10Exception(CertConstants.ERR_INVALID_PKCS10, CertConstants.ERR_INVALID_PKCS10_MSG);
      }

      ASN1Sequence asn1Seq = (ASN1Sequence) obj;

      request = new CertificationRequest(asn1Seq);
      requestInfo = request.getCertificationRequestInfo();
      SubjectPublicKeyInfo kpi = requestInfo.getSubjectPublicKeyInfo();
      publicKeyData = kpi.getPublicKeyData().getBytes();
      org.bouncycastle.asn1.x500.RDN[] rdns = requestInfo.getSubject().getRDNs();
      for (int i = 0; i < rdns.length; i++) {
        // Only the first attribute of each RDN is examined; types missing from the table are
        // skipped, and a value that is not an ASN1String fails the cast.
        org.bouncycastle.asn1.x500.AttributeTypeAndValue atv = rdns[i].getFirst();
        int index = attrOids.indexOf(atv.getType().getId());
        if (index >= 0) {
          subjectOids.add(atv.getType().getId());
          subjectCodes.add(attrNames.get(index));
          subjectValues.add(((org.bouncycastle.asn1.ASN1String) atv.getValue()).getString());
        }
      }
      RSAPublicKey rsaPublicKey = null;
      rsaPublicKey = RsaKeyParser.toRsaPublicKey(kpi);
      //验证签名
      try {
        ByteArrayOutputStream oStream = new ByteArrayOutputStream();
        DEROutputStream derOutputStream = new DEROutputStream(oStream);
        // The signature covers the DER encoding of CertificationRequestInfo, so that structure is
        // encoded again before verification.
        derOutputStream.writeObject(requestInfo);
        byte[] temp = oStream.toByteArray();

        Signature sig;
        if (request.getSignatureAlgorithm().getObjectId().getId().equals(CertConstants.MD5_WITH_RSA_OID)) {
          sig = Signature.getInstance("MD5WithRSA", "BC");
          sig.initVerify(rsaPublicKey);
          sig.update(temp);
          if (!sig.verify(request.getSignature().getBytes())) {
            throw new Pkcs10Exception(CertConstants.ERR_PKCS10_SIGNATURE);
          }
        }
        else if (request.getSignatureAlgorithm().getObjectId().getId().equals(CertConstants.SHA1_WITH_RSA_OID)) {
          sig = Signature.getInstance("SHA1WithRSA", "BC");
          sig.initVerify(rsaPublicKey);
          sig.update(temp);
          if (!sig.verify(request.getSignature().getBytes())) {
            throw new Pkcs10Exception(CertConstants.ERR_PKCS10_SIGNATURE);
          }
        }
        else {
          sig = Signature.getInstance(request.getSignatureAlgorithm().getObjectId().getId(), "BC");
          sig.initVerify(rsaPublicKey);
          sig.update(temp);
          if (!sig.verify(request.getSignature().getBytes())) {
            throw new Pkcs10Exception(CertConstants.ERR_PKCS10_SIGNATURE);
          }
        }
      }
      catch (Exception ex) {
        // Every failure in this block, including a false verify or an unknown algorithm, is
        // reported as ERR_PKCS10_SIGNATURE with its message; this replaces the message-less throws
        // above.
        throw new Pkcs10Exception(CertConstants.ERR_PKCS10_SIGNATURE, CertConstants.ERR_PKCS10_SIGNATURE_MSG);
      }
    }
    catch (Throwable ex) {
      // Any Throwable, checked or not, reaches the caller unchanged.
      throw sneakyThrow(ex);
    }
  }

  /**
   *
   * @return Vector
   */
  public Vector getSubjectCodes() {
    // This returns the field itself, so changes made by a caller affect later getSubjectValue
    // lookups.
    return subjectCodes;
  }

  /**
   * 根据标识获取值
   * @param subjectCode String
   * @return String
   */
  public String getSubjectValue(String subjectCode) {
    int i = 0;
    for (i = 0; i < subjectCodes.size(); i++) {
      if (((String) subjectCodes.get(i)).equalsIgnoreCase(subjectCode)) {
        return (String) subjectValues.get(i);
      }
    }
    for (i = 0; i < subjectOids.size(); i++) {
      if (subjectOids.get(i).equals(subjectCode)) {
        return (String) subjectValues.get(i);
      }
    }
    return null;
  }

  /**
   * 获得公钥
   * @return byte[]
   * @throws Pkcs10Exception
   */
  public byte[] getPublicKey() throws Pkcs10Exception {
    // A constructed object always has publicKeyData set, so this fires only when the key bit
    // string was empty.
    if (publicKeyData == null || publicKeyData.length == 0) {
      throw new Pkcs10Exception(CertConstants.ERR_PKCS10_NOT_INIT, CertConstants.ERR_PKCS10_NOT_INIT_MSG);
    }
    return publicKeyData;
  }

  /** 不经声明抛出受检异常 */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // With T inferred as an unchecked type at the call site, this cast lets checked exceptions
    // pass without a throws clause; the method always throws, and its RuntimeException return type
    // only lets callers write throw.
    throw (T) thrown;
  }
}
