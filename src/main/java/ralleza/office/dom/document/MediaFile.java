package ralleza.office.dom.document;

import java.awt.geom.GeneralPath;

public class MediaFile {
	private Object data;
	private Object document;
	private long extension;
	private String name;
	private GeneralPath path;

	public Object getData() {
		return data;
	}

	public long getExtension() {
		return extension;
	}

	public String getName() {
		return name;
	}

	public GeneralPath getPath() {
		return path;
	}

	public void setData(Object arg0) {
		this.data = arg0;
	}

	public void setDocument(Object arg0) {
		this.document = arg0;
	}

	public void setName(String arg0) {
		this.name = arg0;
	}

}
