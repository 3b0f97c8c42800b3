/*
 * Builds a password-protected PKCS#12 (PFX) container from pairs of certificates and RSA private
 * keys. Callers queue pairs with addEntry and then call encode. encode places every certificate in
 * one encrypted bag list and each key in its own shrouded bag, and links each certificate to its
 * key through a shared local key id. One random salt and an iteration count of 1024 feed both the
 * cipher keys from deriveKeyParameters and the HMAC key from deriveMacParameters, while
 * encryptData does the block encryption. A single byte stream, byt_out, is reused for every DER
 * encoding and reset between them.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.AuthenticatedSafe;
import org.bouncycastle.asn1.pkcs.CertBag;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.EncryptedData;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.MacData;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Pfx;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.SafeBag;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.generators.PKCS12ParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Base64;

public class Pkcs12Encoder implements PKCSObjectIdentifiers {

    /**
     * Three parallel lists, where index i of certificates, keys and friendlyNames together form
     * one entry. entryCount is their shared length, so encode can walk all three with one index.
     */
    private Vector certificates = new Vector();
    private Vector keys = new Vector();
    private Vector friendlyNames = new Vector();
    private Vector extraList = new Vector();
    private int extraCount = 0;
    private int entryCount = 0;
    private int extraIndex = 0;
    /**
     * Rebuilt on each encode call: slot 0 holds the encrypted certificate bags and slot 1 the key
     * bags, in the order the authenticated safe lists them.
     */
    private ContentInfo[] contentInfos;

    /**
     * Rejects a missing or empty certificate or key with code 1201, thrown unchecked through
     * sneakyThrow. The friendly name may be null or empty, and encode then leaves out the
     * friendlyName attribute for that entry.
     */
    public void addEntry(byte[] cert, byte[] key, String friendName) {
        if ((cert == null) || (key == null) || (cert.length == 0) || (key.length == 0)) {
            throw sneakyThrow(new CodedException(1201, "cert and key cannot be null"));
        }
        certificates.add(entryCount, cert);
        keys.add(entryCount, key);
        friendlyNames.add(entryCount, friendName);
        entryCount++;
    }

    /**
     * Entries stay queued after encoding, so calling encode again, for example with another
     * password, rebuilds the same entries. A null pwd fails with a NullPointerException at the
     * first key derivation, even when no entries were added.
     */
    public byte[] encode(String pwd, boolean retBase64) {
        contentInfos = new ContentInfo[2];

        ContentInfo p8Info = (null);
        ContentInfo encInfo = (null);

        EncryptedData encData = (null);

        byte[] authSafeData = (null);
        byte[] keyBagData = (null);

        MacData macData = (null);
        new Digest();
        int iteration = 1024;

        byte[] out = null;
        byte[] mySalt = new byte[100];
        byte[] tmpSalt = new byte[8];
        byte[] keydata;
        byte[] encData_byte;

        // The salt is the first 8 bytes of Digest.md5 over 100 random bytes. The same salt and
        // iteration count serve the certificate encryption, every key encryption and the MAC, and
        // each structure records them so a reader can re-derive the keys.
        new Random().nextBytes(mySalt);
        tmpSalt = Digest.md5(mySalt);

        byte[] salt = new byte[8];
        System.arraycopy(tmpSalt, 0, salt, 0, 8);
        ByteArrayOutputStream byt_out = new ByteArrayOutputStream();
        DEROutputStream der_out = new DEROutputStream(byt_out);
        PKCS12PBEParams pbeParams;
        ASN1EncodableVector bags = new ASN1EncodableVector();
        ASN1EncodableVector certBagsAsn = new ASN1EncodableVector();

        try {
            for (int i = 0; i < entryCount; i++) {
                byte[] cert;
                DERSet attrUse;
                String fname;
                CertBag safec1;

                fname = (String) friendlyNames.get(i);
                cert = (byte[]) certificates.get(i);
                // When FileUtil.cleanBase64 returns bytes, they are treated as Base64 text and
                // decoded; a null result leaves the input to be used as DER.
                byte[] certTmp = FileUtil.cleanBase64(cert);
                if (certTmp != null) {
                    cert = Base64.decode(certTmp);
                }
                safec1 = new CertBag(PKCSObjectIdentifiers.x509certType, new DEROctetString(cert));
                ASN1EncodableVector attributes = new ASN1EncodableVector();
                DERSet bagAttributes;
                // The local key id is the entry index in lowercase hex as ASCII, so index 10 gives
                // the single byte 'a'. The key bag for the same index carries the same id, which
                // is how readers pair a certificate with its key.
                ASN1OctetString data = new DEROctetString(Integer.toHexString(i).getBytes());
                ASN1EncodableVector values = new ASN1EncodableVector();
                values.add(data);
                bagAttributes = new DERSet(values);
                attributes.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, bagAttributes));
                // The friendly name is stored as a BMP string, and only when it is non-empty.
                if ((fname != null) && (fname.length() != 0)) {
                    DERBMPString nameData = new DERBMPString(fname);
                    values = new ASN1EncodableVector();
                    values.add(nameData);
                    bagAttributes = new DERSet(values);
                    attributes.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_friendlyName, bagAttributes));
                }
                attrUse = new DERSet(attributes);
                SafeBag p12bag1 = new SafeBag(PKCSObjectIdentifiers.certBag, safec1.toASN1Primitive(), attrUse);
                certBagsAsn.add(p12bag1);
            }
            // All certificate bags are DER-encoded as one sequence and encrypted together with RC2
            // under a 40-bit key. A failed final block comes back from encryptData as null and is
            // raised as code 1203.
            der_out.writeObject(new DERSequence(certBagsAsn));
            encData_byte = encryptData(byt_out.toByteArray(), deriveKeyParameters(pwd.toCharArray(), salt, iteration, 40),
                    false);
            if (encData_byte == null) {
                throw sneakyThrow(new CodedException(1203, "encrypt error"));
            }

            pbeParams = new PKCS12PBEParams(salt, iteration);
            // This algorithm identifier, together with the salt and iteration count in pbeParams,
            // tells a reader how to derive the key and decrypt. It has to agree with the RC2
            // cipher and 40-bit key length passed to encryptData above.
            AlgorithmIdentifier algId = new AlgorithmIdentifier(new DERObjectIdentifier("1.2.840.113549.1.12.1.6"),
                    pbeParams);
            encData = new EncryptedData(PKCSObjectIdentifiers.data, algId, new DEROctetString(encData_byte));

            encInfo = new ContentInfo(PKCSObjectIdentifiers.encryptedData, encData);
            contentInfos[0] = encInfo;

            for (int i = 0; i < entryCount; i++) {
                SafeBag p12bagx = (null);
                DERSet attrUsex = (null);
                keydata = (byte[]) keys.get(i);

                if ((keydata == null) || (keydata.length == 0)) {
                    continue;
                }
                byte[] certTmp = FileUtil.cleanBase64(keydata);
                if (certTmp != null) {
                    keydata = Base64.decode(certTmp);
                }
                ByteArrayInputStream bIn = new ByteArrayInputStream(keydata);
                ASN1InputStream dIn = new ASN1InputStream(bIn);
                DERSet attrUses = null;
                ASN1Primitive oi;
                try {
                    // Only the first ASN.1 object is read, and it is expected to be a PKCS#1
                    // RSAPrivateKey; a read failure raises code 1202. The object is wrapped
                    // unchanged in a PrivateKeyInfo labelled rsaEncryption with NULL parameters.
                    oi = dIn.readObject();
                } catch (IOException e) {
                    throw sneakyThrow(new CodedException(1202, "the privatekey is not of format pkcs1"));
                }
                bIn.close();
                AlgorithmIdentifier keyAlgId = new AlgorithmIdentifier(
                        PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);
                PrivateKeyInfo privKeyInfo = new PrivateKeyInfo(keyAlgId, oi);
                // byt_out is shared across every encoding step, so it is reset before each write.
                // Without the reset, the bytes of the previous structure would be prefixed to this
                // one.
                byt_out.reset();
                der_out.writeObject(privKeyInfo);

                // Each key is encrypted separately with triple DES under a 192-bit (24 × 8) key.
                // Because the password, salt and iteration count are the same for every entry,
                // each key gets the same derived key and IV.
                byte[] encp = encryptData(byt_out.toByteArray(),
                        deriveKeyParameters(pwd.toCharArray(), salt, iteration, 24 * 8), true);
                if (encp == null) {
                    throw sneakyThrow(new CodedException(1203, "encrypt error"));
                }
                PKCS12PBEParams eparam = new PKCS12PBEParams(salt, iteration);

                // Must agree with the triple DES cipher and the 192-bit key used above, since the
                // reader derives its decryption key from this identifier.
                AlgorithmIdentifier eIn = new AlgorithmIdentifier(
                        new DERObjectIdentifier("1.2.840.113549.1.12.1.3"), eparam);

                EncryptedPrivateKeyInfo ePrivKey = new EncryptedPrivateKeyInfo(eIn, encp);
                ASN1EncodableVector attributes = new ASN1EncodableVector();
                ASN1OctetString data = new DEROctetString(Integer.toHexString(i).getBytes());
                ASN1EncodableVector values = new ASN1EncodableVector();
                values.add(data);
                attrUses = new DERSet(values);
                attributes.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId, attrUses));
                attrUsex = new DERSet(attributes);
                p12bagx = new SafeBag(PKCSObjectIdentifiers.pkcs8ShroudedKeyBag, ePrivKey.toASN1Primitive(),
                        attrUsex);
                bags.add(p12bagx);
            }
            byt_out.reset();
            der_out.writeObject(new DERSequence(bags));
            keyBagData = byt_out.toByteArray();
            // The key bags are already shrouded one by one, so their sequence goes in as plain
            // data rather than as encrypted data.
            p8Info = (new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(keyBagData)));
            contentInfos[1] = p8Info;

            // The authenticated safe bytes are both the MAC input and, wrapped again as data, the
            // PFX auth safe. Both must come from this same encoding, or the MAC check fails.
            AuthenticatedSafe newAuthSafe = (new AuthenticatedSafe(contentInfos));
            byt_out.reset();
            der_out.writeObject(newAuthSafe);
            authSafeData = byt_out.toByteArray();
            p8Info = (new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(authSafeData)));

            HMac mac = new HMac(new SHA1Digest());
            // The HMAC-SHA1 key is 160 bits, matching the 20-byte SHA-1 output.
            // deriveMacParameters uses the PKCS#12 MAC purpose, so this key differs from the
            // cipher keys even though the salt is shared.
            CipherParameters param = deriveMacParameters(pwd.toCharArray(), salt, iteration, 160);
            byte[] res = new byte[mac.getMacSize()];
            mac.init(param);
            mac.update(authSafeData, 0, authSafeData.length);
            mac.doFinal(res, 0);
            // The digest identifier must name the same hash as the HMac above. MacData records the
            // salt and iteration count so the reader can recompute the MAC over the auth safe.
            AlgorithmIdentifier digestAlgor = new AlgorithmIdentifier("1.3.14.3.2.26");
            DigestInfo dInfo = new DigestInfo(digestAlgor, res);
            macData = new MacData(dInfo, salt, iteration);
            Pfx pfx = new Pfx(p8Info, macData);
            byt_out.reset();
            der_out.writeObject(pfx);
            out = byt_out.toByteArray();

            // With retBase64 true, the DER bytes are returned as Base64 text bytes instead of raw
            // DER.
            if (retBase64 == false) {
                return out;
            } else {
                return Base64.encode(out);
            }
        } catch (IOException e) {
            // A failure while writing any DER structure surfaces as code 1204.
            throw sneakyThrow(new CodedException(1204, "encode error"));
        }
    }

    /**
     * Runs the PKCS#12 key derivation with SHA-1 over the password as converted by
     * PKCS12PasswordToBytes. It returns a key of kLenBits plus a 64-bit IV, which matches the
     * 8-byte block of both RC2 and triple DES. The cast holds because generateDerivedParameters,
     * when given an IV length, returns ParametersWithIV.
     */
    private CipherParameters deriveKeyParameters(char[] passWord, byte[] salt, int iterationCount, int kLenBits) {
        PBEParametersGenerator gen = new PKCS12ParametersGenerator(new SHA1Digest());
        gen.init(PBEParametersGenerator.PKCS12PasswordToBytes(passWord), salt, iterationCount);
        ParametersWithIV iv = (ParametersWithIV) gen.generateDerivedParameters(kLenBits, 64);
        return iv;
    }

    /**
     * Same derivation as deriveKeyParameters, but through generateDerivedMacParameters, which uses
     * the MAC purpose id and yields a key with no IV.
     */
    private CipherParameters deriveMacParameters(char[] passWord, byte[] salt, int iterationCount, int kLenBits) {
        PBEParametersGenerator gen = new PKCS12ParametersGenerator(new SHA1Digest());
        CipherParameters key = null;
        gen.init(PBEParametersGenerator.PKCS12PasswordToBytes(passWord), salt, iterationCount);
        key = gen.generateDerivedMacParameters(kLenBits);
        return key;
    }

    /**
     * Encrypts in CBC mode with PKCS#7 padding, the PaddedBufferedBlockCipher default; tdes
     * selects triple DES, otherwise RC2. The output array is sized by getOutputSize, which is
     * exact for encryption: 100 bytes become 104, and 96 bytes gain a full padding block to reach
     * 104. A failing doFinal returns null instead of throwing.
     */
    private byte[] encryptData(byte[] data, CipherParameters param, boolean tdes) {
        byte[] edata = null;
        BufferedBlockCipher cipher = null;
        if (tdes) {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new DESedeEngine()));
        } else {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new RC2Engine()));
        }
        cipher.init(true, param);
        edata = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, edata, 0);
        try {
            cipher.doFinal(edata, len);
        } catch (Exception e) {
            return null;
        }
        return edata;
    }

    /**
     * Mirrors encryptData in decryption mode, with the same cipher choice. It returns null when
     * doFinal fails, for example when the padding check fails.
     */
    private byte[] decryptData(byte[] data, CipherParameters param, boolean tdes) {
        byte[] edata = null;
        BufferedBlockCipher cipher = null;
        if (tdes) {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new DESedeEngine()));
        } else {
            cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new RC2Engine()));
        }
        cipher.init(false, param);
        edata = new byte[cipher.getOutputSize(data.length)];
        int len = cipher.processBytes(data, 0, data.length, edata, 0);
        try {
            cipher.doFinal(edata, len);
        } catch (Exception e) {
            return null;
        }
        return edata;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast has no effect at run time, so the original CodedException reaches
        // callers unchanged. The RuntimeException return type only lets call sites write throw
        // sneakyThrow(...), so the compiler treats that path as ending.
        throw (T) thrown;
    }

    private static Base64 base64Codec = new Base64();

}
