package ralleza.office.dom.model;

import pdf.resource.AbstractResource;

/**
 * A resource registered with a fixed-layout document under an id (e.g. an image's data).
 */
public abstract class Label extends AbstractResource {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
