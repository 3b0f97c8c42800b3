/*
 * Assembles a formatted official-document text document from named data nodes. It relies on
 * helpers inherited from DefaultTemplate to find nodes, read their text, and create sections,
 * tables, paragraphs and sentences. buildDocument fixes the order: header block, title, main
 * recipients, body, attachment list, signatures, note, one new section per attachment, then the
 * distribution table. Each builder appends to the section it is handed, and the body and
 * attachment handling can replace that section with a later one. Data-bound runs carry a
 * GongWenField whose identifier is the source node's name and whose display text is a fixed
 * placeholder; it is attached as a run's extra data. Widths are in points against a 443.2 pt text
 * width.
 */
package ralleza.office.dom.field;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.UofNode;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The class holds no mutable state of its own; all content goes into the document returned by
 * getDocument(). The private builders take the target section as an argument and are called only
 * from buildDocument, in a fixed order.
 */
public class OfficialDocBuilder extends DefaultTemplate{
	
	/**
	 * 使能
	 */
	public final boolean enabled =true ;

	/**
	 * Width in points of one character of the red 36 pt agency names; computeColumnWidths scales
	 * and centres against this figure, or against it grown to 40 pt for a single agency.
	 */
	private final float charWidth = 38.25F;
	
	/**
	 * 创建抄送记录 
	 * @param section
	 */
	private void  buildDistribution(Section section) {
		//创建主送，抄送版框
		{
			// Builds the closing distribution table with up to three rows: an optional
			// main-recipient row, an optional copy-to row, and an issuing-agency and date row that
			// is always present.
			Table table = createTable() ;
			section.appendBlock(table);
			
			//创建版框样式: 特殊边框
			Border2 border = Border2.ofSides(false, false, false, false);
			// ofSides(false, false, false, false) starts with every side off. Only the top and
			// bottom then get the 2 pt black line, diagonal1 gets a 0.5 pt black line, and
			// diagonal2 is hidden.
			LineStyle lineStyle = LineStyle
			.create((byte) 4, (byte) 1, 2, SpreadsheetColor.BLACK);
			border.setTop(lineStyle);
			border.setBottom(lineStyle);
			border.setDiagonal1(LineStyle.create((byte) 2, (byte) 1, 0.5f, SpreadsheetColor.BLACK));
			border.setDiagonal2(LineStyle.HIDDEN);
			// Border, wrapping and anchoring are set on the table's column-width info, so they
			// cover every row added below, whichever rows end up present.
			table.getColumnWidthInfo().setBorderStyle(border);
			table.getColumnWidthInfo().setWrapEnabled(true);
			table.getColumnWidthInfo().setHorizontalAnchorType((byte)1);
			table.getColumnWidthInfo().setHorizontalRelativeTo((byte)2);
			table.getColumnWidthInfo().setVerticalAnchorType((byte)1);
			table.getColumnWidthInfo().setVerticalRelativeTo((byte)4);
				
			table.getColumnWidthInfo().setSpanFlags(new byte[]{2, 2, 2});
			// Worked widths: 443.2 / 2 = 221.6, and 443.2 − 221.6 − 63 = 158.6, summing to the
			// 443.2 pt text width. Label cells sit in the 63 pt column and content cells span the
			// other two.
			table.getColumnWidthInfo().setColumnWidths(new float[]{
			63, 443.2F / 2, 443.2F - 443.2F / 2 - 63 });
			
			table.setIndex(0);
			
		
			// Main recipients go into this table only when the zhusonghouzhi node's text reads as
			// true through Boolean.valueOf, which accepts "true" in any case. buildMainRecipients
			// applies the same test the other way round, so the list is placed either before the
			// body or here, never in both places. A missing node, or any other text, leaves
			// hasSupport false.
			boolean hasSupport = false;
			NamedNode helpsupport = findNamedNode("zhusonghouzhi");
			if (helpsupport != null)
				 hasSupport = Boolean.valueOf(getTextOf(helpsupport));
			if (hasSupport)
			{
				List supports = findNodes("zhusongjiguan");
				// An empty zhusongjiguan list adds no row at all, so the table can start with the
				// copy-to row or with the issuing row.
				if (supports.size() > 0) {
				
					TableRow row = new TableRow();
					table.addRow(row);
					
					row.getRowProperties().setHeight(24.95f);
					
					//主送抬头
					TableCell cell = new TableCell();
					row.addCell(cell);
					cell.getFormat().setColumnSpan(1);
					// Dashed borders are set on this label cell only. The null argument leaves one
					// of its four sides unset, and the copy-to label below gets no explicit
					// borders.
					LineStyle dash = LineStyle.createOfDash((byte)1);
					cell.getFormat().setCellBorders(dash, null, dash, dash);
					
					cell.setIndex(0);
					
					Paragraph2 para2 = createParagraph();
					cell.addElement(para2);
					para2.getFontProps().setFontSize(14);
					para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getProperties().setSameLineAsNextParagraph(false);
					para2.getProperties().setKeepLinesTogether(false);
					Sentence sentence = createSentence() ;
					// Inserting at childCount() - 1 keeps each new sentence ahead of the
					// paragraph's trailing child, so sentences appear in the order they are
					// created. The same pattern is used for almost every insertion in this class.
					para2.insertNodeAt(para2.childCount() - 1, sentence);
					sentence.insertString( "　主送：");
					
					//主送
					cell = new TableCell();
					row.addCell(cell);
					cell.getFormat().setColumnSpan(2);
					cell.setIndex(0);
					
					para2 = createParagraph();
					cell.addElement(para2);
					para2.getFontProps().setFontSize(14);
					para2.getProperties().setAlignment(1);
					para2.getProperties().setLineSpacing(1.5f);
					para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getProperties().setSameLineAsNextParagraph(false);
					para2.getProperties().setKeepLinesTogether(false);
					
					// Each recipient produces two sentences: one bound to a field for that node,
					// then a punctuation sentence. The punctuation is a full-width comma between
					// names and a full-width full stop after the last, so three names read name,
					// name, name followed by a full stop.
					for(int i = 0; i < supports.size(); i++)
					{
						sentence = createSentence() ;
						para2.insertNodeAt(para2.childCount() - 1, sentence);
						
						//字段点
						GongWenField f = new GongWenField();
						f.setIdentifier(((NamedNode)supports.get(i)).getName());
						f.setDisplayText("某某部委办局");
						f.setMarked(true);
						f.setStartMark(sentence);
						f.setEndMark(sentence);
						sentence.createRange().setExtraData(f);
						
						sentence.insertString( getTextOf((NamedNode) supports.get(i)) );
						
						sentence = createSentence() ;
						para2.insertNodeAt(para2.childCount() - 1, sentence);
						if(i == supports.size() - 1)
							sentence.insertString( "。");
						else
							sentence.insertString( "，");
					}
				}
			}
			
			// The copy-to row depends only on chaosongjiguan nodes existing and is independent of
			// the main-recipient flag. Its content cell repeats the main-recipient layout and
			// punctuation rules.
			List copyTos = findNodes("chaosongjiguan");
			if (copyTos.size() > 0) {
			
				TableRow row = new TableRow();
				table.addRow(row);
				
				row.getRowProperties().setHeight(24.95f);
				
				//抄送抬头
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setColumnSpan(1);
				
				cell.setIndex(0);
				
				Paragraph2 para2 = createParagraph();
				cell.addElement(para2);
				para2.getFontProps().setFontSize(14);
				para2.getProperties().setAlignment(1);
				para2.getProperties().setLineSpacing(1.5f);
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
				para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
				para2.getProperties().setSameLineAsNextParagraph(false);
				para2.getProperties().setKeepLinesTogether(false);
				Sentence sentence = createSentence() ;
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.insertString( "　抄送：");
				
				//抄送
				cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setColumnSpan(2);
				cell.setIndex(0);
				
				para2 = createParagraph();
				cell.addElement(para2);
				para2.getFontProps().setFontSize(14);
				para2.getProperties().setAlignment(1);
				para2.getProperties().setLineSpacing(1.5f);
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
				para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
				para2.getProperties().setSameLineAsNextParagraph(false);
				para2.getProperties().setKeepLinesTogether(false);
				
				for(int i = 0; i < copyTos.size(); i++)
				{
					sentence = createSentence() ;
					para2.insertNodeAt(para2.childCount() - 1, sentence);
					
					//字段点
					GongWenField f = new GongWenField();
					f.setIdentifier(((NamedNode)copyTos.get(i)).getName());
					f.setDisplayText("某某部委办局");
					f.setMarked(true);
					f.setStartMark(sentence);
					f.setEndMark(sentence);
					sentence.createRange().setExtraData(f);
					
					sentence.insertString( getTextOf((NamedNode) copyTos.get(i)) );
					
					sentence = createSentence() ;
					para2.insertNodeAt(para2.childCount() - 1, sentence);
					if(i == copyTos.size() - 1)
						sentence.insertString( "。");
					else
						sentence.insertString( "，");
				}
			}
			
			//印发与日期
			TableRow row = new TableRow();
			table.addRow(row);
			row.getRowProperties().setFixedHeight(true);
			row.getRowProperties().setHeight(26.95f);
			
			
			TableCell cell = null;
			
			
			//印发机关
			
			
			cell = new TableCell();
			row.addCell(cell);
			cell.getFormat().setTextDirection((byte)4);
			cell.getFormat().setTextDirection((byte)2);
			// Spanning two columns gives this cell 63 + 221.6 = 284.6 pt. That leaves the 158.6 pt
			// last column for the date cell added after it.
			cell.getFormat().setColumnSpan(2);
			cell.setIndex(0);
			
			
			Paragraph2 para2 = createParagraph();
			cell.addElement(para2);
			para2.getFontProps().setFontSize(14);
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getProperties().setSameLineAsNextParagraph(false);
			para2.getProperties().setKeepLinesTogether(false);
			
			Sentence sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			// A sentence holding one full-width space comes before the agency name, offsetting it
			// from the cell's left edge.
			sentence.insertString( "　");
			
			
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			
			// findNamedNode's result is dereferenced here without a check. The yinfajiguan node
			// must therefore exist whenever this method runs, and yinfariqi likewise for the date
			// below.
			NamedNode proxyField =  findNamedNode("yinfajiguan");
			
			//字段点
			GongWenField constProxyField = new GongWenField();
			constProxyField.setIdentifier(proxyField.getName());
			constProxyField.setDisplayText("某某部委办局");
			constProxyField.setMarked(true);
			constProxyField.setStartMark(sentence);
			constProxyField.setEndMark(sentence);

			// Two ranges are created on one sentence: the first carries the field and the second
			// clears the hidden flag. The field still marks the whole sentence through its start
			// and end marks.
			CharProperties rg = sentence.createRange(); 
			rg.setExtraData(constProxyField);
			
			rg = sentence.createRange();
			rg.setHidden(false);
			
			
			sentence.insertString( getTextOf(proxyField) );
			
			//印发日期
			NamedNode dateField3 = findNamedNode("yinfariqi");
			
			cell = new TableCell();
			cell.getFormat().setVerticalAlignment((byte)3);
			cell.getFormat().setTextDirection((byte)2);
			row.addCell(cell);
			cell.setIndex(0);
			
			para2 = createParagraph();
			cell.addElement(para2);
			para2.getFontProps().setFontSize(14);
			para2.getProperties().setAlignment(3);
			para2.getFirstMarkedRunAttrs().setAutoFit(false);

			para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getProperties().setSameLineAsNextParagraph(false);
			para2.getProperties().setKeepLinesTogether(false);
			
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			
			sentence.createRange().setHidden(false);
			//字段点
			GongWenField constDateField = new GongWenField();
			constDateField.setIdentifier(dateField3.getName());
			constDateField.setDisplayText("2012年7月1日");
			constDateField.setMarked(true);
			constDateField.setStartMark(sentence);
			constDateField.setEndMark(sentence);

			rg = sentence.createRange(); 
			rg.setExtraData(constDateField);
			
			// The date is the field-bound run. The literal issuing suffix and trailing full-width
			// space follow in a separate sentence, so they stay outside the field.
			sentence.insertString( getTextOf(dateField3) );
			
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			
			sentence.createRange().setHidden(false);
			sentence.insertString( "印发　");
			
		}
	}
	
