/*
 * Converts a file of one type to OFD in two passes through ConvertorPoolHolder. First the type's
 * toPDF pool writes a temporary PDF, then the "pdf" toOFD pool turns that PDF into the target. A
 * chain convertor keeps its own slot busy while the holder takes and releases each inner
 * convertor.
 */
package ralleza.convert.pool;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralleza.convert.AbsConvertObject;
import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;

/**
 * 经 PDF 转为 OFD 的转换器池: 先用该类型的 toPDF 池转为 PDF, 再用 "pdf" 的 toOFD 池转为 OFD.
 */
public class ChainConvertorPool extends ConvertorPool {

	private static final Log log = LogFactory.getLog(ChainConvertorPool.class);

	private String type;

	public ChainConvertorPool(String type) {
		this.type = type;
	}

	public synchronized IConvertObject createNewConvertor() {
		// Only a convertor whose init succeeds is kept, though a failed one still uses up an id.
		// The null return makes ConvertorPoolHolder throw NoConvertorException.
		ChainConvertor cv = new ChainConvertor(++current);
		if (cv.init()) {
			cv.setAvailable(false);
			pool.add(cv);
			return cv;
		}
		return null;
	}

	class ChainConvertor extends AbsConvertObject {
		ChainConvertor(int id) {
			super(id);
		}

		public boolean init() {
			if (OfficeConvertorPool.findSoffice() == null) {
				return false;
			}
			try {
				// This may load the "pdf" toOFD pool by class name, so a missing PDF-to-OFD pool
				// shows up when the convertor is created rather than mid-conversion.
				ConvertorPoolHolder.getPool("pdf", ConvertAction.toOFD);
				return true;
			} catch (PoolNotFoundException e) {
				log.warn(e.getMessage());
				return false;
			}
		}

		public boolean convert(String source, String target, Map params) {
			File pdf = null;
			try {
				// The empty temp file is the first pass's target, and the finally block deletes it
				// whatever happens.
				pdf = File.createTempFile("chain_mid_", ".pdf");
				if (!ConvertorPoolHolder.convert(type, ConvertAction.toPDF, source, pdf.getAbsolutePath(), params)) {
					return false;
				}
				return ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), target, params);
			} catch (PoolNotFoundException e) {
				// convert cannot throw checked exceptions, so pool lookup failures surface as
				// IllegalStateException instead of a false result.
				throw new IllegalStateException(e.getMessage(), e);
			} catch (NoConvertorException e) {
				throw new IllegalStateException(e.getMessage(), e);
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				return false;
			} finally {
				if (pdf != null) {
					pdf.delete();
				}
			}
		}

		public boolean destroy() {
			return true;
		}
	}
}
