/*
 * Produces a sequence field whose instruction reads "Seq <identifier> \* ARABIC", optionally
 * padded by one space on each side. setResultElement takes the identifier and the padding from
 * such text, and getResultElement rebuilds the instruction from them. update changes nothing.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

/**
 * 序列域
 * 
 */
public class SeqField extends Field2 {
  private String identifier = null;
  private boolean spaced = false;

	public SeqField() {
		super(5);
	}

	@Override
	public Paragraph2 getResultElement() {
  	// The instruction is built and stored only while the result paragraph is the base's empty
  	// one; a stored instruction is returned unchanged.
  	Paragraph2 paragraph = super.getResultElement();
  	if (paragraph.getPlainText().trim().length() == 0) {
  		paragraph = new Paragraph2();
  		Sentence runFieldKey = new Sentence();
       paragraph.insertNodeAt(0, runFieldKey);
       TextString textNode = new TextString();
       textNode.setText(buildInstruction());
       runFieldKey.addNode(textNode);
       super.setResultElement(paragraph);
  	}
  	return paragraph;
  }

	private String buildInstruction() {
	  String instruction = "Seq " + identifier + " " + "\\* ARABIC";
    if (spaced) {
 			return " " + instruction + " ";
 		}
    return instruction;
	}
	
  @Override
  public void update(TextDocument document, UndoGroup action){
  }
  
  @Override
  public String getPrefix() {
  	return identifier;
  }
  
  @Override
  public void setResultElement(Paragraph2 paragraph) {
  	String instruction = paragraph.getText();
  	if (instruction.startsWith(" ")) {
  		spaced = true;
  	  instruction = instruction.substring(1);
  	}
	  // After one leading space is stripped, the second space-separated word is the identifier.
	  // For example, " Seq Figure \* ARABIC " gives spaced true and identifier Figure.
	  identifier = instruction.split(" ")[1]; 
  }
}
