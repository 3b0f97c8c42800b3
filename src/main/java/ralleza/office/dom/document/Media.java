package ralleza.office.dom.document;

import java.awt.geom.GeneralPath;

public class Media {
	private String id;
	private GeneralPath path;

	public GeneralPath getPath() {
		return path;
	}

	public void setId(String arg0) {
		this.id = arg0;
	}

}