	/**
	 * 创建份数序号，密级等
	 * @param section
	 */
	private void  buildHeaderBlock(Section section){
		// Builds three consecutive tables. The first is one column holding copy number, secrecy
		// level with term, and urgency. The second holds the issuing agencies and their optional
		// mark. The third holds the document number and signers and ends with a red 3 pt rule.
		NamedNode fenshuxuhao = null;
		NamedNode miji = null;
		NamedNode jinjichengdu = null;
		NamedNode baomiqixian = null;
		
		Table table = createTable() ;
		section.appendBlock(table);
		
		table.getColumnWidthInfo().setSpanFlags(new byte[]{2});
		// A single 443.2 pt column, the full text width, shared by the three rows below.
		table.getColumnWidthInfo().setColumnWidths(new float[]{443.2F});
		
		table.setIndex(0);
		
		//份数序号
		fenshuxuhao = findNamedNode("fenshuxuhao");
		
		// This row is added even when fenshuxuhao is missing. Its cell then holds no paragraph but
		// still reserves the fixed 30 pt height, so the rows below keep their positions.
		TableRow row = new TableRow();
		row.getRowProperties().setFixedHeight(true);
		row.getRowProperties().setHeight(30);
		TableCell cell = new TableCell();
		row.addCell(cell);
		cell.getFormat().setTextDirection((byte)1);
		if(fenshuxuhao != null)
		{
			cell.setIndex(0);
			Paragraph2 para2 = createParagraph();
			para2.getProperties().setSameLineAsNextParagraph(true);
			para2.getProperties().setKeepLinesTogether(false);
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("黑体"));
			para2.getFontProps().setFont(getDocument().getFontByName2("黑体"));
			cell.addElement(para2);
			
			Sentence sentence = createSentence() ;
			para2.insertNodeAt(0, sentence);
					
			//字段点
			GongWenField copies = new GongWenField();
			copies.setIdentifier(fenshuxuhao.getName());
			copies.setDisplayText("000001");
			copies.setMarked(true);
			copies.setStartMark(sentence);
			copies.setEndMark(sentence);

			CharProperties rg = sentence.createRange(); 
			rg.setExtraData(copies);
			
			sentence.insertString( getTextOf(fenshuxuhao) );
		}
		table.addRow(row);
		
		// Unlike fenshuxuhao, the miji and baomiqixian nodes are read without a null check, so
		// both must exist.
		miji = findNamedNode("miji");
		baomiqixian = findNamedNode("baomiqixian");
		
		row = new TableRow();
		row.getRowProperties().setFixedHeight(true);
		row.getRowProperties().setHeight(30);
		cell = new TableCell();
		row.addCell(cell);
		cell.setIndex(0);
		Paragraph2 para2 = createParagraph();
		para2.getProperties().setSameLineAsNextParagraph(true);
		para2.getProperties().setKeepLinesTogether(false);
		para2.getFontProps().setAsianFont(getDocument().getFontByName2("黑体"));
		para2.getFontProps().setFont(getDocument().getFontByName2("黑体"));
		cell.addElement(para2);
		
		Sentence sentence = createSentence() ;
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		
		//字段点
		GongWenField copies = new GongWenField();
		copies.setIdentifier(miji.getName());
		copies.setDisplayText("机密");
		copies.setMarked(true);
		copies.setStartMark(sentence);
		copies.setEndMark(sentence);

		CharProperties rg = sentence.createRange(); 
		rg.setExtraData(copies);
		
		sentence.insertString(getTextOf(miji));
		
		// Secrecy level and term are two separate fields joined by a literal star sentence, so
		// each value stays bound to its own node.
		sentence = createSentence() ;
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		sentence.insertString("★");
		
		sentence = createSentence() ;
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		
		//字段点
		GongWenField secretTerm = new GongWenField();
		secretTerm.setIdentifier(baomiqixian.getName());
		secretTerm.setDisplayText("一年");
		secretTerm.setMarked(true);
		secretTerm.setStartMark(sentence);
		secretTerm.setEndMark(sentence);

		rg = sentence.createRange(); 
		rg.setExtraData(secretTerm);
		
		sentence.insertString( getTextOf(baomiqixian) );
		
		table.addRow(row);
		
		jinjichengdu = findNamedNode("jinjichengdu");
		
		// The urgency row is fixed at 40 pt, 10 pt taller than the two rows above, and its
		// jinjichengdu node must exist.
		row = new TableRow();
		table.addRow(row);
		
		row.getRowProperties().setFixedHeight(true);
		row.getRowProperties().setHeight(40);
		cell = new TableCell();
		row.addCell(cell);
		cell.setIndex(0);
		para2 = createParagraph();
		para2.getProperties().setSameLineAsNextParagraph(true);
		para2.getProperties().setKeepLinesTogether(false);
		para2.getFontProps().setAsianFont(getDocument().getFontByName2("黑体"));
		para2.getFontProps().setFont(getDocument().getFontByName2("黑体"));
		cell.addElement(para2);
		
		sentence = createSentence() ;
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		
		//字段点
		copies = new GongWenField();
		copies.setIdentifier(jinjichengdu.getName());
		copies.setDisplayText("加急");
		copies.setMarked(true);
		copies.setStartMark(sentence);
		copies.setEndMark(sentence);

		rg = sentence.createRange(); 
		rg.setExtraData(copies);
		
		sentence.insertString( getTextOf(jinjichengdu) );
		
