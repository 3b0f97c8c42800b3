package ralleza.office.dom.field;

public class DocumentField extends GongWenField {
	private boolean editable;
	private boolean initialized;

	public void initialize(TextDocument arg0, Object arg1) {
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setEditable(boolean arg0) {
		this.editable = arg0;
	}

}
