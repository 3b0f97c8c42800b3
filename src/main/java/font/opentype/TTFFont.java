/*
 * Parses a font's offset table and table directory from a DataStream, registers each known table
 * under its lower-case tag, and loads table data on demand through loadTable, which first loads
 * the tables a table depends on. The keep methods narrow cmap, loca and glyf to a chosen set of
 * characters or glyphs. writeSubset then writes the kept tables to a new file with a fresh
 * directory, 4-byte padding and the head checksum adjustment. All tables share this instance's
 * stream, so the code seeks to a table's offset before handing it the stream.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import ralleza.opentype.io.OpenTypeFileAccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 * Opentype 字体结构: <br>
 * <br>1.Offset Table
 * <br>2. Table Directory
 * <br>3.Data<br>
 *  Cmap表记录了每一个Unicode字符对应的字形序号; <br>
 *  glyf表中每一个数据块描述一个字形的绘制信息; loca表记录各字形在glyf表中的位置。
 */
public class TTFFont
{
	/**
	 * Shared by every table of this font; table offsets from the directory are used as positions
	 * in it as they stand.
	 */
	protected DataStream stream;
	/**
	 * Start of the offset table; only readTables adds it.
	 */
	protected long offset;

	private float scale;//版本号
	/**
	 * Keyed by lower-case tag, and getTable lowercases its argument, so lookups ignore case.
	 */
	private Map tables = new HashMap();
	
	/** 子集输出时写入表目录的表 */
	public static final String [] tableTags={
		"glyf","loca" , "cmap" ,"maxp" ,"hmtx" ,"hhea","post" ,"name" ,"head" ,"os/2" ,"GSUB"};
	
	public TTFFont(DataStream dataStream) throws IOException{
		this(dataStream,0);
	}
	
	/** 
	 * @param dataStream
	 * @param offset 偏移量
	 * @throws IOException
	 */
	public TTFFont(DataStream dataStream, 
			long offset) throws IOException
	{
		this.stream = dataStream;
		this.offset = offset;      //字体在数据流中的偏移量
		readTables();  //读取表目录
	}

	/**
	 * Reads the offset table, then one 16-byte record per table; records with tags
	 * TTFTable.getInstance does not know are dropped, so getTableCount can be below numTables.
	 */
	private void readTables() throws IOException	{
		// 读取基本信息
		stream.seek(offset);        //offsetTable的偏移量
		setScale(stream.readFixed());  //字体版本(Fixed值)
		int numTables = stream.readUShort();  //Table的总数量
		stream.readUShort(); // searchRange
		stream.readUShort(); // entrySelector
		stream.readUShort(); // rangeShift
		
		// 读取所有的表记录
		for (int i = 0; i < numTables; i++)
		{
			TTFTable table = readTableRecord();
			if (table != null ) {
				registerTable(table);
			}
		}
	}

	private TTFTable readTableRecord() throws IOException	{						// DirectoryEntry TableRecord
		String tag = stream.readString(4);//表名,如 glyf、post 等
		TTFTable table = TTFTable.getInstance(tag);
		// An unknown tag still consumes its three 32-bit fields so the next record starts in
		// place.
		if (table == null){
			// 可能是一个非法的或者未知的Table类型
			stream.readULong(); // checksum  校验和: 此表的校验和（用于数据验证）
			stream.readULong(); // offset    偏移量:从字体开始的偏移量(以byte为单位)
			stream.readULong(); // length     长度: 此表的长度（以byte为单位） 
			return null;
		}
		table.setTag(tag);      
		table.setCheckSum(stream.readULong());
		table.setOffset(stream.readULong());
		table.setLength(stream.readULong());
		return table;
	}
	private void registerTable(TTFTable table) {
		table.font=this;
		tables.put(table.getTag().toLowerCase(), table);
	}