		// Second table: the issuing agencies. Its column layout depends on how many fawenjiguan
		// nodes there are.
		table = createTable() ;
		section.appendBlock(table);
		
		table.setIndex(0);
		
		
		NamedNode fawenbiaoji = null;
		List fawenjiguans = null;
		//发文机关
		fawenbiaoji = findNamedNode("fawenbiaoji");
		fawenjiguans = findNodes("fawenjiguan");
		// Exactly one agency gives one full-width column, with name and optional mark in one 40 pt
		// paragraph; only the scale from computeColumnWidths is used. The width passed is 38.25 ×
		// 40 / 36 = 42.5 pt. A 10-character name with no mark gives 425 ≤ 443.2 and scale 1, while
		// 11 characters give 467.5 and scale 443.2 / 12 / 42.5 ≈ 0.869.
		if (fawenjiguans.size() == 1)
		{
			table.getColumnWidthInfo().setSpanFlags(new byte[]{2});
			table.getColumnWidthInfo().setColumnWidths(new float[]{443.2F});
			
			// biaoji stays empty when fawenbiaoji is missing, so its zero length adds nothing to
			// the width sum.
			String fenwenjiguan = getTextOf((NamedNode) fawenjiguans.get(0));
			String biaoji = "";
			if (fawenbiaoji != null )
				 biaoji= getTextOf(fawenbiaoji);
			float[] sparr = 
				this.computeColumnWidths(fenwenjiguan.length(), biaoji.length(), charWidth * 40 / 36);
			
			//创建发文机关行
			row = new TableRow();
			table.addRow(row);
			
			cell = new TableCell();
			row.addCell(cell);
			cell.setIndex(0);
			para2 = createParagraph();
			cell.addElement(para2);
			
			para2.getProperties().setSameLineAsNextParagraph(false);
			para2.getProperties().setKeepLinesTogether(false);
			para2.getProperties().setAlignment(2);
			para2.getProperties().setSnapToGrid(false);
			
			
			para2.getFontProps().setFontSize(40);
			para2.getFontProps().setFontColor(SpreadsheetColor.RED);
			
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
			// The computed scale goes on the paragraph's first marked run attributes, with
			// auto-fit switched off on the same object.
			para2.getFirstMarkedRunAttrs().setScale(sparr[2]);
			para2.getFirstMarkedRunAttrs().setAutoFit(false);
			
			//创建发文机关
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			GongWenField f = new GongWenField();
			f.setIdentifier(((NamedNode) fawenjiguans.get(0)).getName());
			f.setDisplayText("某某某部委办局");
			f.setMarked(true);
			f.setStartMark(sentence);
			f.setEndMark(sentence);
			sentence.createRange().setExtraData(f);
			sentence.insertString( fenwenjiguan);
			
			//创建发文标记
			if(fawenbiaoji != null) {
				sentence = createSentence() ;
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				GongWenField f2 = new GongWenField();
				f2.setIdentifier(fawenbiaoji.getName());
				f2.setDisplayText("纪要");
				f2.setMarked(true);
				f2.setStartMark(sentence);
				f2.setEndMark(sentence);
				sentence.createRange().setExtraData(f2);
				sentence.insertString( biaoji);
			}
			
		}
		else
		{
			// 取最长的发文机关名称计算列宽
			String fenwenjiguan = "";
			for(int i = 0; i < fawenjiguans.size(); i++)
			{
				String name = getTextOf((NamedNode) fawenjiguans.get(i));
				// Strict greater-than keeps the first of several equally long names. Length counts
				// Java chars, not rendered width.
				if (name.length() > fenwenjiguan.length())
					fenwenjiguan = name;
			}
			String biaoji = "";
			if (fawenbiaoji != null )
				 biaoji= getTextOf(fawenbiaoji);
			float[] sparr = 
				this.computeColumnWidths(fenwenjiguan.length(), biaoji.length(), charWidth);
			table.getColumnWidthInfo().setSpanFlags(new byte[]{2, 2, 2});
			table.getColumnWidthInfo().setColumnWidths(new float[]{sparr[0], sparr[1], 443.2F - sparr[0] - sparr[1]});
			
			for(int i = 0; i < fawenjiguans.size(); i++)
			{
				row = new TableRow();
				table.addRow(row);
				
				// The first column gets only an empty paragraph. It works as the left margin
				// computeColumnWidths returned, so the name lands in the second column sized for
				// the longest name.
				TableCell spacerCell = new TableCell();
				row.addCell(spacerCell);
				spacerCell.setIndex(0);
				spacerCell.addElement(createParagraph());
				
				TableCell nameCell = new TableCell();
				row.addCell(nameCell);
				nameCell.getFormat().setVerticalAlignment((byte)3);
				nameCell.setIndex(0);
				para2 = createParagraph();
				nameCell.addElement(para2);
				para2.getProperties().setSameLineAsNextParagraph(false);
				para2.getProperties().setKeepLinesTogether(false);
				para2.getProperties().setAlignment(5);
				para2.getProperties().setSnapToGrid(false);
				para2.getFontProps().setFontSize(36);
				para2.getFontProps().setFontColor(SpreadsheetColor.RED);
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
				para2.getFirstMarkedRunAttrs().setScale(sparr[2]);
				para2.getFirstMarkedRunAttrs().setAutoFit(false);
				
				sentence = createSentence() ;
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				GongWenField f = new GongWenField();
				f.setIdentifier(((NamedNode) fawenjiguans.get(i)).getName());
				f.setDisplayText("某某某部委办局");
				f.setMarked(true);
				f.setStartMark(sentence);
				f.setEndMark(sentence);
				sentence.createRange().setExtraData(f);
				sentence.insertString( getTextOf((NamedNode) fawenjiguans.get(i)));
				
				//发文标记跨所有机关行
				if (fawenbiaoji != null && i == 0)
				{
					TableCell markCell = new TableCell();
					markCell.getFormat().setRowSpan(fawenjiguans.size());
					markCell.getFormat().setTextDirection((byte)2);
					markCell.getFormat().setVerticalAlignment((byte)1);
					// These 4 pt margins are what computeColumnWidths reserves beside the mark's
					// scaled characters when sizing the name column.
					markCell.getFormat().setMarginLeft(4.0F);
					markCell.getFormat().setMarginTop(4.0F);
					markCell.getFormat().setMarginRight(4.0F);
					markCell.getFormat().setMarginBottom(4.0F);
					row.addCell(markCell);
					markCell.setIndex(0);
					Paragraph2 markPara = createParagraph();
					markPara.getProperties().setSameLineAsNextParagraph(false);
					markPara.getProperties().setKeepLinesTogether(false);
					markPara.getProperties().setAlignment(1);
					markPara.getProperties().setSnapToGrid(false);
					markPara.getFontProps().setFontSize(36);
					markPara.getFirstMarkedRunAttrs().setScale(sparr[2]);
					markPara.getFirstMarkedRunAttrs().setAutoFit(false);
					markPara.getFontProps().setFontColor(SpreadsheetColor.RED);
					markPara.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
					markCell.addElement(markPara);
					
					sentence = createSentence() ;
					markPara.insertNodeAt(markPara.childCount() - 1, sentence);
					GongWenField f2 = new GongWenField();
					f2.setIdentifier(fawenbiaoji.getName());
					f2.setDisplayText("纪要");
					f2.setMarked(true);
					f2.setStartMark(sentence);
					f2.setEndMark(sentence);
					sentence.createRange().setExtraData(f2);
					sentence.insertString( getTextOf(fawenbiaoji));
				}
			}
		}
		
		//发文字号与签发人，下方红线
		table = createTable() ;
		Border2 border = Border2.ofSides(false, false, false, false);
		border.setBottom(LineStyle.create((byte) 4, (byte) 1, 3.0F, SpreadsheetColor.RED));
		table.getColumnWidthInfo().setBorderStyle(border);
		section.appendBlock(table);
		table.setIndex(0);
		
		List signers = findNodes("qianfaren");
		if (signers != null && signers.size() != 0)
		{
			table.getColumnWidthInfo().setSpanFlags(new byte[]{2, 2});
			table.getColumnWidthInfo().setColumnWidths(new float[]{443.2F / 2, 443.2F - 443.2F / 2});
		}
		else
		{
			table.getColumnWidthInfo().setSpanFlags(new byte[]{2});
			table.getColumnWidthInfo().setColumnWidths(new float[]{443.2F});
		}
		
		// A fixed 60 pt empty row separates the agency block from the number line. Its span is
		// read back from the column array, so it is 2 or 1 to match the layout chosen above.
		row = new TableRow();
		table.addRow(row);
		row.getRowProperties().setFixedHeight(true);
		row.getRowProperties().setHeight(60);
		cell = new TableCell();
		cell.getFormat().setColumnSpan(table.getColumnWidthInfo().getColumnWidths().length);
		row.addCell(cell);
		cell.setIndex(0);
		para2 = createParagraph();
		para2.getProperties().setSameLineAsNextParagraph(false);
		para2.getProperties().setKeepLinesTogether(false);
		cell.addElement(para2);
		
