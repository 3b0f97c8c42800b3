/*
 * Mutable record of a media file: data and name are set and read, the document is only set, and
 * the extension number and GeneralPath path only have getters.
 */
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

	public void setData(Object data) {
		this.data = data;
	}

	public void setDocument(Object document) {
		this.document = document;
	}

	public void setName(String name) {
		this.name = name;
	}

}
