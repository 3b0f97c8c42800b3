package ralleza.office.dom.document;

import ralleza.office.dom.model.ShapeRef;

public class IdentifiedElement extends LinkEntry {
	private AudioAttribute audio;
	private String destinationName;
	private Object linkTarget;
	private String name;
	private String text;
	private Object type2;
	private String typeName;
	private String uri;

	public void attachTo(Object arg0) {
	}

	public String getName() {
		return name;
	}

	/** The destination inside the document: the bookmark, when it is a page reference. */
	public ShapeRef getShapeRef() {
		return getBookmark() instanceof ShapeRef ? (ShapeRef) getBookmark() : null;
	}

	public Object getTarget() {
		// The link's target is its URL, set and read under either name.
		return getUrl();
	}

	public String getText() {
		return text;
	}

	public Object getType2() {
		return type2;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUri() {
		return getUrl();
	}

	public void setAction(ShapeRef arg0) {
		setBookmark(arg0);
	}

	public void setAudio(AudioAttribute audio) {
		this.audio = audio;
	}

	public void setDestination(ShapeRef arg0) {
		setBookmark(arg0);
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public void setLinkTarget(Object linkTarget) {
		this.linkTarget = linkTarget;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRef(ShapeRef arg0) {
		setBookmark(arg0);
	}

	public void setShapeRef(ShapeRef arg0) {
		setBookmark(arg0);
	}

	public void setTarget(String arg0) {
		setUrl(arg0);
	}

	public void setUrl(Object arg0) {
		setUrl((String) arg0);
	}


	/**
	 * The element's title: its name.
	 */
	public String getName23() {
		return getName();
	}
}
