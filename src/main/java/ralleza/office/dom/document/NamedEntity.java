package ralleza.office.dom.document;

import pdf.resource.AbstractResource;

/**
 * A named resource whose style name is the resource name.
 */
public abstract class NamedEntity extends AbstractResource {
	public abstract String getCode();

	public String getStyleName() {
		return getName();
	}

	public void setStyleName(String name) {
		setName(name);
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String toString() {
		return getStyleName();
	}
}
