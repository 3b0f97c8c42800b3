/*
 * Builds a landscape land-right certificate as a document tree of sections, paragraphs, tables and
 * text runs, reading a few values through getFieldValue and formatText. build appends one section
 * to the inherited document and marks it landscape. It then calls fillContent, which adds the
 * region header, the rights table, the legal notes and the issuing block, ending with a column
 * break. Last, fillPageSections appends the remarks table and the title block to the same section.
 * Every run is inserted at index getChildCount() - 1, so runs keep their creation order within
 * each paragraph.
 */
package ralleza.office.dom.field;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.TabStop;

/**
 * 土地权利证书模板
 */
public class LandRightCertTemplate extends XmlSaxHandler {

	/**
	 * Each call appends one more section to the same inherited document and fills it, so a second
	 * call yields a document with two certificate sections rather than a fresh one.
	 */
	@Override
	public TextDocument build() {
		
		// The section is attached to the document before any content is added; all helpers below
		// only append to this section.
		Section section = createSection();
		super.getDocument().addSection(section);

		// Landscape is set on the section properties before content is filled, so every block
		// added afterwards belongs to a landscape section.
		section.getSectionProps().setLandscape(true);

		// fillContent must run before fillPageSections, because both append to the same section
		// and the column break that closes fillContent separates the two groups of blocks.
		fillContent(section);

		fillPageSections(section);
		
		// Returns the inherited document, not the section, so callers get every section added so
		// far.
		return super.getDocument();
	}

	/**
	 * 正文部分
	 * @param section
	 */
	public void fillContent(Section section) {

		// 添加第一栏
		addRegionHeader(section);

		// 添加权利人栏
		addRightsFields(section);

		// 添加法律提示
		addLegalNotes(section);

		// 添加签署栏
		addIssueSection(section);
	}

	/**
	 * 添加发证机关与发证日期
	 * @param section
	 */
	private void addIssueSection(Section section) {
		{
			// Issuing-authority line: the paragraph carries 黑体 at size 14, and only the value run
			// below overrides it with 宋体 at size 12.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.getProperties().setAlignment(3);
			paragraph.getProperties().setLineSpacingRule(2);
			paragraph.getProperties().setSpaceBefore(54);
			paragraph.getFontProps().setAsianFont(super.getDocument().getFontByName("黑体"));
			paragraph.getFontProps().setFont(super.getDocument().getFontByName("黑体"));
			paragraph.getFontProps().setFontSize(14);
			
			Sentence sentence = null;
			// The authority comes from field key "banfazhengfu" and goes through formatText before
			// it is placed in the run.
			String organ = formatText(getFieldValue("banfazhengfu"));
			sentence = super.createSentence();
			// Inserting at getChildCount() - 1 puts each new run after the runs already added and
			// ahead of the paragraph's final child, so later runs appear to the right.
			paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
			sentence.createState().setFont(super.getDocument().getFontByName("宋体"));
			sentence.createState().setFontSize(12);
			// Underline style 2 applies to this run only, so the fixed label run that follows is
			// not underlined.
			sentence.createRange().setUnderlineStyle(2);
			// The value is wrapped in one ideographic space on each side so that the underline
			// reaches past the text; for example, a four-character name yields a six-character
			// underlined run.
			sentence.insertString("　" + organ + "　");

			// The label run sets no font of its own, unlike the value run before it.
			sentence = super.createSentence();
			paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			sentence.insertString("人民政府〔章〕　");
		}
		{
			Sentence sentence = null;
			Paragraph2 paragraph = super.createParagraph();
			paragraph.getProperties().setLineSpacingRule(2);
			paragraph.getProperties().setSpaceBefore(12);
			paragraph.getProperties().setAlignment(3);
			paragraph.getFontProps().setAsianFont(super.getDocument().getFontByName("黑体"));
			paragraph.getFontProps().setFont(super.getDocument().getFontByName("黑体"));
			paragraph.getFontProps().setFontSize(14);
			section.appendParagraph(paragraph);
			
			// Splits the date on every run of non-digits. For example, "2012年9月26日" gives
			// ["2012","9","26"] because Java's split drops trailing empty strings. An empty value
			// gives [""], so the year is "" and the month and day fall back to "".
			String[] dateParts = formatText(getFieldValue("banfariqi")).split("\\D+");
			// datePart returns "" for any index past the end, so a date with fewer than three
			// numeric groups still renders the 年/月/日 labels, with empty slots.
			String year = datePart(dateParts, 0);
			String month = datePart(dateParts, 1);
			String day = datePart(dateParts, 2);
			{
				// Each numeric part gets its own 宋体 size-12 run, while the 年, 月 and 日 labels
				// between them keep the paragraph font settings.
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFontSize(12);
				sentence.insertString(year);
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("年");
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFontSize(12);
				sentence.insertString(month);
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("月");
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFontSize(12);
				sentence.insertString(day);
			}
			{
				// The two trailing ideographic spaces end the date line, which uses the same
				// alignment value 3 as the authority line above.
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("日　　");
			}
		}
		
		{
			// This paragraph holds only a column break, which closes the content part of the
			// section; the blocks appended later by fillPageSections come after this break.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.setLevel(0);
			Sentence sentence = super.createSentence();
			paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			ColumnBreak node = new ColumnBreak();
			sentence.addNode(node);
		}		
	}

