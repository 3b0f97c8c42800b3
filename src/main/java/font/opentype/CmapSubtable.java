/*
 * Reads and writes one cmap encoding record and the subtable it points to, turning the subtable
 * into character-to-glyph entries of the owning TTFTable_cmap. readHeader must run before
 * readSubtable. readSubtable seeks to the cmap offset plus the record offset, reads format, length
 * and language, and dispatches on format. Writing runs the other way: writeSubtable emits the
 * common fields, lets the format's writer lay out the cmap's current map, then back-fills the
 * length.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import ralleza.util.IntegerTool;
import lombok.SneakyThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Cmap 子表:把字符码位（Character Codepoints）映射到字形索引号（Glyph Indexes）。
 */
class CmapSubtable
{
	private int platformId;//2
	private int encodingId;//2,PLATFORM ID 和 ENCODING ID 一起决定了使用哪个字符码集
	private long offset; // 4  子表相对cmap表的偏移
	/**
	 * Selects the reader in readSubtable and the writer in writeSubtable.
	 */
	private int format; // 2
	private int length; // 2
	private int language; // 2
	final TTFTable_cmap owner;

	public CmapSubtable(TTFTable_cmap owner) {
		this.owner = owner;
	}
	public void setOffset(long offset) { this.offset = offset; }

	/**
	 * The body is 256 one-byte glyph ids indexed by code; codes below 32 are read past but not
	 * recorded.
	 */
	public void readFormat0(DataStream dataStream,
			TTFTable_cmap cmap) throws IOException
	{ // 0
		for (int i = 0; i < 256; i++)
		{
			int index = dataStream.readUByte();
			if (index > -1 && i >= 32 )cmap.putMapping((char) i, index);
		}
	}

	public void writeFormat0(DataStream dataStream,
		TTFTable_cmap cmap)
	{ // 0
 
		// Writes one byte per code 0..255, with glyph 0 for codes that have no mapping.
		for (int i = 0; i < 256; i++)
		{
			Integer index = cmap.getIndexByChar((char) i);
			if(index == null) {
				dataStream.writeByte(0);
			}else{            
				dataStream.writeByte(index.intValue());
			}
		}

	}

	/**
	 * Reads the arrays in file order, then maps each segment either by idDelta alone or through
	 * idRangeOffset; codes below 32 are not recorded.
	 */
	public void readFormat4(DataStream dataStream,
			TTFTable_cmap cmap) throws IOException
	{ // 4
		int segCount = dataStream.readUShort() / 2;
		dataStream.readUShort();//int searchRange 
		dataStream.readUShort();//int entrySelector 
		dataStream.readUShort();//int rangeShift 

		int[] endCode = dataStream.readUShortArray(segCount);
		dataStream.readUShort();//int reservedPad
		int[] startCode = dataStream.readUShortArray(segCount);
		short[] idDelta = dataStream.readShortArray(segCount);
		// Position of idRangeOffset[0], taken before that array is read; adding i*2 gives the
		// address of entry i, which the indirect lookup below measures from.
		long glyphIdArrayOffset = dataStream.getPosition();
		int[] idRangeOffset = dataStream.readUShortArray(segCount);

		int prevEndCode = -1;
		for (int i = 0; i < segCount; i++)
		{
			if (startCode[i] == 0xffff || endCode[i] == 0xffff)
				continue; // Not mapped
			if (startCode[i] <= prevEndCode)
				continue; // 段必须按码位递增排列且互不重叠
			// prevEndCode only grows, so a segment starting inside an earlier accepted range is
			// dropped whole.
			prevEndCode = Math.max(prevEndCode, endCode[i]);

			if (idRangeOffset[i] == 0)
			{ // 没有offset，idDelta是关键
				for (int code = startCode[i]; code <= endCode[i]; code++)
				{
					// Glyph is (code + idDelta) mod 65536; e.g. code 65 with idDelta -29 gives 36.
					int index = code + idDelta[i];
					if (code >=32 )cmap.putMapping((char) code, index & 0xFFFF);
				}
			}
			else
			{ // 从glyphIdArray中读取
				for (int code = startCode[i]; code <= endCode[i]; code++)
				{
					// Address of idRangeOffset[i], plus its value, plus 2 per code past startCode;
					// e.g. entry 1 holding 6, with idRangeOffset[0] at P, reads code startCode+2
					// at P + 2 + 6 + 4 = P + 12. The value read still gets idDelta added and is
					// masked to 16 bits.
					dataStream.seek(glyphIdArrayOffset + 
									 i * 2 +
									 idRangeOffset[i] + 
									 (code - startCode[i]) * 2);
					int index = dataStream.readUShort() + idDelta[i];
					if (code >=32 )cmap.putMapping((char) code, index & 0xFFFF);
				}
			}
		}
	}

