/*
 * Reads selected X.509 certificate extensions from a BouncyCastle X509Extensions set and turns
 * each one into a model holder, a hex string or a list of OID strings. The constructor stores the
 * set once. Every getter then looks up its extension by OID and returns null when it is absent;
 * most getters decode the value with convertValueToObject and map its ASN.1 fields onto the
 * result. Name fields go through formatGeneralName, which uses CertParser.parseName for directory
 * names. Each getter wraps its failures in CryptoException and throws it through @SneakyThrows
 * without declaring it.
 */
package ccit.security.crypto2;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.PrivateKeyUsagePeriod;
import org.bouncycastle.asn1.x509.ReasonFlags;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;

import ccit.security.exception.CryptoException;
import ccit.security.crypto.model.ContainerInfo;
import ccit.security.crypto.model.DistinguishedName;
import ccit.security.crypto.model.FlaggedBigInteger;
import ccit.security.crypto.model.KeyValue2;
import ccit.security.crypto.model.NamedData;
import ccit.security.crypto.model.NamedEntries;
import ccit.security.crypto.model.RsaKeyParams;
import ccit.security.crypto.model.SignInfo;
import ccit.security.crypto.model.ValidityPeriod;

public class CertExtensions {
    /**
     * The extension set that every getter reads. Only the constructor assigns it, and it is never
     * null once construction succeeds.
     */
    private X509Extensions extensions = null;

    /**
     * Takes the set as Object and casts it. Null is rejected with CryptoException, but an object
     * of another type fails the cast with an unchecked ClassCastException. A certificate without
     * extensions gives null from CertParser.getExtensions2, so that input stops at the null check.
     */
    public CertExtensions(Object obj_exts) throws CryptoException {
        if (obj_exts == null) {
            throw new CryptoException("Parameter input can't be null!");
        } else {
            this.extensions = (X509Extensions) obj_exts;
        }
    }

    /**
     * Uses SignInfo only as a holder for the three optional AuthorityKeyIdentifier fields: the key
     * identifier as hex in alias, the issuer names in certificates, and the serial number as hex
     * in password. A field that is absent leaves its setter uncalled.
     */
    @SneakyThrows
    public SignInfo getAuthorityKeyId() {
        try {
            X509Extension tmpExt = this.extensions
                    .getExtension(X509Extensions.AuthorityKeyIdentifier);
            if (tmpExt == null)
                return null;
            // The decoded value must be a SEQUENCE; any other type fails the cast and the outer
            // catch wraps the error.
            AuthorityKeyIdentifier authorityKey = AuthorityKeyIdentifier
                    .getInstance((ASN1Sequence) X509Extension.convertValueToObject(tmpExt));
            SignInfo authKey = new SignInfo();

            byte[] issuer_keyid = authorityKey.getKeyIdentifier();
            if (issuer_keyid != null) {
                // Reads the identifier bytes as an unsigned number, so {0x0A, 0xFF} gives 2815 and
                // then "aff". Leading zero bytes and leading zero hex digits do not appear in the
                // text.
                DERInteger keyIdentifier = new DERInteger(issuer_keyid);
                BigInteger key_Identifier = keyIdentifier.getPositiveValue();
                authKey.setAlias(key_Identifier.toString(16));
            }

            GeneralNames issuerName = authorityKey.getAuthorityCertIssuer();
            if (issuerName != null) {
                GeneralName[] generalNames = issuerName.getNames();
                String[] issuerNames = new String[generalNames.length];
                for (int i = 0; i < issuerNames.length; i++) {
                    // formatGeneralName returns null for any name kind other than directory,
                    // email, DNS or URI, so this array can contain null entries.
                    issuerNames[i] = this.formatGeneralName(generalNames[i]);
                }
                authKey.setCertificates(issuerNames);
            }
            BigInteger serialNumber = authorityKey.getAuthorityCertSerialNumber();
            if (serialNumber != null) {
                // Serial 255 is held in DER as 00 FF and read back unsigned, which gives "ff".
                DERInteger safeDevice = new DERInteger(serialNumber);
                BigInteger serey = safeDevice.getPositiveValue();
                authKey.setPassword(serey.toString(16));
            }
            return authKey;
        } catch (CryptoException exp) {
            throw exp;
        } catch (Exception e) {
            throw new CryptoException("get Ext AuthorityKeyId error!", e);
        }
    }

