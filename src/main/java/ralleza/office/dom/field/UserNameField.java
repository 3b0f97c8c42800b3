/*
 * Holds a user-name field made of a name string and a type from 1 to 7 that selects a case or
 * character-width change. getResultElement writes an instruction quoting the name with the
 * matching \* switch, and getResult applies the same change to the name itself. update makes no
 * edits.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class UserNameField extends Field2 {
		
		/**
		 * Type 1 keeps the name, 2 upper-cases, 3 lower-cases, 4 capitalises the first character,
		 * 5 capitalises words, 6 widens to full width and 7 narrows back. Any other value writes
		 * no instruction, and getResult then returns the earlier result.
		 */
		public int type = 1;
		
		private String userName = "使用者";
		
		private String result = null;

		/**
		 * 此构造方法是默认的构造方法，构造用户名域
		 */
		public UserNameField() {
			super(32);
		}
		
		/**
		 * 用户名域的构造方法
		 * @param type 类型
		 * @param userName 用户名
		 */
		public UserNameField(int type,String userName) {
			super(32);
			this.type = type;
			this.userName = userName;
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
	           	// Switches follow the quoted name with no space before them; the defaults give
	           	// UserName"使用者"\*MERGEFORMAT.
	           	textNode.setText("UserName" + "\"" + userName + "\"" + "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 2) {
	           	textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"Upper "+ "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 3) {
	              textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"Lower "+ "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 4) {
	               textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"FirstCap "+ "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 5) {
	               textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"Caps "+ "\\*" + "MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 6) {
	               textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"SBCHAR "+ "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           if (type == 7) {
	               textNode.setText("UserName" + "\"" + userName + "\""+ "\\*" +"DBCHAR "+ "\\*" +"MERGEFORMAT");
	               super.setResultElement(paragraph);
	           }
	           return paragraph;
	    }
	    
	    public String getResult() {
	        if (type == 1) {
	        	result = userName;
	        }
	        if (type == 2) {
				result = userName.toUpperCase();
	        }
	        if (type == 3) {
				result = userName.toLowerCase();
	        }
	        if (type == 4) {
				// Only the first character is upper-cased; an empty name makes substring(0,1)
				// throw StringIndexOutOfBoundsException.
				result = userName.substring(0,1).toUpperCase()+userName.substring(1);
	        }
	        if (type == 5) {
	            // A lowercase ASCII letter at a word start becomes its capital by subtracting 32.
	            // An uppercase letter there is kept and also ends the word start, so "McDonald"
	            // stays "McDonald". Digits or punctuation keep the word start open, so "1abc"
	            // becomes "1Abc". A space, or any character at or above 126 inside a word, starts
	            // a new word.
	            boolean wordStart = true;
				StringBuffer buffer = new StringBuffer();
	            for (int i = 0; i < userName.length(); i++) {
	                char ch = userName.charAt(i);
	                if (ch == ' ') {
	                    wordStart = true;
	                }
	                if (wordStart) {
	                	if(userName.charAt(i) >='a' && userName.charAt(i) <='z'){
	                        buffer.append((char)(ch - 32));
	                        wordStart = false;
	                	}else{
	                		buffer.append(ch);
	                		wordStart = !(ch >= 'A' && ch <= 'Z');
	                	}
	                } else {
	                    buffer.append(ch);
						char c = userName.charAt(i);
	                    if (c <= 0 || c >= 126) {
	                    	wordStart = true;
	                    }
	                }
	            }
	            result = buffer.toString();
	        }
	        if (type == 6) {
	            // Characters below 127 other than a space move up by 65248 into the full-width
	            // block, so 'a' (97) becomes 65345. A space becomes 12288.
	            char c[] = userName.toCharArray();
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
	             // This undoes type 6 for 12288 and for 65281 to 65374, so 65345 returns to 'a';
	             // all other characters are kept.
	             char c[] = userName.toCharArray();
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