	/** 
	 * 按需加载表的数据,先加载它所依赖的表。已加载的表不再重复加载。
	 */
	public void loadTable(TTFTable table)throws IOException{
		// Skips null and tables whose isInited is true; otherwise the tables named by
		// getNeededTables load first, recursively.
		if (table == null || table.isInited() == true) return;
		if("os/2".equalsIgnoreCase(table.getTag())){
			String macro="os_2";
		}
		stream.seek(table.getOffset());
		//在读取前，把依赖的表读进内存
		String[] refTables=table.getNeededTables();
		if ((refTables != null)) {
			for (int i = 0; i < refTables.length; i++)
				loadTable(getTable(refTables[i]));
		}
		// Seeks again because loading the dependencies moved the stream.
		stream.seek(table.getOffset());
		table.initData(stream);  //加载表到内存
	} 
	public void close() throws IOException{
		tables.clear();
		stream.close();
	}
	public float getScale()   { return scale;  }
	public void setScale(float fontVersion) { this.scale = fontVersion;  }
	public int  getTableCount()  { return tables.size();  }
	/**name表包括字体族名(family name)、样式名、厂商等字符串信息。*/
	public TTFTable_name getNameTable(){ return (TTFTable_name) getTable("name");   } 
	public TTFTable_post getPostTable(){ return (TTFTable_post) getTable("post");   } 
	public TTFTable_os2 getOs2Table(){ return (TTFTable_os2) getTable("os/2");   } 
    public TTFTable_maxp getMaxpTable() { return (TTFTable_maxp) getTable("maxp"); }
    public TTFTable_head getHeadTable() { return (TTFTable_head) getTable("head"); }
    public TTFTable_hhea getHheaTable() { return (TTFTable_hhea)getTable("hhea");}
    public TTFTable_vhea getVheaTable() { return (TTFTable_vhea)getTable("vhea");}
	public TTFTable_hmtx getHmtxTable() { return (TTFTable_hmtx) getTable("hmtx");	}
	public TTFTable_loca getLocaTable() { return (TTFTable_loca) getTable("loca");  }
	public TTFTable_glyf getGlyfTable() { return (TTFTable_glyf) getTable("glyf");  }
	/**"cmap"记录了字符和字形Glyph ID的对应关系*/
	public TTFTable_cmap getCmapTable()   {	return (TTFTable_cmap) getTable("cmap");   }
	public TTFTable_prep getPrepTable() { return (TTFTable_prep) getTable("prep"); }
	public TTFTable_gdef getGdefTable() { return (TTFTable_gdef) getTable("gdef"); }
	public TTFTable_cvt getCvtTable() { return (TTFTable_cvt) getTable("cvt "); }
	public TTFTable_fpgm getFpgmTable() { return (TTFTable_fpgm) getTable("fpgm"); }
	public TTFTable_gasp getGaspTable() { return (TTFTable_gasp) getTable("gasp"); }
	public TTFTable_ebdt getEbdtTable() { return (TTFTable_ebdt) getTable("ebdt"); }
	public TTFTable_gsub getGsubTable() {return (TTFTable_gsub) getTable("GSUB"); }
   
	/** 将OpenType字体子集化生成TTF */
	public void writeSubset(String fontOut)	throws IOException	{
		
		//先删除GSUB表的空骨架
		TTFTable_gsub gsub=getGsubTable();
		// A GSUB with zero lookups leaves the map, so neither the directory nor the data loop
		// writes it.
		if(gsub !=null && gsub.getLookUpCount()==0){
			removeTable("GSUB");
	    }
		
		// Opened read-write because the directory and head checksum are patched in place after the
		// data.
		DataStream ts=new OpenTypeFileAccess(fontOut,"rw");
		int numTables = 0;
		// 取一下实际存在的Table
		for (int id = 0; id < TTFFont.tableTags.length; id++)	{
			if (getTable(TTFFont.tableTags[id]) != null)
				numTables++;
		}
		
		//写 Offset Table
		ts.writeFixed(scale);
		ts.writeUShort(numTables);
		// searchRange is getSearchRange(numTables) times 8, and rangeShift is 16 bytes per table
		// minus it.
		int searchRange = TTFTable.getSearchRange(numTables)*8;
		ts.writeUShort(searchRange);
		ts.writeUShort(TTFTable.getEntrySelector(numTables));
		ts.writeUShort(numTables*16-searchRange);  //16 * numTables - searchRange);
		long mrecordOffset = ts.getPosition(); //表目录的起始位置
		
		//先写一遍表目录,占住位置
		for (int i = 0; i < TTFFont.tableTags.length; i++)	{
			TTFTable table = getTable(TTFFont.tableTags[i]);
			if (table != null)
				table.writeTableDirectory(ts);
		}

		// Data goes out in this order, not tableTags order; after each table the stream moves to
		// its offset plus length before padding.
		TTFTable tab[] = new TTFTable[]{ 
				getGlyfTable(),   getLocaTable(),  getCmapTable(),getGsubTable(),
				getNameTable(),   getOs2Table(),  getMaxpTable ( ),getHeadTable(),
				getHheaTable(),  getHmtxTable(),  getPostTable () };

		//写表数据
		for (int i = 0; i < tab.length; i++)	{
			if(tab[i] !=null){
				tab[i].writeData(ts);
				ts.seek(tab[i].getOffset() + tab[i].getLength()); //偏移,用于填充
				// Pads to a 4-byte boundary; e.g. length 10 gives 2 zero bytes, while length 12
				// gives 4, which is skipped.
				int padding = (int) (4 - (tab[i].getLength() % 4));//填充数组长度
				if (padding < 4) ts.write(new byte[padding]);
			}
		}
		//回到表目录,用写好数据后的偏移和长度重写表目录
		ts.seek(mrecordOffset);
		for (int i = 0; i < TTFFont.tableTags.length; i++)	{
			TTFTable table = getTable(TTFFont.tableTags[i]);
			if (table == null) continue;
				table.writeTableDirectory(ts);
		}
		
		// 更新head表中的checkSumAdjustment
		long chkSum = 0xB1B0AFBAL - ts.getChecksum(0);

		// chkSum is 0xB1B0AFBA minus the stream's checksum from position 0, as the OpenType head
		// table defines checkSumAdjustment.
		if (getHeadTable()!= null)	{
			// checkSumAdjustment sits 8 bytes into head, after version and fontRevision.
			ts.seek(getHeadTable().getOffset() + 2 * 4);
			ts.writeULong(chkSum);
		}
		ts.close();   //关闭输出
	}

