/*
 * Exposes five seal fields through getters only: an untyped name23, an integer reference count,
 * and string reference ids, signing time and type name.
 */
package ralleza.office.dom.document;

public class SealInfo {
	private Object name23;
	private int referenceCount;
	private String referenceIds;
	private String signingTime;
	private String typeName;

	public Object getName23() {
		return name23;
	}

	public int getReferenceCount() {
		return referenceCount;
	}

	public String getReferenceIds() {
		return referenceIds;
	}

	public String getSigningTime() {
		return signingTime;
	}

	public String getTypeName() {
		return typeName;
	}

}
