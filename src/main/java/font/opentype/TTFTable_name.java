/*
 * Reads, writes and looks up the font's naming records. initData reads a six-byte header (format,
 * record count, offset of string data), then every record header, then every record value in a
 * second pass. writeData emits the same layout and recomputes the data offset from the record
 * count. The list of NameRecord objects is the state shared by reading, writing, cloning and the
 * name getters. The getters all go through findName with a platform id, a language id derived from
 * a Locale, and a numeric name id.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import ralleza.util.SystemTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stores strings corresponding to the various names associated with the font.
 * 
 * 
 * 
 */
public class TTFTable_name extends TTFTable {

	public static final String TAG = "name";

	/**
	 * Format selector (=0).
	 */
	private int format = 0;
	/**
	 * 6 + n*12
	 */
	private int offsetOfData = 0;

	/**
	 * the name records
	 */
	private List nameRecords;

	@Override
	public void initData(DataStream reader) throws IOException {
		this.format = reader.readUInt16();
		final int count = reader.readUInt16();
		this.nameRecords = new ArrayList(count);
		// The third header field is read before any record, so the header fills bytes 0 to 5 and
		// the record array starts at byte 6.
		this.offsetOfData = reader.readUInt16();

		for (int i = 0; i < count; i++) {
			NameRecord record = new NameRecord(this, this);
			record.readHeader(reader);
			this.nameRecords.add(record);
		}

		for (int i = 0; i < this.nameRecords.size(); i++) {
			NameRecord record = (NameRecord) this.nameRecords.get(i);
			record.readValue(reader);
		}

		super.validate(reader);
		this.inited = true;
	}

	@Override
	public void writeData(DataStream writer) throws IOException {
		final long tableOffset = writer.getPosition();
		this.setOffset(tableOffset);
		writer.writeUInt16(this.format);
		final int count = this.nameRecords.size();
		writer.writeUInt16(count);
		// The header is 6 bytes and each record header is 12, so the data offset is 6 + 12 ×
		// count; with 3 records it is 42.
		this.setOffsetOfData(6 + count * 2 * 6); // write offsetOfData
		writer.writeUInt16(this.getOffsetOfData());

		// This first pass fills the header area so that the values written next start at the data
		// offset.
		for (int i = 0; i < count; i++) {
			NameRecord record = (NameRecord) this.nameRecords.get(i);
			record.writeHeader(writer);
		}

		for (int i = 0; i < count; i++) {
			NameRecord record = (NameRecord) this.nameRecords.get(i);
			record.writeValue(writer);
		}

		long endOfTable = writer.getPosition();
		long tableLength = endOfTable - tableOffset;

		// reset all name records header information
		writer.seek(tableOffset + 6); // offsets record location
		// The headers are written again over the same bytes after the values, so each header
		// reflects its record's state once the record's value has been written.
		for (int i = 0; i < count; i++) {
			NameRecord record = (NameRecord) this.nameRecords.get(i);
			record.writeHeader(writer);
		}

		this.setOffset(tableOffset);
		this.setLength(tableLength);
		// The checksum is taken after the rewrite, so it covers the final headers; the length was
		// fixed before the seek and spans the whole table.
		this.setCheckSum(writer.calcCheckSum(tableOffset, endOfTable));
	}

