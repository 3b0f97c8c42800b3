/*
 * Shared file and folder names for on-disk key storage; JCEKey joins them with its per-user folder
 * to locate its certificate, PFX, seal, wrap-key certificate and serial files.
 */
package cert.security;

public interface IEquipment extends CryptoConstants {

    /**
     * 存储文件名及目录名.
     */
    public static final String CERT_FILE_NAME = "~cert.cer";
    public static final String PFX_FILE_NAME = "~cert.pfx";
    public static final String SEAL_FILE_NAME = "~seal.png";
    public static final String WRAPKEY_CERT_FILE_NAME = "~wkey.cer";
    public static final String SERIAL_FILE_NAME = "~serial.dat";
    public static final String PERSON_DIR = "person";
    public static final String DEPART_DIR = "depart";

}