	/**
	 * Builds format 4 from the keys of glyphIndexMap: each group from IntegerTool.groupIntegers
	 * becomes a segment from its first to its last element, plus a final 0xFFFF segment. A segment
	 * whose glyph-minus-code difference is the same for every code and fits a signed 16-bit value
	 * is stored as idDelta alone. Any other segment gets idDelta 0, and its glyph ids are appended
	 * to the glyphIdArray, which is reached through idRangeOffset.
	 */
	public void writeFormat4(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 4
		int[] codes = new int[cmap.glyphIndexMap.size()];
		int n = 0;
		for (Character ch : (Set<Character>) cmap.glyphIndexMap.keySet()) {
			codes[n++] = ch.charValue();
		}

		int i = 0;

		// 把连续的字符码分成段
		int[][] intAry = IntegerTool.groupIntegers(codes);

		int segCount = intAry.length + 1; // + 1 ,为0xffff准备的
		dataStream.writeUShort(segCount * 2);//2： Integer 所占的字节数
		dataStream.writeUShort(TTFTable.getSearchRange(segCount));
		dataStream.writeUShort(TTFTable.getEntrySelector(segCount));
		dataStream.writeUShort(TTFTable.getRangeShift(segCount));

		int[] endCode = new int[segCount];
		int[] startCode = new int[segCount];
		int[] idRangeOffset = new int[segCount];
		short[] idDelta = new short[segCount];

		
		List glyphIdList = new ArrayList();
		int glyphIndenes = 0;
		
		//除去最后一个段(0xffff)以外的所有段
		int idx = 0;
		for (i = 0; i < segCount - 1; i++)
		{
			startCode[i] = intAry[i][0];
			endCode[i] = intAry[i][intAry[i].length - 1];
			boolean needGlyph = false;

			int[] charIds = new int[intAry[i].length];// 值为Glyph ID

			for (int j = 0; j < intAry[i].length; j++)
			{					
				idx = intAry[i][j];
				charIds[j] = cmap.getIndexByChar((char) idx);

				// E.g. code 65 mapped to glyph 36 gives -29; the first code sets idDelta and each
				// later code must match it.
				int diff = charIds[j] - intAry[i][j];
				
				if (-32768 <= diff && diff <= 0x7fff)
				{
					// adjust the first
					if (j == 0)
					{
						idDelta[i] = (short) diff;
					}
					else
					{
						if (diff != idDelta[i]) needGlyph = true;
					}
				}
				else
				{
					needGlyph = true;
				}
			}

			// 
			if (needGlyph == true)
			{
				idDelta[i] = 0;
				// 偏移从当前idRangeOffset项算到glyphIdArray中该段的数据
				idRangeOffset[i] = (segCount - i) * 2 + glyphIndenes;
				// The offset just set is (segCount - i) * 2 bytes, from entry i to the end of
				// idRangeOffset, plus the earlier runs counted here; e.g. segCount 3, i 0, no
				// earlier runs gives 6.
				glyphIndenes += charIds.length * 2;
				// Runs are written below in the order they are added here, which the offsets above
				// assume.
				glyphIdList.add(charIds);
			}
			else
			{
				idRangeOffset[i] = 0;
			}
		}

		// For 0xffff
		startCode[segCount - 1] = 0xffff;
		endCode[segCount - 1] = 0xffff;
		idDelta[segCount - 1] = 0;
		idRangeOffset[segCount - 1] = 0;

		dataStream.writeUShortArray(endCode);
		dataStream.writeUShort(0); // reservedPad
		dataStream.writeUShortArray(startCode);
		dataStream.writeShortArray(idDelta);
		dataStream.writeUShortArray(idRangeOffset);
		// Write glyphId Array
		for (i = 0; i < glyphIdList.size(); i++)
		{
			dataStream.writeUShortArray((int[]) glyphIdList.get(i));
		}
	}

