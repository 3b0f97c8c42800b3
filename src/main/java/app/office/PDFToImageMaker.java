package app.office;

import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.convert.pool.PoolNotFoundException;
import ralleza.office.parser.ParserException;
import office.util.AppPaths;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 此助手负责把PDF转换为图片并追加到eDF文件中
 * 
 */
public class PDFToImageMaker extends EDFDocumentMaker {

	private static int dpi = 200;

	private static final Log log3 = LogFactory.getLog(PDFToImageMaker.class);

	@Override
	protected boolean appendPdfFile(String fullName, String name) {
		// Images go into a new folder named by the current time in milliseconds under the eDF dir.
		String midFile = AppPaths.edfDir + System.currentTimeMillis();
		File middleFile = new File(midFile);
		middleFile.mkdirs();
		boolean b = false;
		try {
			// Any conversion failure is turned into a false return.
			b = convertWithRetry(fullName, midFile);
		} catch (Exception e) {
			// 转换失败时返回false
		}
		if (b) {
			// Each output file is appended as an image at the same dpi used for conversion, in
			// page order (the pool names them page-0001.png, page-0002.png, ...); failing images
			// are skipped.
			File fs[] = middleFile.listFiles();
			Arrays.sort(fs);
			for (File f : fs) {
				try {
					// the package keeps an image under its file name: the folder's name makes the
					// names of each PDF's images its own
					File named = new File(middleFile, middleFile.getName() + "-" + f.getName());
					f.renameTo(named);
					appendImage(named.getAbsolutePath(), dpi);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Like the HTML version but calls the PDF-to-image pool with the dpi passed in extra
	 * parameters.
	 */
	protected boolean convertWithRetry(String fullName, String midFile) {
		try {
			int MAXTRYTIMES = 2;
			int tryTimes = 0;
			boolean b = false;
			Exception err = null;
			Map extra = new HashMap();
			extra.put("dpi", dpi + "");

			while (!b && tryTimes < MAXTRYTIMES) {
				try {
					b = ConvertorPoolHolder.convert("sw-pdf2i",
							fullName, midFile, extra);

				} catch (PoolNotFoundException ne) {
					throw new ParserException(ParserException.Mask.CONVERT_POOL_NULL,ne);
				} catch (Exception e) {
					err = e;
				}
				tryTimes++;
			}
			extra.remove("dpi");
			if (!b) {
				log3.warn("重试超过 " + tryTimes + " 次都不能成功,不再尝试");
				if (err != null) {
					throw err;
				}
			}
			return b;
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// 不声明受检异常，直接抛出原异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
