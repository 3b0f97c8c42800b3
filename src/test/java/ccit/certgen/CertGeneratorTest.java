/*
 * Exercises certificate issuance end to end against an in-memory LDAP directory and a freshly
 * built SQLite key store. The once-per-class setup generates an issuer RSA key pair. It recreates
 * the database named by the shared configuration from the bundled schema and stores the issuer's
 * keys under the configured key number, so every generator in the tests signs with that key. Each
 * test parses the Base64 certificate the generator returns, checks it with the issuer's public
 * key, and polls the directory for the entry written by the release thread.
 */
package ccit.certgen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.SearchResultEntry;

import app.error.MessageException;
import app.util.Config;
import ccit.ldap.LdapCertPublisher;
import ldap.directory.InMemoryLdap;

class CertGeneratorTest {

	static InMemoryDirectoryServer ldap;
	static File db;
	static KeyPair issuer;

	@BeforeAll
	static void hosts() throws Exception {
		ldap = InMemoryLdap.start();
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		issuer = kpg.generateKeyPair();
		// the key store named by the shipped settings, built from the shipped schema
		db = new File(Config.getInstance().getProperty("sqlite_dbname"));
		// Any file left by an earlier run is removed so the schema's statements start on an empty
		// database; a missing file is fine because the result of delete is ignored.
		db.delete();
		String schema = new String(CertGeneratorTest.class.getResourceAsStream("/ca_schema.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement st = c.createStatement()) {
			// Line comments are stripped before splitting so their text is never run as SQL; each
			// non-blank piece between semicolons then executes as one statement.
			for (String sql : schema.replaceAll("--[^\n]*", "").split(";")) {
				if (sql.trim().length() > 0) {
					st.execute(sql);
				}
			}
			int keyno = Integer.parseInt(Config.getInstance().getProperty("keyno"));
			// The private key is unwrapped from the JDK's PKCS#8 encoding to the bare PKCS#1
			// RSAPrivateKey structure, and the public key goes in as PKCS#1 through pkcs1.
			put(c, "rsapri_tb", keyno, PrivateKeyInfo.getInstance(issuer.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded());
			put(c, "rsapub_tb", keyno, pkcs1(issuer));
		}
	}

	static void put(Connection c, String table, int no, byte[] key) throws Exception {
		// Only the values are bound parameters; the table name is concatenated into the SQL, and
		// callers pass fixed table names.
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " (no, key) VALUES (?, ?)")) {
			ps.setInt(1, no);
			ps.setBytes(2, key);
			ps.execute();
		}
	}

	/**
	 * Takes the bit-string content of the X.509 SubjectPublicKeyInfo the JDK encodes, which is the
	 * PKCS#1 RSAPublicKey; Base64 of these bytes is the user key form generateCert receives.
	 */
	static byte[] pkcs1(KeyPair pair) {
		return SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()).getPublicKeyData().getBytes();
	}

	static X509Certificate parse(String b64) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.decode(b64)));
	}

	@AfterAll
	static void stop() {
		ldap.shutDown(true);
		db.delete();
	}

	@Test
	void issuesFromTheKeyStoreAndPublishesToLdap() throws Exception {
		CertGenerator gen = new CertGenerator();
		// The CA certificate must be self-issued. Its basic constraints must read
		// Integer.MAX_VALUE, which the JDK reports for a CA certificate with no path length limit.
		X509Certificate ca = parse(gen.generateCaCert("CN=Ralleza Root CA,O=Ralleza,C=CN", 1, 0, 10));
		ca.verify(issuer.getPublic());
		assertEquals(ca.getSubjectX500Principal(), ca.getIssuerX500Principal());
		assertEquals(Integer.MAX_VALUE, ca.getBasicConstraints());

		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair user = kpg.generateKeyPair();
		X509Certificate cert = parse(gen.generateCert("CN=frank,O=Ralleza,S=Beijing,C=CN",
				new String(Base64.encode(pkcs1(user))), "frank", 2));
		cert.verify(issuer.getPublic());
		assertEquals(user.getPublic(), cert.getPublicKey());
		assertEquals(ca.getSubjectX500Principal(), cert.getIssuerX500Principal());
		// serials come from certsn_tb in order
		assertEquals(ca.getSerialNumber().add(java.math.BigInteger.ONE), cert.getSerialNumber());
		// The S= attribute of the requested name reappears as ST= in the JDK's RFC 2253 form, so
		// the generator must map it to the state attribute.
		assertTrue(cert.getSubjectX500Principal().getName().contains("ST=Beijing"));
		assertNotNull(cert.getExtensionValue("1.3.6.1.4.1.5315.100.5.13"));

		// the release thread publishes the user certificate under ou=RootCA
		SearchResultEntry entry = null;
		// Publishing happens on another thread, so the entry is polled up to 100 times 50 ms
		// apart, about five seconds, before the assertion fails.
		for (int i = 0; i < 100 && entry == null; i++) {
			entry = ldap.getEntry("ou=frank,ou=RootCA,dc=ca,dc=example");
			Thread.sleep(50);
		}
		assertNotNull(entry);
		// The serial is stored as lowercase hex without leading zeros, the form
		// BigInteger.toString(16) gives.
		assertEquals(cert.getSerialNumber().toString(16), entry.getAttributeValue("serialNumber"));
		assertTrue(entry.hasObjectClass("pkiCA"));
		// issued when its validity starts, no longer valid when it ends
		assertEquals(cert.getNotBefore().toString(), entry.getAttributeValue("issueTime"));
		assertEquals(cert.getNotAfter().toString(), entry.getAttributeValue("failureTime"));
	}

	/** a published certificate is found by the organization of its holder, its subject, not of its issuer */
	@Test
	void publishedCertificateIsFoundByItsHoldersOrganization() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		X509Certificate cert = parse(new CertGenerator().generateCert("CN=grace,O=Acme,C=CN",
				new String(Base64.encode(pkcs1(kpg.generateKeyPair()))), "grace", 1));
		SearchResultEntry entry = null;
		for (int i = 0; i < 100 && entry == null; i++) {
			entry = ldap.getEntry("ou=grace,ou=RootCA,dc=ca,dc=example");
			Thread.sleep(50);
		}
		assertNotNull(entry);
		// holder and issuerUnit hold the JDK's getSubjectDN and getIssuerDN string forms.
		assertEquals(cert.getSubjectDN().toString(), entry.getAttributeValue("holder"));
		assertEquals(cert.getIssuerDN().toString(), entry.getAttributeValue("issuerUnit"));
		// Only the organization criterion is given, the others are null, and the result text must
		// contain the user name.
		assertTrue(new LdapCertPublisher().searchCerts(null, null, "Acme").contains("grace"));
	}

	@Test
	void aRequestWithoutAPublicKeyIsRefused() {
		// an unparsable key stops the generation with the cause, before a certificate is assembled
		MessageException e = assertThrows(MessageException.class,
				() -> new CertGenerator().generateCert("CN=gina,C=CN", "bm90IGEga2V5", "gina", 1));
		// The message is compared exactly, so rewording it in the generator breaks this test.
		assertEquals("get publickey error !!", e.getMessage());
	}
}