	/**
	 * 1.使用变长的码位表示,高字节按GB18030解码
	 * @param dataStream
	 * @param cmap
	 */
	@SneakyThrows
	public void readFormat2(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 2,多字节码位表！
		//  (1) 读Header
		long tableOffsetInFile = dataStream.getPosition();
		System.out.println("table offset = " + Long.toHexString(tableOffsetInFile));
		
		//------subHeaderKeys--------------------
		int[] subHeaderKeys = new int[256];
		int maxSubHeaderIndex = 0;           
		for (int i = 0; i < 256; i++){
			subHeaderKeys[i] = dataStream.readUShort();
			System.out.println("subHeaderKeys["+i+"] =     "+subHeaderKeys[i]);
			// Each key is a byte offset into the 8-byte subHeader records, so key/8 is a record
			// index; e.g. keys 0 and 16 give indexes 0 and 2, so three records are read.
			maxSubHeaderIndex = Math.max(maxSubHeaderIndex, (subHeaderKeys[i]/8));
		}
		System.out.println("Number of SubHeaders is "+(maxSubHeaderIndex+1));

		//------SubHeader Array------------------
		CmapSubHeader[] subHeaders = new CmapSubHeader[(maxSubHeaderIndex+1)];

		for (int i = 0; i <= maxSubHeaderIndex; i++){       
			int firstCode     = dataStream.readUShort();
			int entryCount    = dataStream.readUShort();
			short idDelta     = dataStream.readShort();
			// Position of the idRangeOffset field, which counts from itself; field position plus
			// value, less the cmap and subtable offsets, is the run's start relative to the
			// subtable.
			long crntOffset   = dataStream.getPosition();
			int idRangeOffset = dataStream.readUShort();

			//创建 SubHeader对象，填入内容
			subHeaders[i] = new CmapSubHeader(owner,firstCode,entryCount,idDelta,idRangeOffset);
			//调整 SubHeader对象的数据偏移
			subHeaders[i].setDataOffset(idRangeOffset+crntOffset-cmap.getOffset()-offset);

			System.out.println("SubHeader["+i+"]");
			System.out.println("    firstCode       "+Long.toHexString(subHeaders[i].getFirstCode()));
			System.out.println("    entryCount      "+subHeaders[i].getEntryCount());
			System.out.println("    idDelta         "+subHeaders[i].getIdDelta());
			System.out.println("    idRangeOffset   "+Long.toHexString(subHeaders[i].getIdRangeOffset())+" (Crnt Offset = "+Long.toHexString(crntOffset-cmap.getOffset()-offset)+") (dataOffset = "+Long.toHexString(subHeaders[i].getDataOffset())+")");
		}

		//  (2) 读取字符映射数据
		//------Array[]------------------
		long arrayOffset = dataStream.getPosition()-cmap.getOffset()-offset;
		System.out.println("(Offset = "+Long.toHexString(arrayOffset)+")");
		for (int i=0; i<=256; i++){
			long glyfOffset = dataStream.getPosition()-cmap.getOffset()-offset;
			int GlyphIndex  = dataStream.readUShort();
			System.out.println("    glyphIdArray["+i+"] =    "+GlyphIndex+"(Offset = "+Long.toHexString(glyfOffset)+")");
		}
		//------Glyph Index Array--------

		//遍历SUBHEADER,得出字符编码-->glyph映射
		for (int i = 0; i <=maxSubHeaderIndex; i++)
		{
			CmapSubHeader subHeader = subHeaders[i];

			// Record 0 serves single-byte codes, so its high byte stays 0; for other records it is
			// the last k whose key points at the record.
			int highByte = 0;
			if (i != 0){
				// high byte
				for (int k = 0; k < 256; k++){
					if (subHeaderKeys[k] / 8 == i) highByte = k;
				}
			}

			TTFTable_cmap.LOG2.info("  High Byte   " + Long.toHexString(highByte));

			// 低字节取值范围为 0..255
			int entryCount = Math.min(subHeader.getEntryCount(), 256 - subHeader.getFirstCode());
			for (int j = 0; j < entryCount; j++)
			{
				int code = subHeader.getFirstCode() + j;
				long glyfOffset = subHeader.getDataOffset();//找到起始索引数据区
				dataStream.seek(glyfOffset + cmap.getOffset() + offset + j * 2);// 每项2个字节
				int index = dataStream.readUShort();
				// Glyph 0 stays 0; other values get idDelta added mod 65536.
				if (index != 0){
					index = (index + subHeader.getIdDelta()) & 0xFFFF;
				}
				
				//  (3) 记录映射
				if(highByte > 0 ){
					// High byte then low byte are decoded as GB18030, and the first UTF-16 unit of
					// the result, not the raw code, becomes the key; @SneakyThrows lets the
					// checked exceptions escape.
					byte[] bytes = new byte[2];
					bytes[0]= (byte)highByte ;
					bytes[1]= (byte)code;    
					String text = (new String(bytes,"GB18030"));  //得到对应的字符
					//存储 Glyph Index---unicode 键值对
					cmap.putMapping((char) text.codePointAt(0),index);
					System.out.println("    charCode["+Long.toHexString(text.codePointAt(0))+"]----> Index "+index+"   "+text);
				}else{
					//存储 Glyph Index---unicode 键值对
					cmap.putMapping((char) code,index);
					System.out.println("    charCode["+Long.toHexString(code)+"]----> Index "+index+"   ");
				}
			}
		}
		TTFTable_cmap.LOG2.info(owner.getCharCount());
	}

