/*
 * Maps a provider name, compared without regard to case, to a key implementation and casts it to
 * the requested key role.
 */
package cert.security;

/**
 * 按名称取得密钥提供者：JCE（软件实现 JCEKey）、CAPICOM（Windows CAPICOM，CapicomKey）、
 * FEITIAN（飞天USBKey，FeiTianKey）；其它名称用JCE软实现.
 */
public class KeyProviderRegistry {

    private static Object getProvider(String name) {
        // A null or unrecognised name falls through to JCEKey, because equalsIgnoreCase returns
        // false for null.
        if ("FEITIAN".equalsIgnoreCase(name)) {
            return FeiTianKey.getInstance();
        }
        if ("CAPICOM".equalsIgnoreCase(name)) {
            // CAPICOM builds a new instance on each call, while the other two names use
            // getInstance.
            return new CapicomKey();
        }
        return JCEKey.getInstance();
    }

    public static ISignatureKey getSignatureKey(String name) {
        // The cast throws ClassCastException if the chosen provider does not implement this
        // interface.
        return (ISignatureKey) getProvider(name);
    }

    public static IEncryptKey getEncryptKey(String name) {
        return (IEncryptKey) getProvider(name);
    }

    public static IVerifySignKey getVerifyKey(String name) {
        return (IVerifySignKey) getProvider(name);
    }
}
