/*
 * Gives a typed view of document-level settings kept in an attribute table with integer keys. Each
 * getter reads one key and falls back to a fixed default when the lookup gives null. The
 * table-backed setters send that default value through setValue and every other value through
 * putValue. acceptsKey, isValid and computeDefault answer the base set's questions about keys, and
 * getName turns the stored measure unit code into a readable label. A layout descriptor is held in
 * a plain field beside the table.
 */
package ralleza.office.dom.model;

import ralleza.office.color.ColorSpace2;
import app.office.dom.DocumentDefaults2;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import java.util.Date;

public class OfdSettings extends AttributeSet implements DocumentDefaults2 {

	public OfdSettings(DomNode node) {
		super(node);
	}

	/**
	 * Returns 9 when the key is unset; a stored value is cast straight to Byte, so it must have
	 * been stored as one.
	 */
	public byte getFillMode() {
		Object result = getValue(1073807361);
		if (result == null)
			return 9;
		else
			return ((java.lang.Byte) result).byteValue();
	}

	/**
	 * Writes the same key that getFillMode reads, so the two form one property; 9, which that
	 * getter returns for an unset key, takes the setValue path.
	 */
	public void setMeasureUnit(byte newValue) {
		if (9 == newValue) {
			setValue(1073807361, Byte.valueOf((byte) 9));
		} else {
			putValue(1073807361, Byte.valueOf(newValue));
		}
	}

	/**
	 * Parses the stored value's text rather than casting it, so either a Boolean true or the
	 * string "true" in any case yields true; anything else yields false.
	 */
	public boolean isCompressed() {
		Object result = getValue(1073807377);
		if (result == null)
			return false;
		else
			return Boolean.parseBoolean(result.toString());

	}

	public void setCompressed(boolean newValue) {
		if (false == newValue) {
			setValue(1073807377, Boolean.valueOf(false));
		} else {
			putValue(1073807377, Boolean.valueOf(newValue));
		}
	}

	/**
	 * Falls back to 1.0 when unset; a stored value must be a Float.
	 */
	public float getScale() {
		Object result = getValue(1073807365);
		if (result == null)
			return 1.0F;
		else
			return ((java.lang.Float) result).floatValue();
	}

	public void setScale(float newValue) {
		if (1.0F == newValue) {
			setValue(1073807365, Float.valueOf(1.0F));
		} else {
			putValue(1073807365, Float.valueOf(newValue));
		}
	}

	/**
	 * Zero is written as an Integer through setValue, and any other size as a Long through
	 * putValue.
	 */
	public void setSize(long newValue) {
		if (0 == newValue) {
			setValue(1073807366, Integer.valueOf(0));
		} else {
			putValue(1073807366, Long.valueOf(newValue));
		}
	}

	/**
	 * Returns 0 when the lookup gives null, otherwise casts the stored value to Long.
	 */
	public long getSize() {
		Object result = getValue(1073807366);
		if (result == null)
			return 0;
		else
			return ((Long) result).longValue();
	}

	/**
	 * The empty string goes through setValue. Any other text goes through putValue, and so does
	 * null, because equalsIgnoreCase(null) is false.
	 */
	public void setAuthor(String newValue) {
		if ("".equalsIgnoreCase(newValue)) {
			setValue(1073807367, "");
		} else {
			putValue(1073807367, newValue);
		}

	}

	/**
	 * Returns the empty string when the lookup gives null, so callers get text rather than null
	 * for an absent author.
	 */
	public String getAuthor() {
		Object result = getValue(1073807367);
		if (result == null)
			return "";
		else
			return (String)result;
	}

	public void setVersion(String newValue) {
		if ("1.0" == newValue) {
			setValue(1073807362, "1.0");
		} else {
			putValue(1073807362, newValue);
		}
	}

	/**
	 * Falls back to "1.0" when unset.
	 */
	public String getVersion() {
		Object result = getValue(1073807362);
		if (result == null)
			return "1.0";
		else
			return (String) result;
	}

	public void setArchiveType(String newValue) {
		if ("ZIP" == newValue) {
			setValue(1073807363, "ZIP");
		} else {
			putValue(1073807363, newValue);
		}
	}

	/**
	 * Falls back to "ZIP" when unset.
	 */
	public String getArchiveType() {
		Object result = getValue(1073807363);
		if (result == null)
			return "ZIP";
		else
			return (String) result;
	}

	/**
	 * Compares with equals, so any string equal to "OFD" takes the setValue path.
	 */
	public void setFormat(String newValue) {
		if ("OFD".equals(newValue)) {
			setValue(1073807364, "OFD");
		} else {
			putValue(1073807364, newValue);
		}
	}