	public void writeFormat2(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 2, 未实现

	}

	/**
	 * The body is firstCode, entryCount, then one glyph id per consecutive code; e.g. firstCode
	 * 0x20 and entryCount 3 map 0x20 to 0x22. No codes are filtered.
	 */
	public void readFormat6(DataStream dataStream,
			TTFTable_cmap cmap) throws IOException
	{ // 6，从firstCode开始的连续码位
		int firstCode = dataStream.readUShort();
		int entryCount = dataStream.readUShort();
		for (int i = 0; i < entryCount; i++)
		{
			cmap.putMapping((char) (firstCode + i), dataStream.readUShort());
		}
	} 

	public void writeFormat6(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 6, 未实现

	}

	public void readFormat8(DataStream dataStream,
			TTFTable_cmap cmap) {
		System.err.println(" Format8 not completed! ");
	}

	public void writeFormat8(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 8, 未实现

	}

	public void readFormat10(DataStream dataStream, TTFTable_cmap cmap) {
		System.err.println(" Format10 not completed! ");

	}

	public void writeFormat10(DataStream dataStream,
			TTFTable_cmap cmap)
	{ // 10, 未实现

	}

	public void readFormat12(DataStream dataStream,
			TTFTable_cmap cmap){
		System.err.println(" Format12 not completed! ");
	}

