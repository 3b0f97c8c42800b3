/*
 * Builds the document outline from OutlineEntry elements. Each entry's OutlineLevel decides
 * whether it becomes top-level or a child of the latest entry one level up. Entries with an
 * OutlineTarget are linked to a text box that XpsParseUtils creates for that target.
 */
package ralleza.office.io.edf.xps;

import ralleza.office.dom.model.TreeNode2;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;

public class OutlineHandler extends BaseHandler {
	private static Log log = LogFactory.getLog(OutlineHandler.class);
	private static final String OUTLINE_ENTRY = "OutlineEntry";
	private static final String OUTLINE_LEVEL = "OutlineLevel";
	private static final String DESCRIPTION = "Description";
	private static final String OUTLINE_TARGET = "OutlineTarget";
	/**
	 * Maps each level, as a boxed int, to the latest node seen at that level. It is cleared at
	 * every level-1 entry.
	 */
	private Map levels = new HashMap();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (OUTLINE_ENTRY.equals(qName)) {
			if (log.isDebugEnabled()) {
				log.debug(this.getClass().getSimpleName() + "开始解析");
			}
			TreeNode2 tn = new TreeNode2(getCanvas());
			int level = XpsParseUtils
					.getIntAttribute(attributes, OUTLINE_LEVEL, 1);
			if (level == 1) {
				levels.clear();
				getCanvas().addOutline(tn);
			} else {
				// For levels 1, 2, 3, 2, the second level-2 entry attaches to the level-1 entry. A
				// level-3 entry with no level-2 entry since the last level 1 becomes top-level.
				TreeNode2 parent = (TreeNode2) levels.get(level - 1);
				if (parent != null) {
					parent.addChild(tn);
				} else {
					getCanvas().addOutline(tn);
				}
			}
			levels.put(level, tn);
			String name = attributes.getValue(DESCRIPTION);
			tn.setName4(name);
			String target = attributes.getValue(OUTLINE_TARGET);
			if (target != null) {
				tn.setOwner(XpsParseUtils.addTextBox(getCanvas(),target));
			}
		}
	}

}
