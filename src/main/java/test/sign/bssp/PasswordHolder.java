/*
 * Supplies a stored password to Bouncy Castle through its PasswordFinder callback.
 */
package test.sign.bssp;

import org.bouncycastle.openssl.PasswordFinder;

public class PasswordHolder implements PasswordFinder {

	char[] password;

	PasswordHolder(char[] password) {
		this.password = password;
	}

	public char[] getPassword() {
		return password;
	}

}