    /**
     * Turns one GeneralName into text. A directory name is re-encoded, read back through
     * DerCodec.readDerSequence into an X500Name, and rendered by CertParser.parseName and
     * toDnString. Email, DNS and URI names are IA5Strings and are returned as their text. Any
     * other kind, such as an IP address or otherName, returns null.
     */
    private String formatGeneralName(GeneralName generalName) throws Exception {
        if (generalName.getTagNo() == GeneralName.directoryName) {
            byte[] derData = generalName.getName().toASN1Primitive().getEncoded();
            X500Name x500Name = X500Name.getInstance(DerCodec.readDerSequence(derData));
            DistinguishedName dNameSeq = CertParser.parseName(x500Name);
            return dNameSeq.toDnString();
        } else if ((generalName.getTagNo() == GeneralName.rfc822Name) || (generalName.getTagNo() == GeneralName.dNSName)
                || (generalName.getTagNo() == GeneralName.uniformResourceIdentifier)) {
            DERIA5String dStr = DERIA5String.getInstance(generalName.getName());
            return dStr.getString();
        }
        return null;
    }

    /**
     * 2.5.29.14
     */
    @SneakyThrows
    public String getSubjectKeyId() {
        // Returns the subject key identifier as unsigned lowercase hex, the same conversion
        // getAuthorityKeyId uses for alias. Matching identifiers therefore give equal strings; for
        // example {0x00, 0x1C} gives "1c".
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.SubjectKeyIdentifier);
            if (tmpExt == null)
                return null;
            SubjectKeyIdentifier subjKey = null;
            byte[] subjBytes = null;
            subjKey = SubjectKeyIdentifier.getInstance(X509Extension.convertValueToObject(tmpExt));
            subjBytes = subjKey.getKeyIdentifier();

