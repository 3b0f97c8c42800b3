/*
 * Builds output through a PDFToImageMaker that getMaker creates on first use and keeps in this
 * class's own maker field. appendFile fetches each file component by its location, then adds it as
 * an image at the component's DPI or as a plain file, depending on the format.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import app.office.EDFDocumentMaker;
import app.office.PDFToImageMaker;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.model.CFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 转换为图片的转换器
 * 覆盖了appendFile方法
 */
public class PDF2IMGParser extends BaseEDFParser {
	private static Log logger = LogFactory.getLog(PDF2IMGParser.class);
	/**
	 * Only getMaker fills this field, and appendFile reads it directly, so getMaker must run
	 * before appendFile.
	 */
	protected EDFDocumentMaker maker = null;
	/**
	 * 创建EDFDocumentMaker实例
	 */
	protected EDFDocumentMaker newMaker(){
		return new PDFToImageMaker();
	}
	
	@Override
	public EDFDocumentMaker getMaker() {
		if(this.maker==null){
			this.maker = newMaker();
		}
		return maker;
	}
	
	/**
	 * 扩展父类：
	 * 增加图片格式处理
	 */
	@Override
	protected boolean appendFile(CFile fileComponent,boolean wrapup){
		String format = fileComponent.getFormat();
		String loc = fileComponent.getFileLoc();
		// A missing FileLoc is logged and counted as success, so the component is skipped without
		// failing the conversion.
		if(loc==null){
			logger.warn("FileLoc = "+loc+" ,Format = "+format);
			return true;
		}
		String target = null;
		try {
			// Any failure while fetching the file is reported as RESOURCE_ERROR.
			target = fetchFile(loc, format, true);
		} catch (Exception e) {
			throw new ParseException(ParseCode.RESOURCE_ERROR,e);
		}
		if(target!=null){
			if(logger.isDebugEnabled()){
				logger.debug("Append file "+loc+" <-- "+target);
			}				
			try{
				// ParseException passes through unchanged; any other failure from the maker is
				// wrapped as APPEND_FILE_FAILED.
				if(isImage(format)){
					return maker.appendImage(target,fileComponent.getDPI());
				}else{
					return maker.appendFile(target);
				}
				
			}catch(ParseException e){
				throw e;
			}catch(Exception pe){
				throw new ParserException(ParserException.Mask.APPEND_FILE_FAILED,pe);
			}
		}else{
			// A fetch that yields no target path reports false to the caller.
			return false;
		}
	}
}