	/**
	 * 添加法律提示
	 * @param section
	 */
	private void addLegalNotes(Section section) {
		
		{
			// An empty paragraph with a first-line indent of 2.0 in unit 4 sits between the rights
			// table and the notes table.
			Paragraph2 paragraph = super.createParagraph();
			section.appendBlock(paragraph);
			paragraph.getProperties().setFirstLineIndentUnit(4);
			paragraph.getProperties().setFirstLineIndent(2.0F);
		}
		{
			// The notes are placed in a one-cell table of width 94 with unit 1, unlike the 100
			// used by the two other tables.
			Table grid = super.createTable();
			section.appendBlock(grid);
			grid.getColumnWidthInfo().setWidthUnit((byte) 1);
			grid.getColumnWidthInfo().setWidth(94);
			grid.getColumnWidthInfo().setAlignment(3);
			grid.setLevel(0);
			{
				// The single row has height 130 and holds the whole legal statement in one cell.
				TableRow row = new TableRow();
				grid.addRow(row);
				row.getRowProperties().setHeaderRepeat(true);
				row.getRowProperties().setHeight(130);
				{
					TableCell cell = new TableCell();
					row.addCell(cell);
					cell.setLevel(0);
					{
						// The statement paragraph uses 黑体 at size 16, set on the paragraph, and
						// the runs below set no font of their own.
						Paragraph2 paragraph = super.createParagraph();
						cell.addParagraph(paragraph);
						paragraph.getProperties().setAlignment(4);
						paragraph.getFontProps().setAsianFont(super.getDocument().getFontByName("黑体"));
						paragraph.getFontProps().setFont(super.getDocument().getFontByName("黑体"));
						paragraph.getFontProps().setFontSize(16);
						{
							// The text is split across explicit line breaks at fixed points, so
							// any wording or size change means moving the breaks by hand, since
							// the lines do not reflow.
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("　　根据《中华人民共和国宪法》、《中华");
							sentence.addNode(new LineBreak());
						}
						{
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("人民共和国土地管理法》和《中华人民共");
							sentence.addNode(new LineBreak());
						}
						{
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("和国城市房地产管理法》等法律法规，为");
							sentence.addNode(new LineBreak());
						}
						{
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("保护土地使用权人的合法权益，对土地使");
							sentence.addNode(new LineBreak());
						}
						{
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("用权人申请登记的本证所列土地权利，经");
							sentence.addNode(new LineBreak());
						}
						{
							// The last segment has no LineBreak, so the paragraph ends right after
							// "颁发此证。".
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("审查核实，准予登记，颁发此证。");
						}
					}
				}
			}
		}
	}

