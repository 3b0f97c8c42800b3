/*
 * Reads the Matrix attribute of a MatrixTransform element into an AffineTransform through
 * XpsParseUtils.parseMatrix and returns it from getTransform, which stays null until such an
 * element is read, or if the attribute is missing or not six numbers.
 */
package ralleza.office.io.edf.xps;

import java.awt.geom.AffineTransform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class MatrixTransformHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(BrushHandler.class);
	private static final String MATRIX_TRANSFORM = "MatrixTransform";
	private static final String MATRIX = "Matrix";

	private AffineTransform transform;

	@Override
	public void startElement(String nsURI, String localName, String qName,
			Attributes atts) {
		if (log.isDebugEnabled()) {
			log.debug(getClass().getSimpleName() + "开始解析" + qName);
		}
		if (MATRIX_TRANSFORM.equals(qName)) {
			String matrix = atts.getValue(MATRIX);
			transform = XpsParseUtils.parseMatrix(matrix);
		}
	}

	public AffineTransform getTransform() {
		return transform;
	}
}
