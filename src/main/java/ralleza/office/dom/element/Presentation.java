/*
 * Holds a presentation document. Its slides are the child nodes inherited from
 * AbstractUofDocument, while separate lists keep masters, layouts, a second slide list, text
 * styles, style links and sequences, plus a map of named string arrays. Slides enter through
 * addSlide or insertSlide, which first give each one a fresh numbered id. They are read back by
 * index or id through getSlideAt, which falls back to the default child when no slide is found.
 * Several lists and the attribute map fill themselves with defaults on first read, while the
 * text-range callbacks and editing methods do nothing and return null or zero.
 */
package ralleza.office.dom.element;

import ralleza.office.clipboard.ClipTransferable;
import app.office.dom.AbstractStyle;
import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;
import ralleza.util.StringTool;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Presentation extends AbstractUofDocument implements Marker
{

	/**
	 * Despite its name, this list holds the master entries (DocumentProperties); findMaster looks
	 * them up by title and getDefaultMaster by subject.
	 */
	private List title;
	private List layouts;

	/**
	 * Kept apart from the child nodes: addSlide and getSlideAt use the node children, while
	 * getSlides and registerSlide use only this list.
	 */
	private List slides;

	private List styles; // 样式

	private List relations;
	private List sequences;

	/**
	 * Maps a name to a string array; getAttribute stores and returns the array itself, so a caller
	 * that changes it changes the stored value.
	 */
	private Map attributes3;

	private boolean changed = false;

	public Presentation()
	{
		title = new ArrayList();
		layouts = new ArrayList();
		slides = new ArrayList();
		styles = new ArrayList();
		relations = new ArrayList();
		sequences = new ArrayList();
		attributes3 = new HashMap();
		// 列表为空时添加默认设计模板
		if (title.size() == 0)
		{
			// Seeds one master whose subject is the marker getDefaultMaster searches for, so a new
			// presentation has a default master before any others are added.
			DocumentProperties font = new DocumentProperties();
			font.setTitle("masterId00000");
			font.setSubject("默认设计模板");
			font.setAuthor("slide");
			title.add(font);
		}
	}

	
	public void setTitle(String title) {
		getDocProperties().setTitle(title);
	}

	public String getTitle() {
		return getDocProperties().getTitle();
	}
	
	/**
	 * 得到演示文档的设置属性
	 */
	public ElementProperties2 getSettings()
	{
		return new ElementProperties2(getSettingsData());
	}

	
	public byte getSettingsType()
	{
		// Builds a fresh ElementProperties2 over getSettingsData on each call and reads its fill
		// mode.
		return getSettings().getFillMode();
	}

	/***
	 * 此方法使用时操作不可撤销
	 */
	
	public void removeItems(List comps)
	{
		removeItems(comps, null);
	}

	public void removeItems(List comps, UndoGroup undo)
	{
		// Removes each node in list order through removeChild, sharing one undo group; the
		// one-argument form passes null.
		for (int i = 0; i < comps.size(); i++)
		{
			removeChild((UofNode) comps.get(i), undo);
		}
	}

	
	public String getTypeName6()
	{
		return "文档";
	}

	
	public int getReferenceIds()
	{
		return 10000;
	}

	
	public int addGraphic(DrawingElement comp)
	{
		return appendChild((UofNode) comp);
	}

	
	@Override
	public boolean isValid()
	{
		// Reports false whatever the content.
		return false;
	}

	/**
	 * 添加一个幻灯片
	 */
	public void addSlide(Section v)
	{
		// The id is assigned before the slide joins the children, so the scan in assignSlideId
		// never counts the new slide itself.
		assignSlideId(v);
		super.addChild(v, null);
	}

	/**
	 * 将slide插在指定的slideIndex前
	 */
	public void insertSlide(Section v, int i)
	{
		assignSlideId(v);
		super.insertChild(i, v, null);
	}

	// 按现有最大编号加一，分配五位数字的幻灯片ID
	private void assignSlideId(Section v)
	{
		int k = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			Section slide1 = getSlideAt(i);
			String str = slide1.getProperties().getId();
			NumberFormat numberformat = NumberFormat.getNumberInstance();
			try
			{
				// Strips the prefix and parses the rest as a number; an id that does not parse is
				// logged and skipped, so it takes no part in the maximum.
				int l = numberformat.parse(str.replace("slideId", "")).intValue();
				if (l > k)
				{
					k = l;
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		// Pads by prefixing five zeros and keeping the last five characters: with slideId00003 and
		// slideId00007, k is 7, padded is 000008 and the new id is slideId00008; with no slides
		// the first id is slideId00001, and a number past 99999 keeps only its last five digits.
		String padded = "00000" + (k + 1);
		v.getProperties().setId("slideId" + padded.substring(padded.length() - 5, padded.length()));
	}

	public void removeSlide(Section v)
	{
		super.removeChild(v, null);
	}

	public void removeSlideAt(int i)
	{
		super.removeChildAt(i, null);
	}

	public boolean isChanged()
	{
		return changed;
	}

	/**
	 * 记录是否发生改变
	 * 
	 * @param chagned
	 */
	public void setChanged(boolean chagned)
	{
		changed = chagned;
	}

	@Override
	public void updateSlides()
	{
		// Every child must be a Section, or the cast fails.
		for (int i = 0; i < getChildCount(); i++)
		{
			Section slide = (Section) getChild(i);
			slide.initialize();
		}
	}

	
	public Presentation getPresentation()
	{
		return this;
	}

	
	@Override
	public String formatPageNumber(int pageno)
	{
		// Returns the same fixed label for every page number.
		return "演示文稿";
	}

	public DocumentProperties findMaster(String masterId)
	{
		for (int i = 0; i < title.size(); i++)
		{
			// Returns the first master whose title matches; masterId must not be null, since
			// equals is called on it.
			if (masterId.equals(((DocumentProperties) title.get(i)).getTitle()))
				return (DocumentProperties) title.get(i);
		}
		return null;
	}

	public List getMasters()
	{
		return title;
	}

	public void addMaster(DocumentProperties master)
	{
		title.add(master);
	}

	public DocumentProperties getDefaultMaster()
	{
		for (int i = 0; i < title.size(); i++)
		{
			if ("默认设计模板".equals(((DocumentProperties) title.get(i)).getSubject()))
			{
				return (DocumentProperties) title.get(i);
			}
		}
		return null;
	}

	public ChangeSet findLayout(String layoutId)
	{
		for (int i = 0; i < layouts.size(); i++)
		{
			if (layoutId.equals(((ChangeSet) layouts.get(i)).getVersion()))
				return (ChangeSet) layouts.get(i);
		}
		return null;
	}

	public List getLayouts()
	{
		return layouts;
	}

	public void addLayout(ChangeSet layout)
	{
		// The version is built from the list size plus one before adding, so ids follow insertion
		// order, and findLayout matches layouts by this value.
		layout.setVersion("ID" + StringTool.get5StrValue(layouts.size() + 1));
		layouts.add(layout);
	}

	public List getSlides()
	{
		// When the list is empty, adds one default 720 by 540 section with id ID00001, so callers
		// always get at least one entry.
		if (slides.size() == 0)
		{
			Section s = new Section();
			s.getProperties().setId("ID00001");
			s.getProperties().setWidth(720.0F);
			s.getProperties().setHeight(540.0F);
			s.getProperties().setDefault(true);
			slides.add(s);
		}
		return slides;
	}

	public void registerSlide(Section element)
	{
		slides.add(element);
	}

	public List getStyles()
	{
		return styles;
	}

	public ElementNode findStyle(String styleattrId)
	{
		for (int i = 0; i < styles.size(); i++)
		{
			// Assumes every stored style is a TextRun, and matches on its style id.
			if (styleattrId.equals(((TextRun) styles.get(i)).getStyleId()))
			{
				return (ElementNode) styles.get(i);
			}
		}
		return null;
	}

	public void addStyle(TextRun attr)
	{
		styles.add(attr);
	}

	public TextRun findOrAddStyle(TextRun attr)
	{
		for (int i = 0; i < styles.size(); i++)
		{
			// Reuses a stored style that equalsStyle reports as equal, so equal formatting shares
			// one entry and one id; only a new style gets an id, built from the count plus one.
			if (attr.equalsStyle((AbstractStyle) styles.get(i)))
				return (TextRun) styles.get(i);
		}
		attr.setStyleId("tyleAttrId" + StringTool.get5StrValue(styles.size() + 1));
		styles.add(attr);
		return attr;
	}

	public void putAttribute(String name, String value[])
	{
		attributes3.put(name, value);
	}

	/**
	 * 获取指定名称的信息，如果不存在，则初始化默认值
	 * 
	 * @param listname
	 */
	public String[] getAttribute(String listname)
	{
		// A missing name gets a new two-element default array, stored so that later calls return
		// that same array.
		if (attributes3.get(listname) == null)
		{
			String listarray[] =
			{ "ID00002", null };
			attributes3.put(listname, listarray);
		}
		return (String[]) attributes3.get(listname);
	}

	/**
	 * 得到所有的序列
	 */
	public List getSequences()
	{
		// The default sequence is created only once, from the slide ids present at the first call;
		// slides added or removed later do not update it.
		if (findSequence("sequentListId") == null)
		{
			Option option = new Option();
			option.setKey("sequentListId");
			option.setEnabled(false);
			// the default sequence lists every slide in order, as its readers take each key as a slide
			String[] keys = new String[getChildCount()];
			for (int i = 0; i < keys.length; i++)
				keys[i] = getSlideAt(i).getProperties().getId();
			option.setValues(keys);
			sequences.add(option);
		}
		return sequences;
	}

	/**
	 * 添加一个序列
	 * 
	 * @param option
	 */
	public void addSequence(Option option)
	{
		sequences.add(option);
	}

	/**
	 * 查找指定ID的序列
	 */
	public Option findSequence(String key)
	{
		Iterator iter = sequences.iterator();
		while (iter.hasNext())
		{
			Option element = (Option) iter.next();
			// Calls equals on each stored key in insertion order, so the first match wins.
			if (element.getKey().equals(key))
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * 添加一个链接
	 * 
	 * @param link
	 */
	public void addLink(SlideStyles link)
	{
		relations.add(link);
	}

	public List getRelations()
	{
		return relations;
	}

	/**
	 * 删除一个链接
	 */
	public void removeLink(SlideStyles link)
	{
		relations.remove(link);
	}


	public void setSlideContent(int slideIndex, FrameElement drawing)
	{
		// Wraps the drawing in a new ShapeElement and adds it to the slide without an undo group.
		getSlideAt(slideIndex).addShape(
				new ShapeElement(drawing), null);
	}

	public void setSlideContent(int slideIndex, ShapeElement shape)
	{
		getSlideAt(slideIndex).addShape(shape,
				null);
	}

	private Section getSlideAt(int slideIndex)
	{
		// A null child falls back to getDefaultChild, so getSlideByIndex, setSlideContent and
		// assignSlideId receive that default instead of null.
		Section slide = (Section) getChild(slideIndex);
		if (slide == null)
		{
			slide = getDefaultChild();
		}
		return slide;
	}

	public int getSlideCount()
	{
		return getChildCount();
	}

	public Section getSlideByIndex(int slideIndex)
	{
		return getSlideAt(slideIndex);
	}

	public Section findSlideById(String slideId)
	{
		for(int i = 0 ; i <getChildCount();i++){
			Section section = (Section)getChild(i);
			// Matches ids ignoring case and returns the first such slide.
			if(section.getProperties().getId().equalsIgnoreCase(slideId)){
				return section;
			}
		}
		return null;
	}

	
	/**
	 * Range notifications are accepted and ignored, as are the other range callbacks below.
	 */
	public void onRangeInserted(long start, long end, DomNode node)
	{
	}

	
	public void onRangeRemoved(long start, long end, DomNode node)
	{
	}

	
	public void onRangeUpdated(long start, long end, DomNode node)
	{
	}

	
	public void onRangeCleared(long start, long end)
	{
	}

	
	@Override
	public UofDocument getDocument()
	{
		return getPresentation();
	}

	
	public void clearCache()
	{
	}


	
	/**
	 * Offset-based text access is not backed here: lookups return null and getLength reports zero.
	 */
	public PageSection getNode(long offset)
	{
		return null;
	}

	
	public PageSection getNodeAt(long offset)
	{
		return null;
	}

	
	public String getText(long start, long end)
	{
		return null;
	}

	
	public long getLength()
	{
		return 0;
	}

	
	/**
	 * Text edits change nothing and return null instead of an undo group.
	 */
	public UndoGroup replaceText(long start, long end, String text,
			UndoGroup document)
	{
		return null;
	}

	
	public UndoGroup applyRange(long start, long end, UndoGroup text)
	{
		return null;
	}

	
	public UndoGroup applyFormat(long start, long end, ClipTransferable text,
			UndoGroup document)
	{
		return null;
	}

	
	public UndoGroup applyStyle(long start, long end, ClipTransferable text,
			UndoGroup document)
	{
		return null;
	}

	
	public void onRangeFormatted(long start, long end, ClipTransferable payload)
	{
	}

}
