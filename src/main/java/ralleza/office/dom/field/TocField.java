/*
 * Maintains a table-of-contents field whose outline-level range, hyperlink flag and page-number
 * flags are parsed from, and written to, a TOC instruction. update first finds the span of runs
 * that belong to this field, then collects section-level paragraphs whose outline level lies
 * between startLevel and endLevel. If any exist, it removes the span, inserts entry paragraphs
 * built by a ContentTree and refreshes page-reference entries from their bookmarks. Otherwise it
 * puts a grey error run where the field was. Tracking is suspended for the edits and resumed
 * around the events that report them.
 */
package ralleza.office.dom.field;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 目录域
 * 
 * 
 */
public class TocField extends Field2 {
    private int startLevel = 1;
    private int endLevel = 3;
    private boolean pageNumbers = true;
    private boolean relativePageNumbers = true;
    private char separator = '.';
    private String styleName = null;
    private boolean hyperlinks = true;
    
    /**
     * 目录域
     */
    public TocField() {
        super(2);
    }

    @Override
    public Paragraph2 getResultElement(){
      	// The paragraph is always a new one, so each call stores a fresh instruction built from
      	// the current settings, replacing any earlier one.
      	Paragraph2 paragraph = null;
      	if (paragraph == null) {
      		paragraph = new Paragraph2();
      	}
      	Sentence runFieldKey = new Sentence();
        paragraph.insertNodeAt(0, runFieldKey);
        TextString textNode = new TextString();
        textNode.setText(buildInstruction());
        runFieldKey.addNode(textNode);
        super.setResultElement(paragraph);
        return paragraph;
    }
    
    
    private String buildInstruction() {
    	String instruction = "TOC \\o " + "\"" + startLevel + "-"
                + endLevel + "\"";
    	if (hyperlinks) {
  			instruction += " \\h";
  		}
      if (!pageNumbers) {
      	 instruction += " \\n";
      }else if (!relativePageNumbers) {
      	instruction += " \\p";
      } 
      return instruction + " \\u";
 	}
    /**
     * 获取结束级别
     * 
     * @return 结束级别
     */
    public int getEndLevel() {
        return this.endLevel;
    }

    /**
     * 设置结束级别
     * 
     * @param level
     *            结束级别
     */
    public void setEndLevel(int level) {
        this.endLevel = level;
    }

    /**
     * 是否是相对页码
     * 
     * @return 是否是相对页码
     */
    public boolean isRelativePageNumbers() {
        return this.relativePageNumbers;
    }

    /**
     * 设置是否是相对页码
     * 
     * @param relativePageNumbers
     *            是否是相对页码
     */
    public void setRelativePageNumbers(boolean relativePageNumbers) {
        this.relativePageNumbers = relativePageNumbers;
    }

    /**
     * 是否显示页码
     * 
     * @return 是否显示页码
     */
    public boolean isPageNumbers() {
        return this.pageNumbers;
    }

