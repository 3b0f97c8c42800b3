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

	public void addPage(Object arg0) {
		items.add(arg0);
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

	public void setDefaultPage(Object arg0) {
		this.defaultPage = arg0;
	}

	public StyledTextItem setDisplayName(String arg0) {
		this.displayName = arg0;
		return null;
	}

}
