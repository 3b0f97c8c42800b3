/*
 * Converts a JCA public key to a BouncyCastle SubjectPublicKeyInfo by reading the key's encoded
 * bytes as a single ASN.1 sequence.
 */
package ccit.anonymousca.util;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class SubjectPublicKeyInfoBuilder {

	public SubjectPublicKeyInfo toSubjectPublicKeyInfo(PublicKey publicKey) {
		SubjectPublicKeyInfo subjectPublicKeyInfo;
		ASN1Sequence datasequence = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(publicKey
				.getEncoded());
		try {
			// Read errors, and a top-level object that is not a sequence and so fails the cast,
			// are rethrown unchanged. The RuntimeException type argument means no throws clause is
			// needed.
			datasequence = (ASN1Sequence) new ASN1InputStream(bais).readObject();
		} catch (Throwable e) {
			throw SubjectPublicKeyInfoBuilder.<RuntimeException>sneakyThrow(e);
		}
		subjectPublicKeyInfo = new SubjectPublicKeyInfo(datasequence);
		return subjectPublicKeyInfo;
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