            DERInteger safeDevice = new DERInteger(subjBytes);
            BigInteger serey = safeDevice.getPositiveValue();
            return serey.toString(16);
        } catch (Exception e) {
            throw new CryptoException("get Ext SubjectKeyId error!", e);
        }
    }

    /**
     * 2.5.29.15
     */
    @SneakyThrows
    public byte[] getKeyUsage() {
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.KeyUsage);
            if (tmpExt == null)
                return null;
            return null;
        } catch (Exception e) {
            throw new CryptoException("get Ext KeyUsage error!", e);
        }
    }

    /**
     * 2.5.29.16
     */
    @SneakyThrows
    public ValidityPeriod getPrivateKeyUsagePeriod() {
        // Copies both bounds of PrivateKeyUsagePeriod into a ValidityPeriod as Timestamps holding
        // epoch milliseconds. Both bounds are read unconditionally, so an extension that carries
        // only one of them ends in the outer catch as a CryptoException.
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.PrivateKeyUsagePeriod);
            if (tmpExt == null)
                return null;
            PrivateKeyUsagePeriod prvKey = PrivateKeyUsagePeriod
                    .getInstance(X509Extension.convertValueToObject(tmpExt));
            Timestamp startTime = null;
            Timestamp endTime = null;
            try {
                long stTm = prvKey.getNotBefore().getDate().getTime();
                startTime = new Timestamp(stTm);

                long enTm = prvKey.getNotAfter().getDate().getTime();
                endTime = new Timestamp(enTm);
            } catch (ParseException p_e) {
                throw new CryptoException("get Ext PriKeyUsagePeriod error!", p_e);
            }
            ValidityPeriod privatekeyVP = new ValidityPeriod();
            privatekeyVP.setEndTime(endTime);
            privatekeyVP.setStartTime(startTime);
            return privatekeyVP;
        } catch (CryptoException c_e) {
            throw c_e;
        } catch (Exception e) {
            throw new CryptoException("get Ext PriKeyUsagePeriod error!", e);
        }
    }

    /**
     * 2.5.29.32
     */
    @SneakyThrows
    public NamedEntries[] getCertificatePolicies() {
        // Builds one NamedEntries per PolicyInformation, named by the policy OID in dotted form.
        // Its entries are the policy's qualifiers, each named by the qualifier OID and carrying
        // the qualifier's bytes undecoded. A policy without qualifiers leaves entries unset rather
        // than empty.
        try {
            NamedEntries[] tmpEntries = null;
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.CertificatePolicies);
            if (tmpExt == null)
                return null;
            // The value must decode to a SEQUENCE of PolicyInformation; any other type fails the
            // cast and is wrapped.
            ASN1Sequence nodeSequence = (ASN1Sequence) X509Extension.convertValueToObject(tmpExt);

            // The array has one slot per policy, so result index idx matches the policy's position
            // in the extension.
            tmpEntries = new NamedEntries[nodeSequence.size()];

            for (int idx = 0; nodeSequence.size() > idx; idx++) {
                NamedEntries tmpEntry = new NamedEntries();

                byte[] derData = nodeSequence.getObjectAt(idx).toASN1Primitive().getEncoded();
                ASN1Sequence polSeq = DerCodec.readDerSequence(derData);
                PolicyInformation polInfo = PolicyInformation.getInstance(polSeq);
                ASN1ObjectIdentifier policyOid = polInfo.getPolicyIdentifier();
                tmpEntry.setName(policyOid.getId());

                ASN1Sequence polQualSeq = polInfo.getPolicyQualifiers();
                // policy qualifiers are optional
                if (polQualSeq != null) {
                    NamedData[] qualifierEntries = new NamedData[polQualSeq.size()];
                    for (int qIdx = 0; qIdx < polQualSeq.size(); qIdx++) {
                        NamedData qualifierEntry = new NamedData();

                        byte[] qulifierData = polQualSeq.getObjectAt(qIdx).toASN1Primitive().getEncoded();
                        ASN1Sequence qulifierSeq = DerCodec.readDerSequence(qulifierData);

                        PolicyQualifierInfo qualifierInfo = new PolicyQualifierInfo(qulifierSeq);
                        ASN1ObjectIdentifier qualifierOid = qualifierInfo.getPolicyQualifierId();
                        qualifierEntry.setName(qualifierOid.getId());

                        // The qualifier keeps its full DER, including tag and length, so a CPS URI
                        // arrives as an encoded IA5String and not as plain text.
                        byte[] qualifierCh = qualifierInfo.getQualifier().toASN1Primitive().getEncoded();
                        qualifierEntry.setData(qualifierCh);
                        qualifierEntries[qIdx] = qualifierEntry;
                    }
                    tmpEntry.setEntries(qualifierEntries);
                }
                tmpEntries[idx] = tmpEntry;
            }
            return tmpEntries;
        } catch (Exception e) {
            throw new CryptoException("get Ext CertPolicies error!", e);
        }
    }

    /**
     * 2.5.29.33
     */
    @SneakyThrows
    public KeyValue2[] getPolicyMappings() {
        // Each mapping is a two-element SEQUENCE. The issuer-domain policy OID becomes key and the
        // subject-domain policy OID becomes value, both in dotted form. An element of any other
        // shape fails a cast and is wrapped in CryptoException.
        try {
            KeyValue2[] tmpValues = null;
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.PolicyMappings);
            if (tmpExt == null)
                return null;
            ASN1Sequence nodeSequence = (ASN1Sequence) X509Extension.convertValueToObject(tmpExt);

            tmpValues = new KeyValue2[nodeSequence.size()];
            for (int idx = 0; idx < tmpValues.length; idx++) {
                KeyValue2 tmpValue = new KeyValue2();

                ASN1Sequence tmpSequence = (ASN1Sequence) nodeSequence.getObjectAt(idx);
                int seqIndex = 0;
                {
                    // key
                    DERObjectIdentifier idIssuer = (DERObjectIdentifier) tmpSequence.getObjectAt(seqIndex++);
                    tmpValue.setKey(idIssuer.getId());
                    // subject
                    DERObjectIdentifier idSubject = (DERObjectIdentifier) tmpSequence.getObjectAt(seqIndex++);
                    tmpValue.setValue(idSubject.getId());
                }
                tmpValues[idx] = tmpValue;
            }
            return tmpValues;
        } catch (Exception e) {
            throw new CryptoException("get Ext PolicyMappings error!", e);
        }
    }

    /**
     * 2.5.29.19
     */
    @SneakyThrows
    public FlaggedBigInteger getBasicConstraints() {
        // enabled holds the cA flag, which is false when the encoding omits it. value holds the
        // path length, which BouncyCastle returns as null when no pathLenConstraint is encoded.
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.BasicConstraints);
            if (tmpExt == null)
                return null;
            BasicConstraints basiKey = BasicConstraints
                    .getInstance((ASN1Sequence) X509Extension.convertValueToObject(tmpExt));
            FlaggedBigInteger tmpValue = new FlaggedBigInteger();
            tmpValue.setEnabled(basiKey.isCA());
            tmpValue.setValue(basiKey.getPathLenConstraint());
            return tmpValue;
        } catch (Exception e) {
            throw new CryptoException("get Ext BasicConstraints error!", e);
        }
    }

    /**
     * Reads the integers of the policy constraints sequence.
     */
    @SneakyThrows
    public RsaKeyParams getPolicyConstraints() {
        // Uses RsaKeyParams only as a holder for two integers, requireExplicitPolicy [0] in modulus and
        // inhibitPolicyMapping [1] in exponent; both are optional, implicitly tagged INTEGERs, and an absent one stays null.
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.PolicyConstraints);
            if (tmpExt == null)
                return null;
            ASN1Sequence nodeSequence = (ASN1Sequence) X509Extension.convertValueToObject(tmpExt);

            RsaKeyParams gSk2Key = new RsaKeyParams();
            for (int i = 0; i < nodeSequence.size(); i++) {
                // Each element must be a tagged object; an untagged element fails the cast and is
                // wrapped.
                ASN1TaggedObject node = (ASN1TaggedObject) nodeSequence.getObjectAt(i);
                // Every tag other than 0 is stored as the exponent, so tag 1 and any unexpected
                // tag share that slot.
                if (node.getTagNo() == 0)
                    gSk2Key.setModulus(DERInteger.getInstance(node, false).getValue());
                else
                    gSk2Key.setExponent(DERInteger.getInstance(node, false).getValue());
            }
            return gSk2Key;
        } catch (Exception e) {
            throw new CryptoException("get Ext Policy Constraints error!", e);
        }
    }

    /**
     * 2.5.29.37
     */
    @SneakyThrows
    public String[] getExtendedKeyUsage() {
        // Returns the key purpose OIDs in dotted form and in encoded order; for example, TLS
        // server authentication appears as 1.3.6.1.5.5.7.3.1.
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.ExtendedKeyUsage);
            if (tmpExt == null)
                return null;

            ExtendedKeyUsage extKey = ExtendedKeyUsage
                    .getInstance((ASN1Sequence) X509Extension.convertValueToObject(tmpExt));
            KeyPurposeId[] usages = extKey.getUsages();
            String[] extKeys = new String[usages.length];
            for (int idx = 0; idx < usages.length; idx++) {
                KeyPurposeId purposeKey = usages[idx];
                extKeys[idx] = purposeKey.getId();
            }
            return extKeys;
        } catch (Exception e) {
            throw new CryptoException("get Ext ExtKeyUsage error!", e);
        }
    }

    /**
     * 2.5.29.31
     */
    @SneakyThrows
    public ContainerInfo[] getCrlDistributionPoints() {
        // Uses ContainerInfo as a holder for each DistributionPoint. CRL issuer names go to keys,
        // the general names of a fullName go to aliases, a nameRelativeToCRLIssuer goes to content
        // as DER bytes, and the reasons go to contentType. Every part of a DistributionPoint is
        // optional, so any of these can stay unset.
        try {
            X509Extension tmpExt = this.extensions.getExtension(X509Extensions.CRLDistributionPoints);
            if (tmpExt == null)
                return null;
            ASN1Sequence nodeSequence = (ASN1Sequence) X509Extension.convertValueToObject(tmpExt);

            ContainerInfo[] tmpInfos = new ContainerInfo[nodeSequence.size()];
            for (int idx = 0; idx < tmpInfos.length; idx++) {
                ContainerInfo tmpInfo = new ContainerInfo();

                byte[] pointBytes = nodeSequence.getObjectAt(idx).toASN1Primitive().getEncoded();
                ASN1Sequence pointSequence = DerCodec.readDerSequence(pointBytes);
                DistributionPoint distKey = new DistributionPoint(pointSequence);

                GeneralNames issuerName = distKey.getCRLIssuer();
                if (issuerName != null) {
                    GeneralName[] generalNames = issuerName.getNames();
                    String[] issuerNames = new String[generalNames.length];
                    for (int i = 0; i < issuerNames.length; i++) {
                        issuerNames[i] = this.formatGeneralName(generalNames[i]);
                    }
                    tmpInfo.setKeys(issuerNames);
                }

                DistributionPointName distributePonted = distKey.getDistributionPoint();
                if (distributePonted != null) {
                    if (distributePonted.getType() == DistributionPointName.FULL_NAME) {
                        GeneralName[] generalNames = ((GeneralNames) distributePonted.getName()).getNames();
                        String[] gNames = new String[generalNames.length];
                        for (int i = 0; i < generalNames.length; i++) {
                            // A fullName usually holds URIs, which come back as plain URI text;
                            // other name kinds give null entries.
                            gNames[i] = this.formatGeneralName(generalNames[i]);
                        }
                        tmpInfo.setAliases(gNames);
                    } else if (distributePonted.getType() == DistributionPointName.NAME_RELATIVE_TO_CRL_ISSUER) {
                        // NameRelativeToCRLIssuer
                        tmpInfo.setContent(distributePonted.getEncoded());
                    }
                }
                ReasonFlags crlreason = distKey.getReasons();
                if (crlreason != null) {
                    // The reason bits are kept in the bit string's text form and are not split
                    // into individual reason flags.
                    tmpInfo.setContentType(crlreason.getString());
                }
                tmpInfos[idx] = tmpInfo;
            }
            return tmpInfos;
        } catch (CryptoException c_e) {
            throw c_e;
        } catch (Exception e) {
            throw new CryptoException("get Ext Crl Distribution Point error!", e);
        }
    }

    /**
     * This method for self-defined extensions
     */
    @SneakyThrows
    public byte[] getExtensionBytes(String oid) {
        // Looks up any extension by its dotted OID and returns the contents octets of its decoded
        // value, which is the DER with the outer tag and length removed. An OID string that cannot
        // be parsed is wrapped in CryptoException.
        byte[] tag = null;
        try {
            DERObjectIdentifier objectId = new DERObjectIdentifier(oid);
            X509Extension tmpExt = this.extensions.getExtension(objectId);
            if (tmpExt == null)
                return null;
            ASN1Object obj = (ASN1Object) X509Extension.convertValueToObject(tmpExt);
            byte[] ext = obj.getEncoded();
            // skip the tag and the length: one byte, or 0x80 + n followed by n bytes
            int header = 2 + ((ext[1] & 0x80) != 0 ? ext[1] & 0x7f : 0);
            // The header count treats the tag as one byte. For example, 04 03 61 62 63 has ext[1]
            // = 0x03, so the header is 2 and 61 62 63 is kept. 30 81 C8 … has ext[1] = 0x81, so
            // the header is 3 and the 200 content bytes are kept.
            tag = new byte[ext.length - header];
            System.arraycopy(ext, header, tag, 0, ext.length - header);
        } catch (Exception e) {
            throw new CryptoException("get Ext SelfDefineExt error!", e);
        }
        return tag;
    }
}
