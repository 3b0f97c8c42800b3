/*
 * Renders every page of a PDF to a PNG file with PDFBox, writing into a target directory. init
 * always succeeds, so this pool always gives a convertor.
 */
package ralleza.convert.pool;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import ralleza.convert.AbsConvertObject;
import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;

/**
 * PDF 转图片的转换器池(PDFBox): 把 PDF 每页按参数 "dpi"(默认 200)转为 PNG, 写入目标目录,
 * 文件名为 page-0001.png 起.
 */
public class PdfImageConvertorPool extends ConvertorPool {

	private static final Log log = LogFactory.getLog(PdfImageConvertorPool.class);

	public synchronized IConvertObject createNewConvertor() {
		PdfImageConvertor cv = new PdfImageConvertor(++current);
		cv.setAvailable(false);
		pool.add(cv);
		return cv;
	}

	class PdfImageConvertor extends AbsConvertObject {
		PdfImageConvertor(int id) {
			super(id);
		}

		public boolean init() {
			return true;
		}

		public boolean convert(String source, String target, Map params) {
			int dpi = 200;
			if (params != null && params.get("dpi") != null) {
				// The value is read through toString, so both "150" and the Integer 150 work. A
				// non-numeric value throws NumberFormatException out of convert.
				dpi = Integer.parseInt(params.get("dpi").toString());
			}
			File dir = new File(target);
			// target names a directory, which is created with any missing parents.
			dir.mkdirs();
			PDDocument doc = null;
			try {
				doc = PDDocument.load(new File(source));
				List pages = doc.getDocumentCatalog().getAllPages();
				for (int i = 0; i < pages.size(); i++) {
					BufferedImage image = ((PDPage) pages.get(i)).convertToImage(BufferedImage.TYPE_INT_RGB, dpi);
					// Page numbers start at 1 and are padded to four digits, so the third page
					// becomes page-0003.png.
					ImageIO.write(image, "png", new File(dir, String.format("page-%04d.png", i + 1)));
				}
				return true;
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				return false;
			} finally {
				if (doc != null) {
					try {
						// Close failures are ignored so they cannot change the result already
						// decided.
						doc.close();
					} catch (IOException e) {
					}
				}
			}
		}

		public boolean destroy() {
			return true;
		}
	}
}
