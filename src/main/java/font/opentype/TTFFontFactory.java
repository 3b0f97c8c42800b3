/*
 * Opens a TTFFont from a path, file, InputStream or DataStream. Each openFont overload ends in
 * openFontAt with offset 0, and the TTFFont constructor reads the table directory at once.
 * openDirectory hands the stream to TrueTypeCollection instead.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import ralleza.opentype.io.InputStreamDataStream;
import ralleza.opentype.io.OpenTypeFileAccess;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TTFFontFactory {
	/**
	 * 得到一个 TTFFont 
	 * @param fontUrl
	 * @return
	 * @throws IOException
	 */
    public TTFFont openFont(String fontUrl)throws IOException{
    	// Read-only; the font keeps the stream and TTFFont.close closes it.
    	return openFont(new OpenTypeFileAccess(fontUrl,"r")); //以只读方式打开文件流
    }
    
    public TTFFont openFont(File fontFile)throws IOException{
    	return openFont(new OpenTypeFileAccess(fontFile,"r")); //以只读方式打开文件流
    }

    public TTFFont openFont(InputStream in)  throws IOException{
        return openFont(new InputStreamDataStream(in));
    }
    
    public TTFFont openFont(DataStream fontFileStream)  throws IOException{
    	return openFontAt(fontFileStream,0);
    }

	/**
	 * 创建表示True Type字形集合的TTC对象
	 */
    public TrueTypeCollection openDirectory(DataStream fontFileStream)  throws IOException{
    	return new TrueTypeCollection(fontFileStream);
    }
    
    /**
     * 在字体的offset处建立TTF对象
     * @param fontFileStream
     * @param offset
     * @return
     * @throws IOException
     */
    public TTFFont openFontAt(DataStream fontFileStream,long offset) throws IOException{
		// A non-zero offset reads a font whose offset table starts partway into the stream.
		return new TTFFont(fontFileStream, offset);
    }
}
