package office.io.edf.ofd;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import ralleza.office.dom.document.DigestEntry;
import ralleza.office.dom.document.SignatureData;
import ralleza.office.dom.model.Document2;
import ralleza.security.digest.DigestProvider;
import ralleza.util.StringTool;

/**
 * Folds the digests collected from an OFD package (one entry per part) into the single digest a
 * seal signs: every entry contributes its path and its digest value, in collection order.
 */
public class OfdDigester {
	private final SignatureData data;
	private final Document2 document;
	private int mode;

	public OfdDigester(SignatureData data, Document2 document) {
		this.data = data;
		this.document = document;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Digest (Base64) of the entries; without a provider the JDK's MessageDigest is used.
	 */
	public String digest(DigestProvider provider, String algorithm, List entries) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < entries.size(); i++) {
			DigestEntry entry = (DigestEntry) entries.get(i);
			sb.append(entry.getPath()).append('=').append(entry.getValue()).append('\n');
		}
		byte[] bytes;
		try {
			bytes = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		byte[] digest;
		if (provider != null) {
			digest = provider.digest(new ByteArrayInputStream(bytes), algorithm);
		} else {
			try {
				digest = MessageDigest.getInstance(algorithm).digest(bytes);
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalArgumentException("unknown digest algorithm " + algorithm, e);
			}
		}
		return StringTool.bytesToBase64Str(digest);
	}
}