		row = new TableRow();
		table.addRow(row);
		row.getRowProperties().setHeight(22);
		// fawenzihao is read without a null check below, so the node must exist.
		NamedNode fawenzihao = findNamedNode("fawenzihao");
		cell = new TableCell();
		row.addCell(cell);
		cell.getFormat().setTextDirection((byte)4);
		cell.setIndex(0);
		para2 = createParagraph();
		cell.addElement(para2);
		// With signers present, the number is left-aligned after a leading space and shares the
		// row with the signer cell. Without signers it is centred. Off the character grid the
		// alignment is applied, and the number and the right-aligned signers share a baseline.
		if (signers != null && signers.size() > 0)
			para2.getProperties().setAlignment(1);
		else
			para2.getProperties().setAlignment(2);
		para2.getProperties().setSnapToGrid(false);
		para2.getProperties().setSameLineAsNextParagraph(false);
		para2.getProperties().setKeepLinesTogether(false);
		para2.getFontProps().setFontSize(16);
		para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
		if (signers != null && signers.size() > 0)
		{
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			sentence.insertString("　");
		}
		sentence = createSentence() ;
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		//字段点
		GongWenField docNumber = new GongWenField();
		docNumber.setIdentifier(fawenzihao.getName());
		docNumber.setDisplayText("某某发〔2012〕9号");
		docNumber.setMarked(true);
		docNumber.setStartMark(sentence);
		docNumber.setEndMark(sentence);
		sentence.createRange().setExtraData(docNumber);
		sentence.createRange().setHidden(false);
		sentence.insertString( getTextOf(fawenzihao) );
		
