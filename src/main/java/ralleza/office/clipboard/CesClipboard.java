package ralleza.office.clipboard;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.TabStop;
import ralleza.office.rtf.Group;
import ralleza.office.rtf.BreakMarker;
import ralleza.office.rtf.Picture;
import ralleza.office.rtf.PropertiesNode;
import ralleza.office.rtf.RtfNode;
import ralleza.office.rtf.TextGroup;
import ralleza.office.rtf.RtfParser;
import ralleza.office.rtf.PictureRun;
import ralleza.office.rtf.RtfTokenizer;
import ralleza.office.rtf.TabRange;
import ralleza.office.rtf.TextRun;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Process-wide clipboard that keeps its own contents and, depending on the copy mode, mirrors them
 * to the system clipboard. Reads return ClipTransferable objects built from the internal contents
 * or converted from the system clipboard's RTF or plain text.
 */
public class CesClipboard extends Clipboard implements FlavorListener {
	public static final int MODE_OFF = 0;
	public static final int MODE_TEXT = 1;
	public static final int MODE_FULL = 2;
	private int copyMode = MODE_FULL;

	private static CesClipboard instance = null;
	private Clipboard systemClipboard = null;
	/**
	 * Factor applied to every picture bound from RTF before it becomes a frame size or wrap
	 * distance. It is Units.scale(8, 3) multiplied by 2/3.
	 */
	private static float unitScale = Units.scale(8, 3) * 2.0f / 3.0f;
	 
	/**
	 * RTF measures lengths in twips, and 20 twips make one point. For example, 360 twips divided
	 * by 20 gives 18 pt.
	 */
	public static int twipsPerPoint = 20;
	/**
	 * RTF font sizes are in half-points, so \fs24 divided by 2 gives 12 pt.
	 */
	public static int halfPointScale = 2;
	/**
	 * Distance in twips (1.5 pt) within which column edges and cell right edges count as the same
	 * position.
	 */
	public static final int TOLERANCE = 30;
	private HTMLEditorKit htmlKit = null;

	private DomNode styleContext = null;

	/**
	 * The instance is created lazily on the first call and reused by every later call.
	 */
	public static CesClipboard getInstance() {
		if (instance == null)
			instance = new CesClipboard("CESBoard");

		return instance;
	}

	private CesClipboard(String name) {
		super(name);
		this.systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}

	@Override
	public synchronized void setContents(Transferable contents, ClipboardOwner owner) {

		// In MODE_OFF neither the internal clipboard nor the system clipboard changes.
		if (copyMode == MODE_OFF) {
			return; // Do nothing, internal clipboard stays the same
		} else if (copyMode == MODE_TEXT) {
			super.setContents(contents, owner);

			// In MODE_TEXT the system clipboard gets only an empty string, so other applications
			// see empty text while the internal clipboard keeps the full contents.
			ClipTransferable transferable = new ClipTransferable();
			transferable.setData(ClipTransferable.STRING_FLAVOR, "");
			systemClipboard.setContents(transferable, owner);

		} else {
			super.setContents(contents, owner);
			systemClipboard.setContents(contents, owner);

		}
	}

	/**
	 * Any value other than MODE_TEXT or MODE_FULL turns copying off.
	 */
	public void setMode(int mode) {

		if (mode == MODE_TEXT || mode == MODE_FULL) {
			this.copyMode = mode;
		} else {
			this.copyMode = MODE_OFF;
		}
	}

	public boolean isSupported() {
		return false;
	}

	public int getMode() {
		return this.copyMode;
	}

	@Override
	public void flavorsChanged(FlavorEvent event) {
	}

	private HTMLEditorKit getHtmlKit() {
		if (htmlKit == null)
			htmlKit = new HTMLEditorKit();

		return htmlKit;
	}