	public TTFTable getTable(String tag)	{
		return (TTFTable) tables.get(tag.toLowerCase());
	}

	public void keepText(String text) throws IOException {
		keepChars(text.toCharArray());
	}

	public void keepChars(char[] chars) throws IOException {
		List v = new ArrayList();
		for (int i = 0; i < chars.length; i++)
			v.add(chars[i]);
		keepChars(v);
	}

	/**
	 * @param chars
	 *            List of Character objects!
	 */
	public void keepChars(List chars) throws IOException {
		loadAllTables();
		// With preserveRawData, glyf.initGlyphs picks the kept glyphs and the cmap is cut back to
		// their characters. Otherwise the cmap is cut to the requested chars first, and loca and
		// glyf are filled with the glyph ids those chars map to.
		if (Glyph.preserveRawData) {
			List glyphIdxs = null;
			// The HashSet drops duplicates and does not keep the request order.
			List charsCopy = new ArrayList(new HashSet(chars));
			//更新Cmap表 
			TTFTable_cmap cmap = getCmapTable();
			loadTable(cmap);
			
			//根据字符列表得到glyphId
			glyphIdxs = cmap.getGlyphIds(charsCopy);
			loadTable(getLocaTable());
			TTFTable_glyf glyf = getGlyfTable();
			stream.seek(glyf.getOffset());
			//initGlyphs 返回实际保留的字形索引
			glyphIdxs = glyf.initGlyphs(stream, glyphIdxs);   
			// A null result ends the call with the cmap not yet narrowed.
			if (glyphIdxs == null) return;
			charsCopy.clear();
			for (Iterator it = glyphIdxs.iterator(); it.hasNext();) {
				int idx = ((Integer) it.next()).intValue();
				charsCopy.add(cmap.getCharByIndex(idx));
			}
			cmap.clearExcept(charsCopy);//只保留实际用到的字符
		} else {
			List glyphIdxs = null;
			//更新Cmap表 
			TTFTable_cmap cmap = getCmapTable();
			loadTable(cmap);

			cmap.clearExcept(chars);
			//从打开的字体,提取想要的字符
			glyphIdxs = cmap.getGlyphIds(chars); //根据UNICODE得到字形索引

			TTFTable_loca loca = getLocaTable();
			// Each initGlyphs reads the shared stream, so the stream is positioned at that table
			// first.
			stream.seek(loca.getOffset());
			loca.initGlyphs(stream, glyphIdxs);
			TTFTable_glyf glyf = getGlyfTable();
			stream.seek(glyf.getOffset());
			glyf.initGlyphs(stream, glyphIdxs);	
		}
	}


