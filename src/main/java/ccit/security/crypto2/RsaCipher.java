/*
 * Builds and opens PKCS#7 structures with RSA keys and X.509 certificates, using Bouncy Castle's
 * ASN.1 classes directly as well as its CMS generators. encodeSignedEnvelope assembles a
 * signed-and-enveloped sequence by hand from buildCertificateSet, buildEncryptedContent and
 * buildSignerInfo, which share one random key string, and signData decrypts and verifies that
 * layout. encryptForRecipients and decodeEnvelope make and open EnvelopedData through the CMS API,
 * while signDigest makes SignedData that parseEnvelope reads back and verifies. Algorithm IDs 258
 * and 259 pick MD5 or SHA-1 with RSA, asymAlgID picks the symmetric cipher, and provider()
 * registers Bouncy Castle on first use.
 */
package ccit.security.crypto2;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.List;

import lombok.SneakyThrows;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import ccit.security.exception.CryptoException;
import ccit.security.crypto.model.SealData;
import ccit.security.crypto.model.SealHeader;

public class RsaCipher
{
  @SneakyThrows
  public static byte[] encodeSignedEnvelope(PrivateKey privatekey, byte[] encByte, int algId, List certs, int asymAlgID, byte[] bPinCode)
  {
    try
    {
      // The random string is the key material: it is RSA-encrypted for each recipient, and the
      // start of its bytes becomes the content key, so both builders must get this same value.
      String stringVC = new ccit.security.crypto4.RandomStringGenerator().randomString(50);
      DERInteger version = new DERInteger(1L);
      ASN1Set dcerts = buildCertificateSet(certs, stringVC);

      AlgorithmIdentifier digest = digestAlgorithm(algId);

      ASN1EncodableVector digestv = new ASN1EncodableVector();
      digestv.add(digest);
      DERSet digestset = new DERSet(digestv);

      ASN1EncodableVector contentvector = new ASN1EncodableVector();
      // encByte must be a DER SEQUENCE holding the signer certificate; it fills the certificates
      // field and also names the signer in buildSignerInfo.
      contentvector.add(DerCodec.readDerSequence(encByte));
      DERSet contset = new DERSet(contentvector);

      EncryptedContentInfo encryinfo = buildEncryptedContent(asymAlgID, bPinCode, stringVC);

      // The signature covers bPinCode, the plaintext, not the encrypted content; signData checks
      // it against the content it decrypts.
      SignerInfo certinfo = buildSignerInfo(privatekey, algId, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, new DERNull()), digest, encByte, bPinCode);

      ASN1EncodableVector signerv = new ASN1EncodableVector();
      signerv.add(certinfo);
      DERSet certset = new DERSet(signerv);

      // The field order is fixed as version, recipientInfos, digestAlgorithms,
      // encryptedContentInfo, [0] certificates, signerInfos, because signData reads elements 1 and
      // 3 and the last one by position; reordering breaks it.
      ASN1EncodableVector fullv = new ASN1EncodableVector();
      fullv.add(version);
      fullv.add(dcerts);
      fullv.add(digestset);
      fullv.add(encryinfo);
      fullv.add(new DERTaggedObject(false, 0, contset));
      fullv.add(certset);

      DERSequence content = new DERSequence(fullv);

      return content.getEncoded();
    } catch (CryptoException e) {
      throw e;
    } catch (Exception e) {
      throw new CryptoException("encode Signed Envelop With EncCerts error!", e);
    }
  }

  @SneakyThrows
  public static byte[] encryptForRecipients(List certs, int asymAlgID, byte[] bPinCode)
  {
    // PKCS#7 EnvelopedData of bPinCode for every certificate (DER) in certs
    CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
    for (int i = 0; i < certs.size(); i++) {
      gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(DerCodec.parseCertificate((byte[]) certs.get(i))));
    }
    ASN1ObjectIdentifier contentAlg = contentAlgorithm(asymAlgID);
    // The generator creates a random content key, encrypts bPinCode with it and wraps that key
    // with each recipient's public key.
    CMSEnvelopedData env = gen.generate(new CMSProcessableByteArray(bPinCode), new JceCMSContentEncryptorBuilder(contentAlg).setProvider(provider()).build());
    return env.getEncoded();
  }

  private static ASN1ObjectIdentifier contentAlgorithm(int asymAlgID)
  {
    // An ID in neither list, e.g. 0, falls back to 3DES in CBC mode.
    ASN1ObjectIdentifier contentAlg = CMSAlgorithm.DES_EDE3_CBC;
    if (asymAlgID == 1281 || asymAlgID == 1297 || asymAlgID == 1298 || asymAlgID == 1299) {
      contentAlg = CMSAlgorithm.DES_CBC;
    } else if (asymAlgID == 1285 || asymAlgID == 1361 || asymAlgID == 1362 || asymAlgID == 1363) {
      contentAlg = CMSAlgorithm.AES128_CBC;
    }
    return contentAlg;
  }

  /**
   * The content key of a signed and enveloped data: the start of its key material, as long as the
   * content algorithm's key (DES 8, AES-128 16, 3DES 24 bytes).
   */
  private static SecretKeySpec contentKey(ASN1ObjectIdentifier contentAlg, byte[] keyMaterial)
  {
    int keyLen = contentAlg.equals(CMSAlgorithm.DES_CBC) ? 8 : contentAlg.equals(CMSAlgorithm.AES128_CBC) ? 16 : 24;
    byte[] keyBytes = new byte[keyLen];
    // keyMaterial must hold at least keyLen bytes or arraycopy throws; the 50-character random
    // string is always long enough. For AES-128, bytes 0 to 15 are used and the rest are ignored.
    System.arraycopy(keyMaterial, 0, keyBytes, 0, keyLen);
    return new SecretKeySpec(keyBytes, contentAlg.getId());
  }

  /**
   * Opens a PKCS#7 EnvelopedData with the private key of the recipient whose certificate (DER) is given.
   */
  @SneakyThrows
  public static byte[] decodeEnvelope(byte[] envelope, PrivateKey privatekey, byte[] cert)
  {
    try {
      CMSEnvelopedData env = new CMSEnvelopedData(envelope);
      RecipientInformationStore store = env.getRecipientInfos();
      RecipientInformation recipient = null;
      if (cert != null) {
        // The recipient is looked up by the certificate's issuer and serial number; if no
        // certificate is given or none matches, the first recipient is tried instead.
        recipient = store.get(new JceKeyTransRecipientId(DerCodec.parseCertificate(cert)));
      }
      if (recipient == null) {
        // With no recipients at all, next() throws NoSuchElementException, which is reported as a
        // CryptoException.
        recipient = (RecipientInformation) store.getRecipients().iterator().next();
      }
      // getContent unwraps the content key with the private key and then decrypts the content.
      return recipient.getContent(new JceKeyTransEnvelopedRecipient(privatekey).setProvider(provider()));
    } catch (CryptoException e) {
      throw e;
    } catch (Exception e) {
      throw new CryptoException("decode Envelop error!", e);
    }
  }

  private static String provider()
  {
    // Bouncy Castle is added only when no provider named BC exists, so repeated calls register it
    // once; every cipher in this class then asks for it by name.
    if (java.security.Security.getProvider("BC") == null) {
      java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
    }
    return "BC";
  }

  private static boolean verify(int digestAlgorithm, byte[] content, PublicKey pubKey, byte[] signature) throws Exception
  {
    // Only 258 selects MD5; every other value, including 0, verifies with SHA-1.
    Signature sig = Signature.getInstance(digestAlgorithm == 258 ? "MD5WITHRSA" : "SHA1WITHRSA");
    sig.initVerify(pubKey);
    sig.update(content);
    return sig.verify(signature);
  }

  /**
   * The recipientInfos: for each recipient certificate (DER or Base64) the key material stringVC
   * encrypted with its RSA public key (PKCS#1), named by the certificate's issuer and serial number.
   */
  @SneakyThrows
  private static ASN1Set buildCertificateSet(List certs, String stringVC)
  {
    ASN1EncodableVector recipients = new ASN1EncodableVector();
    for (int i = 0; i < certs.size(); i++) {
      byte[] certDer = (byte[]) certs.get(i);
      // An entry may be Base64 text with whitespace or DER; cleanBase64 returns null for DER,
      // which is then used as is.
      byte[] b64 = CertCodec.cleanBase64(certDer);
      if (b64 != null) {
        certDer = org.bouncycastle.util.encoders.Base64.decode(b64);
      }
      // A fresh cipher is created for each recipient because each one is keyed with a different
      // public key.
      Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", provider());
      rsa.init(Cipher.ENCRYPT_MODE, DerCodec.parseCertificate(certDer).getPublicKey());
      // The issuer and serial number come from the same certificate, so the holder of its private
      // key can find this entry; signData ignores them and tries every entry.
      RecipientIdentifier rid = new RecipientIdentifier(new IssuerAndSerialNumber(DerCodec.parseCertificateStructure(certDer)));
      recipients.add(new RecipientInfo(new KeyTransRecipientInfo(rid, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, new DERNull()),
          new DEROctetString(rsa.doFinal(stringVC.getBytes())))));
    }
    return new DERSet(recipients);
  }

  /**
   * The encryptedContentInfo: bPinCode as data, encrypted in CBC mode under the algorithm asymAlgID
   * names (as encryptForRecipients maps it) with the content key from stringVC; the IV is the
   * algorithm's parameter.
   */
  @SneakyThrows
  private static EncryptedContentInfo buildEncryptedContent(int asymAlgID, byte[] bPinCode, String stringVC)
  {
    ASN1ObjectIdentifier contentAlg = contentAlgorithm(asymAlgID);
    Cipher cipher = Cipher.getInstance(contentAlg.getId(), provider());
    // No IV is passed, so the cipher generates a random one for encryption; getIV reads it back
    // and it is stored as the algorithm parameter, where signData finds it.
    cipher.init(Cipher.ENCRYPT_MODE, contentKey(contentAlg, stringVC.getBytes()));
    byte[] encrypted = cipher.doFinal(bPinCode);
    return new EncryptedContentInfo(PKCSObjectIdentifiers.data, new AlgorithmIdentifier(contentAlg, new DEROctetString(cipher.getIV())),
        new DEROctetString(encrypted));
  }

  public static SealHeader sign(byte[] envelope, PrivateKey privatekey, byte[] bPinCode)
  {
    return null;
  }

  /**
   * Opens the signed and enveloped data pinCode (as encodeSignedEnvelope makes it) with the
   * recipient's private key hole and gives its content, once a signer info of the signer
   * certificate data (DER) verifies over it; otherwise throws CryptoException.
   */
  @SneakyThrows
  public static byte[] signData(byte[] data, PrivateKey hole, byte[] pinCode)
  {
    try {
      // Elements are taken by position, so a sequence with fewer than four elements fails here and
      // is reported as the decode error.
      ASN1Sequence sequence = DerCodec.readDerSequence(pinCode);
      ASN1Set recipients = ASN1Set.getInstance(sequence.getObjectAt(1));
      EncryptedContentInfo encryinfo = EncryptedContentInfo.getInstance(sequence.getObjectAt(3));
      ASN1Set signerinfoset = ASN1Set.getInstance(sequence.getObjectAt(sequence.size() - 1));

      // the key material is in the recipient info whose encrypted key the private key decrypts
      byte[] keyMaterial = null;
      // The loop stops at the first recipient whose encrypted key decrypts. For example, with two
      // recipients and the second one's key, the first attempt throws and the second supplies the
      // key material.
      for (int i = 0; i < recipients.size() && keyMaterial == null; i++) {
        KeyTransRecipientInfo info = KeyTransRecipientInfo.getInstance(recipients.getObjectAt(i));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", provider());
        rsa.init(Cipher.DECRYPT_MODE, hole);
        try {
          keyMaterial = rsa.doFinal(info.getEncryptedKey().getOctets());
        } catch (Exception e) {
          // not encrypted for this key (Bouncy Castle throws DataLengthException, unchecked, for an encrypted key larger than its modulus)
        }
      }
      if (keyMaterial == null) {
        throw new CryptoException("No recipient info for the private key error! ");
      }
      AlgorithmIdentifier contentAlg = encryinfo.getContentEncryptionAlgorithm();
      Cipher cipher = Cipher.getInstance(contentAlg.getAlgorithm().getId(), provider());
      // The key is cut from the decrypted key material exactly as buildEncryptedContent cut it
      // from stringVC, and the IV is the OCTET STRING stored as the algorithm parameter.
      cipher.init(Cipher.DECRYPT_MODE, contentKey(contentAlg.getAlgorithm(), keyMaterial),
          new IvParameterSpec(ASN1OctetString.getInstance(contentAlg.getParameters()).getOctets()));
      byte[] content = cipher.doFinal(encryinfo.getEncryptedContent().getOctets());

      // verify each signer matching the signer certificate's issuer and serial number
      X509Certificate signerCert = DerCodec.parseCertificate(data);
      // data must be DER here; unlike signDigest, this method accepts no Base64.
      X509CertificateStructure signerStructure = DerCodec.parseCertificateStructure(data);
      boolean isOk = false;
      // The loop ends at the first signer that verifies and skips signers for other certificates,
      // so content with no matching signer fails with the verify error.
      for (int i = 0; i < signerinfoset.size() && !isOk; i++) {
        SignerInfo signerinfo = SignerInfo.getInstance(signerinfoset.getObjectAt(i));
        if (!signerinfo.getIssuerAndSerialNumber().getName().equals(signerStructure.getIssuer())
            || !signerinfo.getIssuerAndSerialNumber().getCertificateSerialNumber().equals(signerStructure.getSerialNumber()))
          continue;
        // Any digest algorithm other than MD5 is treated as 259, so verify uses SHA-1.
        int digestAlgorithm = signerinfo.getDigestAlgorithm().getAlgorithm().equals(PKCSObjectIdentifiers.md5) ? 258 : 259;
        isOk = verify(digestAlgorithm, content, signerCert.getPublicKey(), signerinfo.getEncryptedDigest().getOctets());
      }
      if (!isOk) {
        throw new CryptoException("Verify signed envelop error! ");
      }
      return content;
    } catch (CryptoException e) {
      throw e;
    } catch (Exception e) {
      throw new CryptoException("decode Signed Envelop error!", e);
    }
  }

  @SneakyThrows
  public static byte[] signDigest(PrivateKey privatekey, byte[] data, int algID, byte[] bPinCode)
  {
    // PKCS#7 SignedData (the SignedData sequence itself) of data, signed directly, with the signer certificate bPinCode
    byte[] certDer = bPinCode;
    // The certificate may be Base64 text or DER, detected the same way as in buildCertificateSet.
    byte[] b64 = CertCodec.cleanBase64(certDer);
    if (b64 != null) {
      certDer = org.bouncycastle.util.encoders.Base64.decode(b64);
    }
    X509Certificate cert = DerCodec.parseCertificate(certDer);
    // Called only so that IDs other than 258 and 259 are rejected with CryptoException before any
    // signing; its result is not used.
    digestAlgorithm(algID);
    String sigAlg = algID == 258 ? "MD5WITHRSA" : "SHA1WITHRSA";
    ContentSigner signer = new JcaContentSignerBuilder(sigAlg).setProvider(provider()).build(privatekey);
    CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
    // A direct signature has no signed attributes, so it is computed over data itself, which is
    // what parseEnvelope's verify checks.
    gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(provider()).build())
        .setDirectSignature(true).build(signer, cert));
    gen.addCertificates(new JcaCertStore(java.util.Collections.singletonList(cert)));
    // true encapsulates data in the output, and parseEnvelope reads it back from the content info.
    CMSSignedData signed = gen.generate(new CMSProcessableByteArray(data), true);
    // The ContentInfo wrapper is removed and the inner SignedData sequence is returned, the form
    // parseEnvelope passes to SignedData.
    return ContentInfo.getInstance(signed.getEncoded()).getContent().toASN1Primitive().getEncoded();
  }

  @SneakyThrows
  private static AlgorithmIdentifier digestAlgorithm(int algorithmID)
  {
    AlgorithmIdentifier newdigest = null;
    if (algorithmID == 259)
    {
      newdigest = new AlgorithmIdentifier(new DERObjectIdentifier("1.3.14.3.2.26"), new DERNull());
    }
    else
    {
      if (algorithmID == 258)
      {
        newdigest = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, new DERNull());
      }
      else
      {
        // Callers rely on this throw to reject other IDs; encodeSignedEnvelope and signDigest both
        // let it propagate unchanged.
        throw new CryptoException("Not surpported algorithm type error! ");
      }
    }
    return newdigest;
  }

  /**
   * The signer info of the signer certificate content (DER): bPinCode signed with privatekey, MD5 or
   * SHA1 with RSA as algorithm (258, 259) names; digestAlgorithm is the signature's encryption
   * algorithm, digest the digest algorithm.
   */
  @SneakyThrows
  private static SignerInfo buildSignerInfo(PrivateKey privatekey, int algorithm, AlgorithmIdentifier digestAlgorithm, AlgorithmIdentifier digest, byte[] content, byte[] bPinCode)
  {
    // content is the signer certificate in DER; only its issuer and serial number are used, to
    // name the signer.
    X509CertificateStructure cert = DerCodec.parseCertificateStructure(content);
    Signature sig = Signature.getInstance(algorithm == 258 ? "MD5WITHRSA" : "SHA1WITHRSA");
    sig.initSign(privatekey);
    sig.update(bPinCode);
    // The signer info has version 1 and both attribute sets absent, so a verifier checks the
    // signature against the content alone.
    return new SignerInfo(new ASN1Integer(1L), new org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue()),
        digest, null, digestAlgorithm, new DEROctetString(sig.sign()), null);
  }

  @SneakyThrows
  public static SealData parseEnvelope(byte[] cypherText)
  {
    try {
      // cypherText is the bare SignedData sequence that signDigest returns, not a ContentInfo.
      ASN1Sequence sequence = DerCodec.readDerSequence(cypherText);
      SignedData signData = new SignedData(sequence);
      ASN1Set certset = signData.getCertificates();
      ASN1Set signerinfoset = signData.getSignerInfos();

      if ((certset == null) || (signerinfoset == null))
      {
        throw new CryptoException("Invalid signed data error! ");
      }
      int cercount = certset.size();
      int signcount = signerinfoset.size();
      // Each signer needs a certificate, so more signers than certificates is rejected; zero
      // signers passes but leaves the result unverified.
      if (signcount > cercount)
      {
        throw new CryptoException("Invalid signed data error! ");
      }
      X509Certificate[] certarray = new X509Certificate[cercount];
      byte[] aa = null;
      for (int i = 0; i < cercount; i++)
      {
        // Wrapping the certificate in a bit string DER-encodes it, so getBytes yields the
        // certificate's DER bytes for parsing.
        DERBitString certstring = new DERBitString(certset.getObjectAt(i));

        // After the loop, aa holds the last certificate's bytes, and that is what setRawKey
        // receives.
        aa = certstring.getBytes();

        certarray[i] = DerCodec.parseCertificate(aa);
      }

      SignerInfo[] signerinfo = new SignerInfo[signcount];
      for (int i = 0; i < signcount; i++)
      {
        ASN1Sequence seq = DerCodec.readDerSequence(signerinfoset.getObjectAt(i).toASN1Primitive().getEncoded());

        signerinfo[i] = SignerInfo.getInstance(seq);
      }

      // Only encapsulated content works here; detached SignedData has no content, and that case
      // ends in the wrapped error.
      ASN1OctetString content_tmp = ASN1OctetString.getInstance(signData.getContentInfo().getContent().toASN1Primitive());
      byte[] content = content_tmp.getOctets();
      int digestAlgorithm = 0;
      byte[] signature = null;
      boolean isOk = false;
      // verify each signer against the certificate matching its issuer and serial number, up to the first that fails
      for (int i = 0; i < signcount && (i == 0 || isOk); i++) {
        // isOk is reset for each signer and then set by each certificate matching the issuer and
        // serial number, so with several matches the last one decides.
        isOk = false;
        for (int j = 0; j < cercount; j++) {
          X509Name name = X509Name.getInstance(signerinfo[i].getIssuerAndSerialNumber().getName());

          X509Name descertname = new X509Name(certarray[j].getIssuerDN().getName());

          if (!name.equals(descertname))
            continue;
          BigInteger serial = signerinfo[i].getIssuerAndSerialNumber().getCertificateSerialNumber().getValue();

          BigInteger descertserial = certarray[j].getSerialNumber();

          if (!serial.equals(descertserial))
            continue;
          ASN1ObjectIdentifier algid = signerinfo[i].getDigestAlgorithm().getObjectId();

          // Any other digest OID leaves digestAlgorithm at its previous value, 0 at first, and
          // verify then uses SHA1WITHRSA.
          if (algid.equals(PKCSObjectIdentifiers.md5))
            digestAlgorithm = 258;
          else if (algid.getId().equals("1.3.14.3.2.26")) {
            digestAlgorithm = 259;
          }

          PublicKey derpubkey = certarray[j].getPublicKey();
          signature = signerinfo[i].getEncryptedDigest().getOctets();

          isOk = verify(digestAlgorithm, content, derpubkey, signature);
        }
      }
      // Example: one signer matching the only certificate with digest 259 gives version 259,
      // verified true, the content as digest, that certificate as rawKey and its signature.
      SealData signedData = new SealData();
      signedData.setDigest(content);
      signedData.setVerified(isOk);
      signedData.setVersion(digestAlgorithm);
      signedData.setRawKey(aa);
      signedData.setSignature(signature);
      return signedData;
    } catch (CryptoException e) {
      // A CryptoException is rethrown as is, and other failures are wrapped with the same message
      // encodeSignedEnvelope uses.
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new CryptoException("encode Signed Envelop With EncCerts error!", e);
    }
  }
}