	/**
	 * Builds a transferable from the system clipboard, trying formats in a fixed order: RTF first,
	 * then HTML, then plain text. The first RTF or HTML branch that succeeds returns at once. If
	 * an exception is thrown, the transferable is returned without a payload.
	 */
	private ClipTransferable readClipboard() {

		ClipTransferable transferable = new ClipTransferable();
		try {
			// When no string flavor is available, this single space becomes the pasted text.
			String textContent = " ";
			Object htmlContent = null;
			Object rtfContent = null;
			Object imageContent = null;
			// The system clipboard is fetched again on every read instead of relying on the
			// reference kept from construction.
			this.systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			DataFlavor rtf = new DataFlavor("text/rtf;class=java.io.InputStream", "text/rtf");
			if (systemClipboard.isDataFlavorAvailable(rtf)) {
				InputStream clipboardText = (InputStream) systemClipboard.getContents(null).getTransferData(rtf);
				// The buffer is sized from available(), and the bytes are decoded with the
				// platform default charset.
				byte[] content = new byte[clipboardText.available()];
				clipboardText.read(content);
				RtfTokenizer tokenizer = RtfTokenizer.tokenize(new String(content));
				RtfParser parser = new RtfParser(tokenizer);
				ralleza.office.rtf.Document2 rtfDoc = parser.parse();
				tokenizer.close();
				ClipContent clip = new ClipContent();
				// Running total of converted item lengths. It becomes the end of the clip's range
				// [0, index].
				long index = 0;
				for (int i = 0; i < rtfDoc.getChildren().size(); i++) {
					Object obj = rtfDoc.getChildren().get(i);
					// Only paragraphs and groups (tables) directly inside sections are converted;
					// every other node is skipped.
					if ((obj instanceof ralleza.office.rtf.Section)) {
						ralleza.office.rtf.Section sec = (ralleza.office.rtf.Section) obj;
						for (int j = 0; j < sec.getChildren().size(); j++) {
							Object par = sec.getChildren().get(j);
							if (par instanceof TextGroup) {
								Paragraph2 field = convertRun((TextGroup) par);
								clip.appendText(field.getPlainText());
								clip.addItem(field);
								index = index + field.getLength();
							} else if (par instanceof Group) {
								Table field = convertTable((Group) par);
								clip.appendText(field.getPlainText());
								clip.addItem(field);
								index = index + field.getLength();
							}
						}

					}
				}
				// For example, paragraphs of length 5 and 7 give the range {0, 12}.
				clip.setValues(new long[] { 0, index });
				transferable.setPayload(clip);
				return transferable;
			}

			// When the HTML parses without an exception and no plain text is offered, the paste
			// yields an empty clip with range {0, 0}. Otherwise it falls through to plain text.
			DataFlavor html = new DataFlavor("text/html; class=java.lang.String; charset=UTF-8", "text/html");

			if (systemClipboard.isDataFlavorAvailable(html)) {
				String htmlText = (String) systemClipboard.getContents(null).getTransferData(html);

				boolean xmlParseSuccess = false;
				HTMLDocument doc = new HTMLDocument();
				try {
					StringReader reader = new StringReader(htmlText);
					getHtmlKit().read(reader, doc, 0);
					xmlParseSuccess = true;
				} catch (Exception e) {
				}

				// If the HTML document was valid and no plain text is offered, an empty clip is returned
				if (xmlParseSuccess && !systemClipboard.isDataFlavorAvailable(ClipTransferable.STRING_FLAVOR)) {
					ClipContent clip = new ClipContent();
					clip.setValues(new long[]{0,0});
					transferable.setPayload(clip);
					return transferable;
				}
			}

			if (systemClipboard.isDataFlavorAvailable(ClipTransferable.STRING_FLAVOR)) {
				textContent = systemClipboard.getData(ClipTransferable.STRING_FLAVOR).toString();
			}


			ClipContent clip = new ClipContent();
			// The range covers the raw text length before it is split into sections. Only
			// Paragraph2 and Sentence sections (the runs parseText leaves after the last line
			// break) are added.
			clip.setValues(new long[]{0,textContent.length()});
			PageSection[] sections = ClipContent.parseText(textContent,styleContext);
			for(int i=0;i < sections.length;i++){
				if(sections[i] instanceof Paragraph2){
					clip.appendText(((Paragraph2)sections[i]).getPlainText());
					clip.addItem(sections[i]);
				}else if(sections[i] instanceof Sentence){
					clip.appendText(((Sentence)sections[i]).getPlainText());
					clip.addItem(sections[i]);
				}
			}
			transferable.setPayload(clip);

		} catch (UnsupportedFlavorException flavor) {
			System.err.println("UnsupportedFlavorException");
		} catch (IOException ioe) {
			System.err.println("IOException");
		} catch (Exception x) {
			System.err.println("Exception");
		}
		return transferable;
	}
 
