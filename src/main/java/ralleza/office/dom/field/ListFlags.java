package ralleza.office.dom.field;

public class ListFlags {
	private boolean enabled;
	private boolean locked;

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}

}
