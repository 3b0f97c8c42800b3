/*
 * Converts between DN strings, Principals and Bouncy Castle name types, always passing the input
 * through DnUtil.parseDn and then DnUtil.buildDn first. Every method therefore builds its result
 * from the rebuilt DN text, not from the raw input.
 */
package app.cert.config;

import java.security.Principal;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.X509Principal;

public class DnUtil2 {

	public static X509Principal toX509Principal(String dn) {
		X509Principal principal = null;
		String strDn = DnUtil.buildDn(DnUtil.parseDn(dn));
		principal = new X509Principal(strDn);
		return principal;
	}

	public static X509Name toX509Name(String dn) {
		X509Name name = null;
		String strDn = DnUtil.buildDn(DnUtil.parseDn(dn));
		name = new X509Name(strDn);
		return name;
	}

	public static X509Name toX509Name(Principal principal) {
		X509Name name = null;
		String strDn = DnUtil.buildDn(DnUtil.parseDn(principal.getName()));
		name = new X509Name(strDn);
		return name;
	}

	public static String toDnString(Principal principal) {
		return DnUtil.buildDn(DnUtil
				.parseDn(principal.getName()));
	}

	public static String toDnString(X509Name name) {
		return DnUtil.buildDn(DnUtil
				.parseDn(name.toString()));
	}

}
