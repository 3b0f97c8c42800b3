/*
 * Holds a feature's tag, an index set by its caller, an offset and the lookup subtables it refers
 * to; describe reports the tag and how many lookups are attached.
 */
package ralleza.opentype.layout;

public class Feature {
	private String tag ;
	private int i;
	private LookupSubtable[] lookups;
	private int offset;

	/** returns offset. */
	public int getOffset() {
		return offset;
	}

	/** sets offset. */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public Feature( ){
	}

	/** returns tag. */
	public String getTag() {
		return tag;
	}

	/** sets tag. */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/** sets index. */
	public void setIndex(int i) {
		this.i = i;
	}

	/** returns index. */
	public int getIndex() {
		return i;
	}

	/** returns lookups. */
	public LookupSubtable[] getLookups() {
		return lookups;
	}

	/** sets lookups. */
	public void setLookups(LookupSubtable[] lookups) {
		this.lookups = lookups;
	}

	public String describe() {
		// Reads lookups.length, so setLookups must have been called first.
		return "tag='" + tag + "' numOfLookup = " + lookups.length;
	}
}
