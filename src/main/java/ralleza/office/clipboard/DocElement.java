/*
 * A named tree node for parts of a document that keeps two separate collections. children holds
 * content nodes (runs, paragraphs, sections, tables, fields), from which getText builds plain
 * text. sortedChildren holds child DocElements, re-sorted by order through IndexComparator on each
 * appendChild. putChild replaces a child with the same name or appends a new one, and findChild
 * and removeChild match children by name. getLabel maps a fixed set of names to Chinese labels,
 * and toKey maps the labels back.
 */
package ralleza.office.clipboard;

import app.office.dom.DocumentTagKeys;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.ContainerNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.ShapeNode;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.TextObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class DocElement extends NamedEntity implements DocumentTagKeys {

	private String name = "";

	private String value;

	/**
	 * In this class nothing changes the order from Integer.MAX_VALUE, so elements with the default
	 * order compare equal. Because Collections.sort is stable, appended children then stay in
	 * insertion order.
	 */
	private int order = Integer.MAX_VALUE;

	/**
	 * Content nodes, appended by the add methods in call order; buildText concatenates them in
	 * that same order.
	 */
	private List children = new ArrayList(1);

	private Map attributes = new HashMap(1);
	private DocElement parent = null;

	private String prefix = null;

	/**
	 * Child DocElements, kept apart from the content nodes in children.
	 */
	private List sortedChildren = new ArrayList(0);

	private String tag;

	public DocElement(String n) {
		name = n;
	}

	public DocElement(String n, String prefix) {
		this(n);
		this.prefix = prefix;
	}

	public String getName() {
		return name;
	}

	/** The element's name is its code as a named entity (a bookmark of the document). */
	@Override
	public String getCode() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String v) {
		this.value = v;
	}

	/**
	 * Each add method recreates children if it is null and then appends; putting several node
	 * types in one list keeps their relative order.
	 */
	public void addRun(ShapeNode run) {
		if (children == null) {
			children = new ArrayList(1);
		}
		children.add(run);
	}

	public void addParagraph(Sentence paragraph) {
		if (children == null) {
			children = new ArrayList(1);
		}
		children.add(paragraph);
	}

	public void addSection(Paragraph2 section) {
		if (children == null) {
			children = new ArrayList(1);
		}
		children.add(section);
	}

	public void addElement(Table element) {
		if (children == null) {
			children = new ArrayList(1);
		}
		children.add(element);
	}

	public void addField(Section field) {
		if (children == null) {
			children = new ArrayList(1);
		}
		children.add(field);
	}

	/**
	 * The index must be from 0 to getContentCount()-1, because List.get throws for any other
	 * index.
	 */
	public ContainerNode getItem(int index) {
		if (children != null) {
			return (ContainerNode) children.get(index);
		}
		return null;
	}

	public List getContents() {
		return children;
	}

	public int getContentCount() {
		if (children != null) {
			return children.size();
		}
		return 0;
	}

	/**
	 * buildText ignores its argument.
	 */
	public String getText() {
		return buildText("");
	}

	private String buildText(String text) {
		if (children == null) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < children.size(); i++) {
			// Only ShapeNode, Sentence and Paragraph2 items add text. Items that are none of these
			// add nothing.
			PageSection run = (PageSection) children.get(i);
			if (run instanceof ShapeNode) {
				buffer.append(DocElement.runText((ShapeNode) run));
			} else if (run instanceof Sentence) {
				buffer.append(DocElement.paragraphText((Sentence) run));
			} else if (run instanceof Paragraph2) {
				buffer.append(DocElement.sectionText((Paragraph2) run));
			}
		}
		return buffer.toString();
	}

	private static String runText(ShapeNode run) {
		String text = "";
		BaseShape content = run.getContent();
		if ((content instanceof TextObject)) {
			text += ((TextObject) content).getText();
		}
		// An ImageShape's text is checked second and replaces any TextObject text instead of
		// appending to it.
		if (content instanceof ImageShape) {
			text = ((ImageShape) content).getImage().getText();
		}
		return text;
	}

	/**
	 * Joins the text of ShapeNode and TextString children in order with no separator.
	 */
	private static String paragraphText(Sentence paragraph) {
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < paragraph.getChildCount(); j++) {
			UofNode child = paragraph.getChild(j);
			if (child instanceof ShapeNode) {
				ShapeNode span = (ShapeNode) child;
				String runText = DocElement.runText(span);
				buffer.append(runText);
			}
			if (child instanceof TextString) {
				TextString text = (TextString) child;
				buffer.append(text.getText());
			}
		}
		return buffer.toString();
	}

	// each section ends with a line break
	private static String sectionText(Paragraph2 section) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < section.getChildCount(); i++) {
			UofNode child = section.getChild(i);
			if (child instanceof Sentence) {
				String paraText = DocElement
						.paragraphText((Sentence) child);
				buffer.append(paraText);
			}
		}
		// Only Sentence children count, with no separator between them. For example, paragraphs
		// "ab" and "c" give "abc\r\n".
		buffer.append("\r\n");
		return buffer.toString();
	}

	public String toString() {
		return describe(0);
	}

	/**
	 * The index argument is unused. The result is the name, a colon, then the text, for example
	 * "biaoti:Hello".
	 */
	public String describe(int index) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.getName() + ":");
		buffer.append(this.getText());

		return buffer.toString();
	}

	/**
	 * An unknown name gives "". Order matters: "fujianbiaoti" is tested before the
	 * startsWith("fujian") branch, so it keeps its own label, while a name such as "fujian2" gets
	 * the 附件 label.
	 */
	public String getLabel() {
		String str = this.getName();
		String text = "";
		if (str.equals("fenshuxuhao")) {
			text = "份号";
		} else if (str.equals("miji")) {
			text = "密级";
		} else if (str.equals("baomiqixian")) {
			text = "保密期限";
		} else if (str.equals("jinjichengdu")) {
			text = "紧急程度";
		} else if (str.equals("fawenjiguan")) {
			text = "发文机关";
		} else if (str.equals("fawenbiaoji")) {
			text = "发文标志";
		} else if (str.equals("fawenzihao")) {
			text = "发文字号";
		} else if (str.equals("qianfaren")) {
			text = "签发人";
		} else if (str.equals("biaoti")) {
			text = "标题";
		} else if (str.equals("zhusongjiguan")) {
			text = "主送机关";
		} else if (str.equals("zhengwen")) {
			text = "正文";
		} else if (str.equals("fujianbiaoti")) {
			text = "附件标题";
		} else if (str.equals("fawenjiguanshuming")) {
			text = "发文机关署名";
		} else if (str.equals("qianfarenshuming")) {
			text = "签发人署名";
		} else if (str.equals("chengwenriqi")) {
			text = "成文日期";
		} else if (str.equals("fuzhu")) {
			text = "附注";
		} else if (str.startsWith("fujian")) {
			text = "附件";
		} else if (str.equals("guanjianci")) {
			text = "关键词";
		} else if (str.equals("chaosongjiguan")) {
			text = "抄送机关";
		} else if (str.equals("yinfajiguan")) {
			text = "印发机关";
		} else if (str.equals("yinfariqi")) {
			text = "印发日期";
		}
		return text;
	}

	/**
	 * Reverses getLabel for the same fixed labels. The 附件 label maps only to "fujian", and an
	 * unknown label gives "".
	 */
	public String toKey(String text) {
		String key = "";
		if (text.equals("份号")) {
			key = "fenshuxuhao";
		} else if (text.equals("密级")) {
			key = "miji";
		} else if (text.equals("保密期限")) {
			key = "baomiqixian";
		} else if (text.equals("紧急程度")) {
			key = "jinjichengdu";
		} else if (text.equals("发文机关")) {
			key = "fawenjiguan";
		} else if (text.equals("发文标志")) {
			key = "fawenbiaoji";
		} else if (text.equals("发文字号")) {
			key = "fawenzihao";
		} else if (text.equals("签发人")) {
			key = "qianfaren";
		} else if (text.equals("标题")) {
			key = "biaoti";
		} else if (text.equals("主送机关")) {
			key = "zhusongjiguan";
		} else if (text.equals("正文")) {
			key = "zhengwen";
		} else if (text.equals("附件标题")) {
			key = "fujianbiaoti";
		} else if (text.equals("发文机关署名")) {
			key = "fawenjiguanshuming";
		} else if (text.equals("签发人署名")) {
			key = "qianfarenshuming";
		} else if (text.equals("成文日期")) {
			key = "chengwenriqi";
		} else if (text.equals("附注")) {
			key = "fuzhu";
		} else if (text.equals("附件")) {
			key = "fujian";
		} else if (text.equals("关键词")) {
			key = "guanjianci";
		} else if (text.equals("抄送机关")) {
			key = "chaosongjiguan";
		} else if (text.equals("印发机关")) {
			key = "yinfajiguan";
		} else if (text.equals("印发日期")) {
			key = "yinfariqi";
		}
		return key;
	}
	
	/**
	 * Copies nothing unless names match; it walks el's content list and copies its items.
	 */
	public void mergeFrom(DocElement el){
		if(!el.getName().equals(this.name)){
			return;
		}
		// The other element's items are appended after this element's own items as the same
		// objects, not copies. Only ShapeNode, Sentence, Paragraph2 and Section items are carried
		// over.
		for(int i = 0;i<el.getContentCount();i++){
			ContainerNode child = el.getItem(i);
			if(child instanceof ShapeNode){
				this.addRun((ShapeNode)child);
			}else if(child instanceof Sentence){
				this.addParagraph((Sentence)child);
			}else if(child instanceof Paragraph2){
				this.addSection((Paragraph2)child);
			}else if(child instanceof Section){
				this.addField((Section)child);
			}
		}
	}
	
	/**
	 * Returns the first child whose name equals key, or null when none does.
	 */
	public DocElement findChild(String key){
		DocElement result = null;
		for(int i = 0;i<this.getChildCount();i++){
			DocElement el = getChild(i);
			if(el.getName().equals(key)){
				result = el;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Scans the children and removes entries whose name equals key by position. The result
	 * variable keeps its null initial value.
	 */
	public DocElement removeChild(String key){
		DocElement result = null;
		for(int i = 0;i<this.getChildCount();i++){
			DocElement el = getChild(i);
			if(el.getName().equals(key)){
				this.sortedChildren.remove(i);
			}
		}
		return result;
	}
	
	public void clearChildren(){
		if(this.sortedChildren!=null){
			this.sortedChildren.clear();
		}
	}
	
	public void setParent(DocElement object) {
		this.parent = object;
	}

	// replaces a child with the same name, otherwise appends it
	public void putChild(DocElement child) {
		String key = child.getName();
		// Children with an empty name are ignored.
		if (child == null || key == null || "".equals(key)) {
			return;
		}
		boolean flag = false;
		for (int i = 0; i < sortedChildren.size(); i++) {
			DocElement ele = getChild(i);
			String childName = ele.getName();
			if (key.equals(childName)) {
				// A replaced child takes over the old slot's position, and the list is not
				// re-sorted, unlike in appendChild.
				child.setParent(this);
				flag = true;
				sortedChildren.set(i, child);
				break;
			}
		}
		if (!flag) {
			appendChild(child);
		}
	}

	public void appendChild(DocElement child) {
		this.sortedChildren.add(child);
		child.setParent(this);
		// The list is re-sorted after every append. With equal orders, the stable sort leaves the
		// new child at the end.
		Collections.sort(this.sortedChildren, new IndexComparator(this));
	}

	public List getChildren() {
		return sortedChildren;
	}

	public DocElement getChild(int index) {
		// An out-of-range index returns null instead of throwing, unlike getItem.
		if (index < 0 || index >= sortedChildren.size())
			return null;
		return (DocElement) sortedChildren.get(index);
	}

	public int getOrder() {
		return this.order;
	}

	/**
	 * An index at or past the child count goes through appendChild, which sets the parent and
	 * sorts. A smaller index inserts the child at that position without setting its parent and
	 * without sorting.
	 */
	public void insertChild(int index, DocElement child) {
		if (this.getChildCount() <= index) {
			appendChild(child);
		} else {
			this.sortedChildren.add(index, child);
		}
	}

	/**
	 * A null or empty key or value is ignored, so an attribute cannot be cleared through this
	 * method.
	 */
	public void setAttribute(String key, Object value) {
		if (key == null || value == null || "".equals(key)
				|| "".equals(value)) {
			return;
		}
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		if (key == null || "".equals(key)) {
			return null;
		}
		return attributes.get(key);
	}

	public String getTag() {
		return tag;
	}

	public int getChildCount() {
		return sortedChildren == null ? 0 : sortedChildren.size();
	}

}
