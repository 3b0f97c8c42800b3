package ccit.security.crypto2;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.List;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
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
      String stringVC = new ccit.security.crypto4.RandomStringGenerator().randomString(50);
      DERInteger version = new DERInteger(1L);
      ASN1Set dcerts = buildCertificateSet(certs, stringVC);

      AlgorithmIdentifier digest = digestAlgorithm(algId);

      ASN1EncodableVector digestv = new ASN1EncodableVector();
      digestv.add(digest);
      DERSet digestset = new DERSet(digestv);

      ASN1EncodableVector contentvector = new ASN1EncodableVector();
      contentvector.add(DerCodec.readDerSequence(encByte));
      DERSet contset = new DERSet(contentvector);

      EncryptedContentInfo encryinfo = buildEncryptedContent(asymAlgID, bPinCode, stringVC);

      SignerInfo certinfo = buildSignerInfo(privatekey, algId, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, new DERNull()), digest, encByte, bPinCode);

      ASN1EncodableVector signerv = new ASN1EncodableVector();
      signerv.add(certinfo);
      DERSet certset = new DERSet(signerv);

      ASN1EncodableVector fullv = new ASN1EncodableVector();
      fullv.add(version);
      fullv.add(dcerts);
      fullv.add(digestset);
      fullv.add(encryinfo);
      fullv.add(contset);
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
    ASN1ObjectIdentifier contentAlg = CMSAlgorithm.DES_EDE3_CBC;
    if (asymAlgID == 1281 || asymAlgID == 1297 || asymAlgID == 1298 || asymAlgID == 1299) {
      contentAlg = CMSAlgorithm.DES_CBC;
    } else if (asymAlgID == 1285 || asymAlgID == 1361 || asymAlgID == 1362 || asymAlgID == 1363) {
      contentAlg = CMSAlgorithm.AES128_CBC;
    }
    CMSEnvelopedData env = gen.generate(new CMSProcessableByteArray(bPinCode), new JceCMSContentEncryptorBuilder(contentAlg).setProvider(provider()).build());
    return env.getEncoded();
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
        recipient = store.get(new JceKeyTransRecipientId(DerCodec.parseCertificate(cert)));
      }
      if (recipient == null) {
        recipient = (RecipientInformation) store.getRecipients().iterator().next();
      }
      return recipient.getContent(new JceKeyTransEnvelopedRecipient(privatekey).setProvider(provider()));
    } catch (CryptoException e) {
      throw e;
    } catch (Exception e) {
      throw new CryptoException("decode Envelop error!", e);
    }
  }

  private static String provider()
  {
    if (java.security.Security.getProvider("BC") == null) {
      java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
    }
    return "BC";
  }

  private static boolean verify(int digestAlgorithm, byte[] content, PublicKey pubKey, byte[] signature) throws Exception
  {
    Signature sig = Signature.getInstance(digestAlgorithm == 258 ? "MD5WITHRSA" : "SHA1WITHRSA");
    sig.initVerify(pubKey);
    sig.update(content);
    return sig.verify(signature);
  }

  private static ASN1Set buildCertificateSet(List certs, String stringVC)
  {
    return null;
  }

  private static EncryptedContentInfo buildEncryptedContent(int asymAlgID, byte[] bPinCode, String stringVC)
  {
    return null;
  }

  public static SealHeader sign(byte[] envelope, PrivateKey privatekey, byte[] bPinCode)
  {
    return null;
  }

  public static byte[] signData(byte[] data, PrivateKey hole, byte[] pinCode)
  {
    return null;
  }

  @SneakyThrows
  public static byte[] signDigest(PrivateKey privatekey, byte[] data, int algID, byte[] bPinCode)
  {
    // PKCS#7 SignedData (the SignedData sequence itself) of data, signed directly, with the signer certificate bPinCode
    byte[] certDer = bPinCode;
    byte[] b64 = CertCodec.cleanBase64(certDer);
    if (b64 != null) {
      certDer = org.bouncycastle.util.encoders.Base64.decode(b64);
    }
    X509Certificate cert = DerCodec.parseCertificate(certDer);
    digestAlgorithm(algID);
    String sigAlg = algID == 258 ? "MD5WITHRSA" : "SHA1WITHRSA";
    ContentSigner signer = new JcaContentSignerBuilder(sigAlg).setProvider(provider()).build(privatekey);
    CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
    gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(provider()).build())
        .setDirectSignature(true).build(signer, cert));
    gen.addCertificates(new JcaCertStore(java.util.Collections.singletonList(cert)));
    CMSSignedData signed = gen.generate(new CMSProcessableByteArray(data), true);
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
        throw new CryptoException("Not surpported algorithm type error! ");
      }
    }
    return newdigest;
  }

  private static SignerInfo buildSignerInfo(PrivateKey privatekey, int algorithm, AlgorithmIdentifier digestAlgorithm, AlgorithmIdentifier digest, byte[] content, byte[] bPinCode)
  {
    return null;
  }

  @SneakyThrows
  public static SealData parseEnvelope(byte[] cypherText)
  {
    try {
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
      if (signcount > cercount)
      {
        throw new CryptoException("Invalid signed data error! ");
      }
      X509Certificate[] certarray = new X509Certificate[cercount];
      byte[] aa = null;
      for (int i = 0; i < cercount; i++)
      {
        DERBitString certstring = new DERBitString(certset.getObjectAt(i));

        aa = certstring.getBytes();

        certarray[i] = DerCodec.parseCertificate(aa);
      }

      SignerInfo[] signerinfo = new SignerInfo[signcount];
      for (int i = 0; i < signcount; i++)
      {
        ASN1Sequence seq = DerCodec.readDerSequence(signerinfoset.getObjectAt(i).toASN1Primitive().getEncoded());

        signerinfo[i] = SignerInfo.getInstance(seq);
      }

      ASN1OctetString content_tmp = ASN1OctetString.getInstance(signData.getContentInfo().getContent().toASN1Primitive());
      byte[] content = content_tmp.getOctets();
      int digestAlgorithm = 0;
      byte[] signature = null;
      boolean isOk = false;
      // verify each signer against the certificate matching its issuer and serial number
      for (int i = 0; i < signcount; i++) {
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
      SealData signedData = new SealData();
      signedData.setDigest(content);
      signedData.setVerified(isOk);
      signedData.setVersion(digestAlgorithm);
      signedData.setRawKey(aa);
      signedData.setSignature(signature);
      return signedData;
    } catch (CryptoException e) {
      e.printStackTrace();
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new CryptoException("encode Signed Envelop With EncCerts error!", e);
    }
  }
}