	@Override
	public String getReport() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.getReport());
		if (this.isInited()) {
			for (int i = 0; i < this.nameRecords.size(); i++) {
				NameRecord record = (NameRecord) this.nameRecords.get(i);
				sb.append("\r");
				sb.append("   " + record.describe());
			}
		}
		return sb.toString();
	}

	@Override
	public TTFTable clone() {
		TTFTable_name clonedTable = new TTFTable_name();
		clonedTable.setTag(TTFTable_name.TAG);
		clonedTable.setOffset(0); // Init once opentype create

		// keep every record except those with language id 2052
		for (int i = 0; i < this.nameRecords.size(); i++) {
			NameRecord record = (NameRecord) this.nameRecords.get(i);
			// The same record objects are added, and addRecord points their stringTable at the
			// clone.
			if (record.languageId != 2052 || record.languageId == 1033) {
				clonedTable.addRecord(record);
			}
		}

		clonedTable.setOffsetOfData(6 + clonedTable.getNameRecords().size()
				* 2 * 6);
		return clonedTable;
	}

	/**
	 * @return Returns the nameRecords.
	 */
	public List getNameRecords() {
		return this.nameRecords;
	}

	public void removeRecord(NameRecord record) {
		if (this.nameRecords == null) {
			this.nameRecords = new ArrayList();
		}
		this.nameRecords.remove(record);
	}

	/**
	 * Attaching a record makes this table its owner through stringTable; a null list is created
	 * first so records can be added to an empty table.
	 */
	public void addRecord(NameRecord record) {
		if (this.nameRecords == null) {
			this.nameRecords = new ArrayList();
		}
		record.stringTable = this;
		this.nameRecords.add(record);
	}

	public String getVersion() {
		return this.getVersion(Locale.getDefault());
	}

	public String getVersion(Locale l) {
		int preferredPlatformId = this.getPreferredPlatformId();
		int lcid = SystemTools.getLCIDFromLocale(l);
		String result = this.findName(preferredPlatformId, lcid,
				5); // version string name id
		return result;
	}

	public String getFontFamily() {
		return this.getFontFamily(Locale.getDefault());
	}

	public String getFontFamily(Locale l) {
		return this.findName(this.getPreferredPlatformId(), SystemTools
				.getLCIDFromLocale(l), 1); // font family name id
	}

	public String getFontName() {
		return this.getFontName(Locale.getDefault());
	}

	public String getFontName(Locale l) {
		String result = null;
		if (l == null) {
			LOG.warn("String getFontName(Locale locale) with locale = null");
			result = "";
		} else {
			int lcid = SystemTools.getLCIDFromLocale(l);
			result = this.findName(this.getPreferredPlatformId(), lcid,
					4); // full font name id
		}

		return result;
	}

	/**
	 * @return 返回 postScriptName。
	 */
	public String getPostScriptName() {
		return getPostScriptName(Locale.getDefault());
	}

	/**
	 * @param l
	 * @return 返回 postScriptName。
	 */
	public String getPostScriptName(Locale l) {
		return this.findName(this.getPreferredPlatformId(), SystemTools
				.getLCIDFromLocale(l), 6); // PostScript name id
	}

	/**
	 * @return 返回 manufacturerName。
	 */
	public String getManufacturerName() {
		return getManufacturerName(Locale.getDefault());
	}

	/**
	 * @param l
	 * @return 返回 manufacturerName。
	 */
	public String getManufacturerName(Locale l) {
		return this.findName(this.getPreferredPlatformId(), SystemTools
				.getLCIDFromLocale(l), 8); // manufacturer name id
	}

	/**
	 * Among records with the requested name id, the first one seen is the fallback. On the
	 * preferred platform, a 1033 record replaces the fallback, and a record whose language equals
	 * lcid wins and stops the scan. With records (1, 0), (3, 1033), (3, 2052) and lcid 2052, the
	 * third is returned; with lcid 1031 the second is returned. If lcid is 1033 the first branch
	 * catches it, so the last such record is returned. Null means no record has the name id.
	 */
	private String findName(int preferredPlatformName, int lcid, int nameId) {
		NameRecord preferredName = null;
		NameRecord backupName = null;
		if (this.nameRecords == null || this.nameRecords.size() == 0) {
			return null;
		}
		for (int i = 0; i < this.nameRecords.size(); i++) {
			NameRecord r = (NameRecord) this.nameRecords.get(i);
			if (r.getNameId() == nameId) {
				if (backupName == null) {
					backupName = r; // first match as the backup value.
				}
				if (r.getPlatformId() == preferredPlatformName) {
					// get the default English (1033, en-US) name value first
					if (r.getLanguageId() == 1033) {
						backupName = r;
					} else if (r.getLanguageId() == lcid) {
						// get the preferred locale language string value
						preferredName = r;
						break;
					}
				}
			}
		}

		if (preferredName != null) {
			return preferredName.getStringValue();
		}
		if (backupName != null) {
			return backupName.getStringValue();
		}
		return null;

	}

	public int getOffsetOfData() {
		return this.offsetOfData;
	}

	/**
	 * get the preferred platform id by the os name.
	 * 
	 * @return id (3, Microsoft platform)
	 */
	private int getPreferredPlatformId() {
		String os_name = System.getProperty("os.name");
		if (os_name.toLowerCase().indexOf("windows") >= 0) {
			return 3;
		}
		if (os_name.toLowerCase().indexOf("macintosh") >= 0) {
			return 3;
		}
		return 3;
	}

	public void setOffsetOfData(int offsetOfData) {
		this.offsetOfData = offsetOfData;
	}

}
