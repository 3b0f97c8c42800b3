/*
 * Holds a document's metadata as integer-keyed entries in an AttributeSet bound to a DomNode, with
 * a typed getter and setter for each key. Most key setters pass the key's default value to
 * setValue and any other value to putValue. isValid returns true for those same defaults, so each
 * default is written in the setter, the getter and isValid, and the three must agree. Getters turn
 * unset keys into fallbacks; reading the author, the creation time or the document GUID also
 * stores that fallback, so a first read changes the set. Named entries such as the secrecy fields
 * and the doc id sit in one CustomData list that findAttribute and putAttribute search and update,
 * while plain Java fields at the end hold editing state that is not kept in the set.
 */
package ralleza.office.dom.document;

import app.office.dom.DocumentConstants;
import app.office.dom.DomNode;
import office.util.DateUtil;
import ralleza.util.StringTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The DEFAULT_ constants used as fallbacks come from the supertypes, not from this class; when a
 * getter returns one, the caller gets that shared instance itself.
 */
public class DocumentMetadata extends AttributeSet implements DocumentConstants {
	public DocumentMetadata(DomNode domNode) {
		super(domNode);
	}

	/**
	 * Reads the key that setCategory writes, and getName prints it under the category label; an
	 * unset key gives the empty string.
	 */
	public String getFillMode() {
		Object value = getValue(537067534);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 文档分类
	 */
	public void setCategory(String category) {
		// A null category becomes the empty default, while an empty string goes to putValue
		// unchanged.
		if (category == null) {
			setValue(537067534, "");
		} else {
			putValue(537067534, category);
		}
	}

	/**
	 * 作者
	 */
	public String getAuthor() {
		// The first read with no author stores the system user name through setAuthor, so later
		// reads keep that name even if the property changes.
		Object value = getValue(537067524);
		if (value == null) {
			String username = System.getProperty("user.name");
			setAuthor(username);
			return username;
		}
		return (String) value;
	}

	/**
	 * 作者
	 */
	public void setAuthor(String author) {
		// Null and empty both become the empty default.
		if (author == null || author.length() < 1) {
			setValue(537067524, "");
		} else {
			putValue(537067524, author);
		}
	}

	/**
	 * 字符数
	 */
	public long getCharCount() {
		// Counts are stored boxed as Long; a value of any other boxed type under this key makes
		// the cast throw ClassCastException.
		Object value = getValue(537067539);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 字符数
	 */
	public void setCharCount(long count) {
		// Zero is the default and goes through setValue; negative counts are stored through
		// putValue like any other number.
		if (count == 0) {
			setValue(537067539, (long) 0);
		} else {
			putValue(537067539, count);
		}
	}

	/**
	 * 汉字字符数
	 */
	public long getChineseCharCount() {
		Object value = getValue(537067541);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 汉字字符数
	 */
	public void setChineseCharCount(long count) {
		if (count == 0) {
			setValue(537067541, (long) 0);
		} else {
			putValue(537067541, count);
		}
	}

	/**
	 * 公司
	 */
	public String getCompany() {
		Object value = getValue(537067536);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 公司
	 */
	public void setCompany(String company) {
		// Only the exact empty string takes the default branch; null fails equalsIgnoreCase and is
		// passed to putValue.
		if ("".equalsIgnoreCase(company)) {
			setValue(537067536, "");
		} else {
			putValue(537067536, company);
		}
	}

	/**
	 * 创建时间
	 */
	public String getCreatedTime() {
		// Like getAuthor, stores the current date on the first read, so when no creation time was
		// loaded the creation time becomes the moment of first access.
		Object value = getValue(537067529);
		if (value == null) {
			String curtime = DateUtil.currentDate();
			setCreatedTime(curtime);
			return curtime;
		}
		return (String) value;
	}

	/**
	 * 创建时间
	 */
	public void setCreatedTime(String cratetime) {
		if ("".equalsIgnoreCase(cratetime)) {
			setValue(537067529, "");
		} else {
			putValue(537067529, cratetime);
		}
	}

	/**
	 * 创建人
	 */
	public String getCreator() {
		Object value = getValue(537067528);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 创建人
	 */
	public void setCreator(String creator) {
		if (creator == null || creator.length() < 1) {
			setValue(537067528, "");
		} else {
			putValue(537067528, creator);
		}
	}

	/**
	 * 软件
	 */
	public String getSoftware() {
		Object value = getValue(537067530);
		if (value == null) {
			return "Example Office Suite";
		}
		return (String) value;
	}

	/**
	 * 软件
	 */
	public void setSoftware(String software) {
		// The match ignores case, so passing "example office suite" stores the canonical "Example
		// Office Suite" through setValue; any other name, null included, goes to putValue.
		if ("Example Office Suite".equalsIgnoreCase(software)) {
			setValue(537067530, "Example Office Suite");
		} else {
			putValue(537067530, software);
		}
	}

	/**
	 * 模板
	 */
	public String getTemplate() {
		Object value = getValue(537067535);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 模板
	 */
	public void setTemplate(String template) {
		if ("".equalsIgnoreCase(template)) {
			setValue(537067535, "");
		} else {
			putValue(537067535, template);
		}
	}

	/**
	 * 编辑次数
	 */
	public String getEditCount() {
		// The edit count is kept as a String, so its default is the empty string rather than zero.
		Object value = getValue(537067532);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 编辑次数
	 */
	public void setEditCount(String count) {
		if ("".equalsIgnoreCase(count)) {
			setValue(537067532, "");
		} else {
			putValue(537067532, count);
		}
	}

	/**
	 * 编辑时间
	 */
	public String getEditTime() {
		// Unlike getCreatedTime, this fallback is not stored, so each read of an unset key can
		// return a newer date.
		Object value = getValue(537067533);
		if (value == null) {
			return DateUtil.currentDate();
		}
		return (String) value;
	}

	/**
	 * 编辑时间
	 */
	public void setEditTime(String edittime) {
		if ("".equalsIgnoreCase(edittime)) {
			setValue(537067533, "");
		} else {
			putValue(537067533, edittime);
		}
	}

	/**
	 * 英文字符数
	 */
	public long getEnglishCharCount() {
		Object value = getValue(537067540);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 英文字符数
	 */
	public void setEnglishCharCount(long count) {
		if (count == 0) {
			setValue(537067540, (long) 0);
		} else {
			putValue(537067540, count);
		}
	}

	/**
	 * 关键词
	 */
	public String[] getKeywords() {
		// When unset, returns DEFAULT_TAGS itself, so writing into the returned array changes what
		// every later reader sees.
		Object value = getValue(537067527);
		if (value == null) {
			return DEFAULT_TAGS;
		}
		return (String[]) value;
	}

	/**
	 * 关键词
	 */
	public void setKeywords(String[] keywords) {
		// A null or zero-length array both become DEFAULT_TAGS.
		if (keywords == null || keywords.length == 0) {
			setValue(537067527, DEFAULT_TAGS);
		} else {
			putValue(537067527, keywords);
		}
	}

	/**
	 * 最后作者,最后编辑人 **
	 */
	public String getLastEditor() {
		// Falls back to the system user name without storing it, so the fallback follows the
		// current user.
		Object value = getValue(537067525);
		if (value == null) {
			return System.getProperty("user.name");
		}
		return (String) value;
	}

	/**
	 * 最后作者,最后编辑人 **
	 */
	public void setLastEditor(String lastEditor) {
		if ("".equalsIgnoreCase(lastEditor)) {
			setValue(537067525, "");
		} else {
			putValue(537067525, lastEditor);
		}
	}

	/**
	 * 保密备注
	 */
	public String getSecurityNote() {
		Object value = getValue(537067537);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 保密备注
	 */
	public void setSecurityNote(String securityNote) {
		if ("".equalsIgnoreCase(securityNote)) {
			setValue(537067537, "");
		} else {
			putValue(537067537, securityNote);
		}
	}

	/**
	 * 对象总数
	 */
	public long getParagraphCountTotal() {
		// getName prints this key under the 对象数 label.
		Object value = getValue(537067544);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 对象总数
	 */
	public void setParagraphCountTotal(long count) {
		if (count == 0) {
			setValue(537067544, (long) 0);
		} else {
			putValue(537067544, count);
		}
	}

	/**
	 * 页数
	 */
	public long getPages() {
		Object value = getValue(537067538);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * *页数
	 */
	public void setPages(long pages) {
		if (pages == 0) {
			setValue(537067538, (long) 0);
		} else {
			putValue(537067538, pages);
		}
	}

	/**
	 * 段落数
	 */
	public long getParagraphCount() {
		Object value = getValue(537067543);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 段落数
	 */
	public void setParagraphCount(long count) {
		if (count == 0) {
			setValue(537067543, (long) 0);
		} else {
			putValue(537067543, count);
		}
	}

	/**
	 * 行数
	 */
	public long getLineCount() {
		Object value = getValue(537067542);
		if (value == null) {
			return 0;
		}
		return (Long) value;
	}

	/**
	 * 行数
	 */
	public void setLineCount(long count) {
		if (count == 0) {
			setValue(537067542, (long) 0);
		} else {
			putValue(537067542, count);
		}
	}

	/**
	 * 摘要
	 */
	public String getSummary() {
		Object value = getValue(537067526);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 摘要
	 */
	public void setSummary(String summary) {
		if ("".equalsIgnoreCase(summary)) {
			setValue(537067526, "");
		} else {
			putValue(537067526, summary);
		}
	}

	/**
	 * 标题
	 */
	public String getTitle() {
		// The fallback is 未命名文档 followed by the document GUID; getDocumentGuid creates and stores
		// a GUID when none exists, so reading an unset title adds a GUID entry.
		Object value = getValue(537067522);
		if (value == null) {
			return "未命名文档" + getDocumentGuid();
		}
		return (String) value;
	}

	/**
	 * 标题
	 */
	public void setTitle(String title) {
		// Only a title equal to 未命名文档, ignoring case, takes the setValue branch; isValid treats
		// that exact text as the title default.
		if ("未命名文档".equalsIgnoreCase(title)) {
			setValue(537067522, "未命名文档");
		} else {
			putValue(537067522, title);
		}
	}

	/**
	 * 主题
	 */
	public String getSubject() {
		Object value = getValue(537067523);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * 主题
	 */
	public void setSubject(String subject) {
		if ("".equalsIgnoreCase(subject)) {
			setValue(537067523, "");
		} else {
			putValue(537067523, subject);
		}
	}

	public void setVersion(String version) {
		if (version == "1.0") {
			setValue(537067531, "1.0");
		} else {
			putValue(537067531, version);
		}
	}

	public String getVersion() {
		// An unset version reads as "1.0", the value isValid does not list, so the version key
		// always reports false there.
		Object value = getValue(537067531);
		if (value == null) {
			return "1.0";
		}
		return (String) value;
	}

	public void setDocumentGuid(String guid) {
		if (guid == "") {
			setValue(537067521, "");
		} else {
			putValue(537067521, guid);
		}
	}

	public String getDocumentGuid() {
		// On the first read, creates a GUID with StringTool and stores it, so later calls,
		// getTitle and getDocumentId all return that same id.
		Object value = getValue(537067521);
		if (value == null) {
			String temp = StringTool.getGuidStr();
			setDocumentGuid(temp);
			return temp;
		}
		return (String) value;
	}

	@Override
	public AttributeSet duplicate() {
		// Builds a fresh instance over the parent node of table; the plain Java fields at the end
		// start at their defaults in the result, and clone returns the same kind of object.
		return new DocumentMetadata(table.getParent());
	}

	@Override
	public Object computeDefault(Object key) {
		return null; // 把默认值都放到get里面处理好了。
	}

	@Override
	public boolean acceptsKey(Object value) {
		// Only Integer keys from 537067520 to 537067555 inclusive pass; a Long holding 537067546
		// is refused because only Integer instances are tested.
		if (value instanceof Integer) {
			int intValue = (Integer) value;
			if ((intValue >= 537067520) && (intValue <= 537067555)) {
				return true;
			}
		}
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean isValid(Object key, Object value) {
		// Parses key.toString() as an int, so a non-numeric key throws NumberFormatException; each
		// case is true only when the value equals that key's setter default, and a null value
		// under a listed key throws NullPointerException.
		switch (Integer.parseInt(key.toString())) {
		case 537067522:
			return value.equals("未命名文档");
		case 537067523:
			return value.equals("");
		case 537067528:
			return value.equals("");
		case 537067524:
			return value.equals("");
		case 537067525:
			return value.equals("");
		case 537067526:
			return value.equals("");
		case 537067529:
			return value.equals("");
		case 537067532:
			return value.equals("");
		case 537067533:
			return value.equals("");
		case 537067530:
			return value.equals("Example Office Suite");
		case 537067534:
			return value.equals("");
		case 537067535:
			return value.equals("");
		case 537067527:
			// Arrays use identity equals, so only the DEFAULT_TAGS instance itself matches, not a
			// copy with the same elements.
			return value.equals(DEFAULT_TAGS);
		case 537067536:
			return value.equals("");
		case 537067538:
			// The comparison is against a boxed Long, so an Integer 0 stored under these keys does
			// not match.
			return value.equals((long) 0);
		case 537067539:
			return value.equals((long) 0);
		case 537067540:
			return value.equals((long) 0);
		case 537067541:
			return value.equals((long) 0);
		case 537067542:
			return value.equals((long) 0);
		case 537067543:
			return value.equals((long) 0);
		case 537067544:
			return value.equals((long) 0);
		case 537067537:
			return value.equals("");
		case 537067546:
			// The status key compares against Integer 0, matching the int that setStatus stores.
			return value.equals(0);
		// Keys with no case, including the encryption, flag and custom-list keys, always return
		// false.
		default:
			return false;
		}
	}

	@Override
	public String getName() {
		// Builds one line of text: 元数据: and then a label, the value and a comma for each key that
		// containsKey finds, in a fixed order; a title A with 3 pages gives 元数据:标题 A,页数 3, with
		// the trailing comma kept. Missing keys are skipped, so the storing getters are not
		// triggered for them.
		StringBuffer attText = new StringBuffer();
		attText.append("元数据");
		attText.append(":");
		if (containsKey(537067522)) {
			attText.append("标题 " + getTitle() + ",");
		}
		if (containsKey(537067523)) {
			attText.append("主题 " + getSubject() + ",");
		}
		if (containsKey(537067528)) {
			attText.append("创建人 " + getCreator() + ",");
		}
		if (containsKey(537067524)) {
			attText.append("作者 " + getAuthor() + ",");
		}
		if (containsKey(537067525)) {
			attText.append("最后编辑人 " + getLastEditor() + ",");
		}
		if (containsKey(537067526)) {
			attText.append("摘要 " + getSummary() + ",");
		}
		if (containsKey(537067529)) {
			attText.append("创建时间 " + getCreatedTime() + ",");
		}
		if (containsKey(537067532)) {
			attText.append("编辑次数 " + getEditCount() + ",");
		}
		if (containsKey(537067533)) {
			attText.append("编辑时间 " + getEditTime() + ",");
		}
		if (containsKey(537067530)) {
			attText.append("软件 " + getSoftware() + ",");
		}
		if (containsKey(537067534)) {
			attText.append("分类 " + getFillMode() + ",");
		}
		if (containsKey(537067535)) {
			attText.append("模版 " + getTemplate() + ",");
		}
		if (containsKey(537067527)) {
			// Prints how many keywords there are, not their text.
			attText.append("关键词 " + getKeywords().length + ",");
		}
		if (containsKey(537067536)) {
			attText.append("公司 " + getCompany() + ",");
		}
		if (containsKey(537067538)) {
			attText.append("页数 " + getPages() + ",");
		}
		if (containsKey(537067539)) {
			attText.append("字符数 " + getCharCount() + ",");
		}
		if (containsKey(537067540)) {
			attText.append("英文字符数 " + getEnglishCharCount() + ",");
		}
		if (containsKey(537067541)) {
			attText.append("中文字符数 " + getChineseCharCount() + ",");
		}
		if (containsKey(537067542)) {
			attText.append("行数 " + getLineCount() + ",");
		}
		if (containsKey(537067543)) {
			attText.append("段落数 " + getParagraphCount() + ",");
		}
		if (containsKey(537067544)) {
			attText.append("对象数 " + getParagraphCountTotal() + ",");
		}
		if (containsKey(537067546)) {
			attText.append("状态 " + getStatus() + ",");
		}
		return attText.toString();
	}

	public boolean isDirectSave() {
		// True when the software name contains Direct Save; an unset key gives the default name,
		// which lacks that text, so the result is false.
		if (getSoftware() != null && getSoftware().length() >= 1) {
			return getSoftware().indexOf("Direct Save") > -1;
		}
		return false;
	}

	/**
	 * 状态
	 */
	public int getStatus() {
		Object value = getValue(537067546);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	/**
	 * 状态
	 */
	public void setStatus(int isLocked) {
		if (isLocked == 0) {
			setValue(537067546, 0);
		} else {
			putValue(537067546, isLocked);
		}
	}

	/**
	 * Null becomes DEFAULT_USER; setSettings does the same with DEFAULT_VALIDITY.
	 */
	public void setEncryption(OfficeUser encryption) {
		if (encryption == null) {
			setValue(537067547, DEFAULT_USER);
		} else {
			putValue(537067547, encryption);
		}
	}

	public OfficeUser getEncryption() {
		Object value = getValue(537067547);
		if (value == null) {
			return DEFAULT_USER;
		}
		return (OfficeUser) value;
	}

	public void setSettings(ValidityPeriod settings) {
		if (settings == null) {
			setValue(537067548, DEFAULT_VALIDITY);
		} else {
			putValue(537067548, settings);
		}
	}

	public ValidityPeriod getSettings() {
		Object value = getValue(537067548);
		if (value == null) {
			return DEFAULT_VALIDITY;
		}
		return (ValidityPeriod) value;
	}

	public boolean isFlagged() {
		Object value = getValue(537067549);
		if (value == null) {
			return false;
		}
		return (Boolean) value;
	}

	public void setFlagged(boolean _flagged) {
		if (!_flagged) {
			setValue(537067549, false);
		} else {
			putValue(537067549, _flagged);
		}
	}

	public String getSecurityNoteTwo() {
		Object value = getValue(537067550);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	/**
	 * Here null, not the empty string, selects the default; setComments below works the same way.
	 */
	public void setSecurityNoteTwo(String _noteTwo) {
		if (_noteTwo == null) {
			setValue(537067550, "");
		} else {
			putValue(537067550, _noteTwo);
		}
	}

	public String getComments() {
		Object value = getValue(537067551);
		if (value == null) {
			return "";
		}
		return (String) value;
	}

	public void setComments(String _comments) {
		if (_comments == null) {
			setValue(537067551, "");
		} else {
			putValue(537067551, _comments);
		}
	}

	public boolean isHidden() {
		Object value = getValue(537067552);
		if (value == null) {
			return false;
		}
		return (Boolean) value;
	}

	public void setHidden(boolean _hidden) {
		if (!_hidden) {
			setValue(537067552, false);
		} else {
			putValue(537067552, _hidden);
		}
	}

	public boolean isLocked() {
		Object value = getValue(537067553);
		if (value == null) {
			return false;
		}
		return (Boolean) value;
	}

	public void setLocked(boolean _locked) {
		if (!_locked) {
			setValue(537067553, false);
		} else {
			putValue(537067553, _locked);
		}
	}

	/**
	 * Stored as Integer, unlike the Long counters above, so getter and setter must stay paired on
	 * int.
	 */
	public int getRevisionCount() {
		Object value = getValue(537067555);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	public void setRevisionCount(int _revisionCount) {
		if (_revisionCount == 0) {
			setValue(537067555, 0);
		} else {
			putValue(537067555, _revisionCount);
		}
	}

	public int getWordCount() {
		Object value = getValue(537067556);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	public void setWordCount(int _wordCount) {
		if (_wordCount == 0) {
			setValue(537067556, 0);
		} else {
			putValue(537067556, _wordCount);
		}
	}

	public int getSlideCount() {
		Object value = getValue(537067557);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	public void setSlideCount(int _slideCount) {
		if (_slideCount == 0) {
			setValue(537067557, 0);
		} else {
			putValue(537067557, _slideCount);
		}
	}

	public int getSectionCount() {
		Object value = getValue(537067558);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	public void setSectionCount(int _sectionCount) {
		if (_sectionCount == 0) {
			setValue(537067558, 0);
		} else {
			putValue(537067558, _sectionCount);
		}
	}

	public int getTableCount() {
		Object value = getValue(537067559);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	public void setTableCount(int _tableCount) {
		if (_tableCount == 0) {
			setValue(537067559, 0);
		} else {
			putValue(537067559, _tableCount);
		}
	}

	@SuppressWarnings("rawtypes")
	public void setAttributes(List _attributes) {
		if (_attributes == null) {
			setValue(537067545, DEFAULT_ITEMS);
		} else {
			putValue(537067545, _attributes);
		}
	}

	@SuppressWarnings("rawtypes")
	public List getAttributes() {
		Object value = getValue(537067545);
		if (value == null) {
			return DEFAULT_ITEMS;
		}
		return (List) value;
	}

	public CustomData findAttribute(String attroName) {
		// Scans the list in order and returns the first entry whose name matches exactly; a null
		// or empty name returns null at once. Each element is cast to CustomData, so an element of
		// any other type throws ClassCastException.
		if (attroName == null || "".equals(attroName)) {
			return null;
		}
		CustomData ret = null;
		@SuppressWarnings("rawtypes")
		List attributes = getAttributes();
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				if (attroName.equals(((CustomData) attributes.get(i)).getName())) {
					return (CustomData) attributes.get(i);
				}
			}
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public void putAttribute(CustomData attributie) {
		@SuppressWarnings("rawtypes")
		List attributes = getAttributes();
		if (attributes != null) {
			boolean isfind = false;
			for (int i = 0; i < attributes.size(); i++) {
				if (attributie.getName().equals(((CustomData) attributes.get(i)).getName())) {
					attributes.set(i, attributie);
					isfind = true;
					break;
				}
			}
			if (!isfind) {
				attributes.add(attributie);
			}
		} else {
			// Runs only when getAttributes gives null; starts a new list holding the entry and
			// stores it through setAttributes.
			List<Object> lstTemp = new ArrayList<Object>();
			lstTemp.add(attributie);
			setAttributes(lstTemp);
		}
	}

	/**
	 * 文档ID
	 */
	public void setDocId(String id) {
		putAttribute(new CustomData("docid", "", id));
	}

	/**
	 * 文档ID
	 */
	public String getDocId() {
		// A null or empty value reads as the empty string, the same as a missing entry.
		CustomData arrayValue = this.findAttribute("docid");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		return "";
	}

	/**
	 * 文档保密
	 */
	public String getSecretLevel() {
		CustomData arrayValue = this.findAttribute("secretlevel");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		// setSecretLevel stores the same 公开 fallback for null or empty input, so setting and
		// getting agree.
		return "公开";
	}

	/**
	 * 文档保密
	 */
	public void setSecretLevel(String secretlevel) {
		if (secretlevel == null || "".equals(secretlevel))
			secretlevel = "公开";
		putAttribute(new CustomData("secretlevel", "", secretlevel));
	}

	/**
	 * 保密期限类型
	 */
	public String getSecretLimitType() {
		CustomData arrayValue = this.findAttribute("secretlimittype");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		return null;
	}

	/**
	 * 保密期限类型
	 */
	public void setSecretLimitType(String secretlimittype) {
		// A non-empty value adds or replaces the entry; null or empty removes the existing one,
		// after which getSecretLimitType returns null.
		if (secretlimittype != null && !"".equals(secretlimittype))
			putAttribute(new CustomData("secretlimittype", "", secretlimittype));
		else {
			CustomData arrayValue = this.findAttribute("secretlimittype");
			if (arrayValue != null) {
				// Removes that object from the list that getAttributes returns, so the removal
				// takes effect in the stored list itself.
				this.getAttributes().remove(arrayValue);
			}
		}
	}

	/**
	 * 保密日期
	 */
	public String getSecretDate() {
		CustomData arrayValue = this.findAttribute("secretdate");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		return null;
	}

	/**
	 * 保密日期
	 */
	public void setSecretDate(String secretdate) {
		if (secretdate != null && !"".equals(secretdate))
			putAttribute(new CustomData("secretdate", "", secretdate));
		else {
			CustomData arrayValue = this.findAttribute("secretdate");
			if (arrayValue != null) {
				this.getAttributes().remove(arrayValue);
			}
		}
	}

	/**
	 * 解密期限
	 */
	public String getDeSecretDate() {
		CustomData arrayValue = this.findAttribute("desecretdate");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		return "1900-1-1";
	}

	/**
	 * 解密期限
	 */
	public void setDeSecretDate(String desecretdate) {
		// Stores null or empty values too; the getter still reports 1900-1-1 for them.
		putAttribute(new CustomData("desecretdate", "", desecretdate));
	}

	/**
	 * 加密该ID
	 */
	public String getEncryptId() {
		CustomData arrayValue = this.findAttribute("encryptid");
		if (arrayValue != null && arrayValue.getValue() != null && !"".equals(arrayValue.getValue()))
			return arrayValue.getValue();
		// A missing or empty entry reads as "0".
		return "0";
	}

	/**
	 * 加密ID
	 */
	public void setEncryptId(String encryptid) {
		putAttribute(new CustomData("encryptid", "", encryptid));
	}

    public boolean isActive()
    {
        // An unset status reads as 0, so a document with no status counts as active; 4 is the only
        // other value that does.
        return (getStatus()==0 || getStatus()==4);
    }

	/**
	 * 格式化版号
	 */
	public int getFormatVersion() {
		Object value = getValue(537067560);
		if (value == null) {
			return 0;
		}
		return (Integer) value;
	}

	/**
	 * 格式化版号
	 */
	public void setFormatVersion(int format) {
		if (format == 0) {
			setValue(537067560, 0);
		} else {
			putValue(537067560, format);
		}
	}

	/**
	 * The document's working directory; AbstractUofDocument.getDocDirectory tests this key to see
	 * whether one was recorded.
	 */
	public String getDocDirectory() {
		// Uses key 537067551, the same key as getComments and setComments, so writing one changes
		// the other; no fallback is applied, so an unset key gives null.
		return (String) getValue(537067551);
	}

	public void setDocDirectory(String directory) {
		// putValue is called even for null, with no default branch.
		putValue(537067551, directory);
	}

	public String getDocumentId() {
		// Same as getDocumentGuid, so calling it also creates and stores a GUID when none exists.
		return getDocumentGuid();
	}

	// Document state kept by AbstractUofDocument: the file it came from, the resource options,
	// the current template and version, the edit mode and the counters of the resource ids.
	private String filePath;
	private boolean digestCheck;
	private boolean copyResources;
	private OfficeUser currentTemplate;
	private ValidityPeriod currentVersion;
	private int editMode;
	private boolean readOnly;
	private int fontIndex, bookmarkIndex, linkIndex, graphicIndex, imageIndex;

	public String getFilePath() { return filePath; }
	public void setFilePath(String path) { filePath = path; }
	public boolean isDigestCheck() { return digestCheck; }
	public void setDigestCheck(boolean check) { digestCheck = check; }
	public boolean isCopyResources() { return copyResources; }
	public void setCopyResources(boolean copy) { copyResources = copy; }
	public OfficeUser getCurrentTemplate() { return currentTemplate; }
	public void setCurrentTemplate(OfficeUser template) { currentTemplate = template; }
	public ValidityPeriod getCurrentVersion() { return currentVersion; }
	public void setCurrentVersion(ValidityPeriod version) { currentVersion = version; }
	public int getEditMode() { return editMode; }
	public void setEditMode(int mode) { editMode = mode; }
	public boolean isReadOnly() { return readOnly; }
	public void setReadOnly(boolean b) { readOnly = b; }
	public int getFontIndex() { return fontIndex; }
	public void setFontIndex(int i) { fontIndex = i; }
	public int getBookmarkIndex() { return bookmarkIndex; }
	public void setBookmarkIndex(int i) { bookmarkIndex = i; }
	public int getLinkIndex() { return linkIndex; }
	public void setLinkIndex(int i) { linkIndex = i; }
	public int getGraphicIndex() { return graphicIndex; }
	public void setGraphicIndex(int i) { graphicIndex = i; }
	public int getImageIndex() { return imageIndex; }
	public void setImageIndex(int i) { imageIndex = i; }

	@Override
	public Object clone() {
		// Delegates to duplicate rather than Object.clone, so the result does not copy the plain
		// fields of this object.
		return duplicate();
	}

	/*
	 * The fixed-layout document's DocInfo names: the abstract is the summary, the custom data the
	 * custom attribute list; the modification date and usage are kept as custom attributes.
	 */
	public String getAbstract() {
		// Uses the same key as getSummary, so both names read and write one value.
		return getSummary();
	}

	public void setAbstract(String value) {
		setSummary(value);
	}

	public String getModDate() {
		CustomData d = findAttribute("moddate");
		// Unlike the secrecy getters, a missing entry gives null and a stored empty value is
		// returned as it is.
		return d == null ? null : d.getValue();
	}

	public void setModDate(String value) {
		putAttribute(new CustomData("moddate", "", value));
	}

	public String getDocUsage() {
		CustomData d = findAttribute("docusage");
		return d == null ? null : d.getValue();
	}

	public void setDocUsage(String value) {
		putAttribute(new CustomData("docusage", "", value));
	}

	@SuppressWarnings("rawtypes")
	public List getCustomData() {
		// getCustomData and getMetadata both return the list behind getAttributes, so changes
		// through either name are shared.
		return getAttributes();
	}

	@SuppressWarnings("rawtypes")
	public void setCustomData(List list) {
		setAttributes(list);
	}

	public void putProperty(String name, String value) {
		// Entries added here carry the type string, while the named setters use an empty type;
		// both go through putAttribute, so an existing name is replaced.
		putAttribute(new CustomData(name, "string", value));
	}

	// The largest signature id given out in the document (OFD Signatures/MaxSignId).
	private int maxSignId = 0;

	public int getMaxSignId() {
		return maxSignId;
	}

	public void setMaxSignId(int maxSignId) {
		this.maxSignId = maxSignId;
	}

	// The id of the creating application (OFD DocInfo/CreatorID).
	private String creatorId;

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	// The custom metadata entries (DocInfo/CustomDatas) are the custom data list, the one the OFD
	// reader and the maker's setDocInfo fill.
	@SuppressWarnings("unchecked")
	public java.util.List<CustomData> getMetadata() {
		// An unchecked cast of the raw list; elements are not checked here, so an element of
		// another type fails only when it is read as CustomData.
		return getAttributes();
	}

	public void setMetadata(java.util.List<CustomData> metadata) {
		// A null list becomes DEFAULT_ITEMS through setAttributes.
		setAttributes(metadata);
	}

	/**
	 * 涉密标识: the document's classification level.
	 */
	public String getSecretMark() {
		// Shares the 公开 fallback of getSecretLevel.
		return getSecretLevel();
	}
}