	/**
	 * 添加权利人栏
	 * @param section
	 */
	private void addRightsFields(Section section) {
		// The rights table uses width 100 in unit 1 and five span flags, one for each of the five
		// column widths set below.
		Table grid = super.createTable();
		section.appendBlock(grid);
		grid.getColumnWidthInfo().setWidthUnit((byte) 1);
		grid.getColumnWidthInfo().setWidth(100);
		grid.getColumnWidthInfo().setSpanFlags(new byte[] { 1, 1, 1, 1, 1 });

		// The widths 25 + 25 + 5 + 20 + 25 add up to 100, matching setWidth(100); adding or
		// removing a column means changing both this array and the span flags.
		grid.getColumnWidthInfo().setColumnWidths(new float[]{25.0F, 25.0F, 5.0F, 20.0F, 25.0F});
		// Borders are enabled on all six options of ofSidesWithDiagonals, whereas the remarks
		// table uses ofSides with four.
		grid.getColumnWidthInfo().setBorderStyle(Border2.ofSidesWithDiagonals(true, true, true, true, true, true));
		grid.setLevel(0);
		{
			// The first two rows have two cells each, a label and a value, while the rows after
			// them have four or five cells over the same five-column grid.
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					// Label cells rotate their first marked run by 90, while the value cells below
					// set single-line on theirs instead.
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("土地使用权人");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				// Text direction 4 is set only on the value cells of the first two rows; the label
				// cells in the four-cell rows use direction 2.
				cell.getFormat().setTextDirection(4);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					paragraph.getProperties().setAlignment(2);
					// The properties are set before the paragraph is added to the cell here; the
					// other cells add it first, and both orders touch the same paragraph object.
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					cell.addParagraph(paragraph);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("土地使用权人111");
					}
				}
			}
		}
		{
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("坐落");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setTextDirection(4);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("坐落111");
					}
				}
			}
		}
		{
			// This row has four cells: a label and value pair, then a second pair whose label cell
			// sets text direction 2 and rotation 90.
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("地号");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("地号111");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				// Text direction 2 appears only on the second label cell of the four-cell rows.
				cell.getFormat().setTextDirection(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("图号");
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("图号111");
				}
			}
		}
		{
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("地类〔用途〕");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("地类用途111");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setTextDirection(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("取得价格");
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("取得价格111");
				}
			}
		}
		{
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("使用权类型");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("使用权类型111");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setTextDirection(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("终止日期");
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("终止日期111");
				}
			}
		}
		{
			// This is the only row with five cells, and its first three cells set merge type 2,
			// while the fourth, 独用面积, does not.
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				// The same merge type 2 is set on the area label, its value and the "其中" cell; the
				// following row's cells set no merge type.
				cell.getFormat().setMergeType(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("使用权面积");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setMergeType(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("使用权面积111");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setMergeType(2);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					Sentence sentence = super.createSentence();
					paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
					sentence.insertString("其中");
				}
			}
			{
				// The fourth cell carries a rotated label with no merge setting, and the fifth
				// holds its value.
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("独用面积");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("独用面积111");
					}
				}
			}
		}
		{
			// The last row has two cells, the shared-area label and its value.
			TableRow row = new TableRow();
			grid.addRow(row);
			row.getRowProperties().setHeaderRepeat(true);
			row.getRowProperties().setHeight(30);
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setRotation(90);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("分摊面积");
					}
				}
			}
			{
				TableCell cell = new TableCell();
				row.addCell(cell);
				cell.getFormat().setVerticalAlignment((byte) 2);
				cell.setLevel(0);
				{
					Paragraph2 paragraph = super.createParagraph();
					cell.addParagraph(paragraph);
					paragraph.getProperties().setAlignment(2);
					paragraph.getFirstMarkedRunAttrs().setSingleLine(true);
					{
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("分摊面积111");
					}
				}
			}
		}		
	}

	/**
	 * 添加第一栏区域部分
	 * @param section
	 */
	private void addRegionHeader(Section section) {
		{
			// Region and number line: the paragraph has spacing 4 before and after and outline
			// level 2, and its runs override the fonts with 宋体 / Times New Roman at size 10.5.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.getFontProps().setAsianFont(super.getDocument().getFontByName("黑体"));
			// Asian text takes 黑体 while Latin text takes Arial at the paragraph level, so the
			// fixed labels 国用〔, 〕第 and 号 keep these settings.
			paragraph.getFontProps().setFont(super.getDocument().getFontByName("Arial"));
			paragraph.getFontProps().setFontSize(12);
			paragraph.getProperties().setLineSpacingRule(2);
			paragraph.getProperties().setSpaceBefore(4);
			paragraph.getProperties().setOutlineLevel((byte) 2);
			paragraph.getProperties().setSpaceAfter(4);
			
			// The region comes from field key "suoshudiqu" through formatText, and its length
			// decides the padding below.
			String region = formatText(getFieldValue("suoshudiqu"));
			Sentence sentence = null;
			// Short regions get two underlined ideographic spaces on each side. For example, a
			// one-character region becomes 2 + 1 + 2 = 5 underlined characters, while a
			// three-character region has no padding and is underlined only over its own text.
			if(region.length() < 3){
				sentence = super.createSentence();
				
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("Times New Roman"));
				sentence.createState().setFontSize(10.5f);
				sentence.createRange().setUnderlineStyle(2);
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　");
			}
			// The region run is always added and underlined with style 2, whether or not padding
			// surrounds it.
			sentence = super.createSentence();
			sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
			sentence.createState().setFont(super.getDocument().getFontByName("Times New Roman"));
			sentence.createState().setFontSize(10.5f);
			sentence.createRange().setUnderlineStyle(2);
			
			paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			sentence.insertString(region);
			
			// The condition repeats the one above, so padding is added on both sides or on
			// neither.
			if(region.length() < 3){
				sentence = super.createSentence();
				
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("Times New Roman"));
				sentence.createState().setFontSize(10.5f);
				sentence.createRange().setUnderlineStyle(2);
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　");
			}
			
			{
				// This label run sets no font and no underline, so the underline stops after the
				// region.
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("国用〔");
			}
			// The year value from "nianhao" goes inside 国用〔…〕 without an underline.
			String year = formatText(getFieldValue("nianhao"));
			{				
				sentence = super.createSentence();
				
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("Times New Roman"));
				sentence.createState().setFontSize(10.5f);
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString(year);
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("〕第　");
			}
			String sequenceNumber = formatText(getFieldValue("xuhao"));
			{				
				sentence = super.createSentence();
				
				sentence.createState().setAsianFont(super.getDocument().getFontByName("宋体"));
				sentence.createState().setFont(super.getDocument().getFontByName("Times New Roman"));
				sentence.createState().setFontSize(10.5f);
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString(sequenceNumber);
			}
			{				
				// The ideographic space before 号 balances the one after 第, framing the serial
				// number.
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　号");
			}
		}
	}

	/**
	 * The remarks table must be added before the title block, because both go to the end of the
	 * same section after the column break, in this order.
	 */
	public void fillPageSections(Section section) {
		addRemarksSection(section);
		// 添加标题
		addTitleBlock(section);
		
	}

	/**
	 * 添加标题
	 * 
	 * @param section
	 */
	private void addTitleBlock(Section section) {
		{
			// Two tab stops at 40 and 140, both with value 3, are defined on this first title
			// paragraph, whose run attributes are rotated by 90.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.getProperties().setLineSpacingRule(2);
			// The first argument of this TabStop is the document class imported at the top, not
			// the field-package TabStop node used further down.
			paragraph.getProperties().setTabStops(	new TabStop[] { new TabStop(40, 3), 
					new TabStop(140, 3) });
			paragraph.getProperties().setSpaceBefore(8);
			paragraph.getFontProps().setFontSize(14);
			// The rotation is applied to the paragraph's first marked run attributes, the same
			// call used by the rotated labels in the rights table.
			paragraph.getFirstMarkedRunAttrs().setRotation(90);
			
			Sentence sentence = super.createSentence();
			{				
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　　登  记  机  关");
				
			}
			{
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　　　　　　　　证书监制机关");
			}
		}
		{
			// The seal mark paragraph has space before of 54, the same value as the authority line
			// in the issuing block, and size 12.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.getProperties().setLineSpacingRule(2);
			paragraph.getProperties().setSpaceBefore(54);
			paragraph.getFontProps().setFontSize(12);
			Sentence sentence = super.createSentence();
			{
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　　　　〔章〕");
			}
		}
		{

			// The last title paragraph starts with a tab node run, then adds a fixed date, the
			// "No." label and a fixed number as separate runs.
			Paragraph2 paragraph = super.createParagraph();
			section.appendParagraph(paragraph);
			paragraph.getFontProps().setFontSize(12);
			Sentence sentence = super.createSentence();
			{				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				// The fully qualified name is needed because the single-type import of
				// ralleza.office.dom.document.TabStop would otherwise take precedence over the
				// same-package class.
				sentence.addNode(new ralleza.office.dom.field.TabStop());
			}
			{
				
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				// This date and the number run below are fixed text, unlike the issue date, which
				// is read from "banfariqi".
				sentence.insertString("　2012年9月26日");
			}
			{				
				sentence = super.createSentence();
				
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("　　　　　　　　　No.");
			}
			{				
				sentence = super.createSentence();
				paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
				sentence.insertString("1234567");
			}
		}		
	}

	/**
	 * 添加记事
	 * @param section
	 */
	private void addRemarksSection(Section section) {
		{
			// A spacer paragraph with the same spacing and outline level 2 as the region header
			// comes before the remarks table.
			Paragraph2 paragraph = super.createParagraph();
			section.appendBlock(paragraph);
			paragraph.getProperties().setLineSpacingRule(2);
			paragraph.getProperties().setSpaceBefore(4);
			paragraph.getProperties().setOutlineLevel((byte) 2);
			paragraph.getProperties().setSpaceAfter(4);
		}
		{
			// The remarks table has width 100 in unit 1 and no column widths or span flags, so its
			// rows each hold a single cell.
			Table grid = super.createTable();
			section.appendBlock(grid);
			grid.getColumnWidthInfo().setWidthUnit((byte) 1);
			grid.getColumnWidthInfo().setWidth(100);
			// Only the four sides get borders here, without the diagonals used by the rights
			// table.
			grid.getColumnWidthInfo().setBorderStyle(Border2.ofSides(true, true, true, true));
			grid.setLevel(0);
			{
				// The heading row has height 44 and vertical alignment 4, which differs from the
				// value 2 used by the other cells in this file.
				TableRow row = new TableRow();
				grid.addRow(row);
				row.getRowProperties().setHeaderRepeat(true);
				row.getRowProperties().setHeight(44);
				{
					TableCell cell = new TableCell();
					row.addCell(cell);
					cell.getFormat().setVerticalAlignment((byte) 4);
					cell.setLevel(0);
					{
						Paragraph2 paragraph = super.createParagraph();
						cell.addParagraph(paragraph);
						paragraph.getProperties().setAlignment(2);
						{
							Sentence sentence = super.createSentence();
							paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
							sentence.insertString("记事");
						}
					}
				}
			}
			{
				// The content row has height 30 and sets no vertical alignment or paragraph
				// alignment.
				TableRow row = new TableRow();
				grid.addRow(row);
				row.getRowProperties().setHeaderRepeat(true);
				row.getRowProperties().setHeight(30);				
				{
					TableCell cell = new TableCell();
					row.addCell(cell);
					cell.setLevel(0);
					{
						Paragraph2 paragraph = super.createParagraph();
						cell.addParagraph(paragraph);
						Sentence sentence = super.createSentence();
						paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
						sentence.insertString("　　记事内容XXXXXX");
					}
				}			
			}
			
			{
				// The tallest row, at height 240, holds the paragraph from createMapParagraph,
				// centred with the same alignment value 2 used for the labels.
				TableRow row = new TableRow();
				grid.addRow(row);
				row.getRowProperties().setHeaderRepeat(true);
				row.getRowProperties().setHeight(240);
				{
					TableCell cell = new TableCell();
					row.addCell(cell);
					cell.getFormat().setVerticalAlignment((byte) 2);
					cell.setLevel(0);
					{
						// createMapParagraph returns a paragraph that is not attached to anything,
						// so it must be added to the cell here before it appears in the document.
						Paragraph2 paragraph = createMapParagraph();
						cell.addParagraph(paragraph);
						paragraph.getProperties().setAlignment(2);
					}
				}
			}
		}	
	}
	
		
		
		/**
		 * Returns parts[index] when the index is in range and "" otherwise; for example,
		 * ["2012","9"] gives "" for index 2 rather than throwing ArrayIndexOutOfBoundsException.
		 */
		private static String datePart(String[] parts, int index) {
			return index < parts.length ? parts[index] : "";
		}

		/**
		 * Builds a paragraph with one fixed text run and returns it without attaching it to a
		 * section or cell, so the caller owns its placement and alignment.
		 */
		private Paragraph2 createMapParagraph() {
			Paragraph2 paragraph = super.createParagraph();
			Sentence sentence = super.createSentence();
			
			paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
			sentence.insertString("这里是一个地图");
			
			return paragraph;
		}
		
}
