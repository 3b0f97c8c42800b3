package font.opentype;

import ralleza.opentype.glyphnames.MacGlyphNames;
import ralleza.opentype.io.DataStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This table contains additional information needed to use TrueType or OpenType
 * fonts on PostScript printers.
 * 
 * 
 */
public class TTFTable_post extends TTFTable {
	private float formatType;

	private float italicAngle;

	private short underlinePosition;

	private short underlineThickness;

	private long isFixedPitch;

	private long minMemType42;

	private long maxMemType42;

	private long minMemType1;

	private long maxMemType1;

	private List glyphNames = new ArrayList();

	public static final String TAG = "post";

	/**
	 * Reads the table header and the glyph names.
	 * 
	 * @throws IOException
	 */
	@Override
	public void initData(DataStream reader) throws IOException {

		// The fixed header is 32 bytes: two 16.16 Fixed values, two int16 and five uint32, that is
		// 4*2 + 2*2 + 4*5.
		this.formatType = reader.readFixed();
		this.italicAngle = reader.readFixed();
		this.underlinePosition = reader.readInt16();
		this.underlineThickness = reader.readInt16();
		this.isFixedPitch = reader.readUInt32();
		this.minMemType42 = reader.readUInt32();
		this.maxMemType42 = reader.readUInt32();
		this.minMemType1 = reader.readUInt32();
		this.maxMemType1 = reader.readUInt32();

		MacGlyphNames names = new MacGlyphNames();
		// Versions 1.0, 2.0 and 2.5 are exact both in 16.16 and in float, so == matches them. Any
		// other version, 3.0 included, reads no glyph names.
		if (this.formatType == 1) {
			// Format 1 takes the 258 standard Macintosh names from MacGlyphNames in order. Null
			// names are not added, so a list position matches a glyph id only while every earlier
			// name was found.
			for (int i = 0; i < 258; i++) {
				String name = names.getGlyphName(i);
				if (name != null) {
					this.glyphNames.add(name);
				}
			}
		} else if (this.formatType == 2) {
			final int numberOfGlyphs = reader.readUInt16();
			final int[] glyphNameIndex = new int[numberOfGlyphs];

			int maxIndex = Integer.MIN_VALUE;
			for (int i = 0; i < numberOfGlyphs; i++) {
				glyphNameIndex[i] = reader.readUInt16();
				maxIndex = Math.max(maxIndex, glyphNameIndex[i]);
			}

			// Custom names follow the index array, each one length byte followed by that many bytes.
			String[] customNames = new String[maxIndex >= 258 ? maxIndex - 257 : 0];
			for (int i = 0; i < customNames.length; i++) {
				int length = reader.readUInt8();
				customNames[i] = reader.readString(length);
			}

			for (int i = 0; i < numberOfGlyphs; i++) {
				int index = glyphNameIndex[i];
				// Indexes below 258 select a standard name. Indexes from 258 to 65535 select a
				// custom name stored after the index array.
				if (index < 258) {
					String name = names.getGlyphName(index);
					if (name != null) {
						this.glyphNames.add(name);
					}
				} else if (index >= 258 && index <= 0xFFFF) {
					// A custom name is taken from the names read above, by its index minus 258.
					this.glyphNames.add(customNames[index - 258]);
				} else {
					// Not reached: a uint16 index is at most 65535.
					String message = "Unknown glyph name index:" + index; //$NON-NLS-1$ 

					throw new IOException(message);
				}
			}
		} else if (this.formatType == 2.5F){
			final int numberOfGlyphs = reader.readUInt16();
			int idx = 0;
			for (int i = 0; i < numberOfGlyphs; i++) {
				// Each entry is a signed byte offset, combined with the glyph's position to pick a
				// standard name.
				final int offset = reader.readInt8();
				String name = names.getGlyphName(idx + offset);
				
				if (name != null) {
					this.glyphNames.add(name);
				}
				idx += 1;
			}
			
		} 
		
		super.validate(reader);
		this.inited = true;
	}

	@Override
	public void writeData(DataStream writer) throws IOException {
		final long tableOffset = writer.getPosition();
		this.setOffset(tableOffset);

		// Always writes format 3.0 with the header only, so glyph names are never written and the
		// table is 32 bytes long.
		writer.writeFixed(3.0F);
		writer.writeFixed(this.italicAngle);
		writer.writeInt16(this.underlinePosition);
		writer.writeInt16(this.underlineThickness);
		writer.writeUInt32(this.isFixedPitch);
		writer.writeUInt32(this.minMemType42);
		writer.writeUInt32(this.maxMemType42);
		writer.writeUInt32(this.minMemType1);
		writer.writeUInt32(this.maxMemType1);

		final long endOfTable = writer.getPosition();
		long tableLength = endOfTable - tableOffset;

		this.setLength(tableLength);
		this.setCheckSum(writer.calcCheckSum(tableOffset, endOfTable));
	}

