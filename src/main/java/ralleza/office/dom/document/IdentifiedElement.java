/*
 * A LinkEntry that adds a name, text, type fields and audio or destination details, and maps many
 * link-style setters and getters onto slots it inherits. Destination-style setters all write the
 * inherited bookmark, and target and URI accessors go through the inherited url, so several method
 * names share one value. It implements LinkEntry's abstract getName23 by reading its own name.
 */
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

	public void attachTo(Object owner) {
	}

	public String getName() {
		return name;
	}

	/** The destination inside the document: the bookmark, when it is a page reference. */
	public ShapeRef getShapeRef() {
		// Any bookmark that is not a ShapeRef, including null, yields null rather than a cast
		// failure.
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

	/**
	 * setAction, setDestination, setRef and setShapeRef all write the same inherited bookmark, so
	 * whichever ran last decides what getShapeRef returns.
	 */
	public void setAction(ShapeRef action) {
		setBookmark(action);
	}

	public void setAudio(AudioAttribute audio) {
		this.audio = audio;
	}

	public void setDestination(ShapeRef destination) {
		setBookmark(destination);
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

	public void setRef(ShapeRef ref) {
		setBookmark(ref);
	}

	public void setShapeRef(ShapeRef shapeRef) {
		setBookmark(shapeRef);
	}

	/**
	 * The string given here comes back from both getTarget and getUri.
	 */
	public void setTarget(String target) {
		setUrl(target);
	}

	/**
	 * Casts before delegating, so a non-String value throws ClassCastException while null passes
	 * through.
	 */
	public void setUrl(Object url) {
		setUrl((String) url);
	}


	/**
	 * The element's title: its name.
	 */
	public String getName23() {
		return getName();
	}
}
