/*
 * Fills one Page from a FixedPage part. The root tag sets the paper size in document units. Each
 * Canvas adds a new layer, registers it, and parses its content with a CanvasHandler. After the
 * first canvas finishes, the paper size is divided by the scale of that canvas's render transform.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.XmlNodeHandler;

import java.awt.geom.AffineTransform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class FixedPageHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(FixedPageHandler.class);
	private static final String FIXED_PAGE = "FixedPage";
	private Page page;
	/**
	 * Counts finished canvases, so only the first one's transform changes the paper size.
	 */
	private int	pageCount;

	public FixedPageHandler(Page page) {
		this.page = page;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (FIXED_PAGE.equals(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(this.getClass().getSimpleName() + "开始解析");
			}
			// 595.35 by 841.95 is used when Width or Height is missing, before conversion to
			// document units.
			float width = XpsParseUtils.getFloatAttribute(attributes, WIDTH,
					595.35f);
			float height = XpsParseUtils.getFloatAttribute(attributes, HEIGHT,
					841.95f);
			page.getStyle().setPaperWidth(toUnits(width));
			page.getStyle().setPaperHeight(toUnits(height));
		} else if (CANVAS.equalsIgnoreCase(qName)) {
			Layer layer = new Layer();
			page.addLayer(layer);
			addElement(layer);
			pushChild(new CanvasHandler(layer), uri, localName, qName,
					attributes);
		}
	}
	
	@Override
	public void finishElement(XmlNodeHandler node) {
		if (node instanceof CanvasHandler) {
			if(pageCount++ == 0) {
				// set render transform
				AffineTransform at = ((CanvasHandler)node).getRenderTransform();
				if(at != null) {
					PageSetup ps = page.getStyle();
					// The size is divided by the transform scale. For example, a scale of 2 turns
					// a width of 800 into 400.
					ps.setPaperWidth((float)(ps.getPaperWidth() / at.getScaleX()));
					ps.setPaperHeight((float)(ps.getPaperHeight() / at.getScaleY()));
				}
			}
		}
		super.finishElement(node);
	}
}
