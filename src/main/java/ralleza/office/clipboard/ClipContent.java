/*
 * Gathers the page sections copied from a document and turns them into text or node arrays for
 * pasting, and separately parses plain clipboard text into new sentence and paragraph nodes. Items
 * enter through addItem or setRootNode(PageSection), where adding a Table drops earlier items
 * whose parent chain reaches that table. getText builds its string from the items only while the
 * cached text is empty, so appendText and item order both affect what it returns. bbMode alone
 * gates getBlockItems, and parseText is static and uses no instance state.
 */
package ralleza.office.clipboard;

import app.office.dom.DomNode;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;

import java.util.ArrayList;
import java.util.List;

public class ClipContent {

	/**
	 * Read back whole by getValues; getSecondValue reads index 1, so callers of it must have set
	 * an array of at least two elements.
	 */
	private long[] values;
	
	private TextDocument rootNode;
	
	/**
	 * Raw list holding only PageSection objects in the order added; every read casts back to
	 * PageSection.
	 */
	private List items;
	
	/**
	 * Starts empty so the first getText fills it from the items; once non-empty it is returned as
	 * is, even if items are added later.
	 */
	private String text = "";
	 
	private boolean simple = false;
	 
	private boolean ready = false;
	
	/**
	 * While false, getBlockItems returns null instead of an array.
	 */
	private boolean bbMode = false;
	
	public ClipContent() {
		items = new ArrayList();
	}
	public boolean getBbMode() {
		return this.bbMode;
	}
	
	public void setBbMode(boolean value) {
		this.bbMode = value;
	}
	
	public boolean getReady() {
		return this.ready;
	}
	
	public void setReady(boolean value) {
		this.ready = value;
	}
	
	public boolean getSimple() {
		return simple;
	}
	
	public void setSimple(boolean simple) {
		this.simple = simple;
	}
	
	public void setRootNode(TextDocument root) {
		this.rootNode = root;
	}
	
	public TextDocument getRootNode() {
		return this.rootNode;
	}
	
	public long[] getValues() {
		return values;
	}
	
	public void setValues(long[] values) {
		this.values = values;
	}
	
	/**
	 * A null item is ignored and duplicates are not checked. For a Table, earlier items are
	 * scanned from last to first and each one whose ancestor chain contains the table is removed.
	 * Example: items [p1 inside a cell of T, p2 outside T], addItem(T) leaves [p2, T].
	 */
	public void addItem(PageSection item) {
		if (item != null) {
			// the paragraphs copied with a table's cells are the table's, not items of their own
			for (int i = items.size() - 1; item instanceof Table && i >= 0; i--)
				for (UofNode n = ((PageSection) items.get(i)).getParent(); n != null; n = n.getParent())
					if (n == item) {
						// Going downward means removing index i shifts only entries already
						// visited; the break stops climbing that item's parents once it is gone.
						items.remove(i);
						break;
					}
			items.add(item);
		}
	}
	
	/**
	 * Removes only the first matching occurrence; a missing item leaves the list unchanged.
	 */
	public void removeItem(PageSection item) {
		if (item != null) {
			items.remove(item);
		}
	}
	
	/**
	 * The plain text of every item is concatenated in list order. If all items yield empty text,
	 * the cache stays empty and the work repeats on the next call.
	 */
	public String getText() {
		if ((text == null) || (text.length() == 0))
		{
			for (int i = 0; i < items.size(); i++) {
				text += ((PageSection)items.get(i)).getPlainText();
			}
		}
		return text;
	}

	/**
	 * Text appended before the first getText makes the cache non-empty, so the items' own text is
	 * then never added.
	 */
	public void appendText(String text) {
		this.text += text;
	}

	/**
	 * Each slot holds the item's getNextSection() result, not the item itself; the array length
	 * equals the item count.
	 */
	public PageSection[] getItems() {
		PageSection[] result = new PageSection[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageSection atom = ((PageSection)items.get(i)).getNextSection();
			result[i] = atom;
		}
		return result;
	}
	
	/**
	 * Requires each item's getNextSection() to be a Section, otherwise the cast throws
	 * ClassCastException.
	 */
	public Section[] getBlockItems() {
		if (!bbMode) {
			return null;
		}
		
		Section[] result = new Section[items.size()];
		for (int i = 0; i < items.size(); i++) {
			Section block = (Section)((PageSection)items.get(i)).getNextSection();
			result[i] = block;
		}
		return result;
	}
	
	public long getSecondValue() {
		return values[1];
	}
	
	/**
	 * Only Paragraph2 and Sentence items contribute, each as formatPageNumber(0) with no separator
	 * between them; the report goes to standard output.
	 */
	public void printReport() {
		StringBuffer sb = new StringBuffer();
		sb.append("clipinfo report begin\r");
		for (int j = 0; j < items.size(); j++) {
			PageSection item = (PageSection)items.get(j);
			if (item instanceof Paragraph2) {
				String s = ((Paragraph2)item).formatPageNumber(0);
				sb.append(s);
			}
			if (item instanceof Sentence) {
				String s = ((Sentence)item).formatPageNumber(0);
				sb.append(s);
			}
		}
		sb.append("clipinfo report end");
		
		System.out.println(sb.toString());
	}