	/**
	 * Falls back to "OFD" when unset.
	 */
	public String getFormat() {
		Object result = getValue(1073807364);
		if (result == null)
			return "OFD";
		else
			return (String) result;
	}
	
	/**
	 * The layout descriptor lives in a field, not in the attribute table, so table lookups and
	 * table copies do not include it.
	 */
	public Descriptor getLayout(){
		return layout;
	}
	
	public void setLayout(Descriptor descriptor){
		this.layout=descriptor;
	}

	/**
	 * Builds a new settings object from table.copy(). The layout field is not passed along, so the
	 * copy's getLayout returns null until setLayout is called on it.
	 */
	@Override
	public AttributeSet duplicate() {
		return new OfdSettings(table.copy());
	}

	/**
	 * Gives null for every key; the typed getters supply their own fallbacks instead.
	 */
	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Accepts only Integer keys from 1073807360 to 1073807391 inclusive; a key of another type
		// fails the cast with ClassCastException.
		if (((Integer) key).intValue() >= 1073807360
				&& ((Integer) key).intValue() <= 1073807391) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// The key's text is parsed as an int, so a non-numeric key throws NumberFormatException.
		switch (Integer.parseInt(key.toString())) {
		case 1073807361:
			// Only a value equal to the boxed Byte 9 passes. An Integer 9 is not equal to it, and
			// a null value throws NullPointerException.
			if (value.equals((byte) 9)) {
				return true;
			} else {
				return false;
			}
		}
		// Every other key is reported invalid.
		return false;
	}

	@Override
	public String getName() {
		// Example: with code 5 stored, the builder ends up holding the prefix, the millimetre
		// label and a trailing comma, and the cut below removes that comma. With an unlisted code
		// such as 4, only the prefix is appended, and the cut removes its colon instead.
		StringBuilder sb = new StringBuilder();
		// An unset key yields the empty string; the getter's default of 9 only matters when the
		// key is present.
		if (containsKey(1073807361)) {
			sb.append("度量单位:");
			// Codes 1, 2, 3, 5, 6, 7, 8, 9 and 10 have labels; any other code appends nothing
			// after the prefix.
			switch (getFillMode()) {
			case 1:
				sb.append("文档单位(1/300 英寸),");
				break;
			case 7:
				sb.append("1/75英寸,");
				break;
			case 8:
				sb.append("1/1440英寸,");
				break;
			case 9:
				sb.append("磅(1/200英寸),");
				break;
			case 6:
				sb.append("英寸,");
				break;
			case 3:
				sb.append("磅(1/72英寸),");
				break;
			case 2:
				sb.append("像素,");
				break;
			case 5:
				sb.append("毫米,");
				break;
			case 10:
				sb.append("厘米,");
				break;
			}
		}
		// drop the trailing separator
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	public void setPaper(ColorSpace2 newValue) {
		// Reference comparison with DEFAULT_COLOR_SPACE, so an equal but distinct color space goes to
		// putValue.
		if (DEFAULT_COLOR_SPACE == newValue) {
			setValue(1073807368, DEFAULT_COLOR_SPACE);
		} else {
			putValue(1073807368, newValue);
		}
	}

	/**
	 * Returns DEFAULT_COLOR_SPACE when unset, otherwise casts the stored value to ColorSpace2.
	 */
	public ColorSpace2 getPaper() {
		Object space = getValue(1073807368);
		if (null == space) {
			return DEFAULT_COLOR_SPACE;
		} else {
			return (ColorSpace2) space;
		}
	}

	/**
	 * Each call makes a new PageSetup over the table returned by getTable().
	 */
	public PageSetup createIterator() {
		return new PageSetup(getTable());
	}

	/**
	 * Returns false for every instance.
	 */
	public boolean isSealed() {
		return false;
	}

	/**
	 * This setter and the boolean setters that follow take the setValue path only for the value
	 * that the matching getter returns for an unset key. Here that value is true, so false goes
	 * through putValue.
	 */
	public void setHeaderVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807378, Boolean.valueOf(true));
		} else {
			putValue(1073807378, Boolean.valueOf(newValue));
		}
	}

	/**
	 * Parses the stored text instead of casting, so a String "true" also counts. An unset key
	 * reads as true.
	 */
	public boolean isHeaderVisible() {
		Object value = getValue(1073807378);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Same pattern as the header flag: true goes through setValue, false through putValue, and an
	 * unset key reads as true.
	 */
	public void setFooterVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807379, Boolean.valueOf(true));
		} else {
			putValue(1073807379, Boolean.valueOf(newValue));
		}

	}

	public boolean isFooterVisible() {
		Object value = getValue(1073807379);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * The watermark, signature, annotation, thumbnail and comments flags all follow the header
	 * pattern, with true as the default.
	 */
	public void setWatermarkVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807380, Boolean.valueOf(true));
		} else {
			putValue(1073807380, Boolean.valueOf(newValue));
		}

	}

	public boolean isWatermarkVisible() {
		Object value = getValue(1073807380);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setSignatureVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807381, Boolean.valueOf(true));
		} else {
			putValue(1073807381, Boolean.valueOf(newValue));
		}

	}

	public boolean isSignatureVisible() {
		Object value = getValue(1073807381);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setAnnotationVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807382, Boolean.valueOf(true));
		} else {
			putValue(1073807382, Boolean.valueOf(newValue));
		}
	}

	public boolean isAnnotationVisible() {
		Object value = getValue(1073807382);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setThumbnailVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807383, Boolean.valueOf(true));
		} else {
			putValue(1073807383, Boolean.valueOf(newValue));
		}
	}

	public boolean isThumbnailVisible() {
		Object value = getValue(1073807383);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setCommentsVisible(boolean newValue) {
		if (true == newValue) {
			setValue(1073807384, Boolean.valueOf(true));
		} else {
			putValue(1073807384, Boolean.valueOf(newValue));
		}
	}

	public boolean isCommentsVisible() {
		Object value = getValue(1073807384);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Protected is also true by default, so false is the value that goes through putValue.
	 */
	public void setProtected(boolean newValue) {
		if (true == newValue) {
			setValue(1073807385, Boolean.valueOf(true));
		} else {
			putValue(1073807385, Boolean.valueOf(newValue));
		}
	}

	public boolean isProtected() {
		Object value = getValue(1073807385);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Printable reads as true when unset; true goes through setValue.
	 */
	public void setPrintable(boolean newValue) {
		if (true == newValue) {
			setValue(1073807386, Boolean.valueOf(true));
		} else {
			this.putValue(1073807386, Boolean.valueOf(newValue));
		}
	}

	public boolean isPrintable() {
		Object value = getValue(1073807386);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Zero goes through setValue and anything else through putValue.
	 */
	public void setRotation(int newValue) {
		if (0 == newValue) {
			setValue(1073807387, Integer.valueOf(0));
		} else {
			putValue(1073807387, Integer.valueOf(newValue));
		}
	}

	/**
	 * Returns 0 when unset; a stored value is cast to Integer.
	 */
	public int getRotation() {
		Object value = getValue(1073807387);
		if (null == value) {
			return 0;
		} else {
			return ((Integer) value).intValue();
		}
	}

	/**
	 * STAGE_FIRST is compared by reference, so only that very instance takes the setValue path; an
	 * equal but distinct Date goes through putValue.
	 */
	public void setCreated(Date newValue) {
		if (STAGE_FIRST == newValue) {
			setValue(1073807390, STAGE_FIRST);
		} else {
			this.putValue(1073807390, newValue);
		}
	}

	/**
	 * Returns STAGE_FIRST when the lookup gives null.
	 */
	public Date getCreated() {
		Object value = getValue(1073807390);
		if (null == value) {
			return STAGE_FIRST;
		} else {
			return (Date) value;
		}
	}

	/**
	 * STAGE_SECOND is compared by reference, as in setCreated.
	 */
	public void setModified(Date newValue) {
		if (STAGE_SECOND == newValue) {
			setValue(1073807391, STAGE_SECOND);
		} else {
			this.putValue(1073807391, newValue);
		}
	}

	/**
	 * Returns STAGE_SECOND when the lookup gives null.
	 */
	public Date getModified() {
		Object value = getValue(1073807391);
		if (null == value) {
			return STAGE_SECOND;
		} else {
			return (Date) value;
		}
	}

	/**
	 * Locked, shared and signed are true by default, like the visibility flags.
	 */
	public void setLocked(boolean newValue) {
		if (true == newValue) {
			setValue(1073807389, Boolean.valueOf(true));
		} else {
			putValue(1073807389, Boolean.valueOf(newValue));
		}
	}

	public boolean isLocked() {
		Object value = getValue(1073807389);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setShared(boolean newValue) {
		if (true == newValue) {
			setValue(1073807388, Boolean.valueOf(true));
		} else {
			putValue(1073807388, Boolean.valueOf(newValue));
		}
	}

	public boolean isShared() {
		Object value = getValue(1073807388);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setSigned(boolean newValue) {
		if (true == newValue) {
			setValue(1073807392, Boolean.valueOf(true));
		} else {
			putValue(1073807392, Boolean.valueOf(newValue));
		}
	}

	public boolean isSigned() {
		Object value = getValue(1073807392);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * From here through setPublic, and again for setLegacy, the default is false. So false goes
	 * through setValue, true through putValue, and an unset key reads as false.
	 */
	public void setEncrypted(boolean newValue) {
		if (false == newValue) {
			setValue(1073807393, Boolean.valueOf(false));
		} else {
			putValue(1073807393, Boolean.valueOf(newValue));
		}
	}

	/**
	 * Parses the stored text, so a String "true" also reads as true.
	 */
	public boolean isEncrypted() {
		Object value = getValue(1073807393);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setHidden(boolean newValue) {
		if (false == newValue) {
			setValue(1073807394, Boolean.valueOf(false));
		} else {
			putValue(1073807394, Boolean.valueOf(newValue));
		}
	}

	public boolean isHidden() {
		Object value = getValue(1073807394);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setCached(boolean newValue) {
		if (false == newValue) {
			setValue(1073807401, Boolean.valueOf(false));
		} else {
			putValue(1073807401, Boolean.valueOf(newValue));
		}
	}

	public boolean isCached() {
		Object value = getValue(1073807401);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setDirty(boolean newValue) {
		if (false == newValue) {
			setValue(1073807400, Boolean.valueOf(false));
		} else {
			putValue(1073807400, Boolean.valueOf(newValue));
		}
	}

	public boolean isDirty() {
		Object value = getValue(1073807400);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setIndexed(boolean newValue) {
		if (false == newValue) {
			setValue(1073807399, Boolean.valueOf(false));
		} else {
			putValue(1073807399, Boolean.valueOf(newValue));
		}
	}

	public boolean isIndexed() {
		Object value = getValue(1073807399);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setEmbedded(boolean newValue) {
		if (false == newValue) {
			setValue(1073807402, Boolean.valueOf(false));
		} else {
			putValue(1073807402, Boolean.valueOf(newValue));
		}
	}

	public boolean isEmbedded() {
		Object value = getValue(1073807402);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setLinked(boolean newValue) {
		if (false == newValue) {
			setValue(1073807403, Boolean.valueOf(false));
		} else {
			putValue(1073807403, Boolean.valueOf(newValue));
		}
	}

	public boolean isLinked() {
		Object value = getValue(1073807403);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setExported(boolean newValue) {
		if (false == newValue) {
			setValue(1073807395, Boolean.valueOf(false));
		} else {
			putValue(1073807395, Boolean.valueOf(newValue));
		}
	}

	public boolean isExported() {
		Object value = getValue(1073807395);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setImported(boolean newValue) {
		if (false == newValue) {
			setValue(1073807396, Boolean.valueOf(false));
		} else {
			putValue(1073807396, Boolean.valueOf(newValue));
		}
	}

	public boolean isImported() {
		Object value = getValue(1073807396);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setArchived(boolean newValue) {
		if (false == newValue) {
			setValue(1073807397, Boolean.valueOf(false));
		} else {
			putValue(1073807397, Boolean.valueOf(newValue));
		}
	}

	public boolean isArchived() {
		Object value = getValue(1073807397);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setPublic(boolean newValue) {
		if (false == newValue) {
			setValue(1073807398, Boolean.valueOf(false));
		} else {
			putValue(1073807398, Boolean.valueOf(newValue));
		}
	}

	public boolean isPublic() {
		Object value = getValue(1073807398);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Marked and reviewed go back to the true-by-default pattern: true goes through setValue,
	 * false through putValue, and an unset key reads as true.
	 */
	public void setMarked(boolean newValue) {
		if (true == newValue) {
			setValue(1073807405, Boolean.valueOf(true));
		} else {
			putValue(1073807405, Boolean.valueOf(newValue));
		}
	}

	public boolean isMarked() {
		Object value = getValue(1073807405);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	public void setReviewed(boolean newValue) {
		if (true == newValue) {
			setValue(1073807404, Boolean.valueOf(true));
		} else {
			putValue(1073807404, Boolean.valueOf(newValue));
		}
	}

	public boolean isReviewed() {
		Object value = getValue(1073807404);
		if (null == value) {
			return true;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Legacy is false by default, like the encryption and archive flags.
	 */
	public void setLegacy(boolean newValue) {
		if (false == newValue) {
			setValue(1073807406, Boolean.valueOf(false));
		} else {
			putValue(1073807406, Boolean.valueOf(newValue));
		}
	}

	public boolean isLegacy() {
		Object value = getValue(1073807406);
		if (null == value) {
			return false;
		} else {
			return new Boolean(value.toString()).booleanValue();
		}
	}

	/**
	 * Delegates to duplicate, so the result is built from a table copy and has no layout;
	 * Object.clone is not called.
	 */
	@Override
	public Object clone() {
		return duplicate();
	}

	/**
	 * Kept outside the attribute table and changed only through setLayout.
	 */
	private Descriptor layout;
}
