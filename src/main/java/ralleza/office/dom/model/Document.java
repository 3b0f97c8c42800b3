/*
 * Record of a document's pages and counters. addPage appends pages to items in call order. The
 * custom tag, outline, page and template counts, the settings byte, the custom tags and the load
 * info are only read here, so they keep their defaults of zero or null. The default page and the
 * display name are the only other values that can be set.
 */
package ralleza.office.dom.model;

import java.util.ArrayList;
import java.util.List;

public class Document {
	private int customTagCount;
	private List customTags;
	private Object defaultPage;
	private String displayName;
	private List items = new ArrayList();
	private Object loadInfo;
	private int outlineCount;
	private int pageCount;
	private byte settings;
	private int templateCount;

	public void addPage(Object page) {
		items.add(page);
	}

	public int getCustomTagCount() {
		return customTagCount;
	}

	public List getCustomTags() {
		return customTags;
	}

	public Object getDefaultPage() {
		return defaultPage;
	}

	public Object getLoadInfo() {
		return loadInfo;
	}

	public int getOutlineCount() {
		return outlineCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public byte getSettings() {
		return settings;
	}

	public int getTemplateCount() {
		return templateCount;
	}

	public void setDefaultPage(Object defaultPage) {
		this.defaultPage = defaultPage;
	}

	/**
	 * Stores the display name and returns null on every call, so callers never get a
	 * StyledTextItem back.
	 */
	public StyledTextItem setDisplayName(String displayName) {
		this.displayName = displayName;
		return null;
	}

}
