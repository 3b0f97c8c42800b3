/*
 * Holds one record of an OpenType name table: six 16-bit header fields plus the decoded string
 * they point at. readHeader and readValue fill it from a stream; the string sits at the string
 * table's offset plus its data offset plus stringOffset, and it is decoded with a charset picked
 * from the platform and encoding IDs. writeValue goes the other way, encoding the string at the
 * stream's current position and updating stringOffset and length. It must run before writeHeader,
 * or the header carries stale values.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class NameRecord {

    private int platformId;
    private int encodingId;
    int languageId;
    private int nameId;
    /**
     * Byte length of the encoded string, reset by writeValue to the number of bytes it actually
     * wrote.
     */
    private int length;
    /**
     * Offset of the string, measured from the string table's offset plus its data offset, not from
     * the start of the stream.
     */
    private int stringOffset;
    public static final int PLATFORM_UNICODE = 0;
    public static final int PLATFORM_MACINTOSH = 1;
    public static final int PLATFORM_ISO = 2;
    public static final int PLATFORM_WINDOWS = 3;
    public static final int ENCODING_ROMAN = 0;
    public static final int ENCODING_JAPANESE = 1;
    public static final int NAME_ID_COPYRIGHT = 0;
    public static final int NAME_ID_FAMILY = 1;
    public static final int NAME_ID_SUBFAMILY = 2;
    public static final int NAME_ID_UNIQUE_ID = 3;
    public static final int NAME_ID_FULL_NAME = 4;
    public static final int NAME_ID_VERSION = 5;
    public static final int NAME_ID_POSTSCRIPT_NAME = 6;
    public static final int NAME_ID_TRADEMARK = 7;
    public static final int NAME_ID_MANUFACTURER = 8;
    private String value;
    TTFTable_name stringTable;
	/**
	 * 在英文中：United States 即1033	美国 
	 * 中文chinese的标识id可以查景象字典（version_info）中的本地化语言部分
	 * 对于中文语言来说，地域区分为“中华人民共和国”，地域ID为0x0804
	 */
	public static final int LANGUAGE_CHINESE_SIMPLIFIED = 0x0804;
	public static final int LANGUAGE_ENGLISH_US = 1033;
	
	final TTFTable_name ownerTable;

    /**
     * 构造函数
     */
    public NameRecord(TTFTable_name ownerTable , TTFTable_name strTable) {
    	this.ownerTable = ownerTable ;
    	this.stringTable = strTable;
	}
    
	public int getLength() {
		return length;
	}

	public int getStringOffset() {
		return stringOffset;
	}

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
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

    /**
     * Reads six unsigned 16-bit fields (12 bytes) in the same order writeHeader emits them, so a
     * record read and written unchanged keeps its header byte for byte.
     */
    public void readHeader(DataStream is) throws IOException {
        platformId = is.readUnsignedShort();
        encodingId = is.readUnsignedShort();
        languageId = is.readUnsignedShort();
        nameId = is.readUnsignedShort();
        length = is.readUnsignedShort();
        stringOffset = is.readUnsignedShort();
    }

    public void writeHeader(DataStream is) {
    	
        is.writeUnsignedShort(platformId);
        is.writeUnsignedShort(encodingId);
        is.writeUnsignedShort(languageId);
        is.writeUnsignedShort(nameId);
        is.writeUnsignedShort(length);
        is.writeUnsignedShort(stringOffset);
    }

    public void readValue(DataStream is) throws IOException {
        // Absolute position = table offset + offset of the string data + this record's
        // stringOffset; readHeader must have run first to set stringOffset and length.
        is.seek(stringTable.getOffset() + stringTable.getOffsetOfData()+ stringOffset);
        byte[] bytes = is.readBytes(length);
        value = new String(bytes,getCharsetName());
    }
    
    public void writeValue(DataStream is) throws IOException {
        // Records the current stream position as the new string offset, so values must be written
        // after the string data area has started, in the order their offsets should appear.
        stringOffset = (int) (is.getPosition() - stringTable.getOffset() - stringTable.getOffsetOfData() );
        byte[] bytes = value.getBytes(getCharsetName());
        // Records are written as encoded unless the charset is UTF-16, whose Java encoder prefixes
        // a 2-byte byte order mark.
        if (platformId == PLATFORM_MACINTOSH || !"UTF-16".equals(getCharsetName())){
        	is.writeBytes(bytes);//这里不转码？
        	length = bytes.length;
        }else{
        	// 跳过 UTF-16 编码产生的 2 字节 BOM
        	is.writeBytes(bytes,2,bytes.length-2);
        	// Example: "AB" encoded as UTF-16 by Java gives 6 bytes (a 2-byte mark, then 00 41 00
        	// 42), so 4 bytes are written and length becomes 4.
        	length = bytes.length-2;
        }
        
    }

    @Override
    public String toString() {
        return "platform=" + platformId +
                " pEncoding=" + encodingId +
                " language=" + languageId +
                " name=" + nameId;
    }

    /**
     * @return the decoded value of this record
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value){
        this.value = value;
    }

    /**
     * Resolves a Java charset name: Unicode and Windows records give UTF-16, Macintosh roman gives
     * ISO-8859-1, and ISO encodings 0, 1 and 2 give US-ASCII, UTF-16BE and ISO-8859-1.
     */
    private String getCharsetName() {
        int platform = getPlatformId();
        int charset = getEncodingId();
        // Fallback for any pair not matched below, for example Macintosh encoding 1 or a platform
        // ID above 3, so decoding then depends on the JVM's default charset.
        String charsetName = Charset.defaultCharset().displayName();
        if(platform==PLATFORM_WINDOWS) {
           if(charset==ENCODING_ROMAN) {
               charsetName = "US-ASCII";
           }else if(charset==ENCODING_JAPANESE) {
               charsetName = "ISO-10646-1";
           }else if(charset==2) {
               charsetName = "ISO-8859-1";
           }
           charsetName = "UTF-16";
        }else if(platform==PLATFORM_UNICODE) {
           charsetName = "UTF-16";
        }else if(platform==PLATFORM_MACINTOSH) {
           if(charset==ENCODING_ROMAN) {
               charsetName = "ISO-8859-1";
           }
        }else if(platform==PLATFORM_ISO) {
           if(charset==ENCODING_ROMAN) {
               charsetName = "US-ASCII";
           }else if(charset==ENCODING_JAPANESE) {
               charsetName = "UTF-16BE";
           }else if(charset==2) {
               charsetName = "ISO-8859-1";
           }
        }
        return charsetName;
    }

    /**
     * Encodes with the same charset as writeValue but keeps the whole result, so UTF-16 records
     * here still include the 2-byte byte order mark.
     */
    public byte[] getValueBytes() throws UnsupportedEncodingException {
        return value.getBytes(getCharsetName());
    }

    /**
     * @return the value
     */
    public String getStringValue() {
        return value;
    }
    
    public String describe(){
    	StringBuffer buffer = new StringBuffer();
    	// Unlike toString, also reports the value, the string offset and the resolved charset.
    	buffer.append("lan:"+languageId+" plat:"+platformId+" enc:"+encodingId+" nameid:"+nameId+" val:"+value+" stringOffset:"+stringOffset+ " charset:"+getCharsetName());
    	return buffer.toString();
    }
}
