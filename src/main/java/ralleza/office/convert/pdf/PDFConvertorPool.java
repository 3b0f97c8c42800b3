/*
 * Singleton pool whose workers each turn a source file into a written document file at a target
 * path. createNewConvertor numbers a new worker with the next value of the inherited counter,
 * initializes it, marks it unavailable and adds it to the inherited pool. convert fills in
 * document metadata and an A4 page size, builds the content from the source with
 * DocumentObjectMaker, then writes it with EDFOFDWriter, titled after the target's file name
 * without its extension.
 */
package ralleza.office.convert.pdf;

import ralleza.convert.AbsConvertObject;
import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.ofd.DocumentObjectMaker;
import office.util.DateUtil;
import ralleza.util.StringTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.io.File;
import java.util.Map;

/**
 * 转换器池
 */
public class PDFConvertorPool extends ConvertorPool {
	
	static final Log log = LogFactory.getLog(PDFConvertorPool.class);
	
	private static PDFConvertorPool instance = new PDFConvertorPool();
	
	public static PDFConvertorPool getInstance() {
		return instance;
	}
	
	private PDFConvertorPool() {
		log.info(this.getClass().getSimpleName() + " in Constructor " );
	}
	
	/**
	 * Synchronized so that concurrent callers get distinct ids and pool additions do not
	 * interleave; a worker whose init fails is not pooled and null is returned.
	 */
	public synchronized IConvertObject createNewConvertor() {
		PDFConvertor cv = new PDFConvertor(++current);
		if (cv.init()) {
			cv.setAvailable(false);
			pool.add(cv);
			return cv;
		} else {
			log.debug("Can't init " + cv);
			return null;
		}
	}
	
	class PDFConvertor extends AbsConvertObject {
		
		PDFConvertor(int id) {
			super(id);
		}
		
		@Override
		public void setAvailable(boolean available) {
			this.available = available;
		}
		@Override
		public boolean init() {
			log.info(this + " Init without arg");
			return true;
		}
		
		/**
		 * 单个文档转换
		 * @param source 源文件
		 * @param target 生成的目标文件（ofd）
		 * @param params 非必需
		 * @return true 成功，false 失败
		 */
		public boolean convert(String source, String target, Map params) {
			// Returns false when the source is missing, when convertDocument reports failure, or
			// on any exception while converting or writing; exceptions are neither rethrown nor
			// logged.
			File file = new File(source);
			if(file.exists()) {
				Document2 document = new Document2();
				document.getDocInfo().setDocId(StringTool.getGuidStr());//随机生成文档唯一标识
				document.getDocInfo().setCreator("Acme OFD Maker");
				document.getDocInfo().setCreatedTime(DateUtil.currentDate());
				document.getDocInfo().setVersion("V1.0");
				document.getDocInfo().setAuthor(System.getProperty("user.name"));
				document.getSettings().setUnit((byte)5);
				// the default page in that unit (millimetres), A4 as the maker's and PdfUtil's documents
				document.getLayout().setPageWidth(210f);
				document.getLayout().setPageHeight(297f);
				DocumentObjectMaker dom = new DocumentObjectMaker(document, file);
				
				try {
					boolean ok = dom.convertDocument();
					if (!ok) {
						return false;
					}
				
					File of = new File(target);
					// Creates the missing parent directories; a bare file name has no parent and
					// is written relative to the working directory.
					if (of.getParentFile() != null && !of.getParentFile().exists()) {
						of.getParentFile().mkdirs();
					}
				
					EDFOFDWriter writer = new EDFOFDWriter(document);
					document.setFilePath(of.getAbsolutePath());
					if (document.getDocInfo() != null) {
						String fn = of.getName();
						// Only the last dot starts the extension: "out/report.v2.ofd" gives the
						// title "report.v2", and a name without a dot is kept whole.
						if (fn.indexOf(".") > -1) {
							fn = fn.substring(0, fn.lastIndexOf("."));
						}
						document.getDocInfo().setTitle(fn);
					}
				
					writer.writeToFile(of);
					return true;
				} catch(Exception e) {
					return false;
				}
			} else
				return false;
		}
		public boolean destroy() {
			return true;
		}
		
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			try {
				this.destroy();
			}
			catch(Exception ex) {
				log.error(ex.getMessage());
			}

		}
	}
}
