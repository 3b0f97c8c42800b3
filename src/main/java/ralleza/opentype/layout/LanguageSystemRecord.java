/*
 * Holds a language system's tag, offset, required feature index and the features it uses.
 * findFeature scans those features for a tag, ignoring case, and returns the first match or null.
 */
package ralleza.opentype.layout;

public class LanguageSystemRecord {
	private String tag;
	private Feature[] features;	
	private int requiredFeatureIndex;
	private int offset;

	/** returns offset. */
	public int getOffset() {
		return offset;
	}

	/** sets offset. */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public LanguageSystemRecord( ){
		
	}

	/** returns features. */
	public Feature[] getFeatures() {
		return features;
	}

	/** sets features. */
	public void setFeatures(Feature[] features) {
		this.features = features;
	}
	
	/** returns requiredFeatureIndex. */
	public int getRequiredFeatureIndex() {
		return requiredFeatureIndex;
	}

	/** sets requiredFeatureIndex. */
	public void setRequiredFeatureIndex(int requiredFeatureIndex) {
		this.requiredFeatureIndex = requiredFeatureIndex;
	}

	/** returns tag. */
	public String getTag() {
		return tag;
	}

	/** sets tag. */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public Feature findFeature(String tag) {	
	    for (int i= 0; i < features.length; i++) {
	    	// Comparison ignores case, so "LIGA" finds a feature tagged "liga"; features must be
	    	// set and every element must have a tag.
	    	if (features[i].getTag().equalsIgnoreCase(tag))
	    		return features [i];
		}
	    return null;
	}
}
