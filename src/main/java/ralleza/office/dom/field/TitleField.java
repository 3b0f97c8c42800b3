/*
 * Holds a document-title field made of a title string and a type from 1 to 7 that selects a case
 * or character-width change. getResultElement writes an instruction that quotes the title and adds
 * the matching \* switch, while getResult applies the same change to the title itself. update
 * makes no edits.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class TitleField extends Field2 {
    /**
     * Type 1 keeps the title, 2 upper-cases, 3 lower-cases, 4 capitalises the first character, 5
     * capitalises words, 6 widens to full width and 7 narrows back. Any other value writes no
     * instruction, and getResult then returns whatever result already holds.
     */
    public int type = 1;
    
    private String title = "标题";
    
    private String result = null;

    /**
     * 此构造方法是默认的构造方法，构造文档标题域
     */
    public TitleField() {
        super(11);
    }
    
    /**
     * 文档标题域的构造方法
     * @param type 类型
     * @param title 标题
     */
    public TitleField(int type, String title) {
        super(11);
        this.type = type;
        this.title = title;
    }
    
    @Override
	public void update(TextDocument document, UndoGroup action) {
		
	}
    
    @Override
    public Paragraph2 getResultElement(){
      	Paragraph2 paragraph = super.getResultElement();
      	if (paragraph == null) {
      		paragraph = new Paragraph2();
      	}
      	// A code already there (read from a file or written by an earlier save) is kept as it is.
      	if (paragraph.getText().length() > 1)
      		return paragraph;
      	Sentence runFieldKey = new Sentence();
           paragraph.insertNodeAt(0, runFieldKey);
           TextString textNode = new TextString();
           runFieldKey.addNode(textNode);
           if (type == 1) {
           	// Switches follow the quoted title with no space before them; the defaults give
           	// Title"标题"\*MERGEFORMAT.
           	textNode.setText("Title" + "\"" + title + "\"" + "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 2) {
           	textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"Upper "+ "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 3) {
              textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"Lower "+ "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 4) {
               textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"FirstCap "+ "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 5) {
               textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"Caps "+ "\\*" + "MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 6) {
               textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"SBCHAR "+ "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           if (type == 7) {
               textNode.setText("Title" + "\"" + title + "\""+ "\\*" +"DBCHAR "+ "\\*" +"MERGEFORMAT");
               super.setResultElement(paragraph);
           }
           return paragraph;
    }
    
    public String getResult() {
        if (type == 1) {
        	result = title;
        }
        if (type == 2) {
			result = title.toUpperCase();
        }
        if (type == 3) {
			result = title.toLowerCase();
        }
        if (type == 4) {
			// Only the first character is upper-cased; an empty title makes substring(0,1) throw
			// StringIndexOutOfBoundsException.
			result = title.substring(0,1).toUpperCase()+title.substring(1);
        }
        if (type == 5) {
            // A lowercase ASCII letter at a word start is shifted down by 32 to its capital and
            // ends the word start. Any other character at a word start leaves it on, so "1abc"
            // becomes "1Abc". Inside a word, a character at or above 126 starts a new word, and a
            // space always does.
            boolean wordStart = true;
			StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < title.length(); i++) {
                char ch = title.charAt(i);
                if (ch == ' ') {
                    wordStart = true;
                }
                if (wordStart) {
                	if(title.charAt(i) >='a' && title.charAt(i) <='z'){
                        buffer.append((char)(ch - 32));
                        wordStart = false;
                	}else{
                		buffer.append(ch);
                		wordStart = true;
                	}
                } else {
                    buffer.append(ch);
					char c = title.charAt(i);
                    if (c <= 0 || c >= 126) {
                    	wordStart = true;
                    }
                }
            }
            result = buffer.toString();
        }
        if (type == 6) {
            // Characters below 127 other than a space move up by 65248 into the full-width block,
            // so 'A' (65) becomes 65313. A space becomes 12288, the ideographic space.
            char c[] = title.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == ' ') {
                    c[i] = (char) 12288;
                } else if (c[i] < 127) {
                    c[i] = (char) (c[i] + 65248);
                }
            }
            result = new String(c);
        }
        if (type == 7) {
             // This reverses type 6 for 12288 and for 65281 to 65374; for example, 65313 goes back
             // to 'A'. All other characters are kept.
             char c[] = title.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == 12288) {
                    c[i] = (char) 32;
                } else if (c[i] > 65280 && c[i] < 65375) {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            result = new String(c);
        }
     	return result;      
    }
}
