/*
 * Each seal part implements this to encode itself as a DER SEQUENCE.
 */
package ralleza.ans1.seal;

import org.bouncycastle.asn1.DERSequence;

public interface SealElement {
	public DERSequence toAsn1();
}
