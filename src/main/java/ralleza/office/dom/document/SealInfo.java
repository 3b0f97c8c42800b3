package ralleza.office.dom.document;

public class SealInfo {
	private Object name23;
	private int referenceCount;
	private Object referenceIds;
	private Object signingTime;
	private String typeName;

	public Object getName23() {
		return name23;
	}

	public int getReferenceCount() {
		return referenceCount;
	}

	public Object getReferenceIds() {
		return referenceIds;
	}

	public Object getSigningTime() {
		return signingTime;
	}

	public String getTypeName() {
		return typeName;
	}

}
