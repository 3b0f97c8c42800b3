package ccit.security.crypto3;

import ccit.security.FileUtil;
import ccit.security.IdeaRsaCipher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.util.encoders.Base64;

/**
 * <p>Title: KeyRecord</p>
 */
public class KeyRecord implements KeyItem {

    /**
     * Type of key.
     */
    private int keyType;
    /**
     * Raw key data.
     */
    private byte[] rawData = null;
    /**
     * Decrypted key data
     */
    private byte[] decryptedData = null;
    /**
     * Certificate binary data.
     */
    private byte[] certificate = null;

    /**
     * Key length.
     */
    private int length;

    /**
     * Empty constuctor.
     */
    public KeyRecord(){
        ;
    }

    /**
     * Get the key type.
     * @return keyType int
     */
    public int getKeyType() {
        return keyType;
    }

    /**
     * Set the key type.
     * @param keyType int
     */
    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /**
     * Get the binary data from rawData field.
     * @return rawData byte[]
     */
    public byte[] getRawData() {
        return rawData;
    }

    /**
     * Set the binary data to rawData field.
     * @param rawData byte[]
     */
    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * Get Key data which is decrypted by password.
     * @return decryptedData byte[]
     */
    public byte[] getDecryptedData() {
        return decryptedData;
    }

    /**
     * Set the key data, decrypting it with the password if one is given.
     * @param data byte[]
     * @param password String, null for a plain key
     */
    public void setDecryptedData(byte[] data, String password) {
        try {
            if (password == null) { //plain key
                decryptedData = data;
            } else { //cipher key, we should decrypt it by password
                IdeaRsaCipher irc = new IdeaRsaCipher();
                // The cipher's encrypt call is what removes the password here, so the direction is
                // reversed on purpose. A null result is taken as a wrong password.
                decryptedData = irc.encrypt(password, data);
                if (decryptedData == null) { //incorrect password.
                    throw new Exception("wrong password!");
                }
            }
        } catch (Throwable ex) {
            // Rethrows any failure unchecked, so callers see the wrong-password Exception even
            // though this method declares no checked exception.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Get certificate byte data.
     * @return certificate byte[]
     */
    public byte[] getCertificate() {
        return certificate;
    }

    /**
     * Set certificate byte data, decoding it from Base64 when FileUtil.cleanBase64
     * yields data. If no raw data is set yet, the public key of the certificate
     * becomes the raw data.
     * @param certificate byte[]
     */
    public void setCertificate(byte[] certificate) {
        Base64 b64 = new Base64();
        byte[] plainB64 = FileUtil.cleanBase64(certificate);
        if (plainB64 != null) { //Base64 encoded
            // Data that FileUtil.cleanBase64 accepts is stored decoded. Anything else is stored as
            // given, as DER bytes.
            certificate = b64.decode(plainB64);

        }

        this.certificate = certificate;

        //extracts publickey from certificate
        if (rawData == null) {
            // Only fills rawData when none was set before. An explicit setRawData made earlier
            // therefore wins over the certificate's public key.
            try {
                InputStream inStream = new ByteArrayInputStream(certificate);
                ASN1InputStream asn1InputStream = new ASN1InputStream(inStream);
                ASN1Sequence seq = (ASN1Sequence) asn1InputStream.readObject();
                asn1InputStream.close();
                inStream.close();

                Object obj = null;
                X509CertificateStructure cert = new X509CertificateStructure(seq);
                SubjectPublicKeyInfo info = cert.getSubjectPublicKeyInfo();
                // Wraps the SubjectPublicKeyInfo key bits and takes their bytes, so rawData holds
                // the public key content, not the whole certificate.
                byte[] keyData = new DERBitString(info.getPublicKey()).getBytes();
                setRawData(keyData);
            } catch (Exception ex) {
                // A parse failure is only printed. The certificate stays stored while rawData
                // stays null.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Get the key length.
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * Set the key length.
     * @param length int
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Rewrites the key file, replacing the old password protection with the new one.
     * @param keyFile String
     * @param oldPassword String
     * @param newPassword String
     * @return boolean
     */
    public boolean changePassword(String keyFile, String oldPassword, String newPassword){
        try {
            if ((keyFile == null)){
                // A null file path fails without any I/O. Null passwords are handled below.
                return false;
            }

            IdeaRsaCipher irc = new IdeaRsaCipher();
            File f;
            FileInputStream fis;
            byte[] ekey;

            //read the original key file
            f = new File(keyFile);
            fis = new FileInputStream(f);
            // The whole file is read into one buffer sized from its length, so files over
            // Integer.MAX_VALUE bytes cannot be handled.
            ekey = new byte[(int) f.length()];
            fis.read(ekey);
            fis.close();

            //remove the old password, then apply the new password
            if (oldPassword != null){
                // As in setDecryptedData, encrypt strips the old protection and returns null on a
                // wrong password. A null old password means the file is plain and is used as read.
                ekey = irc.encrypt(oldPassword, ekey);         
            }
            if (ekey ==  null){ //the old password is not right
                throw new Exception("wrong old password!");
            }
            //a null new password leaves the key without cipher
            if (newPassword != null ){
                // decrypt applies the new protection, the reverse of the step above.
                ekey = irc.decrypt(newPassword, ekey);
            }

          //write to the file 
            FileOutputStream fos = new FileOutputStream(f);
            // The original file is overwritten in place. A failure during the write can leave it
            // truncated.
            fos.write(ekey);
            fos.close();
            
        } catch (Exception ex) {
            ex.printStackTrace();
            // Every failure, a wrong old password included, is only printed and reported as false.
            return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)throws T{
        throw (T)t;
    }

}