	/**
	 * 从boardcontent中将有效文本内容解析出来，并符合兼容性
	 * @param boardcontent 剪贴板中的文本
	 * @param root 新节点所属的文档节点
	 * @return 解析出的节点
	 */
	public static PageSection[] parseText(String boardcontent, DomNode root) {
		// Characters build up in sb until a tab, CR or LF flushes them as a text Sentence. Trace
		// "ab\tc\r\nd": tab gives [S(ab), S(tab)]; CR adds S(c), S(CR) and wraps all four into P1;
		// LF wraps a lone S(CR) into P2; the trailing "d" stays a bare Sentence, giving [P1, P2,
		// S(d)]. boardcontent must not be null, and empty input yields an empty array.
		ArrayList<PageSection> atoms = new ArrayList<PageSection>();
//按照\t、\n、\r重新处理回车和tab
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < boardcontent.length(); j++) {
			char charValue = boardcontent.charAt(j);
			switch (charValue) {
			case 13:
			{
				{
					if (sb.length() > 0) {
						Sentence sentence = new Sentence();
						TextString textString=new TextString();
						textString.setText(sb.toString());
						sentence.addNode(textString);
						sentence.getAttributes().removeChild(root);
						atoms.add(sentence);
					}
					Sentence sentence = new Sentence();
					CarriageReturn carriageReturn=new CarriageReturn();
					sentence.addNode(carriageReturn);
					sentence.getAttributes().removeChild(root);
					atoms.add(sentence);
					sb.delete(0, sb.length());
					
					Paragraph2 para = new Paragraph2();
					// Drops the paragraph's first child so that its children are only the
					// sentences moved in below.
					para.removeNodeAt(0);
					if (para.getLevel() != 0) {
						para.setLevel(0);
					}
					// Pulls trailing Sentences back to the last non-Sentence atom, the previous
					// paragraph; inserting each at index 0 keeps their original order.
					while (atoms.size() > 0) {
						int index = atoms.size() - 1;
						if (!(atoms.get(index) instanceof Sentence)) {
							break;
						}
						para.insertNodeAt(0, (Sentence)atoms.get(index));
						atoms.remove(index);
					}
					para.getAttributes().removeChild(root);
					atoms.add(para);
				}
				break;
			}
			// Handled exactly like CR, so "\r\n" ends one paragraph and then makes a second
			// paragraph holding only a carriage return.
			case 10:
			{
				{
					if (sb.length() > 0) {
						Sentence sentence = new Sentence();
						TextString textString=new TextString();
						textString.setText(sb.toString());
						sentence.addNode(textString);
						sentence.getAttributes().removeChild(root);
						atoms.add(sentence);
					}
					Sentence sentence = new Sentence();
					CarriageReturn carriageReturn=new CarriageReturn();
					sentence.addNode(carriageReturn);
					sentence.getAttributes().removeChild(root);
					atoms.add(sentence);
					sb.delete(0, sb.length());
					
					Paragraph2 para = new Paragraph2();
					para.removeNodeAt(0);
					if (para.getLevel() != 0) {
						para.setLevel(0);
					}
					while (atoms.size() > 0) {
						int index = atoms.size() - 1;
						if (!(atoms.get(index) instanceof Sentence)) {
							break;
						}
						para.insertNodeAt(0, (Sentence)atoms.get(index));
						atoms.remove(index);
					}
					para.getAttributes().removeChild(root);
					atoms.add(para);
				}
				break;
			}
			// A tab adds its own Sentence but, unlike CR and LF, does not close a paragraph.
			case 9:
			{
				{
					if (sb.length() > 0) {
						Sentence sentence = new Sentence();
						TextString textString=new TextString();
						textString.setText(sb.toString());
						sentence.addNode(textString);
						sentence.getAttributes().removeChild(root);
						atoms.add(sentence);
					}
					Sentence sentence = new Sentence();
					TabStop tabStop=new TabStop();
					sentence.addNode(tabStop);
					sentence.getAttributes().removeChild(root);
					atoms.add(sentence);
					sb.delete(0, sb.length());
				}
				break;
			}
			default:
			{
				sb.append(charValue);
				break;
			}
			}
		}
		// Text after the last line break is not wrapped in a paragraph.
		if (sb.length() > 0) {
			Sentence sentence = new Sentence();
			TextString textString=new TextString();
			textString.setText(sb.toString());
			sentence.addNode(textString);
			sentence.getAttributes().removeChild(root);
			atoms.add(sentence);
		}
		
		PageSection[] resultAtoms = new PageSection[atoms.size()];
		for (int j = 0; j < atoms.size(); j++) {
			PageSection atom = atoms.get(j);
			resultAtoms[j] = atom;
		}
		
		return resultAtoms;
	}

	/** A copied paragraph (the range runs past its end) or run (of the range's last paragraph) is an item of the copy. */
	public void setRootNode(PageSection root) {
		addItem(root);
	}
}