    /**
     * 设置是否显示页码
     * 
     * @param pageNumbers
     *            是否显示页码
     */
    public void setPageNumbers(boolean pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    /**
     * 获取开始级别
     * 
     * @return 开始级别
     */
    public int getStartLevel() {
        return this.startLevel;
    }

    /**
     * 设置开始级别
     * 
     * @param startLevel
     *            开始级别
     */
    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    /**
     * 获取样式名称
     * 
     * @return 样式名称
     */
    public String getStyleName() {
        return this.styleName;
    }

    /**
     * 设置样式名称
     * 
     * @param styleName
     *            样式名称
     */
    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * 获取分隔符
     * 
     * @return 分隔符
     */
    public char getSeparator() {
        return this.separator;
    }

    /**
     * 设置分隔符
     * 
     * @param separator
     *            分隔符
     */
    public void setSeparator(char separator) {
        this.separator = separator;
    }

    /**
     * 更新方法
     */
    @Override
    public void update(TextDocument document, UndoGroup action) {
    	// Tracking is suspended for the whole update. It resumes around the edit event in the
    	// headers branch, and the error branch resumes it before its edit event.
    	document.suspendTracking();
    	// Used to print how many milliseconds the run search takes.
    	long currentTimeMillis = System.currentTimeMillis();
        Field2 root = getRoot();
        long startPos = -1;
        long endPos = -1;
        Sentence first = null;
        // The first matching run sets startPos and first, and each later one moves endPos on.
        for (int i = 0; i < document.getChildCount(); i++) {
            Section section = document.getSection(i);
            // the section's paragraphs, those in table cells too
            Paragraph2[] paragraphs = DocumentNodes.getParagraphs(document, section.getStartOffset(), section.getEndOffset());
            for (int j = 0; j < paragraphs.length; j++)
					{
							Paragraph2 paragraph = paragraphs[j];
							for (int k = 0; k < paragraph.getChildCount(); k++) 
							{
								Sentence sentence = (Sentence) paragraph.getChild(k);
								if (sentence.createRange().getExtraData() != null&& sentence.createRange().getExtraData().getRoot() == root) 
								{
									if (startPos < 0){
										startPos = sentence.getStartOffset();
										first = sentence;
									}
									endPos = sentence.getEndPosition();
								}
							}
            }
        }
        System.out.println("找到当前目录域的开始和结束位置耗时【" + (System.currentTimeMillis() - currentTimeMillis) + "】");
        // Resuming before the early return balances the suspendTracking above.
        if (first == null) {
            document.resumeTracking();
            return;
        }
        if (action == null){
        	action = new RangeTextEdit(startPos, endPos + 1, document);
        }
        	

        // Headings are taken only from paragraphs that are direct children of a section, and both
        // level bounds are inclusive, so a range of 1 to 3 takes outline levels 1, 2 and 3.
        List headers = new ArrayList();
        for (int i = 0; i < document.getChildCount(); i++) {
            Section section = document.getSection(i);
            for (int j = 0; j < section.getChildCount(); j++) {
                if (section.getChild(j) instanceof Paragraph2) {
						Paragraph2 paragraph = (Paragraph2) section
						.getChild(j);
						byte level = paragraph.getProperties().getOutlineLevel();
                    if (level >= getStartLevel() && level <= getEndLevel()) {
                        headers.add(paragraph);
                    }
                }
            }
        }

       
        if (headers.size() > 0) {
            // This removal ends at endPos + 2, one position beyond the end given to the
            // RangeTextEdit.
            document.removeRange(startPos, endPos + 2, action);
            // The tree is built after the removal, from the document as it now stands;
            // collectParagraphs gets startPos and this field to produce the entry paragraphs.
            ContentTree tree = new ContentTree(document);
            tree.rebuildTree();
            List paragraphs = tree.collectParagraphs(true, startPos, this);
            long totalLength = 0;
            List fonts = new ArrayList();
            // Entries go in last to first at the same startPos, and each insert pushes the earlier
            // ones along, so A, B, C inserted as C, B, A read A, B, C. totalLength sums their
            // lengths so the event covers exactly the inserted text.
            for (int i = paragraphs.size() - 1; i > -1; i--) {
                Paragraph2 paragraph = (Paragraph2) paragraphs.get(i);
                paragraph.collectFonts(fonts);
                totalLength += paragraph.getLength();
                document.insertNodeRange(startPos, startPos, paragraph,action);
            } 
            document.resumeTracking();	
            
            // Tracking is resumed only long enough for this event, which reports startPos to
            // startPos + totalLength.
            document.fireEvent(new EditEvent(document,
					0, startPos, startPos + totalLength, null));
            
            document.suspendTracking();
            for (Iterator iter = fonts.iterator(); iter.hasNext();) {
                Field2 field = (Field2) iter.next();
                if (field instanceof PageRefField) {
                }
            }

            document.resumeTracking();
            // This runs after tracking has resumed, so its own text changes and event are not
            // suspended.
            refreshReferences(document);
        }else {
			// With no headings, an unlinked grey error run is inserted at the old run's start. The
			// event passes the text length as its end position, not startPos plus the length.
			// the field's first run itself: an empty result's run has no length, so the run at startPos is the one after it
			Sentence sentence = first;
			long errorPos = sentence.getStartOffset();
			sentence.getParent().remove2(sentence, action);
			Sentence errorSentence = new Sentence();
			TextString text = new TextString();
			text.setText("错误! 未找到目录项.");
			errorSentence.addNode(text);
			// The error run carries no field, so the run search in a later update does not match
			// it.
			errorSentence.createRange().setExtraData((Field2) null);
			errorSentence.createRange().setHidden(false);
			errorSentence.createRange().setColor(SpreadsheetColor.GRAY);
			
			// The grey run is inserted without the edit group, while the removal just above it was
			// recorded in that group.
			document.insertNode(errorPos, errorSentence);
			document.resumeTracking();
			document.fireEvent(new EditEvent(document,0, startPos, text.getLength(), null));
		}
    }

    /**
     * Walks direct paragraph children of sections and looks for runs whose field is a PageRefField
     * under a TocField root. When the bookmark lookup returns a BookmarkField that has an owner,
     * the run's text becomes that bookmark's kind plus one, so kind 4 shows "5". One event
     * spanning 0 to the document's layout id follows the scan.
     */
    private void refreshReferences(TextDocument document) {
        for (int i = 0; i < document.getChildCount(); i++) {
            Section section = document.getSection(i);
            for (int j = 0; j < section.getChildCount(); j++) {
                if (section.getChild(j) instanceof Paragraph2) {
                    Paragraph2 paragraph = (Paragraph2) section
                            .getChild(j);
                    for (int k = 0; k < paragraph.getChildCount(); k++) {
                        Sentence field = (Sentence) paragraph
                                .getChild(k);
                        Field2 field2Obj = field.createRange().getExtraData();
                        if (field2Obj != null
                                && field2Obj.getRoot() instanceof TocField
                                && field2Obj instanceof PageRefField) {
                            PageRefField pageRefField = (PageRefField) field2Obj;
                            BookmarkField targetField = (BookmarkField) document.lookupBookmark(pageRefField.getPageRef());
                            if (targetField != null
                                    && targetField.getOwner() != null) {
                                field.setUndo(
                                        null);
                                field.setText(String.valueOf(targetField.getKind() + 1), null);
                            }
                        }
                    }
                }
            }
        }
        document.fireEvent(new EditEvent(document, 0, 0, document.getLayoutId(), null));
    	
    }

  @Override
  public boolean isSeparator() {
  	return false;
  }

	@Override
	public String getPrefix() {
	 	return null;
 }
	
  public void setHyperlinks(boolean hyperlinks) {
  	this.hyperlinks = hyperlinks;
  }
  
  @Override
  public void setResultElement(Paragraph2 instruction) {
  	// The level range is whatever lies between the first and last double quote, so TOC \o "2-4" \h
  	// gives levels 2 and 4. With no '-' inside the quotes the levels fall back to 1 and 3.
  	String text = instruction.getText();
  	int head = text.indexOf("\"") + 1;
  	int tail = text.lastIndexOf("\"");
  	
  	if (head > -1 && tail > -1) {
  		String levelRange = text.substring(text.indexOf("\"") + 1, text.lastIndexOf("\""));
  		if (levelRange.indexOf("-") > -1) {
  			// Integer.parseInt throws NumberFormatException if either side of '-' is not a plain
  			// integer.
  			this.startLevel = Integer.parseInt(levelRange.substring(0, levelRange.indexOf("-")));
  			this.endLevel = Integer.parseInt(levelRange.substring(levelRange.indexOf("-") + 1));
  		}else {
  			this.startLevel = 1;
  			this.endLevel = 3;
  		}
  	}else {
  		this.startLevel = 1;
			this.endLevel = 3;
  	}

  	// Switches are matched with their leading space. hyperlinks is true only when \h is present,
  	// while page numbers and relative numbering stay on unless \n or \p respectively is present,
  	// mirroring buildInstruction.
  	this.hyperlinks = text.indexOf(" \\h") > 0; 
  	this.pageNumbers = text.indexOf(" \\n") <= 0;

  	this.relativePageNumbers = text.indexOf(" \\p") <= 0;
  }
  
}