	public void keepCodePoints(int[] codePoints) throws IOException {
		List v = new ArrayList();
		for (int i = 0; i < codePoints.length; i++){
			// The char cast keeps the low 16 bits only, so 0x1F600 becomes 0xF600.
			v.add((char) codePoints[i]);
		}
		keepChars(v);
	}


	public void keepGlyphs(List glyphIdxs) throws IOException {
		loadAllTables();
		// With preserveRawData, glyf picks the kept glyphs first and the cmap keeps one character
		// per kept glyph. Otherwise loca is narrowed to the requested ids, and glyf gets only the
		// ids loca reports as present.
		if (Glyph.preserveRawData) {						
			//更新LOCA表 
			loadTable(getLocaTable());
			TTFTable_glyf glyf = getGlyfTable();
			stream.seek(glyf.getOffset());
			//initGlyphs 返回实际保留的字形索引
			glyphIdxs = glyf.initGlyphs(stream, glyphIdxs);
			if (glyphIdxs == null) return;
			//更新Cmap表 
			TTFTable_cmap cmap = getCmapTable();
			loadTable(cmap);
			List chars = new ArrayList();
			for (Iterator it = glyphIdxs.iterator(); it.hasNext();) {
				int idx = ((Integer) it.next()).intValue();
				char ch = cmap.getCharByIndex(idx);
				if (!chars.contains(ch)) chars.add(ch);
			}
			cmap.clearExcept(chars);//只保留实际用到的字符
		} else {
			if (getLocaTable()  != null) {
				 stream.seek(getLocaTable().getOffset());
				 getLocaTable().initGlyphs(stream, glyphIdxs);
			}
			List existIndexs = getLocaTable().getExistGIndexs();//提取出索引表中存在的字形索引
			if (getGlyfTable() != null) {
				stream.seek(getGlyfTable().getOffset());
				getGlyfTable().initGlyphs(stream, existIndexs);
			}
		 }
	}
	
	/** 读取字体的 typo 上升、下降和行距,按每 1000 单位换算;文件不存在时返回 null */
	public static Float[] getTypoMetrics(String path) {
		// Ascender, descender and line gap, in that order.
		Float[] typoMetrics = new Float[3];
		File fontFile = new File(path);
		if (fontFile == null || !fontFile.exists()) {
			return null;
		}
		TTFFontFactory fontFactory = new TTFFontFactory();

		OpenTypeFileAccess openTypeDS = null;
		try {
			openTypeDS = new OpenTypeFileAccess(fontFile, "r");
			TTFFont font = fontFactory.openFont(openTypeDS);
			font.loadAllTables();

			TTFTable_os2 os2Table = font.getOs2Table();
			TTFTable_head headTable = font.getHeadTable();
			int unitsPerEm = headTable.getUnitsPerEm();

			float scaledPer1000 = 1000f;
			// Float scaling to 1000 units per em; e.g. typoAscender 1638 with unitsPerEm 2048
			// gives 799.8046875.
			typoMetrics[0] = scaledPer1000 * os2Table.getTypoAscender() / unitsPerEm;
			typoMetrics[1] = scaledPer1000 * os2Table.getTypoDescender() / unitsPerEm;
			typoMetrics[2] = scaledPer1000 * os2Table.getTypeLineGap() / unitsPerEm;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (openTypeDS != null) {
				try {
					openTypeDS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return typoMetrics;
	}
	
	/**
	 * 加载 maxp、head、hhea、hmtx、post、name、os/2 表
	 * @throws IOException
	 */
	public void loadAllTables() throws IOException {
		// Loads each present table in this order through loadTable, which skips tables already
		// initialized.
		if (getMaxpTable() != null) {
			loadTable(getMaxpTable());
		}
		if (getHeadTable() != null) {
			loadTable(getHeadTable());
		}
		if (getHheaTable() != null) {
			loadTable(getHheaTable());
		}
		if (getHmtxTable() != null) {
			loadTable(getHmtxTable());
		}
		if (getPostTable() != null) {
			loadTable(getPostTable());
		}
		if (getNameTable() != null) {
			loadTable(getNameTable());
		}
		if (getOs2Table() != null) {
			loadTable(getOs2Table());
		}
	}
	
	private void removeTable(String tag) {
		// Lower-cased to match the key registerTable used.
		tables.remove(tag.toLowerCase());
	}
}
