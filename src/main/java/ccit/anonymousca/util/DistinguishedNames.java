/*
 * Static helpers that convert distinguished names between strings, JCA principals and BouncyCastle
 * X509Name or X509Principal objects. Each method passes the name text through DnUtil.parseDnString
 * and DnUtil.toDnString twice before building or returning its result.
 */
package ccit.anonymousca.util;

import java.security.Principal;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.X509Principal;

public class DistinguishedNames {

    public static X509Principal toX509Principal(String dn) {
    	X509Principal principal = null;
        String dnStr = DnUtil.toDnString(DnUtil.parseDnString(dn));
        // The second pass re-parses the string produced by the first, so the constructor receives
        // text that has been through the round trip twice.
        principal = new X509Principal(DnUtil.toDnString(DnUtil.parseDnString(dnStr)));

        return principal;
    }
    
    public static X509Name toX509Name(String dn) {
    	X509Name principal = null;
        String dnStr = DnUtil.toDnString(DnUtil.parseDnString(dn));
        principal = new X509Name(DnUtil.toDnString(DnUtil.parseDnString(dnStr)));

        return principal;
    }

    public static X509Name principalToX509Name(Principal principal) {
    	X509Name principal2 = null;
        // Only the principal's getName text is used, and its concrete type plays no part.
        String dnStr = DnUtil.toDnString(DnUtil.parseDnString(principal.getName()));
        principal2 = new X509Name(DnUtil.toDnString(DnUtil.parseDnString(dnStr)));

        return principal2;
    }
    
    public static String principalToString(Principal principal) {
    	return DnUtil.toDnString(DnUtil.parseDnString(DnUtil.toDnString(DnUtil.parseDnString(principal.getName()))));
    }
    
    public static String x509NameToString(X509Name name) {
    	return DnUtil.toDnString(DnUtil.parseDnString(DnUtil.toDnString(DnUtil.parseDnString(name.toString()))));
    }
    
}
