package font.opentype;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ralleza.opentype.io.DataStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The abstract class on tables.
 *
 */
public abstract class TTFTable implements Cloneable, Comparable {

	protected static final Log LOG = LogFactory.getLog(TTFTable.class);

	protected String tag;

	protected long checkSum;

	/** The start pos of the table. */
	protected long offset;

	/** The length of the table. */
	protected long length;

	protected byte[] bytedata;

	/** if the data has been inited */
	protected boolean inited;

	protected TTFFont font;

	/**
	 * @param tableTag
	 * @return an instance of the specified table
	 */
	public static TTFTable getInstance(String tableTag) {
		String tag = tableTag.toLowerCase().trim();
		if (tag.indexOf("/") > -1) {
			tag = "os2";
		}
		String name = "TTFTable_" + tag;
		Package p = TTFTable.class.getPackage();
		if (p != null) {
			name = p.getName() + "." + name;
		}
		try {
			return (TTFTable) Class.forName(name).newInstance();
		} catch (Exception e) {
			System.err.println("Create TTFTable instance exception:" + e.getMessage());
			return null;
		}
	}

	/**
	 * @param numOfEntry
	 */
	public static short getSearchRange(int numOfEntry) {
		return (short) (Math.pow(2, Math.floor(Math.log(numOfEntry) / Math.log(2))) * 2);
	}

	/**
	 * log2(searchRange/2)
	 *
	 * @param numOfEntry
	 * @return the log2 maximum power of 2 that is <= N
	 */
	public static short getEntrySelector(int numOfEntry) {
		return (short) (Math.log(getSearchRange(numOfEntry) / 2) / Math.log(2));
	}

	/**
	 * entries * 2 - searchRange
	 *
	 * @param numOfEntry
	 */
	public static short getRangeShift(int numOfEntry) {
		return (short) (2 * numOfEntry - getSearchRange(numOfEntry));
	}

	/**
	 * Adjust the relationship between tables; does nothing by default.
	 */
	public void updateRelation() {
	}

	/**
	 * @return Returns the checkSum.
	 */
	public long getCheckSum() {
		return checkSum;
	}

	/**
	 * @param checkSum The checkSum to set.
	 */
	public void setCheckSum(long checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * @return Returns the length.
	 */
	public long getLength() {
		return length;
	}

	/**
	 * @param length The length to set.
	 */
	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * @return Returns the offset.
	 */
	public long getOffset() {
		return offset;
	}

	/**
	 * @param offset The offset to set.
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * @return Returns the tag.
	 */
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public byte[] getBytedata() {
		return bytedata;
	}

	public void setBytedata(byte[] bytedata) {
		this.bytedata = bytedata;
	}

	/**
	 * Read the data in the ds to the memory
	 *
	 * @param ds
	 * @throws IOException
	 */
	public void initData(DataStream ds) throws IOException {
		long now = ds.getPosition();
		int l = (int) getLength();
		bytedata = new byte[l];
		ds.seek(getOffset());
		ds.read(bytedata, 0, l);
		validate(ds);
		ds.seek(now);
	}

	/**
	 * Write to stream from offset
	 *
	 * @param ds
	 * @throws IOException
	 */
	public void writeData(DataStream ds) throws IOException {
		long off1 = ds.getPosition();
		setOffset(off1);
		if (bytedata != null) {
			ds.write(bytedata);
		}
		long curr = ds.getPosition();
		setLength(curr - off1);

		long sum = ds.calculateCheckSum(off1, curr);
		setCheckSum(sum);
	}

	/**
	 * Write the table directory, the data should already be written before this step.
	 *
	 * @param ds
	 */
	protected void writeTableDirectory(DataStream ds) throws UnsupportedEncodingException {
		ds.writeString(getTag());
		ds.writeULong(getCheckSum());
		ds.writeULong(getOffset());
		ds.writeULong(getLength());
	}

	/**
	 * Validate the checksum of this table.
	 *
	 * @param data
	 */
	public boolean validate(DataStream data) {
		long sum = 0;
		try {
			sum = data.calculateCheckSum(getOffset(), getOffset() + length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (sum != getCheckSum()) {
			LOG.warn(getTag() + " table has wrong checksum:" + getCheckSum() + "/" + sum);
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(Object o) {
		return compareTo((TTFTable) o);
	}

	public int compareTo(TTFTable obj) {
		if (offset < obj.offset) {
			return -1;
		} else if (offset > obj.offset) {
			return 1;
		} else {
			return (int) (length - obj.length);
		}
	}

	public boolean isInited() {
		return inited;
	}

	public String[] getNeededTables() {
		return null;
	}

	public String getReport() {
		return "name:" + getTag() + ",off:" + getOffset() + ",len:" + getLength() + ",sum:" + getCheckSum();
	}

	@Override
	public TTFTable clone() throws CloneNotSupportedException {
		TTFTable t = (TTFTable) super.clone();
		t.setOffset(0);
		t.setLength(getLength());
		t.setCheckSum(getCheckSum());
		t.setBytedata(getBytedata());
		return t;
	}
}
