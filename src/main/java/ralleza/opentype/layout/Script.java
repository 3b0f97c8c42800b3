/*
 * Holds a script's tag, version, offset, default features and language system records. findScript
 * looks up a language system by tag, ignoring case, and otherwise returns a fresh record built on
 * the script's default features.
 */
package ralleza.opentype.layout;

public class Script {
	private String tag;	
	private int version;
	private Feature[] features;
	/**
	 * Language system records for this script, returned by getLanguageSystemRecords and searched
	 * by findScript.
	 */
	private LanguageSystemRecord[] scripts;
	private int offset;

	/** returns offset. */
	public int getOffset() {
		return offset;
	}

	/** sets offset. */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public LanguageSystemRecord[] getLanguageSystemRecords() {
		return scripts;
	}

	/** sets scripts. */
	public void setLanguageSystemRecords(LanguageSystemRecord[] scripts) {
		this.scripts = scripts;
	}

	public Script( ){
		
	}

	/** returns tag. */
	public String getTag() {
		return tag;
	}

	/** sets tag. */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/** sets version. */
	public void setVersion(int version) {
		this.version = version;
	}

	/** returns version. */
	public int getVersion() {
		return version;
	}

	/** returns features. */
	public Feature[] getDefaultFeatures() {
		return features;
	}

	/** sets features. */
	public void setDefaultFeatures(Feature[] features) {
		this.features = features;
	}

	public String describe() {
		// Reads features.length, so setDefaultFeatures must have been called first.
		return "tag='" + tag + "' numOfFeature = " + features.length;
	}
	public LanguageSystemRecord findScript(String tag) {


	    for (int i= 0; i < scripts.length; i++) {
	    	if (scripts[i].getTag().equalsIgnoreCase(tag))
	    		return scripts [i];
		}
	    // No tag matched: the new record carries the script's default features and has no tag, so
	    // callers get a usable feature list instead of null.
	    LanguageSystemRecord lan = new LanguageSystemRecord();
	    lan.setFeatures(features);
		return lan;

	}
}
