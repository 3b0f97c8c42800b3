package archive.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.zip.InflaterInputStream;

/**
 * 档案中的条目.
 * <ul>
 * <li>条目的性质(新建或替换)
 * <li>条目对于压缩包的偏移
 * <li>条目的名称
 * <li>条目的过滤处理顺序(压缩...)
 * </ul>
 * 
 */
public class FileEntry 
{
	/**
	 * 新增文件
	 */
	public static final int TYPE_NEW = 1;

	/**
	 * 附加写入
	 */
	public static final int TYPE_APPEND = 2;

	/**
	 * 覆盖原有文件
	 */
	public static final int TYPE_REPLACE = 3;

	/**
	 * 删除
	 */
	public static final int TYPE_DELETE = 4;
	
	/**
	 * 类型掩码
	 */
	public static final int TYPE_MASK = 0x0F;
	
	/**
	 * 条目的性质, 默认为新增
	 */
	private int type = TYPE_NEW;
	
	/**
	 * 条目对于压缩包的偏移
	 */
	private long offset;
	
	/**
	 * 条目的名称
	 */
	private String name;

	/**
	 * 用于完整性校验的CRC
	 */
	private byte crc;
	
	/**
	 * 数据区占用的实际大小
	 */
	private int size;
	
	/**
	 * 条目的过滤处理序列(压缩...)
	 */
	private Stack filters = new Stack();
	
	/**
	 * 读写需要的输入流
	 */
	private InputStream stream;
	
	/**
	 * 初始化条目
	 */
	public FileEntry() {
		
	}

	/**
	 * 以指定名称初始化条目
	 * @param string 指定的名称
	 */
	public FileEntry(String string) {
		this.name = string;
	}

	/**
	 * 获得条目对于压缩包的偏移
	 * @return the offset
	 */
	public long getOffset() {
		return offset;
	}

	/**
	 * 设置条目对于压缩包的偏移
	 * @param offset the offset to set
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * 获得条目的名称
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置条目的名称
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获得条目的性质
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置条目的性质
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * 对条目进行描述, 以便于显示
	 * @return 条目的描述
	 */
	public String describe() {
		StringBuffer t = new StringBuffer();
		t.append("名称:"+name);
		t.append("，类型:");
		// The low four bits select the type; bits above TYPE_MASK are ignored, and an unknown
		// value leaves the type text empty.
		if((type & TYPE_MASK)==TYPE_NEW)
			t.append("新建");
		if((type & TYPE_MASK)==TYPE_APPEND)
			t.append("追加");
		if((type & TYPE_MASK)==TYPE_REPLACE)
			t.append("替换");
		if((type & TYPE_MASK)==TYPE_DELETE)
			t.append("删除");
		t.append("，偏移:"+Long.toHexString(offset));
		return t.toString();
	}

	/**
	 * 将过滤放入堆栈
	 * @param filter
	 */
	public void pushFilter(int filter) {
		filters.push(filter);
	}
	
	/**
	 * 取得过滤堆栈
	 * @return the filters
	 */
	public Stack getFilters() {
		return filters;
	}

	/**
	 * 取得条目CRC
	 */
	public byte getCrc() {
		return crc;
	}

	/**
	 * 设置条目CRC
	 * @param crc
	 */
	public void setCrc(byte crc) {
		this.crc = crc;
	}

	/**
	 * 获得条目数据区所占用的实际大小
	 */
	public int getSize() {
		return size;
	}

	/**
	 * 设置条目数据区所占用的实际大小
	 * @param l
	 */
	public void setSize(long l) {
		// The size is narrowed to int; values above Integer.MAX_VALUE wrap.
		this.size = (int) l;
	}
	
	/**
	 * 检查CRC
	 * 
	 * @throws ArchiveException
	 * @throws IOException
	 */
	public void verifyCrc(DataStream io) throws ArchiveException,IOException {
        byte tmp = 0;
        // Reads exactly size bytes from the current position and XORs them, matching the checksum
        // ChecksumOutputStream produces; the stream is left just after the data.
        for(int i=0;i++<size;) {
        	tmp ^= io.readByte();
        }
        if(tmp!=crc) {
        	throw new ArchiveException("数据区未通过CRC校验,at"+this.describe());
        }
    }

	public InputStream open(DataStream io, long pos) throws IOException{
		io.seek(pos);
		// The entry stream is limited to size bytes starting at pos, the compressed length when
		// compression was applied.
		InputStream in = new EntryInputStream(io, size);
		// apply the filters in reverse order of pushing
		for(int i = filters.size() - 1; i >= 0; i--) {
			// Filters are read from the top without removal, so every open on the same entry
			// applies them; flags other than compression are ignored.
			switch(((Integer)filters.get(i)).intValue()){
				case Constants.FLAG_TWO:
					in = new InflaterInputStream(in);
			}
		}
		return in;
	}
	
	/**
	 * @return the stream
	 */
	public InputStream getStream() {
		return stream;
	}

	/**
	 * @param stream the stream to set
	 */
	public void setStream(InputStream stream) {
		this.stream = stream;
	}
}
