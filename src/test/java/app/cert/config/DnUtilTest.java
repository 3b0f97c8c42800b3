package app.cert.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DnUtilTest {

	/** a subject whose organization holds a comma, escaped as X509Name and X500Principal write it */
	@Test
	void organizationWithACommaIsReadAndWrittenWhole() {
		DistinguishedName name = DnUtil.parseDn("CN=erin,O=Acme\\, Inc.,C=CN");
		assertEquals("Acme, Inc.", name.getOrganization());
		assertEquals("erin", name.getCommonName());
		assertEquals("C=CN,O=Acme\\, Inc.,CN=erin", DnUtil.buildDn(name));
	}
}
