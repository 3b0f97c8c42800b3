/*
 * Places a header or footer into a section slot at a stored index on redo, and clears that slot on
 * undo. After placing it, redo relinks the header: it sets the section on the header, registers
 * each child paragraph or table with the header again, and points every child at the section's
 * document.
 */
package ralleza.office.text;

import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.field.FooterNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Table;

/**
 * 页眉/页脚结点操作指令:
 * 第一个参数是原始页眉/页脚;
 *
 */

public class HeaderFooterCommand implements UndoCommand {
 /**页眉或页脚本身**/
 private FooterNode header;
 /**页眉/页脚在节中的索引**/
 private int index=-1;
 /**页眉/页脚所属的节**/
 private Section container=null;

 public HeaderFooterCommand(FooterNode header,int index,Section container){
	 super();
	 this.header=header;
	 this.index=index;
	 this.container=container;
 }


 /* (非 Javadoc)
  * @see ralleza.office.text.UndoCommand#describe()
  */
 public String describe() {
	return "UndoHeadFooter";
 }

 /* (非 Javadoc)
  * @see ralleza.office.text.UndoCommand#redo()
  */
 public void redo() {
	 // The slot is set even when header is null; relinking is skipped in that case.
	 container.setHeaderFooter(header, index);

	 //将页眉/页脚及其子元素重新关联到当前节
	 if(header!=null){
		 header.setSectionInfo(container);
		 for(int i=0;i<header.getChildCount();i++){
			 UofNode child=header.getChild(i);
			 // Children that are neither Paragraph2 nor Table are not registered, but they still
			 // receive the document context below.
			 if(child instanceof Paragraph2)
				 header.addParagraph((Paragraph2)child);
			 else if(child instanceof Table)
				 header.addTable((Table)child);
			 child.setContext(container.getDocument());
		 }
	 }
 }

 /* (非 Javadoc)
  * @see ralleza.office.text.UndoCommand#undo()
  */
 public void undo() {
	// Only the slot is cleared; the header object stays in the field, so a later redo can put it
	// back with its children.
	container.removeHeaderFooter(index);
 }

}