	/**
	 * Prefers the internal clipboard. Plain text from the system clipboard is used only when the
	 * internal transferable is missing or has no payload.
	 */
	public ClipTransferable readContents() {
		ClipTransferable transferable;
		
		transferable = (ClipTransferable) super.getContents(null);

		if (transferable == null || transferable.getPayload() == null) {
			if (transferable == null) {
				transferable = new ClipTransferable();
			}

			if (systemClipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
				try {
					Object pasteData = systemClipboard.getData(DataFlavor.stringFlavor);
					if (pasteData != null)
						transferable.setData(ClipTransferable.STRING_FLAVOR, pasteData);
				} catch (UnsupportedFlavorException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			 
		}
		return transferable;
	}

	public ClipTransferable getContentsWithStyle(DomNode styleContext) {
		this.styleContext = styleContext;
		return readPasteData();
	}

	/**
	 * The system clipboard is always read and converted, even when the internal contents are
	 * returned. MODE_FULL and MODE_TEXT return the internal transferable; MODE_OFF returns the
	 * system one. If the internal clipboard is empty, the system result is returned in every mode.
	 */
	public ClipTransferable readPasteData() {
		// check copy mode to choose between the internal and the system clipboard
		Transferable thisTransferable = super.getContents(null);
		ClipTransferable otherTransferable = readClipboard();

		if (thisTransferable == null) {
			return otherTransferable;
		}
		ClipTransferable transferable = (ClipTransferable) thisTransferable;

		if (copyMode == MODE_FULL) {
			return transferable;
		} else if (copyMode == MODE_TEXT) {
			return transferable;
		} else {
			return otherTransferable;
		}
	}

	/**
	 * Converts an RTF paragraph and its runs into a Paragraph2, turning twip values into points.
	 */
	public static Paragraph2 convertRun(TextGroup oldPara) {
		Paragraph2 para = new Paragraph2();
		if (para.getLevel() != 0) {
			para.setLevel(0);
		}
		int indentType = oldPara.getFormat().getIndentKind();
		int indent = oldPara.getFormat().getIndentValue();
		// Indent mapping: zero gives kind 0 with amount 1.0. Kind 0 is in points (unit 2, as the
		// left indent), signed as the layout and the writers read it: -360 twips gives -18 pt, a
		// hanging indent, and +360 gives 18 pt. Kind 1 is divided by 240, so 480 gives 2.0. Any
		// other kind with a nonzero indent leaves the defaults in place.
		if (indent == 0) {
			para.getProperties().setFirstLineIndentUnit(0);
			para.getProperties().setFirstLineIndent(1.0f);
		} else if (indentType == 0 && indent < 0) {
			para.getProperties().setFirstLineIndentUnit(2);
			para.getProperties().setFirstLineIndent(indent / Float.valueOf(twipsPerPoint));
		} else if (indentType == 0 && indent > 0) {
			para.getProperties().setFirstLineIndentUnit(2);
			para.getProperties().setFirstLineIndent(indent / Float.valueOf(twipsPerPoint));
		} else if (indentType == 1) {
			para.getProperties().setFirstLineIndentUnit(5);
			para.getProperties().setFirstLineIndent(indent / 240.0f);
		}

		// RTF alignment codes map 0→1, 1→2, 3→3, 2→4, 4→5. Other codes keep the default
		// justification.
		if (oldPara.getFormat().getAlignment() == 0) {
			para.getProperties().setAlignment(1);
		} else if (oldPara.getFormat().getAlignment() == 1) {
			para.getProperties().setAlignment(2);
		} else if (oldPara.getFormat().getAlignment() == 3) {
			para.getProperties().setAlignment(3);
		} else if (oldPara.getFormat().getAlignment() == 2) {
			para.getProperties().setAlignment(4);
		} else if (oldPara.getFormat().getAlignment() == 4) {
			para.getProperties().setAlignment(5);
		}

		para.getProperties().setLeftIndentUnit(2);

		para.getProperties().setLeftIndent(oldPara.getFormat().getLeftIndent() / Float.valueOf(twipsPerPoint));
		para.getProperties().setRightIndentUnit(2);

		para.getProperties().setRightIndent(oldPara.getFormat().getRightIndent() / Float.valueOf(twipsPerPoint));
		// Each nonzero value among space before, space after and line spacing is copied; zero
		// values keep their defaults.
		if (oldPara.getFormat().getSpaceBefore() != 0) {
			para.getProperties().setSpaceBeforeUnit(2);
			para.getProperties().setSpaceBefore(oldPara.getFormat().getSpaceBefore() / Float.valueOf(twipsPerPoint));
		}
		if (oldPara.getFormat().getSpaceAfter() != 0) {
			para.getProperties().setSpaceAfterUnit(2);
			para.getProperties().setSpaceAfter(oldPara.getFormat().getSpaceAfter() / Float.valueOf(twipsPerPoint));
		}
		if (oldPara.getFormat().getLineSpacing() != 0) {
			para.getProperties().setLineSpacingRule(2);
			para.getProperties().setLineSpacing(oldPara.getFormat().getLineSpacing() / Float.valueOf(twipsPerPoint));
		}

		// The outline level is the RTF outline level plus one.
		para.getProperties().setOutlineLevel((byte) (oldPara.getFormat().getOutlineLevel() + 1));
		para.getProperties().setStyleIndex(oldPara.getFormat().getStyleIndex());
		if (oldPara.getFormat().getTabRange() != null) {
			TabRange tr = oldPara.getFormat().getTabRange();
			if (tr.getTabs().size() > 0) {
				TabStop[] tabs = new TabStop[tr.getTabs().size()];
				for (int i = 0; i < tr.getTabs().size(); i++) {
					ralleza.office.rtf.TabStop tabstop = (ralleza.office.rtf.TabStop) tr.getTabs().get(i);
					int align = 0;
					// Alignment names are compared case-insensitively; unknown names give 0. A tab
					// position of 1440 twips becomes 72 pt.
					if (tabstop.getAlignmentName().equalsIgnoreCase("left")) {
						align = 1;
					} else if (tabstop.getAlignmentName().equalsIgnoreCase("right")) {
						align = 2;
					} else if (tabstop.getAlignmentName().equalsIgnoreCase("center")) {
						align = 3;
					} else if (tabstop.getAlignmentName().equalsIgnoreCase("decimal")) {
						align = 4;
					}
					tabs[i] = new TabStop(tabstop.getPosition() / Float.valueOf(twipsPerPoint), align);
				}
				para.getProperties().setTabStops(tabs);
			}
		}

		// Only RtfNode children are converted, and nodes with no run equivalent (a null result) are
		// dropped. Each run goes before the paragraph's end mark.
		for (int i = 0; i < oldPara.getChildren().size(); i++) {
			Object o = oldPara.getChildren().get(i);
			if ((o instanceof RtfNode)) {
				Sentence field = convertObject((RtfNode) o);
				if (field != null) {
					para.appendRun(field);
				}
			}
		}
		return para;
	}

	/**
	 * Returns null for node types other than text runs, line breaks, property nodes and pictures.
	 * Each result is a run holding one text string or break; the run carries the character
	 * properties.
	 */
	public static Sentence convertObject(RtfNode obj) {
		Sentence field = null;
		if ((obj instanceof TextRun)) {
			field = new Sentence();
			TextRun textRun = (TextRun)obj;
			TextString text = new TextString();
			field.setChildren(text);
			String fontName = textRun.getProps().getFont().getFontName();

			// fonts outside this list fall back to the default font
			// a run before any \f (or after \plain) has no font name: the default font
			if(fontName == null || "\u4eff\u5b8bGB_2312\u65b9\u6b63\u5c0f\u6807\u5b8b\u6977\u4f53GB_2312\u9ed1\u4f53".indexOf(fontName)<0) {
				fontName = "\u4eff\u5b8b";
			}
			FontConfig font = new FontConfig(fontName);
			field.getCharProps().newRunProperty().setFont(font);
			field.getCharProps().newRunProperty().setAsianFont(font);
			float fontSize = textRun.getProps().getFontSize() / (float) CesClipboard.halfPointScale;
			// Sizes below 16 pt are raised to 16, so \fs20 (10 pt) is pasted at 16 pt.
			if (fontSize < 16) {
				fontSize = 16;
			}

			field.getCharProps().newRunProperty().setFontSize(fontSize);

			// A value of -1 means no color is set, so the default color is kept.
			if (textRun.getProps().getColorIndex() != -1) {
				field.getCharProps().newRunProperty().setFontColor(SpreadsheetColor.fromRgb(textRun.getProps().getColorIndex()));
			}
			field.getCharProps().setBold(textRun.getProps().isBold());
			field.getCharProps().setShadow(textRun.getProps().isItalic());
			if (textRun.getProps().isUnderline()) {
				// The line type (setTextEffect: 2 single, 3 double, 4 thick) marks the underline; the
				// dash (setKerning: 1 solid, 3 dot, 4 dash, 5 dot-dash, 6 long dash, 8 dot-dot-dash, 9
				// wave) and the colour (setShadeColor) go with it, as the layout draws them.
				if (textRun.getProps().getUnderlineColor() != -1)
					field.getCharProps().setShadeColor(SpreadsheetColor.fromRgb(textRun.getProps().getUnderlineColor()));
				String style = textRun.getProps().getUnderlineType();
				if (style.equals("db")) {
					field.getCharProps().setTextEffect(3);
					field.getCharProps().setKerning(1);
				} else if (style.equals("th")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(1);
				} else if (style.equals("d")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(3);
				} else if (style.equals("thd")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(3);
				} else if (style.equals("dash")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(4);
				} else if (style.equals("thdash")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(4);
				} else if (style.equals("ldash")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(6);
				} else if (style.equals("thldash")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(6);
				} else if (style.equals("dashd")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(5);
				} else if (style.equals("thdashd")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(5);
				} else if (style.equals("dashdd")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(8);
				} else if (style.equals("thdashdd")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(8);
				} else if (style.equals("wave")) {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(9);
				} else if (style.equals("hwave")) {
					field.getCharProps().setTextEffect(4);
					field.getCharProps().setKerning(9);
				} else if (style.equals("uldbwave")) {
					field.getCharProps().setTextEffect(3);
					field.getCharProps().setKerning(9);
				} else {
					field.getCharProps().setTextEffect(2);
					field.getCharProps().setKerning(1);
				}
			}
			// Single strike takes precedence over double strike when both are set. The strike codes
			// are 2 single, 3 double and 1 none.
			if (textRun.getProps().isStrike())
				field.getCharProps().setStrikeStyle(2);
			else if (textRun.getProps().isDoubleStrike())
				field.getCharProps().setStrikeStyle(3);
			else
				field.getCharProps().setStrikeStyle(1);
			field.getCharProps().setScale((float) textRun.getProps().getCharScale());
			// hidden text (\v) is the flag RtfParser keeps as strikethrough; isHidden is \accdot's
			if (textRun.getProps().isStrikethrough()) {
				field.getCharProps().setHidden(true);
			}
			// \expndtw is in twips; the character gap is in points.
			field.getCharProps().setCharGap(textRun.getProps().getCharSpacing() / Float.valueOf(twipsPerPoint));
			text.setText(textRun.getText());
		} else if ((obj instanceof BreakMarker)) {
			field = new Sentence();
			// \line is the model's line break and \page its page break; a carriage return is the
			// paragraph's mark
			field.setChildren("line".equals(((BreakMarker) obj).getType()) ? new LineBreak() : new PageBreak());
		} else if ((obj instanceof PropertiesNode)) {
			field = new Sentence();
			field.setChildren(new ralleza.office.dom.field.TabStop());
		} else if ((obj instanceof PictureRun)) {
			// A picture is wrapped in a rectangle shape, placed in a frame and anchored inline.
			// All bounds are multiplied by unitScale.
			PictureRun picture = (PictureRun) obj;
			BufferedImage embeddedImage = picture.getImage();
			PresetGeometry shape = new PresetGeometry();
			shape.setPresetName("Rectangle");
			EmbeddedImage image = new EmbeddedImage(embeddedImage);
			shape.setParent(image);
			FrameElement frame = new FrameElement();
			frame.setContent(shape);
			Anchor anchor = new Anchor(frame);
			Picture geometry = picture.getBounds();
			FrameProperties frameProps = frame.createProperties();
			frameProps.setWidth(geometry.getWidth() * unitScale);
			frameProps.setHeight(geometry.getHeight() * unitScale);
			frameProps.setWrapTop(geometry.getShapeTop() * unitScale);
			frameProps.setWrapRight(geometry.getShapeRight() * unitScale);
			frameProps.setWrapLeft(geometry.getShapeLeft() * unitScale);
			frameProps.setWrapBottom(geometry.getShapeBottom() * unitScale);

			field = new Sentence();
			field.setChildren(anchor);
		}

		return field;
	}

	/**
	 * Builds a table whose columns are the union of all cell right edges across rows. The first
	 * child of the group must be an ralleza.office.rtf.TableRow, because its format supplies the table borders and
	 * padding.
	 */
	public Table convertTable(Group node) {
		Table tableNew = new Table();
		// The new table starts with one default row; its rows come from the RTF rows below.
		tableNew.removeNodeAt(0);
		if (tableNew.getLevel() != 0) {
			tableNew.setLevel(0);
		}
		ralleza.office.rtf.TableRow row = (ralleza.office.rtf.TableRow) node.getChildren().get(0);

		// RtfParser keeps the row's sides under TableRowProps.TOP 1, BOTTOM 2, LEFT 4 and RIGHT 8
		// (\trbrdrt, \trpaddt ...).
		Border2 borders = Border2.newEmpty();
		borders.getLeft().setWidth((row.getRowFormat().getSize(4)) / Float.valueOf(twipsPerPoint));
		borders.getLeft().setColor(SpreadsheetColor.fromRgb(row.getRowFormat().getColor(4)));
		borders.getBottom().setWidth((row.getRowFormat().getSize(2)) / Float.valueOf(twipsPerPoint));
		borders.getBottom().setColor(SpreadsheetColor.fromRgb(row.getRowFormat().getColor(2)));
		borders.getRight().setWidth((row.getRowFormat().getSize(8)) / Float.valueOf(twipsPerPoint));
		borders.getRight().setColor(SpreadsheetColor.fromRgb(row.getRowFormat().getColor(8)));
		borders.getTop().setWidth((row.getRowFormat().getSize(1)) / Float.valueOf(twipsPerPoint));
		borders.getTop().setColor(SpreadsheetColor.fromRgb(row.getRowFormat().getColor(1)));
		tableNew.getColumnWidthInfo().setBorderStyle(borders);
		tableNew.getColumnWidthInfo().setMarginLeft((row.getRowFormat().getSpacing(4)) / Float.valueOf(twipsPerPoint));
		tableNew.getColumnWidthInfo().setMarginTop((row.getRowFormat().getSpacing(1)) / Float.valueOf(twipsPerPoint));
		tableNew.getColumnWidthInfo().setMarginRight((row.getRowFormat().getSpacing(8)) / Float.valueOf(twipsPerPoint));
		tableNew.getColumnWidthInfo().setMarginBottom((row.getRowFormat().getSpacing(2)) / Float.valueOf(twipsPerPoint));

		// Cumulative right edges of cells, one list for all rows. For example, cells 2000 and 3000
		// wide give edges 2000 and 5000.
		ArrayList<Integer> pos = new ArrayList<Integer>();

		for (int i = 0; i < node.getChildren().size(); i++) {

			Object rowNode = node.getChildren().get(i);
			int width = 0;
			if ((rowNode instanceof ralleza.office.rtf.TableRow)) {
				for (int j = 0; j < ((ralleza.office.rtf.TableRow) rowNode).getChildren().size(); j++) {
					Object d = ((ralleza.office.rtf.TableRow) rowNode).getChildren().get(j);
					if ((d instanceof ralleza.office.rtf.Paragraph2)) {
						width += ((ralleza.office.rtf.Paragraph2) d).getFormat().getWidth();
						if (!pos.contains(width)) {
							pos.add(width);
						}
					}
				}
			}
		}

		Collections.sort(pos);

		// merge column boundaries that lie closer together than the tolerance
		int i = 1;
		while (i < pos.size()) {
			if (pos.get(i) - pos.get(i - 1) < TOLERANCE) {
				pos.remove(i - 1);
			} else {
				i++;
			}
		}

		float[] colWidth = new float[pos.size()];

		// Edges are turned into widths: 2000 and 5000 give 2000 and 3000.
		for (int j = 0; j < pos.size(); j++) {

			if (j == 0) {
				colWidth[j] = pos.get(j);
			} else {
				colWidth[j] = pos.get(j) - pos.get(j - 1);
			}
		}

		tableNew.getColumnWidthInfo().setColumnWidths(colWidth);

		for (int j = 0; j < node.getChildren().size(); j++) {
			Object d = node.getChildren().get(j);
			if ((d instanceof ralleza.office.rtf.TableRow)) {
				tableNew.addRow(convertRow((ralleza.office.rtf.TableRow) d, node, j, colWidth));
			}
		}
		return tableNew;
	}

	/**
	 * Converts one RTF row. The indent is stored as its absolute value in points. Each cell
	 * consumes table columns from the left to find its column span.
	 */
	public TableRow convertRow(ralleza.office.rtf.TableRow oldRow, Group table, int row, float[] colWidth) {
		TableRow newRow = new TableRow();

		if (oldRow.getRowFormat().getIndent() < 0) {
			newRow.getRowProperties().setIndent(((float) oldRow.getRowFormat().getIndent()) / (-twipsPerPoint));
		} else {

			newRow.getRowProperties().setIndent(((float) oldRow.getRowFormat().getIndent()) / (twipsPerPoint));
		}

		// Working copy of the column widths, truncated to int. Columns are removed as cells use
		// them, so cells must be visited left to right.
		ArrayList<Integer> colIndex = new ArrayList<Integer>();

		for (int j = 0; j < colWidth.length; j++) {

			colIndex.add(Integer.valueOf((int) colWidth[j]));

		}
		for (int f = 0; f < oldRow.getChildren().size(); f++) {

			Object cellNode = oldRow.getChildren().get(f);
			// Cells flagged as merged are not added, the cell that starts the merge carries the
			// span; their columns are used up all the same, so the cells after them find theirs.
			if ((cellNode instanceof ralleza.office.rtf.Paragraph2)) {
				TableCell newCell = convertCell((ralleza.office.rtf.Paragraph2) cellNode, table, row, f);
				int getTempWidth = ((ralleza.office.rtf.Paragraph2) cellNode).getFormat().getWidth();
				int col = 1;
				// count how many columns the cell spans
				while (getTempWidth > 0) {

					// For example, with columns 2000 and 3000, a 5000-wide cell takes the first
					// column (span 2, 3000 remaining), and then the second column matches exactly,
					// so its span is set to 2. A cell ending within TOLERANCE past the column's end
					// ends there, as one ending within TOLERANCE before it does.
					if (getTempWidth - colIndex.get(0) >= TOLERANCE) {

						col++;
						getTempWidth = getTempWidth - colIndex.get(0);
						colIndex.remove(0);
						continue;
					}
					if (getTempWidth == colIndex.get(0) || colIndex.get(0) - getTempWidth < TOLERANCE) {
						newCell.getFormat().setColumnSpan(col);
						getTempWidth = 0;
						colIndex.remove(0);
					}
				}

				if (!((ralleza.office.rtf.Paragraph2) cellNode).getFormat().isMerged())
					newRow.addCell(newCell);

			}
		}

		return newRow;
	}

	/**
	 * Converts one RTF cell. The row and cel indices must point to this cell within the table
	 * group, because they are used to locate its right edge and the rows below it.
	 */
	public TableCell convertCell(ralleza.office.rtf.Paragraph2 cell, Group table, int row, int cel) {

		TableCell cellNew = new TableCell();
		// The new cell starts with a default paragraph; its content comes from the RTF cell, which
		// always holds at least one paragraph.
		cellNew.removeNodeAt(0);
		cellNew.setLevel(0);

		// A vertical merge start gets a row span that begins at the format's position value. It
		// grows by one for each following row whose cell at the same right edge (within TOLERANCE)
		// is merged, and counting stops at the first such cell that is not merged.
		if ((cell.getFormat().isFirstMerged()) && (!cell.getFormat().isMerged())) {
			int rowSpan = cell.getFormat().getRowSpan();

			int getTempWidth = 0;
			ralleza.office.rtf.TableRow getRow = (ralleza.office.rtf.TableRow) table.getChildren().get(row);
			for (int f = 0; f <= cel; f++) {

				Object cellNode = getRow.getChildren().get(f);
				if ((cellNode instanceof ralleza.office.rtf.Paragraph2)) {
					getTempWidth += ((ralleza.office.rtf.Paragraph2) cellNode).getFormat().getWidth();
				}
			}

			// count the merged cells below at the same horizontal position
			boolean allMerged = true;
			for (int j = row + 1; (j < table.getChildren().size() && (allMerged)); j++) {

				Object rowNode = table.getChildren().get(j);
				if ((rowNode instanceof ralleza.office.rtf.TableRow)) {

					ralleza.office.rtf.TableRow tempRow = (ralleza.office.rtf.TableRow) table.getChildren().get(j);
					int width = 0;

					for (int h = 0; h < tempRow.getChildren().size(); h++) {
						Object tempCell = tempRow.getChildren().get(h);
						if ((tempCell instanceof ralleza.office.rtf.Paragraph2)) {
							width += ((ralleza.office.rtf.Paragraph2) tempCell).getFormat().getWidth();
							if ((Math.abs(getTempWidth - width) <= TOLERANCE)) {
								allMerged = ((ralleza.office.rtf.Paragraph2) tempCell).getFormat().isMerged();
								if (allMerged) {
									rowSpan++;
								}
							}

						}
					}
				}
			}

			cellNew.getFormat().setRowSpan(rowSpan);

		}

		// A value other than -1 becomes the cell's background fill color.
		if (cell.getFormat().getBackgroundColor() != -1) {
			PatternFill fill = new PatternFill(null);
			fill.setBackground(SpreadsheetColor.fromRgb(cell.getFormat().getBackgroundColor()));
			cellNew.getFormat().setNumberFormat(fill);
		}
		Border2 borders = Border2.newEmpty();
		if (cell.getFormat().getBorderStyle(1) == 0) {
			borders.getTop().setType((byte) 4);
		}

		// A width of -1 means unset, and the line width is left unchanged. RtfParser keeps the
		// sides under 1 top (\clbrdrt), 2 bottom, 4 left and 8 right.
		if (cell.getFormat().getBorderWidth(1) != -1) {
			borders.getTop().setWidth((cell.getFormat().getBorderWidth(1)) / Float.valueOf(twipsPerPoint));
		}
		borders.getTop().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(1)));

		if (cell.getFormat().getBorderStyle(2) == 0) {
			borders.getBottom().setType((byte) 4);
		}
		if (cell.getFormat().getBorderWidth(2) != -1) {
			borders.getBottom().setWidth((cell.getFormat().getBorderWidth(2)) / Float.valueOf(twipsPerPoint));
		}
		borders.getBottom().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(2)));

		if (cell.getFormat().getBorderStyle(4) == 0) {
			borders.getLeft().setType((byte) 4);
		}

		if (cell.getFormat().getBorderWidth(4) != -1) {
			borders.getLeft().setWidth((cell.getFormat().getBorderWidth(4)) / Float.valueOf(twipsPerPoint));
		}
		borders.getLeft().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(4)));

		if (cell.getFormat().getBorderStyle(8) == 0) {
			borders.getRight().setType((byte) 4);
		}
		if (cell.getFormat().getBorderWidth(8) != -1) {
			borders.getRight().setWidth((cell.getFormat().getBorderWidth(8)) / Float.valueOf(twipsPerPoint));
		}
		borders.getRight().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(8)));

		if (cell.getFormat().getBorderStyle(16) == 0) {
			borders.getLeft().setType((byte) 4);
		}
		if (cell.getFormat().getBorderWidth(16) != -1) {
			borders.getTop().setWidth((cell.getFormat().getBorderWidth(16)) / Float.valueOf(twipsPerPoint));
		}
		borders.getTop().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(16)));

		if (cell.getFormat().getBorderStyle(32) == 0) {
			borders.getLeft().setType((byte) 4);
		}
		if (cell.getFormat().getBorderWidth(32) != -1) {
			borders.getTop().setWidth((cell.getFormat().getBorderWidth(32)) / Float.valueOf(twipsPerPoint));
		}
		borders.getTop().setColor(SpreadsheetColor.fromRgb(cell.getFormat().getBorderColor(32)));

		cellNew.getFormat().setBorder(borders);

		ralleza.office.rtf.TableRow redRow = (ralleza.office.rtf.TableRow) table.getChildren().get(row);

		// cell padding, falling back to the row's padding; RtfParser keeps both under 1 top, 2 bottom,
		// 4 left and 8 right (\clpadl under top and \clpadt under left, as Word writes them)
		if (cell.getFormat().getPadding(1) != -1) {
			cellNew.getFormat().setMarginTop((cell.getFormat().getPadding(1)) / (Float.valueOf(twipsPerPoint)));
		} else {
			cellNew.getFormat().setMarginTop((redRow.getRowFormat().getSpacing(1)) / (Float.valueOf(twipsPerPoint)));
		}

		if (cell.getFormat().getPadding(8) != -1) {
			cellNew.getFormat().setMarginRight((cell.getFormat().getPadding(8)) / (Float.valueOf(twipsPerPoint)));
		} else {
			cellNew.getFormat().setMarginRight((redRow.getRowFormat().getSpacing(8)) / (Float.valueOf(twipsPerPoint)));
		}

		if (cell.getFormat().getPadding(2) != -1) {
			cellNew.getFormat().setMarginBottom((cell.getFormat().getPadding(2)) / (Float.valueOf(twipsPerPoint)));
		} else {
			cellNew.getFormat().setMarginBottom((redRow.getRowFormat().getSpacing(2)) / (Float.valueOf(twipsPerPoint)));
		}

		if (cell.getFormat().getPadding(4) != -1) {
			cellNew.getFormat().setMarginLeft((cell.getFormat().getPadding(4)) / (Float.valueOf(twipsPerPoint)));
		} else {
			cellNew.getFormat().setMarginLeft((redRow.getRowFormat().getSpacing(4)) / (Float.valueOf(twipsPerPoint)));
		}

		cellNew.getFormat().setAutoFit(true);
		cellNew.getFormat().setWidthValue((cell.getFormat().getWidth()) / Float.valueOf(twipsPerPoint));

		// RTF vertical alignment codes map 0→1, 1→2, 2→4. Other codes keep the default.
		if (cell.getFormat().getVerticalAlignment() == 0) {
			cellNew.getFormat().setVerticalAlignment((byte) 1);
		} else if (cell.getFormat().getVerticalAlignment() == 1) {
			cellNew.getFormat().setVerticalAlignment((byte) 2);
		} else if (cell.getFormat().getVerticalAlignment() == 2) {
			cellNew.getFormat().setVerticalAlignment((byte) 4);
		}

		// Nested groups are converted as nested tables through convertTable, recursing to any
		// depth.
		for (int i = 0; i < cell.getChildren().size(); i++) {
			Object o = cell.getChildren().get(i);
			if ((o instanceof TextGroup)) {
				cellNew.addElement(convertRun((TextGroup) o));
			} else if ((o instanceof Group)) {
				cellNew.addElement(convertTable((Group) o));
			}
		}

		return cellNew;
	}

}
