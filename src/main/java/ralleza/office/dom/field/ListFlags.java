package ralleza.office.dom.field;

public class ListFlags {
	private boolean enabled;
	private String locked;

	public boolean isEnabled() {
		return enabled;
	}

	public String isLocked() {
		return locked;
	}

}
