package ralleza.office.dom.document;

import app.office.MediaResource;

/**
 * An audio or video resource of a fixed-layout document, held like the other media properties.
 */
public class Media extends AudioAttribute implements MediaResource {

	/**
	 * The file path (or package entry) of the media.
	 */
	public String getPath() {
		return (String) super.getPath();
	}

}
