/*
 * Turns one PDF action into a Hyperlink, or null. For a GoTo, buildAction climbs to the root
 * converter to resolve a named target, converts points to the document's unit, and asks
 * DestinationMapper for a position among the given pages. setDocument must be called before
 * buildAction for a GoTo, because the scale and the position mapping both read the document.
 */
package ralleza.office.io.ofd;

import ralleza.office.color.Units;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;

import java.util.List;

import org.apache.pdfbox.pdmodel.interactive.action.type.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;

/**
 * 把PDF的动作转成超链接：GoTo转为文档内跳转(类型0)，URI转为地址链接(类型2)，其余动作不转换。
 */
public class ActionConverter extends BaseConverter {

	private final PDAction action;

	private Document2 document;

	public ActionConverter(BaseConverter parent, PDAction action) {
		super(parent);
		this.action = action;
	}

	public void setDocument(Document2 document) {
		this.document = document;
	}

	/**
	 * @param anchors PDF的页面(PDPage)列表，用于定位跳转目标
	 * @return 超链接，动作不能转换时为null
	 */
	public Hyperlink buildAction(List anchors) {
		// A URI action with no address gives no link rather than an empty one.
		if (action instanceof PDActionURI) {
			String uri = ((PDActionURI) action).getURI();
			if (uri == null) {
				return null;
			}
			Hyperlink link = new Hyperlink();
			link.setType(2);
			link.setUrl(uri);
			return link;
		}
		if (action instanceof PDActionGoTo) {
			try {
				PDDestination dest = ((PDActionGoTo) action).getDestination();
				// a named target is looked up in the PDF's catalog, which the converter at the root holds
				OfdNode root = this;
				// Climbs to the converter that has no parent. Named targets are resolved only when
				// that root is a DocumentObjectMaker; otherwise dest is used as given.
				while (root.getParent() != null) {
					root = root.getParent();
				}
				if (root instanceof DocumentObjectMaker) {
					dest = ((DocumentObjectMaker) root).findDestination(dest);
				}
				if (dest == null) {
					return null;
				}
				// Factor from unit code 3, the code DocumentObjectMaker uses for page points, to
				// the document's unit setting.
				float scale = Units.convert(3, ((Number) document.getSettings().getUnit()).intValue());
				ShapeRef ref = new DestinationMapper(this, document, dest).toPosition(anchors, scale);
				// A target the mapper cannot place among anchors gives no link.
				if (ref == null) {
					return null;
				}
				Hyperlink link = new Hyperlink();
				link.setType(0);
				link.setDestination(ref);
				return link;
			} catch (java.io.IOException e) {
				LOG.warn("无法取得跳转目标", e);
				return null;
			}
		}
		return null;
	}
}