	public void writeFormat12(DataStream dataStream,
			TTFTable_cmap cmap)
	{

	}

	public void readFormat13(DataStream dataStream,
			TTFTable_cmap cmap){
		System.err.println(" Format13 not completed! ");
	}

	public void writeFormat13(DataStream dataStream,
			TTFTable_cmap cmap)
	{

	}

	public void readFormat14(DataStream dataStream,
			TTFTable_cmap cmap)
	{
		System.err.println(" Format14 not completed! ");
	}

	public void writeFormat14(DataStream dataStream,
			TTFTable_cmap cmap)
	{

	}

	/**
	 * Reads one encoding record; offset is relative to the cmap table and is what readSubtable
	 * seeks by.
	 */
	public void readHeader(DataStream dataStream) throws IOException{
		platformId = dataStream.readUShort();
		encodingId = dataStream.readUShort();
		offset = dataStream.readULong();
	}

	public void readSubtable(DataStream dataStream,
			TTFTable_cmap cmap) throws IOException{
		
		dataStream.seek(cmap.getOffset() + offset);
		format = dataStream.readUShort();
		length = dataStream.readUShort();
		language = dataStream.readUShort();
		// A format without a case here leaves the cmap unchanged.
		switch (format)	{
		case 0:
			readFormat0(dataStream, cmap);
			break;
		case 2:
			readFormat2(dataStream, cmap);
			break;
		case 4:
			readFormat4(dataStream, cmap);
			break;
		case 6:
			readFormat6(dataStream, cmap);
			break;
		case 8:
			readFormat8(dataStream, cmap);
			break;
		case 10:
			readFormat10(dataStream, cmap);
			break;
		case 12:
			readFormat12(dataStream, cmap);
			break;
		case 13:
			readFormat13(dataStream, cmap);
			break;
		case 14:
			readFormat14(dataStream, cmap);
			break;
		}
	}

	/**
	 * Writes the offset last set by readHeader or setOffset; nothing here derives it from where
	 * writeSubtable puts the data.
	 */
	public void writeHeader(DataStream dataStream,
			TTFTable_cmap cmap)
	{
		dataStream.writeUShort(platformId);
		dataStream.writeUShort(encodingId);
		dataStream.writeULong(offset);
	}

	public void writeSubtable(DataStream dataStream,
			TTFTable_cmap cmap) throws IOException
	{
		long startOffset = dataStream.getPosition();
		// write Data
		dataStream.writeUShort(format);
		dataStream.writeUShort(0); // length,写完数据后回填
		dataStream.writeUShort(language);

		switch (format)
		{
		case 0:
			writeFormat0(dataStream, cmap);
			break;
		case 2:
			writeFormat2(dataStream, cmap);
			break;
		case 4:
			writeFormat4(dataStream, cmap);
			break;
		case 6:
			writeFormat6(dataStream, cmap);
			break;
		case 8:
			writeFormat8(dataStream, cmap);
			break;
		case 10:
			writeFormat10(dataStream, cmap);
			break;
		case 12:
			writeFormat12(dataStream, cmap);
			break;
		case 13:
			writeFormat13(dataStream, cmap);
			break;
		case 14:
			writeFormat14(dataStream, cmap);
			break;
		}
		long endOffset = dataStream.getPosition();

		//写length
		dataStream.seek(startOffset + 2);
		// Length covers header and body; e.g. format 0 is 6 + 256 = 262 bytes. Seeking back to
		// endOffset afterwards lets the next write append.
		dataStream.writeUShort((int) (endOffset - startOffset));
		//回归
		dataStream.seek(endOffset);
	}

	public String describe() {
		return "platId:" + platformId + " encID:" + encodingId
				+ " format:" + format + " lang:" + language
				+ " off:" + offset + " len:" + length;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public int getEncodingId() {
		return encodingId;
	}

	public void setEncodingId(int encodingId) {
		this.encodingId = encodingId;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	
}
