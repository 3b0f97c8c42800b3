// Stand-in for the converter plug-ins of formats that no served program converts (CWRD to EDF): the pool gives no convertor and says so.
package ralleza.convert.pool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;

/**
 * 没有可用程序转换的格式(如 CWRD)的转换器池, 给不出转换器, 并记录原因.
 */
public class UnsupportedConvertorPool extends ConvertorPool {

	private static final Log log = LogFactory.getLog(UnsupportedConvertorPool.class);

	private String format;

	public UnsupportedConvertorPool(String format) {
		this.format = format;
	}

	public IConvertObject createNewConvertor() {
		log.warn("No program converts " + format + " here");
		return null;
	}

	@Override
	public String toString() {
		return "No convertor for " + format;
	}
}
