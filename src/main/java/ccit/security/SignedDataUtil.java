/*
 * Creates and checks PKCS#7 SignedData messages for RSA signatures. buildSignature signs with
 * Bouncy Castle's CMS generator and no signed attributes. verifySignedData parses the message
 * itself, matches each supplied certificate to a signer by issuer name and serial number, and
 * checks that signer's signature over the encapsulated content through CryptionFactory;
 * extractContent returns the same content. Inputs may be Base64 text or DER, as decided through
 * FileUtil.cleanBase64. Failures are printed and reported as null or false rather than thrown.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Base64;

import ccit.security.crypto3.KeyItem;
import ccit.security.crypto3.KeyRecord;

public class SignedDataUtil implements PKCSObjectIdentifiers {

    /**
     * 生成PKCS#7 SignedData：以 key 中的私钥直接对 input 签名（不带签名属性）；
     * containOrg 为 true 时包含原文，containData 为 true 时附带签名证书.
     */
    public static byte[] buildSignature(String signAlgName, byte[] input, KeyItem key, byte[] cert, String provider,
                                        boolean containOrg, boolean containData) {
        try {
            // A non-null result from cleanBase64 means the certificate is decoded from Base64;
            // otherwise it is parsed as DER.
            byte[] cert_temp = FileUtil.cleanBase64(cert);
            if (cert_temp != null) {
                cert = Base64.decode(cert_temp);
            }
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert));
            // The key must be a KeyRecord whose decrypted data the crypto2 parser can read. Any
            // other KeyItem fails the cast, and the method returns null.
            PrivateKey privateKey = ccit.security.crypto2.RsaKeyParser.parsePrivateKey(((KeyRecord) key).getDecryptedData());
            String algorithm;
            if (signAlgName.equals("MD5_WITH_RSA")) {
                algorithm = "MD5WITHRSA";
            } else if (signAlgName.equals("SHA1_WITH_RSA")) {
                algorithm = "SHA1WITHRSA";
            } else {
                // This exception is caught by the catch below, so an unsupported algorithm name
                // also ends in null.
                throw new CryptionException(4, "wrong sign algorithm or key type not match");
            }
            JcaContentSignerBuilder signerBuilder = new JcaContentSignerBuilder(algorithm);
            JcaDigestCalculatorProviderBuilder digestBuilder = new JcaDigestCalculatorProviderBuilder();
            // With no provider name, the signer and digest calculators use the JCA default
            // provider search.
            if (provider != null) {
                signerBuilder.setProvider(provider);
                digestBuilder.setProvider(provider);
            }
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            // A direct signature has no signed attributes, so the RSA signature covers the digest
            // of the content itself. verifySignedData depends on this, since it verifies the
            // signature against the content bytes.
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(digestBuilder.build())
                    .setDirectSignature(true).build(signerBuilder.build(privateKey), certificate));
            if (containData) {
                gen.addCertificates(new JcaCertStore(Collections.singletonList(certificate)));
            }
            // containOrg decides whether the input is encapsulated in the output. Without it,
            // verifySignedData and extractContent cannot read the content back.
            return gen.generate(new CMSProcessableByteArray(input), containOrg).getEncoded();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] buildDetachedSignature(String signAlgName, byte[] input, KeyItem key, byte[] cert,
                                                String provider, boolean containOrg, boolean containData) {
        return null;
    }

    public static boolean verifyWithSubject(byte[] signature, String subjectDN, ArrayList signerList) {
        return false;
    }

    public static boolean verifyDetached(byte[] input, byte[] signature, String provider, ArrayList cert) {

        return false;
    }

    public static boolean verifyWithCertificates(byte[] signature, ArrayList cerList, String provider, ArrayList outcert) {

        return false;
    }

    public static boolean verifySignedData(byte[] signature, ArrayList cerList, String provider) {
        try {
            byte[] sign_temp = FileUtil.cleanBase64(signature);
            if (sign_temp != null) {
                signature = Base64.decode(sign_temp);
            }
            X509Certificate certificate = null;
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate[] cerL = new X509Certificate[cerList.size()];
            ByteArrayInputStream bIn = new ByteArrayInputStream(signature);
            ASN1InputStream dIn = new ASN1InputStream(bIn);
            ContentInfo getContentInfo = ContentInfo.getInstance(dIn.readObject());
            // Wrapping the content in a sequence and taking element 0 gives back the same object,
            // now typed for the cast to ASN1Sequence. Content that is not a sequence throws, and
            // the method returns false.
            ASN1Sequence asn1sequence = new DERSequence(getContentInfo.getContent());
            SignedData signedData = new SignedData((ASN1Sequence) asn1sequence.getObjectAt(0));
            // Reads the encapsulated content; a detached signature has none, so this throws and
            // the result is false.
            ASN1OctetString asn1octetstring = DEROctetString.getInstance(signedData.getContentInfo().getContent());
            byte[] MessageSource = asn1octetstring.getOctets();
            ASN1Set signerinfos = signedData.getSignerInfos();
            dIn.close();
            bIn.close();
            int signNum = signerinfos.size();
            // Every certificate in cerList must match some signer and verify for the result to be
            // true. Signers with no certificate in the list are not checked, and an empty list or
            // no signers gives false.
            if (cerList.isEmpty() || signNum == 0) {
                return false;
            }

            for (int i = 0; i < cerList.size(); i++) {
                String algorithm = "";
                byte[] source = null;
                KeyRecord publicKey = new KeyRecord();

                byte[] cert_temp = (byte[]) cerList.get(i);
                certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(cert_temp));

                SignerInfo[] signerinfo = new SignerInfo[signNum];

                for (int j = 0; j < signNum; j++) {
                    signerinfo[j] = SignerInfo.getInstance(signerinfos.getObjectAt(j));
                    // A signer matches when its issuer name, with the components sorted by
                    // sortCommaList, ends with the certificate's sorted issuer name, and the
                    // serial numbers are equal. The certificate's issuer is re-read through
                    // X500Name so that both names use Bouncy Castle's string form.
                    if (!SignedDataUtil
                            .sortCommaList(
                                    signerinfo[j].getIssuerAndSerialNumber()
                                            .getName()
                                            .toString())
                            .endsWith(
                                    // the certificate's issuer in the signer's (Bouncy Castle's) form of the name
                                    SignedDataUtil.sortCommaList(X500Name.getInstance(
                                            certificate.getIssuerX500Principal().getEncoded()).toString()))
                            // the signer is the certificate's by issuer and serial number
                            || !signerinfo[j].getIssuerAndSerialNumber().getCertificateSerialNumber()
                                    .getValue().equals(certificate.getSerialNumber())) {

                        // Reaching the last signer without a match means this certificate has no
                        // signer, and that fails the whole check.
                        if (j == signNum - 1) {
                            return false;
                        }

                        continue;
                    } else {
                        // Only the MD5 and SHA-1 digest identifiers map to an algorithm name. Any
                        // other digest leaves algorithm empty when it is passed to verifyData.
                        if (signerinfo[j].getDigestAlgorithm()
                                .getObjectId().getId().equals("1.2.840.113549.2.5")) {

                            algorithm = "MD5_WITH_RSA";
                        } else if (signerinfo[j].getDigestAlgorithm()
                                .getObjectId().getId().equals("1.3.14.3.2.26")) {
                            algorithm = "SHA1_WITH_RSA";
                        }

                        // The encrypted digest is the raw RSA signature value that verifyData
                        // checks.
                        source = signerinfo[j].getEncryptedDigest()
                                .getOctets();

                        break;
                    }
                }

                if (source == null) {
                    return false;
                }

                PublicKey pbk = certificate.getPublicKey();

                ByteArrayInputStream publicKeyIn = new ByteArrayInputStream(pbk.getEncoded());

                ASN1InputStream publicKeyDIn = new ASN1InputStream(publicKeyIn);
                ASN1Sequence publicKeyAsn1Sequence = (ASN1Sequence) publicKeyDIn.readObject();
                publicKeyDIn.close();
                publicKeyIn.close();

                // pbk.getEncoded() is a SubjectPublicKeyInfo whose element 1 is the key bit
                // string. The bytes of that bit string are the PKCS#1 modulus-and-exponent
                // sequence stored in the KeyRecord.
                DERBitString keyFactor = DERBitString.getInstance(publicKeyAsn1Sequence.getObjectAt(1));
                publicKey.setRawData(keyFactor.getBytes());

                // The signature is checked over the whole content, which fits signatures without
                // signed attributes, such as those buildSignature makes.
                if (!CryptionFactory.getInstance().verifyData(algorithm,
                        publicKey, MessageSource, source)) {
                    return false;
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the encapsulated content of a SignedData, parsed the same way as in
     * verifySignedData. It returns null when the input is not SignedData or carries no content.
     */
    public static byte[] extractContent(byte[] input) {
        ByteArrayInputStream bIn = null;
        try {
            byte[] input_temp = FileUtil.cleanBase64(input);
            if (input_temp != null) {
                input = Base64.decode(input_temp);
            }
            bIn = new ByteArrayInputStream(input);
            ASN1InputStream dIn = new ASN1InputStream(bIn);
            ContentInfo cin = ContentInfo.getInstance(dIn.readObject());
            ASN1Sequence asn1sequence = new DERSequence(cin.getContent());
            SignedData signedData = new SignedData((ASN1Sequence) asn1sequence.getObjectAt(0));
            ASN1OctetString asn1octetstring = DEROctetString.getInstance(signedData.getContentInfo().getContent());
            byte[] messageSource = asn1octetstring.getOctets();
            bIn.close();

            return messageSource;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] signWithCertificate(X509Certificate cert, String providerName, byte[] input, KeyItem signKey) {
        return null;
    }

    public static byte[] unwrapContent(byte[] data, KeyItem decKey) {
        return null;
    }

    /**
     * Removes every space, splits on commas and sorts the parts, so names that differ only in
     * order or spacing compare equal: "O=B, CN=A" and "CN=A,O=B" both give "CN=A,O=B". Sorting
     * works in place because Arrays.asList is backed by the split array. Commas inside values are
     * split too, the same way on both sides.
     */
    public static String sortCommaList(String dn) {

        dn = dn.replaceAll(" ", "");

        String[] al = dn.split(",");
        List as = new ArrayList();
        as = Arrays.asList(al);
        String pivot2 = "";

        Collections.sort(as);
        for (int i = 0; i < as.size(); i++) {
            if (!(i == as.size() - 1)) {
                pivot2 += as.get(i) + ",";
            } else {
                pivot2 += as.get(i);
            }
        }
        return pivot2;
    }
}
