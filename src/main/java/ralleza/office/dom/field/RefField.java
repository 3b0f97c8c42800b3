package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

/**
 * 交叉引用域，在域中保存交叉引用书签的名称，结果元素在首次获取时生成。<br>
 * 
 * 交叉引用域的域信息格式由前缀'Ref'，加上以空格分开的一系列开关：
 * <I>'交叉引用的书签名称' [\h(表示为超链接)]</I><br>
 */
public class RefField extends Field2{
	
	
	/**
	 * 交叉引用的书签名称。
	 */
	private String refName = null;
	
	/**
	 * 创建交叉引用域。
	 */
	public RefField(){
		// The argument to the Field2 constructor is passed through as is; its meaning lies in
		// Field2.
		super(4);
	}

	/**
	 * 获得交叉引用域此时的结果元素，若还没有则创建一个。
	 */
	@Override
	public Paragraph2 getResultElement() {
		// The result element is built lazily, on the first call: until then the base gives an
		// empty paragraph.
		Paragraph2 e = super.getResultElement();
		if (e.getPlainText().trim().length() == 0){
			e = new Paragraph2();
			Sentence sentence = new Sentence();
			e.insertNodeAt(0, sentence); 
			TextString text = new TextString();
			text.setText(currentRefName());
			sentence.addNode(text);
			super.setResultElement(e);
		}
		return e;
	}
	/**
	 * 获得交叉引用的书签名称。
	 * @return
	 */
	private String currentRefName(){
		return refName;
	}
	
	/**
	 * 用所引用书签的类别文本替换此交叉引用域在文档中所占的内容，并沿用原位置的格式。
	 * @param doc 所属文档。
	 * @param cmd 撤消命令组，为null时按本域所占范围新建一个。
	 */
	@Override
	public void update(TextDocument doc, UndoGroup cmd) {
		// 计算本域在文档中所占的范围。
		Field2 root = this.getRoot();
		// Both offsets stay -1 when no sentence belongs to this field's root, and then there is
		// nothing to update.
		long start = -1;
		long end = -1;
		Sentence first = null;
		for (int i=0; i< doc.getElementCount(); i++){
			Section section = doc.getSection(i);
			// 节中的段落，表格单元格中的也在内。
			Paragraph2[] paragraphs = DocumentNodes.getParagraphs(doc, section.getStartOffset(), section.getEndOffset());
			for (int j=0; j<paragraphs.length; j++){
				Paragraph2 para = paragraphs[j];
				for (int k=0; k<para.getElementCount(); k++){
					Sentence sentence = (Sentence)para.getElement(k);
					if (sentence.createRange().getExtraData()!=null && 
							sentence.createRange().getExtraData().getRoot() == root) {
						// The start offset is taken from the first matching sentence and the end
						// from the last, so the range covers the whole field.
						if (start < 0) {
							start = sentence.getStartOffset();
							first = sentence;
						}
						end = sentence.getEndOffset();
					}
				}
			}
		}
		if (first == null)
			return;
		if (cmd == null)
			cmd = new RangeTextEdit(start, end+1, doc);
		// The named entity is cast to BookmarkField, so refName must name a bookmark in the
		// document.
		BookmarkField bkmk = doc.getNamedEntity(refName);
		
		String str = bkmk.getKind()+"";
		Sentence sentence = new Sentence();
		sentence.insertString(str, null);
		//沿用起始位置内容的格式：本域的第一句（结果为空的句也在内）
		PageSection sec = first;
		if(sec !=null){
			sentence.getAttributes().appendChild(sec.getAttributes());
		}
		Field2 field = sentence.createRange().getExtraData();
		
		// The field is marked only while the remove and insert run, and it is unmarked afterwards.
		field.setMarked(true);
		// an empty result's run has no length, so the range removed below does not hold it
		if (first.getLength() == 0)
			first.getParent().remove2(first, cmd);
		// 删除原内容并插入新的句子。
		doc.removeRange(start, end+1, cmd);
		doc.insertAt(start,start, sentence, cmd);
		field.setMarked(false);
	}

	/**
	 * 获得交叉引用的书签名称。
	 * @return
	 */
	public String getRefName() {
		return refName;
	}

	/**
	 * 设置交叉引用的书签名称。
	 * @param refName
	 */
	public void setRefName(String refName) {
		this.refName = refName;
	}
	
	/**
	 * 从给定段落的文本中解析出交叉引用的书签名称。
	 */
	@Override
	public void setResultElement(Paragraph2 e) {
		String str =  e.getText();
		if(str.indexOf("Ref ")>=0){
			// The name starts one character after "Ref", skipping the separating space, and ends
			// before "\h" when given, the spaces around it left out: "Ref bk1 \h" and "Ref bk1" give "bk1".
			int end = str.indexOf("\\h");
			refName = str.substring(str.indexOf("Ref")+"Ref".length()+1, end < 0 ? str.length() : end).trim();
		}else{
			// Without "Ref " (the bookmark name alone, as getResultElement writes it, "_Ref1" too),
			// the last character of the text is dropped.
			refName = e.getText().substring(0, e.getText().length()-1);
		}
	}
}
