package ralleza.office.dom.model;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;
import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.NamedEntity;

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

	public void addBookmark(NamedEntity arg0) {
	}

	public void addOutline(Object arg0) {
	}

	public void addPage(Object arg0) {
		items.add(arg0);
	}

	public String addReference(Object arg0) {
		return null;
	}

	public String createId(Object arg0) {
		return null;
	}

	public void findAttachmentByName(String arg0) {
	}

	public Element findElement(String arg0) {
		return null;
	}

	public AudioAttribute findMediaByName(String arg0) {
		return null;
	}

	public Watermark2 findTemplate(String arg0) {
		return null;
	}

	public Page getChild(int arg0) {
		return null;
	}

	public void getCustomTag(String arg0) {
	}

	public void getCustomTagAt(int arg0) {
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

	public Outline getOutline(int arg0) {
		return null;
	}

	public int getOutlineCount() {
		return outlineCount;
	}

	public Object getPage(int arg0) {
		return null;
	}

	public int getPageCount() {
		return pageCount;
	}

	public byte getSettings() {
		return settings;
	}

	public TemplatePage getTemplate(int arg0) {
		return null;
	}

	public int getTemplateCount() {
		return templateCount;
	}

	public void registerLink(Hyperlink arg0) {
	}

	public void setDefaultPage(Object arg0) {
		this.defaultPage = arg0;
	}

	public StyledTextItem setDisplayName(String arg0) {
		this.displayName = arg0;
		return null;
	}

}
