package font.opentype;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ralleza.opentype.io.DataStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * cmap — Character To Glyph Index Mapping Table
 *
 */
public class TTFTable_cmap extends TTFTable {

	protected static final Log LOG2 = LogFactory.getLog(TTFTable_cmap.class);

	public static final String TABLE_TAG = "cmap";

	private int version;

	private List subtableOffsets = new ArrayList();

	Map glyphIndexMap = new HashMap();

	@Override
	public void initData(DataStream ds) throws IOException {
		ds.seek(getOffset());

		version = ds.readUShort();

		int numCmap = ds.readUShort();

		CmapSubtable[] cmaps = new CmapSubtable[numCmap];
		glyphIndexMap = new HashMap();
		subtableOffsets = new ArrayList(numCmap);
		for (int i = 0; i < numCmap; i++) {
			cmaps[i] = new CmapSubtable(this);
			cmaps[i].readHeader(ds);
			subtableOffsets.add(Integer.valueOf(cmaps[i].getFormat()));
		}

		for (int i = 0; i < numCmap; i++) {
			if (cmaps[i].getPlatformId() == 3 && cmaps[i].getEncodingId() == 1) {
				cmaps[i].readSubtable(ds, this);
			} else if (cmaps[i].getPlatformId() == 1 || (cmaps[i].getPlatformId() == 3 && cmaps[i].getEncodingId() >= 2 && cmaps[i].getEncodingId() <= 6)) {
				// Mac codes (Roman, Chinese, ...) and Windows ShiftJIS, PRC, Big5, Wansung and Johab
				// codes are no Unicode chars: the map is written as the (3,1) subtable
			} else {
				cmaps[i].readSubtable(ds, this);
			}
		}
		super.validate(ds);

		inited = true;
	}

	@Override
	public void writeData(DataStream ds) throws IOException {
		long currentPos = ds.getPosition();
		setOffset(currentPos);

		ds.writeUShort(version);

		// Only the (3,1) subtable is written out
		ds.writeUShort(1);// num sub

		// Use subtable format 4
		CmapSubtable subtable = new CmapSubtable(this);
		subtable.setFormat(4);
		subtable.setPlatformId(3);
		subtable.setEncodingId(1);
		subtable.writeHeader(ds, this);
		subtable.setOffset((int) (ds.getPosition() - currentPos));
		subtable.writeSubtable(ds, this);

		long currentLoc = ds.getPosition();
		setLength(currentLoc - currentPos);
		// write the header again to update the offsets
		ds.seek(currentPos + 4);
		subtable.writeHeader(ds, this);

		long checksum = ds.calculateCheckSum(currentPos, currentLoc);
		setCheckSum(checksum);
		ds.seek(currentLoc);

		subtableOffsets.clear();
		subtableOffsets.add(Integer.valueOf(0));
		subtableOffsets.add(Integer.valueOf(4));
	}

	/**
	 * @param c
	 * @return index
	 */
	public int getIndexByChar(char c) {
		Integer v = (Integer) glyphIndexMap.get(Character.valueOf(c));
		if (v == null) {
			return 0;
		}
		return v.intValue();
	}

	public int getNumberOfSubTable() {
		return subtableOffsets.size();
	}

	@Override
	public TTFTable clone() {
		TTFTable_cmap vc = new TTFTable_cmap();
		vc.setTag(TABLE_TAG);
		vc.offset = 0;
		vc.version = version;
		vc.glyphIndexMap = new HashMap(glyphIndexMap);
		return vc;
	}

	final void putMapping(char c, int value) {
		glyphIndexMap.put(Character.valueOf(c), Integer.valueOf(value));
	}

	public int getCharCount() {
		return (glyphIndexMap.size());
	}

	@Override
	public String getReport() {
		StringBuffer msg = new StringBuffer();
		msg.append(super.getReport());
		if (isInited()) {
			Set set = glyphIndexMap.keySet();
			for (Iterator i = set.iterator(); i.hasNext();) {
				Character pv = (Character) i.next();
				msg.append("\r");
				msg.append("   '" + pv.charValue() + "'[" + Long.toHexString(pv.charValue()) + "(" + (int) pv.charValue()
						+ ")]---" + getIndexByChar(pv.charValue()));
			}
		}
		return msg.toString();
	}

	public Set getDefinedChars() {
		return this.glyphIndexMap.keySet();
	}

	public void clearExcept(List cs) {
		if (cs == null) {
			return;
		}
		Map rst = new TreeMap();
		for (Iterator iter = cs.iterator(); iter.hasNext();) {
			Character c = (Character) iter.next();
			if (glyphIndexMap.containsKey(c)) {
				rst.put(c, glyphIndexMap.get(c));
			} else {
				System.err.println("this font doesn't contains the glyf of '" + c + "'[" + (int) c.charValue() + "]");
			}
		}
		this.glyphIndexMap.clear();
		this.glyphIndexMap = null;
		this.glyphIndexMap = rst;
	}

	public List getGlyphIds(List cs) {
		List result = new ArrayList();
		if (cs == null) {
			return result;
		}
		for (int i = 0; i < cs.size(); i++) {
			result.add(Integer.valueOf(getGlyphIndex(((Character) cs.get(i)).charValue())));
		}
		return result;
	}

	/**
	 * @param c
	 * @return index
	 */
	public int getGlyphIndex(char c) {
		return getIndexByChar(c);
	}

	public char getCharByIndex(int id) {
		Iterator e = glyphIndexMap.entrySet().iterator();
		while (e.hasNext()) {
			Map.Entry en = (Map.Entry) e.next();
			if (((Integer) en.getValue()).intValue() == id) {
				return ((Character) en.getKey()).charValue();
			}
		}
		return '\u0000';
	}
}