	@Override
	public String getReport() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.getReport());
		if (this.isInited()) {
			sb.append("\r");
			sb.append("   formatType:" + this.formatType);
			sb.append("\r");
			sb.append("   isFixedPitch:" + this.isFixedPitch);
			sb.append("\r");
			sb.append("   italicAngle:" + this.italicAngle);
			sb.append("\r");
			sb.append("   maxMemType1:" + this.maxMemType1);
			sb.append("\r");
			sb.append("   maxMemType42:" + this.maxMemType42);
			sb.append("\r");
			sb.append("   mimMemType1:" + this.minMemType1);
			sb.append("\r");
			sb.append("   minMemType42:" + this.minMemType42);
			sb.append("\r");
			sb.append("   underlinePosition:" + this.underlinePosition);
			sb.append("\r");
			sb.append("   underlineThickness:" + this.underlineThickness);

			// Compared with a tolerance because formatType is a float.
			if (Math.abs(this.formatType - 3d) < 0.1) {
				sb.append("   Format 3.0:  No PostScript Name Data.");
			}
		}
		return sb.toString();
	}

	@Override
	public TTFTable clone() {
		TTFTable_post clonedTable = new TTFTable_post();

		clonedTable.setTag(TTFTable_post.TAG);
		// The clone is format 3.0 and copies only header fields. Its glyph name list starts empty.
		clonedTable.setFormatType((float) 3.0);
		clonedTable.setItalicAngle(this.getItalicAngle());
		clonedTable.setUnderlinePosition(this.getUnderlinePosition());
		clonedTable.setUnderlineThickness(this.getUnderlineThickness());

		clonedTable.setIsFixedPitch(this.getIsFixedPitch());
		clonedTable.setMinMemType42(this.getMinMemType42());
		clonedTable.setMaxMemType42(this.getMaxMemType42());
		clonedTable.setMimMemType1(this.getMimMemType1());
		clonedTable.setMaxMemType1(this.getMaxMemType1());

		return clonedTable;
	}

	/**
	 * @return Returns the formatType.
	 */
	public float getFormatType() {
		return formatType;
	}

	/**
	 * @param formatType
	 *            The formatType to set.
	 */
	public void setFormatType(float formatType) {
		this.formatType = formatType;
	}

	/**
	 * @return Returns the isFixedPitch.
	 */
	public long getIsFixedPitch() {
		return isFixedPitch;
	}

	/**
	 * @param isFixedPitch
	 *            The isFixedPitch to set.
	 */
	public void setIsFixedPitch(long isFixedPitch) {
		this.isFixedPitch = isFixedPitch;
	}

	/**
	 * @return Returns the italicAngle.
	 */
	public float getItalicAngle() {
		return italicAngle;
	}

	/**
	 * @param italicAngle
	 *            The italicAngle to set.
	 */
	public void setItalicAngle(float italicAngle) {
		this.italicAngle = italicAngle;
	}

	/**
	 * @return Returns the maxMemType1.
	 */
	public long getMaxMemType1() {
		return maxMemType1;
	}

	/**
	 * @param maxMemType1
	 *            The maxMemType1 to set.
	 */
	public void setMaxMemType1(long maxMemType1) {
		this.maxMemType1 = maxMemType1;
	}

	/**
	 * @return Returns the maxMemType42.
	 */
	public long getMaxMemType42() {
		return maxMemType42;
	}

	/**
	 * @param maxMemType42
	 *            The maxMemType42 to set.
	 */
	public void setMaxMemType42(long maxMemType42) {
		this.maxMemType42 = maxMemType42;
	}

	/**
	 * @return Returns the mimMemType1.
	 */
	public long getMimMemType1() {
		return minMemType1;
	}

	/**
	 * @param minMemType1
	 *            The mimMemType1 to set.
	 */
	public void setMimMemType1(long minMemType1) {
		this.minMemType1 = minMemType1;
	}

	/**
	 * @return Returns the minMemType42.
	 */
	public long getMinMemType42() {
		return minMemType42;
	}

	/**
	 * @param minMemType42
	 *            The minMemType42 to set.
	 */
	public void setMinMemType42(long minMemType42) {
		this.minMemType42 = minMemType42;
	}

	/**
	 * @return Returns the underlinePosition.
	 */
	public short getUnderlinePosition() {
		return underlinePosition;
	}

	/**
	 * @param underlinePosition
	 *            The underlinePosition to set.
	 */
	public void setUnderlinePosition(short underlinePosition) {
		this.underlinePosition = underlinePosition;
	}

	/**
	 * @return Returns the underlineThickness.
	 */
	public short getUnderlineThickness() {
		return underlineThickness;
	}

	/**
	 * @param underlineThickness
	 *            The underlineThickness to set.
	 */
	public void setUnderlineThickness(short underlineThickness) {
		this.underlineThickness = underlineThickness;
	}

	public String[] getGlyphNames() {
		String[] glyphNameArray = new String[this.glyphNames.size()];
		this.glyphNames.toArray(glyphNameArray);
		return glyphNameArray;
	}

	public void setGlyphNames(String[] glyphNames) {
		this.glyphNames.clear();
		// A null array leaves the list empty.
		for (int i = 0; glyphNames != null && i < glyphNames.length; i++) {
			this.glyphNames.add(glyphNames[i]);
		}
	}

	public String getGlyphName(int glyphId) {
		// Ids out of range give null, which is every id when no names were read.
		if (glyphId < 0) {
			return null;
		}
		if (glyphId >= this.glyphNames.size()) {
			return null;
		}
		return (String) this.glyphNames.get(glyphId);
	}

}
