package ralleza.office.dom.document;

public class Formula {
	private Object id;
	private String objectId;

	public Object getId() {
		return id;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String arg0) {
		this.objectId = arg0;
	}

}
