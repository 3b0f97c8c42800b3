package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;
import java.util.List;

public abstract class LookupSubtable {

    private int offset;
    private int lookupIndex;
    private int sequenceIndex;


    private short format;
    private int lookupFlag;
    private short markFilteringSet;
    private int lookupOffset;
    private int subtableOffset;

	/** returns lookupFlag. */
	public int getLookupFlag() {
		return lookupFlag;
	}
	/** sets lookupFlag. */
	public void setLookupFlag(int lookupFlag) {
		this.lookupFlag = lookupFlag;
	}
	/** returns markFilteringSet. */
	public short getMarkFilteringSet() {
		return markFilteringSet;
	}
	/** sets markFilteringSet. */
	public void setMarkFilteringSet(short markFilteringSet) {
		this.markFilteringSet = markFilteringSet;
	}
	/** returns the offset of the lookup in the lookup list. */
	public int getLookupOffset() {
		return lookupOffset;
	}
	/** sets the offset of the lookup in the lookup list. */
	public void setLookupOffset(int lookupOffset) {
		this.lookupOffset = lookupOffset;
	}
	/** returns the offset of the subtable from its lookup. */
	public int getSubtableOffset() {
		return subtableOffset;
	}
	/** sets the offset of the subtable from its lookup. */
	public void setSubtableOffset(int subtableOffset) {
		this.subtableOffset = subtableOffset;
	}

	/** returns offset. */
	public int getOffset() {
		return offset;
	}
	/** sets offset. */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	/**
	 * Implementations take the stream positioned at the subtable start and use that position as
	 * the base for its offsets.
	 */
	public abstract void read(DataStream dr) throws IOException;
	public String describeContent(){
		return "i have no idea!";}
	/**
	 * Implementations write from the current position and finish with the stream at the end of the
	 * subtable, where the next one is written.
	 */
	public abstract void write(DataStream dw) throws IOException;
	public void setLookupIndex(int i) {
        lookupIndex = i;
    }
	public int getLookupIndex() {
		return lookupIndex;
	}
	/**
	 * Default matches nothing; subclasses decide applicability.
	 */
	public boolean appliesTo(List codes) {
		return false;
	}
	/** returns sequenceIndex. */
	public int getSequenceIndex() {
		return sequenceIndex;
	}
	/** sets sequenceIndex. */
	public void setSequenceIndex(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}
	  public void setFormat(short format) {
		    this.format = format;
		  }

	  public short getFormat() {
		    return format;
		  }
	  public String describe(){
		  return this.getClass().getSimpleName() +"[" +getLookupIndex() + "]";
	  }
}
