/*
 * Writes a parsed font out through its TTFFont, creating the target file first when it does not
 * exist, then closes that font.
 */
package font.opentype;

import java.io.File;
import java.io.IOException;

public class OpenTypeSaver {
	private TTFFont writer ; 
    public OpenTypeSaver(TTFFont writer){
    	this.writer = writer ;
    }

	/** 获取字体表标签的数量 **/
	public static int getCount() {
		// Counts the entries in TTFFont.tableTags.
		return TTFFont.tableTags.length ;
	}

	/** 保存解析的OpenType字体 **/
	public boolean saveToPath(String openTypePath) throws IOException {
		File outputFile = new File(openTypePath) ;
		if(outputFile.exists()==false) {
			outputFile.createNewFile() ;
		}
		return saveToFile(outputFile);
	}

	/** 保存解析的OpenType字体 **/
	public boolean saveToFile(File file) throws IOException {
		// Delegates to writeSubset with the absolute path, then closes the font, so true is
		// returned whenever both calls finish without throwing.
		writer.writeSubset(file.getAbsolutePath());
		writer.close() ;
		return true ;
	}
}
