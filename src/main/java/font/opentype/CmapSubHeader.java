/*
 * Holds one subHeader record of a format 2 cmap subtable as CmapSubtable.readFormat2 reads it. It
 * also holds the start of that record's glyph index run, which readFormat2 computes and stores
 * through setDataOffset.
 */
package font.opentype;

class CmapSubHeader{
	private int firstCode;
	private int entryCount;
	private short idDelta;
	private int idRangeOffset;

	final TTFTable_cmap owner;

	/**
	 * Relative to the subtable start, not the stream; readFormat2 adds the cmap and subtable
	 * offsets back before seeking.
	 */
	private long dataOffset;

	CmapSubHeader(TTFTable_cmap owner,
						int firstCode,
						int entryCount,
						short idDelta,
						int idRangeOffset)	{
		this.owner = owner;
		this.firstCode=firstCode;
		this.entryCount=entryCount;
		this.idDelta=idDelta;
		this.idRangeOffset=idRangeOffset;
	}

	final int getFirstCode(){
		return firstCode;
	}

	final int getEntryCount(){
		return entryCount;
	}

	final short getIdDelta(){
		return idDelta;
	}

	final int getIdRangeOffset(){
		return idRangeOffset;
	}
	
	public void setDataOffset(long offset){
		dataOffset=offset;
	}
	public long getDataOffset(){
		return dataOffset;
	}
}