		//签发人
		if (signers != null && signers.size() > 0)
		{
			// The signer cell is the second 221.6 pt column of the same row as the document
			// number.
			cell = new TableCell();
			row.addCell(cell);
			cell.setIndex(0);
			para2 = createParagraph();
			cell.addElement(para2);
			para2.getProperties().setAlignment(3);
			para2.getProperties().setSnapToGrid(false);
			para2.getProperties().setSameLineAsNextParagraph(false);
			para2.getProperties().setKeepLinesTogether(false);
			para2.getFontProps().setFontSize(16);
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("楷体_GB2312"));
			sentence = createSentence() ;
			para2.insertNodeAt(para2.childCount() - 1, sentence);
			// The label sentence overrides the paragraph font with the body font through its own
			// state, so only the signer names keep the paragraph's font.
			sentence.createState().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			sentence.insertString("签发人：");
			// Each signer adds a field-bound name sentence, then a sentence holding one full-width
			// space.
			for (int i = 0; i < signers.size(); i++)
			{
				NamedNode signer = (NamedNode) signers.get(i);
				sentence = createSentence() ;
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				GongWenField f = new GongWenField();
				f.setIdentifier(signer.getName());
				f.setDisplayText("某某某");
				f.setMarked(true);
				f.setStartMark(sentence);
				f.setEndMark(sentence);
				sentence.createRange().setExtraData(f);
				sentence.insertString( getTextOf(signer) );
				sentence = createSentence() ;
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.insertString("　");
				//每两位签发人换行
				if (i % 2 != 0 && (i + 1) / 2 < (signers.size() + 1) / 2)
					sentence.appendElement(new LineBreak());
			}
		}
		
		// The closing row is fixed at 9.34 pt and spans all columns. The table's red bottom border
		// lies below it.
		row = new TableRow();
		table.addRow(row);
		row.getRowProperties().setFixedHeight(true);
		row.getRowProperties().setHeight(9.34F);
		cell = new TableCell();
		row.addCell(cell);
		cell.getFormat().setColumnSpan(table.getColumnWidthInfo().getColumnWidths().length);
	}
	
	/**
	 * 创建标题
	 * @param section
	 */
	private void buildTitle(Section section) {
		// Without a biaoti node, an empty paragraph with the full title styling is still appended,
		// so the title spacing is kept.
		NamedNode title = findNamedNode("biaoti");
		if (title == null) {
			Paragraph2 para2 = createParagraph();
			para2.getProperties().setSpaceBeforeUnit(2);
			para2.getProperties().setSpaceBefore(60.0F);
			para2.getProperties().setAlignment(2);
			para2.getProperties().setSnapToGrid(false);
			para2.getProperties().setSameLineAsNextParagraph(false);
			para2.getProperties().setKeepLinesTogether(false);
			para2.getFontProps().setFontSize(22.0F);
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
			para2.getFirstMarkedRunAttrs().setAutoFit(false);
			section.appendBlock(para2);
			return;
		}
		// The title node is cast to ArrayNode, so it must be one. Paragraph children are added to
		// the section as they are; Sentence children have their plain text copied into new
		// paragraphs. One field spans all blocks, from a mark in the first to a mark in the last.
		PageSection[] blocks = ((ArrayNode) title).getChildren();
		GongWenField field = new GongWenField();
		field.setIdentifier(title.getName());
		field.setDisplayText("关于某某事的如何处理的办法请示");
		field.setMarked(true);
		for (int i = 0; i < blocks.length; i++) {
			PageSection block = blocks[i];
			if (block instanceof Paragraph2) {
				Paragraph2 para2 = (Paragraph2) block;
				int count = para2.childCount();
				// Only block 0 sets the start mark. For the last block the end mark is its
				// second-to-last child and the loop below stops before the final child. With 4
				// children the end mark is child 2 and children 0 to 2 are bound; with one child
				// no end mark is set here.
				if (i == 0) {
					field.setStartMark(para2.firstChild());
				}
				if (i == blocks.length - 1) {
					if (para2.childCount() > 1) {
						field.setEndMark((Sentence) para2.childAt(para2.childCount() - 2));
					}
					//最后一段不含段尾节点
					count = para2.childCount() - 1;
				}
				for (int k = 0; k < count; k++) {
					UofNode child = para2.childAt(k);
					if (child instanceof Sentence) {
						((Sentence) child).createRange().setExtraData(field);
					}
				}
				// Besides the sentences, the field is also stored on the paragraph's first marked
				// run attributes.
				para2.getFirstMarkedRunAttrs().setExtraData(field);
				para2.getProperties().setSpaceBeforeUnit(2);
				para2.getProperties().setSpaceBefore(60.0F);
				para2.getProperties().setAlignment(2);
				para2.getProperties().setSnapToGrid(false);
				para2.getProperties().setSameLineAsNextParagraph(false);
				para2.getProperties().setKeepLinesTogether(false);
				para2.getFontProps().setFontSize(22.0F);
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
				para2.getFirstMarkedRunAttrs().setAutoFit(false);
				section.appendBlock(para2);
			} else if (block instanceof Sentence) {
				// A sentence block gets a fresh paragraph and only its plain text is copied. The
				// source sentence's own runs and formatting are not carried over.
				Paragraph2 para2 = createParagraph();
				section.appendBlock(para2);
				para2.getProperties().setSpaceBeforeUnit(2);
				para2.getProperties().setSpaceBefore(60.0F);
				para2.getProperties().setAlignment(2);
				para2.getProperties().setSnapToGrid(false);
				para2.getProperties().setSameLineAsNextParagraph(false);
				para2.getProperties().setKeepLinesTogether(false);
				para2.getFontProps().setFontSize(22.0F);
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("方正小标宋简体"));
				para2.getFirstMarkedRunAttrs().setAutoFit(false);
				Sentence sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.createRange().setHidden(false);
				if (i == 0) {
					field.setStartMark(sentence);
				}
				if (i == blocks.length - 1) {
					field.setEndMark(sentence);
				}
				sentence.createRange().setExtraData(field);
				sentence.insertString(block.getPlainText());
				// An empty paragraph follows each sentence-based title line, which does not happen
				// for paragraph blocks.
				section.appendBlock(createParagraph());
			}
		}
	}
	
	/**
	 * 创建正文前的主送机关
	 * @param section
	 */
	private void buildMainRecipients(Section section) {
		// Returns at once when the flag reads true, because buildDistribution then places the
		// recipients. Otherwise one paragraph is always appended, even with no zhusongjiguan
		// nodes, and it is then empty.
		NamedNode helpsupport = findNamedNode("zhusonghouzhi");
		{
			if (helpsupport != null && Boolean.valueOf(getTextOf(helpsupport))) {
				return;
			}
			List supports = findNodes("zhusongjiguan");
			Paragraph2 para2 = createParagraph();
			section.appendBlock(para2);
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			// Names are separated by full-width commas, and the last is followed by a full-width
			// colon that introduces the body. Two names give name, name and a colon.
			for (int i = 0; i < supports.size(); i++) {
				NamedNode support = (NamedNode) supports.get(i);
				Sentence sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				GongWenField field = new GongWenField();
				field.setIdentifier(support.getName());
				field.setDisplayText("关于某某事的如何处理的办法请示");
				field.setMarked(true);
				field.setStartMark(sentence);
				field.setEndMark(sentence);
				sentence.createRange().setExtraData(field);
				sentence.insertString(getTextOf(support));
				sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				if (i == supports.size() - 1) {
					sentence.insertString("：");
				} else {
					sentence.insertString("，");
				}
			}
		}
	}
	
	/**
	 * 创建正文后的附件说明
	 * @param section
	 */
	private void buildAttachmentList(Section section) {
		// Nothing is appended without fujianbiaoti nodes. Otherwise a blank body-styled paragraph
		// comes before the list, and each title gets its own body-styled line.
		List titles = findNodes("fujianbiaoti");
		if (titles.size() > 0) {
			Paragraph2 para2 = createParagraph();
			applyBodyStyle(para2);
			section.appendBlock(para2);
			for (int i = 0; i < titles.size(); i++) {
				Paragraph2 line = createParagraph();
				applyBodyStyle(line);
				section.appendBlock(line);
				// Only the first line carries the label. Later lines start with three full-width
				// spaces, the width of the two-character label plus its full-width space, so their
				// text lines up under the first.
				if (i == 0) {
					Sentence sentence = createSentence();
					line.insertNodeAt(line.childCount() - 1, sentence);
					sentence.insertString("附件　");
				} else {
					Sentence sentence = createSentence();
					line.insertNodeAt(line.childCount() - 1, sentence);
					sentence.insertString("　　　");
				}
				// Numbers appear only with two or more titles. i + 1 is evaluated as an int before
				// the string join, so index 0 yields 1 followed by a period and a full-width
				// space.
				if (titles.size() > 1) {
					Sentence sentence = createSentence();
					line.insertNodeAt(line.childCount() - 1, sentence);
					sentence.insertString(i + 1 + ".　");
				}
				Sentence sentence = createSentence();
				line.insertNodeAt(line.childCount() - 1, sentence);
				NamedNode title = (NamedNode) titles.get(i);
				GongWenField field = new GongWenField();
				field.setIdentifier(title.getName());
				field.setDisplayText("关于某某文的某件附件");
				field.setMarked(true);
				field.setStartMark(sentence);
				field.setEndMark(sentence);
				sentence.createRange().setExtraData(field);
				sentence.insertString(getTextOf(title));
			}
		}
	}
	
	/**
	 * 创建附注
	 * @param section
	 */
	private void buildNote(Section section) {
		// The note paragraph is appended on every call, and the fuzhu node is read without a
		// check, so it must exist. Its text is framed by two leading full-width spaces and
		// full-width parentheses.
		NamedNode note = findNamedNode("fuzhu");
		Paragraph2 para2 = createParagraph();
		para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
		section.appendBlock((PageSection) para2);
		Sentence sentence = createSentence();
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		sentence.insertString("　　（");
		sentence = createSentence();
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		GongWenField field = new GongWenField();
		field.setIdentifier(note.getName());
		field.setDisplayText("附注");
		field.setMarked(true);
		field.setStartMark(sentence);
		field.setEndMark(sentence);
		sentence.createRange().setExtraData(field);
		sentence.insertString(getTextOf(note));
		sentence = createSentence();
		para2.insertNodeAt(para2.childCount() - 1, sentence);
		sentence.insertString("）");
	}
	
	/**
	 * 创建签发人署名、发文机关署名与印章、成文日期
	 * @param section
	 */
	private void buildSignatures(Section section) {
		// The lists are paired by index: the i-th signer uses the i-th image, width and height,
		// and agencies use seals and seal sizes the same way. Images and seals are optional per
		// index through the size checks below. Once an image or seal exists at an index, its size
		// entries must exist too.
		List signers = findNodes("qianfarenshuming");
		List signatureImages = findNodes("qianmingzhang");
		List signatureWidths = findNodes("mingzhangwidth");
		List signatureHeights = findNodes("mingzhangheight");
		if (signers != null && signers.size() > 0) {
			for (int i = 0; i < signers.size(); i++) {
				Paragraph2 para2 = createParagraph();
				section.appendBlock((PageSection) para2);
				para2.getProperties().setSpaceBeforeUnit(2);
				para2.getProperties().setSpaceBefore(12.0F);
				// Stops are at 213 and 350 pt. Each signer paragraph is tab, name, tab, image, so
				// the name sits at the first stop and the image at the second.
				TabStop tab1 = new TabStop(213.0F, 2);
				TabStop tab2 = new TabStop(350.0F, 3);
				para2.getProperties().setTabStops(new TabStop[]{tab1, tab2});
				para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
				para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
				Sentence sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.appendElement(new ralleza.office.dom.field.TabStop());
				sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.createRange().setHidden(false);
				GongWenField field = new GongWenField();
				field.setIdentifier(((NamedNode) signers.get(i)).getName());
				field.setDisplayText("某某文");
				field.setMarked(true);
				field.setStartMark(sentence);
				field.setEndMark(sentence);
				sentence.createRange().setExtraData(field);
				sentence.insertString(getTextOf((NamedNode) signers.get(i)));
				sentence = createSentence();
				para2.insertNodeAt(para2.childCount() - 1, sentence);
				sentence.appendElement(new ralleza.office.dom.field.TabStop());
				if (i < signatureImages.size()) {
					Sentence imageSentence = createSentence();
					para2.insertNodeAt(para2.childCount() - 1, imageSentence);
					// The node text is used as a class-path resource name. The resource is copied
					// into a new temporary .png file under the document's temp directory, which is
					// created if absent, and the image is loaded from that file's absolute path.
					// On IOException the path handed on is null.
					String resource = getTextOf((NamedNode) signatureImages.get(i));
					String absolutePath;
					try {
						String tempDir = getDocument().getTempDir();
						File dir = new File(tempDir);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						File file = File.createTempFile("Image_", ".png", dir);
						FileTool.saveTo(getClass().getResourceAsStream(resource), file);
						absolutePath = file.getAbsolutePath();
					} catch (IOException e) {
						absolutePath = null;
					}
					EmbeddedImage image = getDocument().loadImageFromPath(absolutePath);
					//厘米转换为磅
					float width = Float.valueOf(getTextOf((NamedNode) signatureWidths.get(i))) * 72.0F / 2.54F;
					float height = Float.valueOf(getTextOf((NamedNode) signatureHeights.get(i))) * 72.0F / 2.54F;
					PresetGeometry shape = new PresetGeometry();
					getDocument().addShape(shape);
					shape.setPresetName("Rectangle");
					shape.setShapeType(11);
					shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
					shape.getShapeProperties().setLineWidth(0.0F);
					shape.getShapeProperties().setLineType(1);
					shape.getShapeProperties().setWidth(width);
					// The shape and the frame below both use the configured height.
					shape.getShapeProperties().setHeight(height);
					shape.setImage(image);
					// The shape is registered with the document, wrapped in an Anchor, and
					// appended to its own sentence after the second tab, so the image follows the
					// signer's name.
					Anchor anchor = createAnchor(shape);
					FrameProperties frame = anchor.getAnchor().createProperties();
					frame.setWidth(width);
					frame.setHeight(height);
					frame.setWrapType(1);
					imageSentence.appendElement(anchor);
				}
			}
		}
		List agencies = findNodes("fawenjiguanshuming");
		List seals = findNodes("yinzhang");
		List sealSizes = findNodes("yinzhangsize");
		if (agencies != null && agencies.size() > 0) {
			//每行最多三个发文机关
			int lineCount = (agencies.size() + 2) / 3;
			for (int line = 0; line < lineCount; line++) {
				// A last line holding fewer than three names uses its own tab stops. A last line of
				// three names takes the three-column layout below, as the lines before it do.
				if (line == lineCount - 1 && agencies.size() % 3 != 0) {
					// Line spacing follows the largest seal size on the line, with 4.2 cm as the
					// floor. Indexes beyond the sealSizes list are skipped rather than read.
					float maxSize = 4.2F;
					for (int k = 0; line * 3 + k < agencies.size(); k++) {
						if (line * 3 + k < sealSizes.size()) {
							String size = getTextOf((NamedNode) sealSizes.get(line * 3 + k));
							if (maxSize < Float.valueOf(size)) {
								maxSize = Float.valueOf(size);
							}
						}
					}
					Paragraph2 para2 = createParagraph();
					section.appendBlock((PageSection) para2);
					para2.getProperties().setSpaceBeforeUnit(2);
					// Space before equals the largest size in points minus 38. At the 4.2 cm floor
					// this is 4.2 × 72 / 2.54 ≈ 119.06, giving 81.06 pt.
					para2.getProperties().setSpaceBefore(maxSize * 72.0F / 2.54F - 38.0F);
					para2.getProperties().setSameLineAsNextParagraph(false);
					para2.getProperties().setKeepLinesTogether(false);
					float firstTab = 127.0F;
					// Fewer than three agencies in total moves the first stop from 127 to 177 pt;
					// the second stop stays at 319.
					if (agencies.size() < 3) {
						firstTab = 177.0F;
					}
					TabStop tab1 = new TabStop(firstTab, 3);
					TabStop tab2 = new TabStop(319.0F, 3);
					para2.getProperties().setTabStops(new TabStop[]{tab1, tab2});
					para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
					for (int k = 0; line * 3 + k < agencies.size(); k++) {
						Sentence sentence = createSentence();
						para2.insertNodeAt(para2.childCount() - 1, sentence);
						sentence.appendElement(new ralleza.office.dom.field.TabStop());
						// With a remainder of one, an extra space and tab push the lone name from
						// the first stop to the 319 pt stop; with four agencies the fourth name
						// lands at 319. With two names left, the first uses the first stop and the
						// second tabs on to 319.
						if (agencies.size() % 3 == 1) {
							Sentence space = createSentence();
							para2.insertNodeAt(para2.childCount() - 1, space);
							space.insertString("　");
							Sentence tab = createSentence();
							para2.insertNodeAt(para2.childCount() - 1, tab);
							tab.appendElement(new ralleza.office.dom.field.TabStop());
						}
						Sentence nameSentence = createSentence();
						para2.insertNodeAt(para2.childCount() - 1, nameSentence);
						nameSentence.createRange().setHidden(false);
						GongWenField field = new GongWenField();
						field.setIdentifier(((NamedNode) agencies.get(line * 3 + k)).getName());
						field.setDisplayText("某某部");
						field.setMarked(true);
						field.setStartMark(nameSentence);
						field.setEndMark(nameSentence);
						nameSentence.createRange().setExtraData(field);
						String name = getTextOf((NamedNode) agencies.get(line * 3 + k));
						nameSentence.insertString(name);
						// A seal is placed only when the seals list has an entry at this index.
						// That entry needs a matching sealSizes entry.
						if (line * 3 + k < seals.size()) {
							Sentence sealSentence = createSentence();
							para2.insertNodeAt(para2.childCount() - 1, sealSentence);
							String resource = getTextOf((NamedNode) seals.get(line * 3 + k));
							String absolutePath;
							try {
								String tempDir = getDocument().getTempDir();
								File dir = new File(tempDir);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								File file = File.createTempFile("Image_", ".png", dir);
								FileTool.saveTo(getClass().getResourceAsStream(resource), file);
								absolutePath = file.getAbsolutePath();
							} catch (IOException e) {
								e.printStackTrace();
								absolutePath = null;
							}
							EmbeddedImage image = getDocument().loadImageFromPath(absolutePath);
							float sealSize = Float.valueOf(getTextOf((NamedNode) sealSizes.get(line * 3 + k))) * 72.0F
									/ 2.54F;
							PresetGeometry shape = new PresetGeometry();
							getDocument().addShape(shape);
							shape.setPresetName("Rectangle");
							shape.setShapeType(11);
							shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
							shape.getShapeProperties().setLineWidth(0.0F);
							shape.getShapeProperties().setLineType(1);
							// Seals are square: width, height and the frame's size all take the
							// one converted size.
							shape.getShapeProperties().setWidth(sealSize);
							shape.getShapeProperties().setHeight(sealSize);
							shape.setImage(image);
							Anchor anchor = createAnchor(shape);
							FrameProperties frame = anchor.getAnchor().createProperties();
							frame.setWidth(sealSize);
							frame.setHeight(sealSize);
							frame.setWrapType(7);
							frame.setHorizontalRelative((byte) 4);
							frame.setAutoSize(true);
							//印章压在机关名称中间
							frame.setHorizontalDistance(-(name.length() * 16 + sealSize) / 2.0F);
							frame.setVerticalRelative((byte) 3);
							frame.setVerticalPercent(true);
							// Offset = space before − seal size + 44. For a seal equal to the
							// line's largest size above the floor, this always comes to 44 − 38 =
							// 6, because space before was derived from that size. A smaller seal
							// gets a larger offset by the difference.
							frame.setVerticalDistance(para2.getProperties().getSpaceBefore() - sealSize + 44.0F);
							sealSentence.appendElement(anchor);
						}
					}
				} else {
					// Full lines of three use the same floor-and-maximum rule over their three
					// indexes, with fixed stops at 74, 222 and 370 pt, 148 pt apart.
					float maxSize = 4.2F;
					for (int k = 0; k < 3; k++) {
						if (line * 3 + k < sealSizes.size()) {
							String size = getTextOf((NamedNode) sealSizes.get(line * 3 + k));
							if (maxSize < Float.valueOf(size)) {
								maxSize = Float.valueOf(size);
							}
						}
					}
					Paragraph2 para2 = createParagraph();
					section.appendBlock((PageSection) para2);
					para2.getProperties().setSpaceBeforeUnit(2);
					para2.getProperties().setSpaceBefore(maxSize * 72.0F / 2.54F - 38.0F);
					if (agencies.size() > line * 3) {
						para2.getProperties().setSpaceAfterUnit(2);
						para2.getProperties().setSpaceAfter(20.0F);
					}
					para2.getProperties().setSameLineAsNextParagraph(false);
					para2.getProperties().setKeepLinesTogether(false);
					TabStop tab1 = new TabStop(74.0F, 3);
					TabStop tab2 = new TabStop(222.0F, 3);
					TabStop tab3 = new TabStop(370.0F, 3);
					para2.getProperties().setTabStops(new TabStop[]{tab1, tab2, tab3});
					para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
					para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
					for (int k = 0; line * 3 + k < agencies.size() && k < 3; k++) {
						Sentence sentence = createSentence();
						para2.insertNodeAt(para2.childCount() - 1, sentence);
						sentence.appendElement(new ralleza.office.dom.field.TabStop());
						Sentence nameSentence = createSentence();
						para2.insertNodeAt(para2.childCount() - 1, nameSentence);
						nameSentence.createRange().setHidden(false);
						GongWenField field = new GongWenField();
						field.setIdentifier(((NamedNode) agencies.get(line * 3 + k)).getName());
						field.setDisplayText("某某部");
						field.setMarked(true);
						field.setStartMark(nameSentence);
						field.setEndMark(nameSentence);
						nameSentence.createRange().setExtraData(field);
						String name = getTextOf((NamedNode) agencies.get(line * 3 + k));
						nameSentence.insertString(name);
						if (line * 3 + k < seals.size()) {
							Sentence sealSentence = createSentence();
							para2.insertNodeAt(para2.childCount() - 1, sealSentence);
							String resource = getTextOf((NamedNode) seals.get(line * 3 + k));
							String absolutePath;
							try {
								String tempDir = getDocument().getTempDir();
								File dir = new File(tempDir);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								File file = File.createTempFile("Image_", ".png", dir);
								FileTool.saveTo(getClass().getResourceAsStream(resource), file);
								absolutePath = file.getAbsolutePath();
							} catch (IOException e) {
								absolutePath = null;
							}
							EmbeddedImage image = getDocument().loadImageFromPath(absolutePath);
							float sealSize = Float.valueOf(getTextOf((NamedNode) sealSizes.get(line * 3 + k))) * 72.0F
									/ 2.54F;
							PresetGeometry shape = new PresetGeometry();
							getDocument().addShape(shape);
							shape.setPresetName("Rectangle");
							shape.setShapeType(11);
							shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
							shape.getShapeProperties().setLineWidth(0.0F);
							shape.getShapeProperties().setLineType(1);
							shape.getShapeProperties().setWidth(sealSize);
							shape.getShapeProperties().setHeight(sealSize);
							shape.setImage(image);
							Anchor anchor = createAnchor(shape);
							FrameProperties frame = anchor.getAnchor().createProperties();
							frame.setWidth(sealSize);
							frame.setHeight(sealSize);
							frame.setWrapType(7);
							frame.setHorizontalRelative((byte) 4);
							frame.setAutoSize(true);
							frame.setHorizontalDistance(-(name.length() * 16 + sealSize) / 2.0F);
							frame.setVerticalRelative((byte) 3);
							frame.setVerticalPercent(true);
							frame.setVerticalDistance(para2.getProperties().getSpaceBefore() - sealSize + 44.0F);
							sealSentence.appendElement(anchor);
						}
					}
				}
			}
		}
		//成文日期
		NamedNode dateNode = findNamedNode("chengwenriqi");
		// The date paragraph is appended even with no signers or agencies, and chengwenriqi must
		// exist.
		Paragraph2 datePara = createParagraph();
		section.appendBlock((PageSection) datePara);
		datePara.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
		datePara.getProperties().setSameLineAsNextParagraph(false);
		datePara.getProperties().setKeepLinesTogether(false);
		datePara.getProperties().setAlignment(4);
		datePara.getProperties().setLineSpacing(24.0F);
		datePara.getProperties().setAlignment(3);
		datePara.getProperties().setSnapToGrid(false);
		Sentence dateSentence = createSentence();
		datePara.insertNodeAt(datePara.childCount() - 1, dateSentence);
		dateSentence.createRange().setHidden(false);
		GongWenField dateField = new GongWenField();
		dateField.setIdentifier(dateNode.getName());
		dateField.setDisplayText("某某部");
		dateField.setMarked(true);
		dateField.setStartMark(dateSentence);
		dateField.setEndMark(dateSentence);
		dateSentence.createRange().setExtraData(dateField);
		dateSentence.insertString(getTextOf(dateNode));
		Sentence padding = createSentence();
		datePara.insertNodeAt(datePara.childCount() - 1, padding);
		padding.createRange().setHidden(false);
		// Trailing full-width spaces after the date: two when the agency count is a multiple of
		// three, including zero, otherwise four.
		if (agencies.size() % 3 == 0) {
			padding.insertString("　　");
		} else {
			padding.insertString("　　　　");
		}
	}
	
	/**
	 * Returns {left margin, name column width, character scale}. When name plus mark would exceed
	 * the 443.2pt text width at charWidth (38.25pt for the 36 pt names) per character, text is
	 * compressed: left margin is 1, scale is 443.2 / (chars + 1) / charWidth, and the name column
	 * takes what the scaled mark leaves.
	 * Otherwise scale is 1 and the text is centred. Example: name 6, mark 2 gives 8 × 38.25 = 306,
	 * so left margin is (443.2 − 306) / 2 = 68.6 and name width is 6 × 38.25 + 6 − 1.5 = 234.
	 */
	public float[] computeColumnWidths(int nameLength, int markLength, float charWidth) {
		// charWidth here is the parameter, which hides the field. Callers pass the field for
		// several agencies and 42.5 for a single one.
		float[] widths = new float[3];
		// The test is strict, so text exactly 443.2 pt wide stays centred at scale 1.
		if ((nameLength + markLength) * charWidth > 443.2F) {
			//超出版心宽度时压缩字符
			widths[0] = 1.0F;
			// Example: name 10, mark 2 gives 12 × 38.25 = 459 > 443.2, so scale = 443.2 / 13 /
			// 38.25 ≈ 0.891 and name width = 443.2 − 2 × 38.25 × 0.891 − 9.5 ≈ 365.5, which leaves
			// the mark's cell its scaled characters and its 4 pt margins on each side.
			widths[2] = 443.2F / (nameLength + markLength + 1) / charWidth;
			widths[1] = 443.2F - markLength * charWidth * widths[2] - 9.5F;
		} else {
			// Example near the limit: name 9 and mark 2 give 420.75 and a margin of 11.225. The
			// name term 351.75 exceeds 443.2 − 11.225 − 76.5 − 8.5 = 346.975, so the name column
			// is 346.975.
			widths[0] = (443.2F - (nameLength + markLength) * charWidth) / 2.0F;
			// Near the full width the mark's cell still keeps its characters and margins.
			widths[1] = Math.min(nameLength * charWidth + nameLength - 1.5F, 443.2F - widths[0] - markLength * charWidth - 8.5F);
			widths[2] = 1.0F;
		}
		return widths;
	}
	
	@Override
	public TextDocument buildDocument() {
		// The first section is created, added and configured before any content. The section
		// variable can later move to a body or attachment section, and each later builder appends
		// to whichever section is current.
		Section section = createSection();
		getDocument().addSection(section);
		configureSection(section);
		// With no data a single placeholder sentence is written and none of the builders run.
		if (getDataCount() == 0) {
			Paragraph2 para2 = createParagraph();
			section.appendBlock(para2);
			Sentence sentence = createSentence();
			para2.insertNodeAt(0, sentence);
			sentence.insertString("这是通用公文模板创建出来的文档。（没有设置数据）");
		} else {
			buildHeaderBlock(section);
			buildTitle(section);
			buildMainRecipients(section);
			createParagraph();
			//正文
			NamedNode body = findNamedNode("zhengwen");
			// One field spans the whole body: the start mark comes from the first block and the
			// end mark from the last, whatever kind each block is.
			GongWenField field = new GongWenField();
			field.setIdentifier(body.getName());
			field.setDisplayText("\u5173\u4e8e\u67d0\u67d0\u4e8b\u7684\u5982\u4f55\u5904\u7406\u7684\u529e\u6cd5\u8bf7\u793a\u7684\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587,\u4ee5\u4e0b\u662f\u6b63\u6587");
			field.setMarked(true);
			// Blocks of the zhengwen node are handled by type. The block node itself is added to
			// the section, then restyled and bound to the field.
			PageSection[] blocks = getBlocksOf(body);
			for (int i = 0; i < blocks.length; i++) {
				if (blocks[i] instanceof Sentence) {
					Sentence sentence = (Sentence) blocks[i];
					Paragraph2 para2 = createParagraph();
					// A loose sentence (a body given as one line) takes a paragraph of its own in
					// the section, styled as the body's paragraphs are.
					para2.insertNodeAt(para2.childCount() - 1, sentence);
					section.addBlock(para2);
					applyBodyStyle(para2);
					attachField(sentence, field);
					if (i == 0) {
						field.setStartMark(sentence);
					}
					if (i == blocks.length - 1) {
						field.setEndMark(sentence);
					}
				}
				if (blocks[i] instanceof Paragraph2) {
					Paragraph2 para2 = (Paragraph2) blocks[i];
					section.addBlock(para2);
					applyBodyStyle(para2);
					attachField(para2, field);
					if (i == 0) {
						field.setStartMark(para2.firstChild());
					}
					if (i == blocks.length - 1) {
						field.setEndMark((Sentence) para2.lastChild());
					}
				}
				if (blocks[i] instanceof Table) {
					Table table = (Table) blocks[i];
					section.addBlock(table);
					applyBodyStyle(table);
					attachField(table, field);
					if (i == 0) {
						// Table marks use the cell at the table's start offset and the cell at its
						// end offset minus one, the last position inside the table.
						field.setStartMark(table.findCell(table.getStartOffset()));
					}
					if (i == blocks.length - 1) {
						field.setEndMark(table.findCell(table.getEndOffset() - 1L));
					}
				}
				// The first Section block has its children merged into the current section. Any
				// later Section block is added to the document and becomes current. Everything
				// from the attachment list to the distribution table then lands in the last such
				// section.
				if (blocks[i] instanceof Section) {
					Section bodySection = (Section) blocks[i];
					if (i == 0) {
						//首节内容并入当前节，跳过只含段尾的最后一段
						for (int k = 0; k < bodySection.childCount(); k++) {
							UofNode child = bodySection.childAt(k);
							// A child is skipped only when its index equals
							// bodySection.getContext() − 1 and its own getContext() is 1. Every
							// other child passes.
							if (k != bodySection.getContext() - 1 || child.getContext() != 1) {
								if (child instanceof Paragraph2) {
									Paragraph2 para2 = (Paragraph2) child;
									section.appendBlock(para2);
									attachField(para2, field);
									if (k == 0) {
										field.setStartMark(para2.findRun(para2.getStartOffset()));
									}
								} else if (child instanceof Table) {
									Table table = (Table) child;
									section.appendBlock(table);
									attachField(table, field);
									if (k == 0) {
										field.setStartMark(table.findCell(table.getStartOffset()));
									}
								}
								applyBodyStyle((ContainerNode) child);
							}
						}
					} else {
						getDocument().addSection(bodySection);
						section = bodySection;
						applyBodyStyle((ContainerNode) section);
						attachField(section, field);
						if (i == blocks.length - 1) {
							UofNode last = section.lastChild();
							if (last instanceof Paragraph2) {
								Paragraph2 para2 = (Paragraph2) last;
								// For a trailing section the end mark is the run or cell at
								// getEndOffset() of its last child.
								field.setEndMark(para2.findRun(para2.getEndOffset()));
							}
							if (last instanceof Table) {
								Table table = (Table) last;
								field.setEndMark(table.findCell(table.getEndOffset()));
							}
						}
					}
				}
			}
			// These run after the body, so they follow its last section, in the order attachment
			// list, signatures, note.
			buildAttachmentList(section);
			buildSignatures(section);
			buildNote(section);
			//附件，每个附件单独成节
			List titles = findNodes("fujianbiaoti");
			List attachments = findNodes("fujian");
			for (int i = 0; i < titles.size(); i++) {
				// A paragraph in the current section carries a SectionBreak pointing to a new
				// section. That section is configured like the first and added to the document,
				// and the heading, title and attachment content then go into it.
				Paragraph2 para2 = createParagraph();
				section.appendBlock(para2);
				para2.setIndex(para2.childCount() - 1);
				Sentence sentence = createSentence();
				// This sentence is inserted at childCount(), after every existing child, unlike
				// the other insertions in this class.
				para2.insertNodeAt(para2.childCount(), sentence);
				section = createSection();
				configureSection(section);
				SectionBreak sectionBreak = new SectionBreak();
				sectionBreak.setSection(section);
				sentence.appendElement(sectionBreak);
				getDocument().addSection(section);
				Paragraph2 heading = createParagraph();
				section.addBlock(heading);
				heading.getFontProps().setAsianFont(getDocument().getFontByName2("黑体"));
				Sentence headingSentence = createSentence();
				heading.insertNodeAt(heading.childCount() - 1, headingSentence);
				// The heading uses the 1-based number i + 1, so the first attachment is numbered
				// 1.
				headingSentence.insertString("附件" + (i + 1) + "：");
				Paragraph2 titlePara = createParagraph();
				section.addBlock(titlePara);
				titlePara.getProperties().setAlignment(2);
				titlePara.getProperties().setSnapToGrid(false);
				titlePara.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
				titlePara.getFontProps().setFontSize(22.0F);
				titlePara.getFirstMarkedRunAttrs().setAutoFit(false);
				titlePara.getProperties().setSameLineAsNextParagraph(false);
				titlePara.getProperties().setKeepLinesTogether(false);
				titlePara.getProperties().setSpaceBeforeUnit(2);
				titlePara.getProperties().setSpaceBefore(24.0F);
				titlePara.getProperties().setSpaceAfterUnit(2);
				titlePara.getProperties().setSpaceAfter(24.0F);
				Sentence titleSentence = createSentence();
				titlePara.insertNodeAt(titlePara.childCount() - 1, titleSentence);
				titleSentence.createRange().setHidden(false);
				// The attachment title is plain text, with no field bound to it.
				titleSentence.insertString(getTextOf((NamedNode) titles.get(i)));
				NamedNode attachment = (NamedNode) attachments.get(i);
				GongWenField attachmentField = new GongWenField();
				// Appending the index gives each attachment field a distinct identifier even if
				// the attachment nodes share one name.
				attachmentField.setIdentifier(attachment.getName() + i);
				attachmentField.setDisplayText("关于某某事的如何处理的办法请示的附件,以下是附件正文,以下是附件正文");
				attachmentField.setMarked(true);
				PageSection[] attachmentBlocks = getBlocksOf((NamedNode) attachments.get(i));
				// lastPara starts as a fresh, unattached paragraph and is replaced by each wrapper
				// made for a sentence block. Paragraph blocks take properties from it through
				// copyFrom, and applyBodyStyle then overrides the ones it sets.
				Paragraph2 lastPara = createParagraph();
				for (int j = 0; j < attachmentBlocks.length; j++) {
					if (attachmentBlocks[j] instanceof Sentence) {
						Sentence attachmentSentence = (Sentence) attachmentBlocks[j];
						lastPara = createParagraph();
						lastPara.insertNodeAt(lastPara.childCount() - 1, attachmentSentence);
						section.addBlock(lastPara);
						applyBodyStyle(lastPara);
						attachField(attachmentSentence, attachmentField);
						if (j == 0) {
							attachmentField.setStartMark(attachmentSentence);
						}
						if (j == attachmentBlocks.length - 1) {
							attachmentField.setEndMark(attachmentSentence);
						}
					}
					if (attachmentBlocks[j] instanceof Paragraph2) {
						Paragraph2 attachmentPara = (Paragraph2) attachmentBlocks[j];
						attachmentPara.getProperties().copyFrom(lastPara.getProperties());
						section.addBlock(attachmentPara);
						applyBodyStyle(attachmentPara);
						attachField(attachmentPara, attachmentField);
						if (j == 0) {
							attachmentField.setStartMark(attachmentPara.firstChild());
						}
						if (j == attachmentBlocks.length - 1) {
							attachmentField.setEndMark((Sentence) attachmentPara.lastChild());
						}
					}
					if (attachmentBlocks[j] instanceof Table) {
						Table table = (Table) attachmentBlocks[j];
						section.addBlock(table);
						applyBodyStyle(table);
						attachField(table, attachmentField);
						if (j == 0) {
							attachmentField.setStartMark(table.findCell(table.getStartOffset()));
						}
						if (j == attachmentBlocks.length - 1) {
							attachmentField.setEndMark(table.findCell(table.getEndOffset() - 1L));
						}
					}
					if (attachmentBlocks[j] instanceof Section) {
						Section attachmentSection = (Section) attachmentBlocks[j];
						// The first Section block is merged child by child. Unlike the body, no
						// trailing child is skipped, and only paragraph and table children are
						// appended, though applyBodyStyle is called on every child.
						if (j == 0) {
							for (int k = 0; k < attachmentSection.childCount(); k++) {
								UofNode child = attachmentSection.childAt(k);
								if (child instanceof Paragraph2) {
									Paragraph2 childPara = (Paragraph2) child;
									section.appendBlock(childPara);
									attachField(childPara, attachmentField);
									if (k == 0) {
										attachmentField.setStartMark(childPara.findRun(childPara.getStartOffset()));
									}
								}
								if (child instanceof Table) {
									Table table = (Table) child;
									section.appendBlock((Table) child);
									attachField(table, attachmentField);
									if (k == 0) {
										attachmentField.setStartMark(table.findCell(table.getStartOffset()));
									}
								}
								applyBodyStyle((ContainerNode) child);
							}
						} else {
							// A later Section block becomes current, so the next attachment's
							// break paragraph, or the distribution table, goes after it.
							getDocument().addSection(attachmentSection);
							section = attachmentSection;
							applyBodyStyle((ContainerNode) section);
							attachField(section, attachmentField);
							if (j == attachmentBlocks.length - 1) {
								UofNode last = section.lastChild();
								if (last instanceof Paragraph2) {
									Paragraph2 childPara = (Paragraph2) last;
									attachmentField.setEndMark(childPara.findRun(childPara.getEndOffset()));
								}
								if (last instanceof Table) {
									Table table = (Table) last;
									attachmentField.setEndMark(table.findCell(table.getEndOffset()));
								}
							}
						}
					}
				}
			}
			// The distribution table goes into the current section, which may be the first
			// section, a body section or an attachment section.
			buildDistribution(section);
		}
		return getDocument();
	}
	
	/**
	 * 设置正文样式，递归处理子节点
	 * @param node
	 */
	private void applyBodyStyle(ContainerNode node) {
		// Sentences get the body font and 16 pt through createState and end the recursion.
		// Paragraphs and tables are styled, and then every child is visited and cast to
		// ContainerNode, so each child must be one.
		if (node instanceof Sentence) {
			Sentence sentence = (Sentence) node;
			sentence.createState().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			sentence.createState().setFont(getDocument().getFontByName2("仿宋_GB2312"));
			sentence.createState().setFontSize(16.0F);
			return;
		}
		if (node instanceof Paragraph2) {
			Paragraph2 para2 = (Paragraph2) node;
			para2.getFontProps().setAsianFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getFontProps().setFont(getDocument().getFontByName2("仿宋_GB2312"));
			para2.getFontProps().setFontSize(16.0F);
			// First-line indent 31.5 with unit code 2, spacing before and after zeroed, and both
			// line flags set true, unlike most paragraphs built above.
			para2.getProperties().setFirstLineIndentUnit(2);
			para2.getProperties().setFirstLineIndent(31.5F);
			para2.getProperties().setSpaceBeforeUnit(2);
			para2.getProperties().setSpaceBefore(0.0F);
			para2.getProperties().setSpaceAfterUnit(2);
			para2.getProperties().setSpaceAfter(0.0F);
			para2.getProperties().setSameLineAsNextParagraph(true);
			para2.getProperties().setKeepLinesTogether(true);
		} else if (node instanceof Table) {
			// Tables lose cell spacing and all margins; their cells and paragraphs are styled
			// through the recursion below.
			Table table = (Table) node;
			table.getColumnWidthInfo().setCellSpacing(0.0F);
			table.getColumnWidthInfo().setMarginLeft(0.0F);
			table.getColumnWidthInfo().setMarginRight(0.0F);
			table.getColumnWidthInfo().setMarginTop(0.0F);
			table.getColumnWidthInfo().setMarginBottom(0.0F);
		}
		for (int i = 0; i < node.childCount(); i++) {
			applyBodyStyle((ContainerNode) node.childAt(i));
		}
	}
	
	/**
	 * 为节点下所有句子添加字段
	 * @param node
	 * @param field
	 */
	private void attachField(ContainerNode node, Field2 field) {
		// Depth-first walk that binds the field to each Sentence reached through ContainerNode
		// children. A Sentence ends the walk, so its own children are not visited, and other node
		// kinds only pass the call down.
		if (node instanceof Sentence) {
			((Sentence) node).createRange().setExtraData(field);
			return;
		}
		for (int i = 0; i < node.childCount(); i++) {
			attachField((ContainerNode) node.childAt(i), field);
		}
	}
}
