/*
 * Turns the token stream of an RTF document into a Document2 tree of sections, paragraphs, runs,
 * tables, pictures and fields. parse reads tokens in turn: an opening brace pushes a clone of the
 * character format and a closing one pops it, text joins the open TextGroup, and control words go
 * to handleRtfKeyword. That method updates format or table state, or hands a destination group to
 * a reader that consumes it through its closing brace. Finished paragraphs go to currentContainer,
 * rows collect in tableGroup, nested tables pass through level-indexed stacks, and row and column
 * spans are set at the end.
 */
package ralleza.office.rtf;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * One instance parses one PackageFile: the constructor builds the empty document and the starting
 * format objects, and parse fills them. Most fields below are working state shared by the many
 * readers, so the order in which those readers run matters.
 */
public class RtfParser {

    public static final boolean FLAG_TRACE = false;
    public static final boolean FLAG_VERBOSE = false;
    /**
     * Set by \v with any parameter but 0 and cleared by \v0. A new TextRun from addTextToken or
     * appendText, or a hyperlink taking the format, also clears it. If it is still set when
     * parsePictureData stores a picture, that picture is marked hidden and the flag is cleared.
     */
    private boolean hiddenPending = false;
    /**
     * Largest distance between two cell positions that still counts as the same column in
     * computeRowspan and computeColspan: 2880 and 2900 differ by 20 and match, while 2880 and 2920
     * differ by 40 and do not.
     */
    public static final int COLUMN_TOLERANCE = 30;
    public static final boolean FLAG_STRICT = false;
    public static final boolean FLAG_DUMP = false;
    public static final boolean FLAG_DEFAULTS = true;
    /**
     * Source of tokens. Types used here: 1 is a control word with a name and parameter text, 4
     * opens a group, 5 closes one, 6 is text, and 7 is a marker read just before a destination
     * word.
     */
    private PackageFile tokenizer;
    private Document2 document;
    private PageSetup pageSetup;
    private Section section;
    /**
     * The paragraph being built, or null between paragraphs. The text, break, tab, picture and
     * field adders create it on demand; endParagraph, endCell, beginNestedCell and
     * resetParagraphState hand it to currentContainer and set it back to null.
     */
    private TextGroup textGroup;
    private StyleSheet styleSheet;
    /**
     * Paragraph format for the paragraphs being written. Closed paragraphs keep this same object
     * as a child, so a new paragraph format must replace it (as \pard does) rather than reset it.
     */
    private ParagraphFormatter paraFormat;
    /**
     * Section settings collected from page size, margin, header and footer distance and page
     * numbering words; each stored section gets a clone.
     */
    private CellBorder sectionFormat;
    /**
     * Copy of sectionFormat taken at the first \sectd; each \sectd restarts sectionFormat from it.
     */
    private CellBorder documentFormat;
    /**
     * Current character format. The main loop and the header, footer and field-result loops clone
     * it at each opening brace, so words inside a group change only the clone; each new run stores
     * its own clone.
     */
    private ParagraphProps charFormat;
    /**
     * Saved character formats, one per open group: the opening brace pushes and the matching close
     * pops. A reader that swallows a group's closing brace must pop here in its place, as
     * skipGroup, readTextUpTo and the color and font table readers do.
     */
    private ParagraphStack formatStack;
    private DocumentInfo documentInfo;
    private boolean debug;
    private int pictureCounter;
    private boolean fieldIsToc;
    /**
     * Target for finished paragraphs and tables: the current section, a header or footer Field2
     * while one is parsed, or a table cell (Paragraph2) after \intbl.
     */
    private Container2 currentContainer;
    /**
     * Text of the last \pntext group; the next \pn makes it the list text and clears it, and \info
     * clears it too.
     */
    private String pictureName;
    /**
     * Trimmed text of the last \listtext group, kept so the next \pard can carry its numbering
     * into the fresh paragraph format.
     */
    private String listText;
    private TableRow currentRow;
    private Paragraph2 currentCell;
    /**
     * Row counter: \row raises it, \irow sets it, and flushPendingTable resets it to 0 when a
     * table moves into its container.
     */
    private int rowIndex;
    /**
     * Tab stop from the last \deftab, null until one is read. Each \pard paragraph format and each
     * tab range created by parseTabStop start from it.
     */
    private TabStop defaultTab;
    /**
     * Table nesting depth from the last \itap (1 is an outer table) and the depth before it;
     * updateRowIndent compares the two to tell when a nested table starts. endCell sets nestLevel
     * back to 1.
     */
    private int nestLevel;
    private int prevNestLevel;
    /**
     * Outer table, row and cell put aside while a nested table is read, indexed by the outer
     * level: going from level 1 to 2 stores them at index 1, and a level-2 table is later attached
     * using index 2 - 1. parse allocates 32 slots and \itap accepts only levels below that length.
     */
    private Group[] tableStack;
    private TableRow[] rowStack;
    private Paragraph2[] cellStack;
    /**
     * Holds the ParseState objects pushed by \trowd; \row and \nestrow take the top one back into
     * parseState.
     */
    private Stack groupStack;
    /**
     * Row definition read since \trowd: the \cellx values (paragraphs), the cell formats closed at
     * each \cellx (sections), the format of the cell still being defined, and the row format.
     */
    private ParseState parseState;
    /**
     * Inner table closed by \nestrow that still has to be placed in its enclosing cell; endCell,
     * beginNestedCell and endParagraph attach it.
     */
    private Group pendingTable;
    /**
     * Table, cell and row current when \intbl was last read; updateRowIndent stores these on the
     * level stacks when nesting deepens.
     */
    private Group savedTable;
    private Paragraph2 savedCell;
    private TableRow savedRow;
    private boolean newTableFlag;
    private boolean lastRow;
    /**
     * Token read just before the current one in the main, header and footer, and field-result
     * loops; endParagraph checks it for \nonesttables.
     */
    private RtfToken previousToken;
    /**
     * Table being filled: \row appends the current row, and flushPendingTable moves the table into
     * its container once that container is not a cell.
     */
    private Group tableGroup;
    private ColorTable colorTable;
    private FontTable fontTable;
    /**
     * Set by \hich, \dbch or \loch to choose which font slot the next \f or \af fills, and reset
     * by that word. Only these three literals are ever assigned, which is why the identity
     * comparisons against them match.
     */
    private String charsetMode;

    /**
     * Creates the empty document with its style sheet and document info and the starting formats;
     * nothing is read from the input until parse. The first section is the starting container.
     */
    public RtfParser(PackageFile input) {
        pageSetup = null;
        debug = false;
        pictureCounter = 1;
        pictureName = null;
        listText = null;
        rowIndex = 0;
        defaultTab = null;
        nestLevel = 1;
        prevNestLevel = 1;
        tableStack = null;
        rowStack = null;
        cellStack = null;
        groupStack = null;
        parseState = null;
        pendingTable = null;
        savedTable = null;
        savedCell = null;
        savedRow = null;
        newTableFlag = true;
        lastRow = false;
        previousToken = null;
        colorTable = new ColorTable();
        fontTable = new FontTable();
        charsetMode = null;
        tokenizer = input;
        document = new Document2(input.getSource());
        section = new Section();
        textGroup = null;
        styleSheet = new StyleSheet();
        documentInfo = new DocumentInfo();
        document.setStyleSheet(styleSheet);
        document.setDocumentInfo(documentInfo);
        paraFormat = new ParagraphFormatter();
        sectionFormat = new CellBorder();
        charFormat = new ParagraphProps();
        formatStack = new ParagraphStack();
        currentContainer = section;
        currentRow = null;
        currentCell = null;
        // This PageSetup is not attached to the document; only parseDocumentInfo attaches one,
        // when an \info group is read.
        pageSetup = new PageSetup();
    }

    /**
     * Reads the whole token stream and returns the built document. Tokens are dispatched as they
     * arrive; when the stream ends, a table still being built, an open paragraph and a section
     * with content are closed, and then row and column spans are set.
     */
    public Document2 parse()
            throws IOException {
        // Level-indexed stacks for nested tables; \itap levels must stay below this length.
        tableStack = new Group[32];
        rowStack = new TableRow[32];
        cellStack = new Paragraph2[32];
        if (groupStack != null) {
            groupStack.clear();
        }
        // Fresh ParseState stack for this parse; each \trowd pushes one.
        groupStack = new Stack();
        RtfToken token = null;
        do {
            // Kept so endParagraph can tell whether \par came right after \nonesttables.
            previousToken = token;
            token = tokenizer.nextToken();
            // A null token marks the end of the input.
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                // Group start: save the current format and work on a clone, so words inside the
                // group cannot outlast it.
                case 4: // '\004'
                    formatStack.push(charFormat);
                    charFormat = (ParagraphProps) charFormat.clone();
                    break;

                // Group end: go back to the format saved at the matching start.
                case 5: // '\005'
                    charFormat = formatStack.pop();
                    break;

                case 1: // '\001'
                    handleRtfKeyword(token);
                    break;

                case 6: // '\006'
                    addTextToken(token);
                    break;

                case 7: // '\007'
                    // The word after the marker decides: handleControlWord deals with the
                    // destinations it knows, and any other one, or a token that is not a word, is
                    // skipped through its closing brace, where skipGroup pops the format its brace
                    // pushed.
                    token = tokenizer.nextToken();
                    if (token.getType() != 1 || !handleControlWord(token)) {
                        skipGroup();
                    }
                    break;
            }
        } while (true);
        // A table that ends the document has to reach its container before the last paragraph and
        // section are closed.
        flushPendingTable();
        if (textGroup != null) {
            endParagraph();
        }
        // A section with no content is not stored.
        if (!section.hasNoChildren()) {
            endSection();
        }
        // Both passes scan the children of currentContainer for tables.
        computeRowspan();
        computeColspan();
        return document;
    }

    /**
     * Appends text as a TextRun with a snapshot of the character format, the run the load and the
     * paste read. Unlike addTextToken, it never merges with the previous run. Field results use
     * this method.
     */
    private void addTextRun(RtfToken token) {
        if (textGroup == null) {
            textGroup = new TextGroup();
        }
        // Text is decoded with the current font's charset. With no font set the text is empty, and
        // unlike addTextToken this method adds the run even then.
        String text = "";
        if (charFormat.getFont() != null) {
            text = token.getTextWithCharset(charFormat.getFont().charset);
        }
        if (charFormat.isAllCaps()) {
            text = text.toUpperCase();
        }
        textGroup.addChild(new TextRun(text,
                (ParagraphProps) charFormat.clone()));
    }

    /**
     * Adds decoded text to the open paragraph, appending to the last run when that run's format
     * equals the current one, so consecutive text tokens in one format become one run.
     */
    private void addTextToken(RtfToken token) {
        if (textGroup == null) {
            textGroup = new TextGroup();
            // A paragraph started by text records the character format on the paragraph format
            // instead of adding the paragraph format as a child.
            paraFormat.setCharFormat(charFormat);
        }
        String text = "";
        // With no font selected the text stays empty and the check below adds nothing.
        if (charFormat.getFont() != null) {
            text = token.getTextWithCharset(charFormat.getFont().charset);
        }
        if (charFormat.isAllCaps()) {
            text = text.toUpperCase();
        }
        // Only a TextRun can be extended; a break, tab, picture or paragraph format as the last
        // child forces a new run.
        RtfNode lastNode = textGroup.getChild(textGroup.getChildCount() - 1);
        TextRun lastRun = null;
        if (lastNode instanceof TextRun) {
            lastRun = (TextRun) lastNode;
        }
        if (text != null && text.length() > 0) {
            // Example: 'Hello' then ' world' under the same format become one run 'Hello world';
            // after \b0 the format differs and a new run starts.
            if (lastRun != null && lastRun.getProps().equals(charFormat)) {
                lastRun.setText(lastRun.getText() + text);
            } else {
                ParagraphProps copy = (ParagraphProps) charFormat.clone();
                copy.setStrikethrough(charFormat.isStrikethrough());
                // A new run ends the pending hidden state, so a later picture is not marked hidden
                // by an earlier \v.
                hiddenPending = false;
                textGroup.addChild(new TextRun(text, copy));
            }
        }
    }

    /**
     * Handles the word that follows a marker token. Returns true when it dealt with the word,
     * mostly by reading its group through the closing brace; false makes the caller skip the
     * group.
     */
    private boolean handleControlWord(RtfToken token)
            throws IOException {
        String name = token.getName();
        // The bookmark group is read through its closing brace by parseBookmark.
        if (name.equals("bkmkstart")) {
            parseBookmark();
            return true;
        }
        // The \pn numbering group is read into the current paragraph format.
        if (name.equals("pn")) {
            parsePictureNumbering();
            return true;
        }
        if (name.equals("shppict") || name.equals("shpinst")) {
            // it reads through the group's closing brace: the format its brace pushed is popped
            parseShapePicture();
            charFormat = formatStack.pop();
            return true;
        }
        // This group is not skipped: its word is handled as an ordinary keyword and the rest of
        // the group returns to the calling loop.
        if ("nesttableprops".equals(name)) {
            handleRtfKeyword(token);
            return true;
        }
        // Character lists for the tokenizer; an empty or unreadable group leaves the current
        // setting unchanged.
        if ("fchars".equals(name)) {
            String value;
            if ((value = readTrimmedText()) != null) {
                tokenizer.setFollowingChars(value);
            }
            return true;
        }
        if ("lchars".equals(name)) {
            String value;
            if ((value = readTrimmedText()) != null) {
                tokenizer.setLeadingChars(value);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the rest of the current group as trimmed text; returns null when it is empty or when
     * reading throws, so callers can pass over a bad group.
     */
    private String readTrimmedText() {
        try {
            String text = readText().trim();
            if (text == null || text.equals("")) {
                return null;
            }
            return text;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Like the text branch of addTextToken but for literal text: it merges into the last run when
     * the format matches. The caller must have created textGroup.
     */
    private void appendText(String text) {
        RtfNode lastNode = textGroup.getChild(textGroup.getChildCount() - 1);
        TextRun lastRun = null;
        if (lastNode instanceof TextRun) {
            lastRun = (TextRun) lastNode;
        }
        if (lastRun != null && lastRun.getProps().equals(charFormat)) {
            lastRun.setText(lastRun.getText() + text);
        } else {
            ParagraphProps copy = (ParagraphProps) charFormat.clone();
            copy.setStrikethrough(charFormat.isStrikethrough());
            hiddenPending = false;
            textGroup.addChild(new TextRun(text, copy));
        }
    }

    /**
     * Applies one control word. Every word first goes through parseUnderline, then through the
     * chain below, where the page size and margin words fall through nested negated tests to the
     * else branches at its end. Words the chain does not name do nothing.
     */
    private void handleRtfKeyword(RtfToken token)
            throws IOException {
        String name = token.getName();
        parseUnderline(token);
        // The em dash joins the previous run when the format matches instead of always being its
        // own run.
        if ("emdash".equals(name)) {
            if (textGroup == null) {
                textGroup = new TextGroup();
                paraFormat.setCharFormat(charFormat);
            }
            appendText("\u2014");
        } else if (name.equals("par")) {
            endParagraph();
        } else if (!"styles".equals(name)) {
            // \sectd stores a section with content and resets the section format; \sect closes the
            // current section.
            if ("sectd".equals(name)) {
                parseSectionDefaults();
            } else if (name.equals("sect")) {
                endSection();
            } else if (!"pgwsxn".equals(name) && !"paperw".equals(name)) {
                if (!"pghsxn".equals(name) && !"paperh".equals(name)) {
                    if (!"margtsxn".equals(name) && !"margt".equals(name)) {
                        if (!"margbsxn".equals(name) && !"margb".equals(name)) {
                            if (!"marglsxn".equals(name) && !"margl".equals(name)) {
                                if (!"margrsxn".equals(name) && !"margr".equals(name)) {
                                    if (!"landscape".equals(name) && !"lndscpsxn".equals(name)) {
                                        // Header and footer distances: \footery goes to setUnit
                                        // and \headery to setIndex.
                                        if ("footery".equals(name)) {
                                            sectionFormat.setUnit(Integer.parseInt(token.getText()));
                                        } else if ("headery".equals(name)) {
                                            sectionFormat.setIndex(Integer.parseInt(token.getText()));
                                        } else if ("pgnrestart".equals(name)) {
                                            sectionFormat.setSpaceLeft(1);
                                        } else if ("pgnstarts".equals(name)) {
                                            try {
                                                sectionFormat.setSpaceLeft(Integer.parseInt(token.getText()));
                                            } catch (Exception ex) {
                                            }
                                        } else if (name.equals("page")) {
                                            addPageBreak();
                                        } else if (name.equals("line")) {
                                            addLineBreak();
                                        } else if (name.equals("pard")) {
                                            // \pard starts a new paragraph format (the paragraphs
                                            // before keep theirs), with the last \deftab as its
                                            // default tab. It also consumes any list text read
                                            // earlier by \listtext.
                                            paraFormat = new ParagraphFormatter();
                                            paraFormat.setDefaultTab(defaultTab);
                                            // Example: list text 'a.' gives numbering type 3, 'B'
                                            // gives 4 and '3.' gives 2; any other first character,
                                            // such as a bullet, becomes the bullet text with type
                                            // 1.
                                            if (listText != null && listText.length() > 0) {
                                                char ch = listText.charAt(0);
                                                if (Character.isUpperCase(ch)) {
                                                    paraFormat.setNumberingType(4);
                                                } else if (Character.isLetter(ch)) {
                                                    paraFormat.setNumberingType(3);
                                                } else if (Character.isDigit(ch)) {
                                                    paraFormat.setNumberingType(2);
                                                } else {
                                                    paraFormat.setBulletText((new Character(ch)).toString());
                                                    paraFormat.setNumberingType(1);
                                                }
                                                paraFormat.setListText(listText);
                                                listText = null;
                                            }
                                        } else if (name.equals("pagebb")) {
                                            paraFormat.setPageBreakBefore(true);
                                        } else if (name.equals("qc")) {
                                            // Alignment codes: \ql 0, \qc 1, \qj 2, \qr 3, \qd 4.
                                            paraFormat.setAlignment(1);
                                        } else if (name.equals("qj")) {
                                            paraFormat.setAlignment(2);
                                        } else if (name.equals("ql")) {
                                            paraFormat.setAlignment(0);
                                        } else if (name.equals("qr")) {
                                            paraFormat.setAlignment(3);
                                        } else if (name.equals("qd")) {
                                            paraFormat.setAlignment(4);
                                        } else if (name.equals("sb")) {
                                            // These words need a number: Integer.parseInt throws
                                            // NumberFormatException on a missing parameter. \li
                                            // and \fi below treat a missing number as 0.
                                            paraFormat.setSpaceBefore(Integer.parseInt(token.getText()));
                                        } else if (name.equals("sa")) {
                                            paraFormat.setSpaceAfter(Integer.parseInt(token.getText()));
                                        } else if (name.equals("sl")) {
                                            paraFormat.setLineSpacing(Integer.parseInt(token.getText()));
                                        } else if (name.equals("slmult")) {
                                            paraFormat.setLineSpacingMultiple(Integer.parseInt(token.getText()));
                                        } else if (name.equals("li")) {
                                            int indent = 0;
                                            String ind = token.getText();
                                            if (ind != null && !"".equals(ind)) {
                                                indent = Integer.parseInt(ind);
                                            }
                                            paraFormat.setLeftIndent(indent);
                                        } else if (name.equals("outlinelevel")) {
                                            paraFormat.setOutlineLevel(Integer.parseInt(token.getText()));
                                        } else if (name.equals("ri")) {
                                            paraFormat.setRightIndent(Integer.parseInt(token.getText()));
                                        } else if (name.equals("fi")) {
                                            int first = 0;
                                            String in = token.getText();
                                            if (in != null && !"".equals(in)) {
                                                first = Integer.parseInt(in);
                                            }
                                            paraFormat.setFirstLineIndent(first);
                                        } else if (name.equals("stylesheet")) {
                                            // The stylesheet reader consumes the style groups and
                                            // the stylesheet's closing brace; the font and color
                                            // table readers consume their group and pop its
                                            // format.
                                            parseStylesheet();
                                        } else if (name.equals("fonttbl")) {
                                            parseFontTable();
                                        } else if (name.equals("colortbl")) {
                                            parseColorTable();
                                        } else if (name.equals("deleted")) {
                                            // Text marked as deleted is dropped through the end of
                                            // its group.
                                            skipGroup();
                                        } else if (name.equals("pict")) {
                                            // A picture outside a shape gets a fresh Picture;
                                            // parsePictureData reads through the picture group's
                                            // closing brace.
                                            parsePictureData(new Picture());
                                            // the picture's group ends there, so the format its
                                            // brace pushed is popped (as after \shppict)
                                            charFormat = formatStack.pop();
                                        } else if (name.equals("nonshppict")) {
                                            // The alternative picture group is skipped;
                                            // skipBinaryGroup does not pop, so the pop follows
                                            // here.
                                            skipBinaryGroup();
                                            charFormat = formatStack.pop();
                                        } else if (name.equals("s")) {
                                            // \s selects the paragraph style by number.
                                            int styleNum = Integer.parseInt(token.getText());
                                            paraFormat.setStyleIndex(styleNum);
                                        } else if (name.equals("pntext")) {
                                            // The \pntext text waits for the next \pn group.
                                            pictureName = readText().trim();
                                        } else if (name.equals("listtext")) {
                                            // readText consumes the \listtext group and pops its
                                            // format. The numbering is set on the current
                                            // paragraph format at once, and listText stays for the
                                            // next \pard; an empty group leaves the format alone.
                                            listText = readText().trim();
                                            if (listText.length() > 0) {
                                                char ch = listText.charAt(0);
                                                if (Character.isUpperCase(ch)) {
                                                    paraFormat.setNumberingType(4);
                                                } else if (Character.isLetter(ch)) {
                                                    paraFormat.setNumberingType(3);
                                                } else if (Character.isDigit(ch)) {
                                                    paraFormat.setNumberingType(2);
                                                } else {
                                                    paraFormat.setBulletText((new Character(ch)).toString());
                                                    paraFormat.setNumberingType(1);
                                                }
                                                paraFormat.setListText(listText);
                                            }
                                        } else if (name.equals("b")) {
                                            // Toggle rule: a bare \b or \b1 turns bold on, and
                                            // only a parameter of exactly 0 turns it off. \i, \v
                                            // and \caps follow the same rule.
                                            String val = token.getText();
                                            boolean off = val != null && val.equals("0");
                                            charFormat.setBold(!off);
                                        } else if (name.equals("i")) {
                                            String val = token.getText();
                                            boolean off = val != null && val.equals("0");
                                            charFormat.setItalic(!off);
                                        } else if (name.equals("v")) {
                                            // \v sets the strikethrough flag of the character
                                            // format and marks the next picture hidden.
                                            String s = token.getText();
                                            boolean off = s != null && s.equals("0");
                                            charFormat.setStrikethrough(!off);
                                            hiddenPending = !off;
                                        } else if (name.equals("cf")) {
                                            try {
                                                // The color index is resolved through the color
                                                // table and stored with setAlignment; a missing
                                                // number or failed lookup stores 0.
                                                int val = Integer.parseInt(token.getText());
                                                charFormat.setAlignment(colorTable.getColorByIndex(val));
                                            } catch (Exception ex) {
                                                charFormat.setAlignment(0);
                                            }
                                        } else if (name.equals("super")) {
                                            // \super and \sub set setKeepLines and setKeepNext;
                                            // neither has an off form here, so the group end is
                                            // what restores the earlier format.
                                            charFormat.setKeepLines(true);
                                        } else if (name.equals("sub")) {
                                            charFormat.setKeepNext(true);
                                        } else if (name.equals("expndtw")) {
                                            // \expndtw goes to setIndent and \charscalex to
                                            // setLineSpacing.
                                            int val = Integer.parseInt(token.getText());
                                            charFormat.setIndent(val);
                                        } else if ("charscalex".equals(name)) {
                                            int val = Integer.parseInt(token.getText());
                                            charFormat.setLineSpacing(val);
                                        } else if (name.equals("fs")) {
                                            // \fs stores its number unchanged.
                                            charFormat.setFontSize(Integer.parseInt(token.getText()));
                                        } else if (name.equals("accdot")) {
                                            charFormat.setHidden(true);
                                        } else if (!"f".equals(name) && !"af".equals(name)) {
                                            if ("hich".equals(name)) {
                                                // These words only choose the font slot for the next
                                                // \f or \af.
                                                charsetMode = "hich";
                                            } else if ("dbch".equals(name)) {
                                                charsetMode = "dbch";
                                            } else if ("loch".equals(name)) {
                                                charsetMode = "loch";
                                            } else if (name.equals("cs")) {
                                                // \cs stores the character style number with
                                                // setFirstLineIndent.
                                                charFormat.setFirstLineIndent(Integer.parseInt(token.getText()));
                                            } else if (name.equals("caps")) {
                                                String val = token.getText();
                                                boolean off = val != null && val.equals("0");
                                                charFormat.setWidowControl(!off);
                                            } else if (name.equals("plain")) {
                                                // \plain resets the current format in place; the
                                                // formats saved for outer groups are separate clones
                                                // and keep their values.
                                                charFormat.reset();
                                            } else if ("striked".equals(name)) {
                                                // \striked1 stores 2 with setNumberingId; other
                                                // values leave it unchanged.
                                                if ("1".equals(token.getText())) {
                                                    charFormat.setNumberingId(2);
                                                }
                                            } else if ("strike".equals(name)) {
                                                // \strike0 turns strike off (-1, as after \plain).
                                                charFormat.setNumberingId("0".equals(token.getText()) ? -1 : 1);
                                            } else if (name.equals("field")) {
                                                // parseField reads the whole field group, its
                                                // closing brace included.
                                                parseField();
                                            } else if (name.equals("ldblquote")) {
                                                // Typographic quotes become plain ASCII quotes, each
                                                // in its own run.
                                                addTextNode("\"");
                                            } else if (name.equals("rdblquote")) {
                                                addTextNode("\"");
                                            } else if (name.equals("lquote")) {
                                                addTextNode("'");
                                            } else if (name.equals("rquote")) {
                                                addTextNode("'");
                                            } else if (name.equals("emdash")) {
                                                addTextNode("\u2003");
                                            } else if (name.equals("endash")) {
                                                // \endash becomes an en dash run.
                                                addTextNode("\u2013");
                                            } else if (name.equals("deftab")) {
                                                // Each \deftab becomes the default tab for later
                                                // \pard formats and gives the current paragraph
                                                // format a new tab range starting with it.
                                                TabRange range = new TabRange();
                                                defaultTab = new TabStop(0,
                                                        Integer.parseInt(token.getText()), "default");
                                                range.setStartTab(defaultTab);
                                                paraFormat.setTabRange(range);
                                            } else if (name.equals("tqr")) {
                                                // \tqr, \tqc and \tqdec take their position from the
                                                // next token's parameter, with alignments 1, 2 and
                                                // 3; \jclisttab does the same for a list tab with
                                                // alignment 0.
                                                parseTabStop(token, 1, false);
                                            } else if (name.equals("tqc")) {
                                                parseTabStop(token, 2, false);
                                            } else if (name.equals("tqdec")) {
                                                parseTabStop(token, 3, false);
                                            } else if (name.equals("jclisttab")) {
                                                parseTabStop(token, 0, true);
                                            } else if (name.equals("tx")) {
                                                // \tx sets a tab with alignment 0 at its own
                                                // parameter.
                                                parseTabStop(token, 0, false);
                                            } else if (name.equals("tab")) {
                                                // \tab inserts a tab node into the paragraph.
                                                addTab();
                                            } else if (name.equals("cell")) {
                                                // \cell closes the paragraph and the cell; \row
                                                // closes the row and clears the cell format being
                                                // defined.
                                                endCell();
                                            } else if (name.equals("row")) {
                                                endRow();
                                                parseState.currentFormat = null;
                                            } else if ("lastrow".equals(name)) {
                                                lastRow = true;
                                            } else if (name.equals("irow")) {
                                                // \irow with no number counts as row 0.
                                                if (token.getText() != null && !"".equals(token.getText())) {
                                                    rowIndex = Integer.parseInt(token.getText());
                                                } else {
                                                    rowIndex = 0;
                                                }
                                            } else if ("nestrow".equals(name)) {
                                                // \nestrow closes an inner row, then a new cell
                                                // format is started on the state it took back.
                                                beginNestedRow();
                                                parseState.currentFormat = new CellFormat();
                                            } else if ("nestcell".equals(name)) {
                                                beginNestedCell();
                                            } else if ("itap".equals(name)) {
                                                // \itap sets the nesting depth; only values from 1
                                                // to 31 are accepted.
                                                int level = Integer.parseInt(token.getText());
                                                if (level > 0 && level < rowStack.length) {
                                                    prevNestLevel = nestLevel;
                                                    nestLevel = level;
                                                    updateRowIndent();
                                                }
                                            } else if (name.equals("intbl")) {
                                                // \intbl closes any open paragraph and makes the
                                                // current table cell the container.
                                                resetParagraphState();
                                            } else if (name.equals("clftsWidth")) {
                                                // The width type comes first: \clwWidth is stored
                                                // only when the current cell's type is 3, and endRow
                                                // keeps such widths instead of computing them.
                                                int type = Integer.parseInt(token.getText());
                                                parseState.currentFormat.setWidthType(type);
                                            } else if (name.equals("clwWidth")) {
                                                int value = Integer.parseInt(token.getText());
                                                if (parseState.currentFormat.getWidthType() == 3) {
                                                    parseState.currentFormat.setWidth(value);
                                                }
                                            } else if (name.equals("clvmgf")) {
                                                // \clvmgf starts a vertical merge with a row span of
                                                // 1, which computeRowspan raises later; \clvmrg
                                                // marks a cell that continues one.
                                                parseState.currentFormat.setFirstMerged(true);
                                                parseState.currentFormat.setMerged(false);
                                                parseState.currentFormat.setRowSpan(1);
                                            } else if (name.equals("clvmrg")) {
                                                parseState.currentFormat.setMerged(true);
                                            } else if (name.equals("clvertalt")) {
                                                // Vertical alignment codes: top 0, center 1, bottom
                                                // 2.
                                                parseState.currentFormat.setVerticalAlignment(0);
                                            } else if (name.equals("clvertalc")) {
                                                parseState.currentFormat.setVerticalAlignment(1);
                                            } else if (name.equals("clvertalb")) {
                                                parseState.currentFormat.setVerticalAlignment(2);
                                            } else if (name.equals("trbrdrt")) {
                                                // Border side masks: top 1, bottom 2, left 4, right
                                                // 8, with 16 and 32 for \trbrdrh and \trbrdrv or
                                                // \cldglu and \cldgll; parseBorder then reads the
                                                // words describing the border.
                                                parseBorder(token, 1, true);
                                            } else if (name.equals("trbrdrl")) {
                                                parseBorder(token, 4, true);
                                            } else if (name.equals("trbrdrb")) {
                                                parseBorder(token, 2, true);
                                            } else if (name.equals("trbrdrr")) {
                                                parseBorder(token, 8, true);
                                            } else if (name.equals("trbrdrh")) {
                                                parseBorder(token, 16, true);
                                            } else if (name.equals("trbrdrv")) {
                                                parseBorder(token, 32, true);
                                            } else if (name.equals("clbrdrb")) {
                                                parseBorder(token, 2, false);
                                            } else if (name.equals("clbrdrt")) {
                                                parseBorder(token, 1, false);
                                            } else if (name.equals("clbrdrl")) {
                                                parseBorder(token, 4, false);
                                            } else if (name.equals("clbrdrr")) {
                                                parseBorder(token, 8, false);
                                            } else if (name.equals("cldglu")) {
                                                parseBorder(token, 16, false);
                                            } else if (name.equals("cldgll")) {
                                                parseBorder(token, 32, false);
                                            } else if (!name.equals("brdrnil") && !name.equals("brdrnone")) {
                                                if (name.equals("trpaddl")) {
                                                    // Row padding by side mask: left 4, right 8, top 1,
                                                    // bottom 2. endRow adds the left value to some cell
                                                    // widths.
                                                    int value = Integer.parseInt(token.getText());
                                                    parseState.currentRow.setSpacing(4, value);
                                                } else if (name.equals("trpaddr")) {
                                                    int value = Integer.parseInt(token.getText());
                                                    parseState.currentRow.setSpacing(8, value);
                                                } else if (name.equals("trpaddt")) {
                                                    int value = Integer.parseInt(token.getText());
                                                    parseState.currentRow.setSpacing(1, value);
                                                } else if (name.equals("trpaddb")) {
                                                    int value = Integer.parseInt(token.getText());
                                                    parseState.currentRow.setSpacing(2, value);
                                                } else if (name.equals("clpadt")) {
                                                    // Cell padding masks as used here: \clpadt 4,
                                                    // \clpadr 8, \clpadl 1, \clpadb 2.
                                                    int unit = Integer.parseInt(token.getText());
                                                    parseState.currentFormat.setPadding(4, unit);
                                                } else if (name.equals("clpadr")) {
                                                    int unit = Integer.parseInt(token.getText());
                                                    parseState.currentFormat.setPadding(8, unit);
                                                } else if (name.equals("clpadl")) {
                                                    int unit = Integer.parseInt(token.getText());
                                                    parseState.currentFormat.setPadding(1, unit);
                                                } else if (name.equals("clpadb")) {
                                                    int unit = Integer.parseInt(token.getText());
                                                    parseState.currentFormat.setPadding(2, unit);
                                                } else if (name.equals("info")) {
                                                    // \info replaces the document's page setup with one
                                                    // built from the info group.
                                                    parseDocumentInfo();
                                                } else if (name.equals("footnote")) {
                                                    // Footnotes are dropped through the end of their
                                                    // group.
                                                    skipGroup();
                                                } else if (name.equals("header")) {
                                                    // Header and footer content goes into a Field2 on
                                                    // the current section.
                                                    parseHeaderFooter(token);
                                                } else if (name.equals("footer")) {
                                                    parseHeaderFooter(token);
                                                } else if (name.equals("listtext")) {
                                                    skipGroup();
                                                } else if (name.equals("cellx")) {
                                                    // Example: \clvmgf\cellx2880\cellx5760 records
                                                    // '2880' with a cell format marked first-merged,
                                                    // then '5760' with a fresh format, so the words
                                                    // before each \cellx describe that cell.
                                                    parseState.paragraphs.add(token.getText());
                                                    parseState.sections.add(parseState.currentFormat.clone());
                                                    parseState.currentFormat = new CellFormat();
                                                } else if (name.equals("trowd")) {
                                                    // Each \trowd starts a new row definition and pushes
                                                    // it.
                                                    parseState = new ParseState(this);
                                                    groupStack.push(parseState);
                                                    lastRow = false;
                                                } else if ("trrh".equals(name)) {
                                                    // \trrh stores the row height with setStyle.
                                                    int value = Integer.parseInt(token.getText());
                                                    parseState.currentRow.setStyle(value);
                                                } else if (!"clcbpatraw".equals(name) && !"clcbpat".equals(name)) {
                                                    if ("clcbpat".equals(name)) {
                                                        int color = colorTable.getColorByIndex(Integer.parseInt(token.getText()));
                                                        parseState.currentFormat.setBackgroundColor(color);
                                                        parseState.currentRow.setIndex(color);
                                                    } else if ("fchars".equals(name)) {
                                                        // Unmarked \fchars and \lchars groups are handled as
                                                        // in handleControlWord.
                                                        String chars;
                                                        if ((chars = readTrimmedText()) != null) {
                                                            tokenizer.setFollowingChars(chars);
                                                        }
                                                    } else if ("lchars".equals(name)) {
                                                        String chars;
                                                        if ((chars = readTrimmedText()) != null) {
                                                            tokenizer.setLeadingChars(chars);
                                                        }
                                                    }
                                                } else {
                                                    // \clcbpat and \clcbpatraw set the cell background
                                                    // from the color table and also store that color on
                                                    // the row with setIndex.
                                                    int color = colorTable.getColorByIndex(Integer.parseInt(token.getText()));
                                                    parseState.currentFormat.setBackgroundColor(color);
                                                    parseState.currentRow.setIndex(color);
                                                }
                                            }
                                        } else {
                                            // \f or \af: the font is looked up by number and
                                            // stored in the slot chosen by charsetMode.
                                            int code = Integer.parseInt(token.getText());
                                            BorderSet map = fontTable.getFont(code);
                                            // After \hich the font goes to setShading, after \loch
                                            // nowhere, and otherwise (no mode or \dbch) to
                                            // setBorders.
                                            if (charsetMode != null && charsetMode != "dbch") {
                                                if (charsetMode == "hich") {
                                                    charFormat.setShading(map);
                                                } else if (charsetMode == "loch") {
                                                    /* nothing */
                                                }
                                            } else {
                                                charFormat.setBorders(map);
                                            }

                                            // The slot choice applies to one font word only.
                                            charsetMode = null;
                                        }
                                    } else {
                                        sectionFormat.setShadow(true);
                                    }
                                } else {
                                    sectionFormat.setSpaceBottom(Integer.parseInt(token.getText()));
                                }
                            } else {
                                sectionFormat.setSpaceTop(Integer.parseInt(token.getText()));
                            }
                        } else {
                            sectionFormat.setLineLeft(Integer.parseInt(token.getText()));
                        }
                    } else {
                        sectionFormat.setLineTop(Integer.parseInt(token.getText()));
                    }
                } else {
                    sectionFormat.setLineBottom(Integer.parseInt(token.getText()));
                }
            } else {
                sectionFormat.setLineRight(Integer.parseInt(token.getText()));
            }
        }
    }

    /**
     * Skips the rest of the current group, whose opening brace is already read, through its
     * matching closing brace, then pops the format that brace pushed; the end of the input also
     * stops it. Callers need such a pushed format for the group.
     */
    private void skipGroup()
            throws IOException {
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;
            }
        } while (true);
        charFormat = formatStack.pop();
    }

    /**
     * Parses a header or footer group with its own copy of the main loop, writing paragraphs into
     * a new Field2 that replaces the section's header or footer.
     */
    private void parseHeaderFooter(RtfToken token)
            throws IOException {
        int level = 1;
        Field2 field = null;
        if (token.getName().equals("header")) {
            section.setHeader(new Field2(0));
            currentContainer = section.getHeader();
        } else if (token.getName().equals("footer")) {
            section.setFooter(new Field2(1));
            currentContainer = section.getFooter();
        }
        RtfToken current = null;
        do {
            if (level <= 0) {
                break;
            }
            // Kept for endParagraph's \nonesttables check, as in parse.
            previousToken = current;
            current = tokenizer.nextToken();
            if (current == null) {
                break;
            }
            switch (current.getType()) {
                // Braces push and pop formats as in the main loop; the header group's own closing
                // brace ends the loop.
                case 5: // '\005'
                    level--;
                    charFormat = formatStack.pop();
                    break;

                case 4: // '\004'
                    level++;
                    formatStack.push(charFormat);
                    charFormat = (ParagraphProps) charFormat.clone();
                    break;

                case 1: // '\001'
                    // Position words set the field's result: right 1, center 2, left 0; any other
                    // word goes to the keyword handler.
                    if (currentContainer instanceof Field2 && current != null && current.getName() != null && current.getName().equals("posxr")) {
                        ((Field2) currentContainer).setResult(1);
                    } else if (currentContainer instanceof Field2 && current != null && current.getName() != null && current.getName().equals("posxc")) {
                        ((Field2) currentContainer).setResult(2);
                    } else if (currentContainer instanceof Field2 && current != null && current.getName() != null && current.getName().equals("posxl")) {
                        ((Field2) currentContainer).setResult(0);
                    } else {
                        handleRtfKeyword(current);
                    }
                    // parseField read through the field group's closing brace, which this loop
                    // counted open, so the level drops.
                    if (current.getName().equals("field")) {
                        level--;
                    }
                    break;

                case 6: // '\006'
                    addTextToken(current);
                    break;

                case 7: // '\007'
                    // skipGroup and most handleControlWord branches read through the marked
                    // group's closing brace, which this loop counted open, so the level drops.
                    current = tokenizer.nextToken();
                    if (current.getType() != 1 || !handleControlWord(current)) {
                        skipGroup();
                    }
                    level--;
                    break;
            }
        } while (true);
        // A leftover table and paragraph go into the header or footer before the section becomes
        // the container again.
        flushPendingTable();
        if (textGroup != null) {
            endParagraph();
        }
        currentContainer = section;
        // The format pushed for the header group's own opening brace was popped in the loop, at
        // its closing brace.
    }

    /**
     * All text of the current group and its subgroups; see readTextUpTo.
     */
    private String readText()
            throws IOException {
        return readTextUpTo(-1);
    }

    /**
     * Collects text from the current group, whose opening brace is already read, through its
     * closing brace, then pops the format that brace pushed. topLevel limits the depth of text
     * taken: a negative value takes all, 2 takes the group and its direct subgroups.
     */
    private String readTextUpTo(int topLevel)
            throws IOException {
        StringBuffer text = new StringBuffer();
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 6: // '\006'
                    if (topLevel < 0 || level <= topLevel) {
                        text.append(token.getText());
                    }
                    break;

                case 7: // '\007'
                    // A marked subgroup is skipped whole: the push balances skipGroup's pop, and
                    // the level drops because skipGroup read the closing brace.
                    formatStack.push(charFormat);
                    charFormat = (ParagraphProps) charFormat.clone();
                    skipGroup();
                    level--;
                    break;
            }
        } while (true);
        charFormat = formatStack.pop();
        return text.toString();
    }

    /**
     * Reads style groups until the stylesheet's closing brace; each opening brace starts one style
     * definition.
     */
    private void parseStylesheet()
            throws IOException {
        RtfToken token;
        do {
            token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            if (token.getType() == 4) {
                parseStyleDefinition();
            } else if (token.getType() == 5) {
                break;
            }
        } while (true);
    }

    /**
     * Reads one style group: its number and kind, some character properties, and the name from its
     * text, skipping nested groups. The style is registered when the group closes.
     */
    private void parseStyleDefinition()
            throws IOException {
        int id = 0;
        String styleName = null;
        ParagraphProps format = new ParagraphProps();
        boolean isCharStyle = false;
        while (true) {
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            if (token.getType() == 1) {
                parseUnderline(token);
                // \s makes a paragraph style and \cs a character style; the last of them seen
                // wins.
                if (token.getName().equals("s")) {
                    id = Integer.parseInt(token.getText());
                    new ParagraphFormatter();
                    isCharStyle = false;
                } else if (token.getName().equals("cs")) {
                    id = Integer.parseInt(token.getText());
                    isCharStyle = true;
                } else if (token.getName().equals("super")) {
                    format.setKeepLines(true);
                } else if (token.getName().equals("sub")) {
                    format.setKeepNext(true);
                } else if (token.getName().equals("b")) {
                    format.setBold(true);
                } else if (token.getName().equals("i")) {
                    format.setItalic(true);
                } else if (token.getName().equals("v")) {
                    format.setStrikethrough(true);
                } else if (token.getName().equals("caps")) {
                    format.setWidowControl(true);
                } else if (token.getName().equals("expndtw")) {
                    format.setIndent(Integer.parseInt(token.getText()));
                } else if ("charscalex".equals(styleName)) {
                    int val = Integer.parseInt(token.getText());
                    charFormat.setLineSpacing(val);
                } else if (token.getName().equals("fs")) {
                    format.setFontSize(Integer.parseInt(token.getText()));
                } else if (token.getName().equals("cf")) {
                    int color = Integer.parseInt(token.getText());
                    format.setAlignment(colorTable.getColorByIndex(color));
                }
                continue;
            }
            if (token.getType() == 6) {
                // Text tokens join into the name and a trailing ';' is removed, so 'Heading 1;'
                // becomes 'Heading 1'.
                if (styleName == null) {
                    styleName = token.getText();
                } else {
                    styleName += token.getText();
                }
                if (styleName.endsWith(";")) {
                    styleName = styleName.substring(0, styleName.length() - 1);
                }

            } else if (token.getType() == 4) {
                skipGroup();
            } else if (token.getType() == 5) {
                break;
            } else if (token.getType() != 7) {
                continue;
            }
        }
        // An entry without \s or \cs registers as paragraph style 0.
        if (isCharStyle) {
            styleSheet.addCharacterStyle(id, styleName, format);
        } else {
            styleSheet.addParagraphStyle(id, styleName, format);
        }
    }

    /**
     * Adds a literal text run for quote and dash words. A new paragraph starts with the paragraph
     * formatter as its first child. The run gets its own copy of charFormat.
     */
    private void addTextNode(String text) {
        if (textGroup == null) {
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
        }
        textGroup.addChild(new TextRun(text, (ParagraphProps) charFormat.clone()));
    }

    /**
     * A tab is a PropertiesNode holding the current character format; a new paragraph starts with
     * the paragraph format.
     */
    private void addTab() {
        if (textGroup == null) {
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
        }
        textGroup.addChild(new PropertiesNode(charFormat));
    }

    /**
     * A page break marker goes into the paragraph, which starts with the paragraph format if it is
     * new.
     */
    private void addPageBreak() {
        if (textGroup == null) {
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
        }
        BreakMarker mark = new BreakMarker();
        mark.setType("page");
        textGroup.addChild(mark);
    }

    /**
     * Closes the open paragraph and stores the section if it has content, then starts a fresh
     * section as the container.
     */
    private void endSection() {
        // With a table pending and no text, endParagraph moves the table into a non-cell container
        // and adds an empty paragraph after it.
        if (tableGroup != null && textGroup == null) {
            endParagraph();
        }
        if (textGroup != null) {
            endParagraph();
        }
        // Sections without content are never stored, so repeated \sect words with nothing between
        // them give one section.
        if (!section.hasNoChildren()) {
            section.setFormat((CellBorder) sectionFormat.clone());
            document.addSection(section);
            section = new Section();
            currentContainer = section;
        }
    }

    /**
     * Ends the current paragraph. First a finished table goes to its container, then a pending
     * inner table is attached to its outer cell when the paragraph sits at a lower level, and last
     * the paragraph, empty if nothing was written, is added to the container.
     */
    private void endParagraph() {
        flushPendingTable();
        if (textGroup != null && pendingTable != null) {
            int textLevel = textGroup.getLevel();
            int tableLevel = pendingTable.getLevel();
            if (tableLevel > 1 && tableLevel > textLevel) {
                // Example: a pending table at level 2 and a paragraph at level 1 restore the outer
                // cell, row and table from index 1, and the inner table is added to that cell;
                // with no saved cell a new table group is started.
                int index = tableLevel - 1;
                if (cellStack[index] != null) {
                    currentCell = cellStack[index];
                    cellStack[index] = null;
                    currentRow = rowStack[index];
                    rowStack[index] = null;
                    tableGroup = tableStack[index];
                    tableStack[index] = null;
                } else {
                    tableGroup = new Group();
                }
                currentCell.addChild(pendingTable);
                pendingTable = null;
                savedRow = null;
                savedTable = null;
                currentContainer = currentCell;
                savedCell = currentCell;
                // The nesting depth now follows the restored cell.
                prevNestLevel = currentCell.getLevel();
                nestLevel = prevNestLevel;
            }
        }
        // After \nonesttables a paragraph is added only when it has content, with the paragraph
        // format before its end marker.
        if (previousToken != null && previousToken.getName() != null && previousToken.getName().equals("nonesttables")) {
            if (textGroup != null) {
                textGroup.addChild(paraFormat);
                ParagraphEnd pard11 = new ParagraphEnd(charFormat);
                textGroup.addChild(pard11);
                currentContainer.addChild(textGroup);
                textGroup = null;
            }
        } else {
            // Otherwise \par always yields a paragraph, empty when no text was written, with the
            // end marker before the paragraph format.
            if (textGroup == null) {
                textGroup = new TextGroup();
            }
            ParagraphEnd pard1 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard1);
            textGroup.addChild(paraFormat);
            currentContainer.addChild(textGroup);
            textGroup = null;
        }
    }

    /**
     * Moves the table being built into the container unless that container is a cell, so rows keep
     * joining the same table while inside cells.
     */
    private void flushPendingTable() {
        if (!(currentContainer instanceof Paragraph2) && tableGroup != null) {
            currentContainer.addChild(tableGroup);
            tableGroup = null;
            rowIndex = 0;
        }
    }

    /**
     * Same as addPageBreak but with a line break marker.
     */
    private void addLineBreak() {
        if (textGroup == null) {
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
        }
        BreakMarker mark = new BreakMarker();
        mark.setType("line");
        textGroup.addChild(mark);
    }

    /**
     * Consumes the rest of the current group through its closing brace without touching
     * formatStack; the caller pops.
     */
    void skipBinaryGroup()
            throws IOException {
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;
            }
        } while (true);
    }

    /**
     * Reads a shape property group inside picture data through its closing brace: \sn names a
     * property and \sv gives its value, stored with setProperty.
     */
    void parsePictureGroup(Picture picture)
            throws IOException {
        String key = "";
        String value = "";
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 6: // '\006'
                default:
                    break;

                case 1: // '\001'
                    String name = token.getName();
                    // The property name is the text token right after \sn; any other token leaves
                    // the name unchanged.
                    if (name.equals("sn")) {
                        RtfToken next = tokenizer.nextToken();
                        if (next.getType() == 6) {
                            key = next.getText();
                        }
                        break;
                    }
                    if (name.equals("sv")) {
                        RtfToken next = tokenizer.nextToken();
                        // For the pib property the value is a picture group: entering it only
                        // raises the level, so the \pict inside is read by the branch below into
                        // the same picture.
                        if (key.equals("pib")) {
                            if (next.getType() == 4) {
                                level++;
                            }
                            break;
                        }
                        // A text value is stored under the last name: \sn shapeType then \sv 75
                        // stores '75' under 'shapeType'.
                        if (next.getType() == 6) {
                            value = next.getText();
                            picture.setProperty(key, value);
                        } else if (next.getType() == 5) {
                            // an empty value ({\sv }): the token read is its group's end
                            level--;
                        }
                        break;
                    }
                    // parsePictureData reads through the \pict group's closing brace, which was
                    // counted open here.
                    if (name.equals("pict")) {
                        parsePictureData(picture);
                        level--;
                    } else {
                        // The rest of the group holding any other word is skipped;
                        // skipUnknownGroup read its closing brace, so the level drops.
                        skipUnknownGroup();
                        level--;
                    }
                    break;

                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;
            }
        } while (true);
    }

    /**
     * Like skipBinaryGroup, but a read error is swallowed and ends the skip like the end of input.
     */
    private void skipUnknownGroup() {
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = null;
            try {
                token = tokenizer.nextToken();
            } catch (Exception ex) {
            }
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;
            }
        } while (true);
    }

    /**
     * Reads a \pict group through its closing brace: size, crop and shape words fill picture, and
     * hex text directly in the group is gathered. Only JPEG and PNG data are decoded and added to
     * the paragraph as a numbered PictureRun with a matching relation. formatStack is left to the
     * caller.
     */
    void parsePictureData(Picture picture)
            throws IOException {
        StringBuffer data = new StringBuffer();
        String picType = "";
        byte[] bin = null;
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 4: // '\004'
                    level++;
                    break;

                case 5: // '\005'
                    level--;
                    break;

                case 6: // '\006'
                    // Only text at the group's own level is picture data; text in subgroups is
                    // not.
                    if (level == 1) {
                        data.append(token.getText());
                    }
                    break;

                case 7: // '\007'
                default:
                    break;

                case 1: // '\001'
                    String name = token.getName();
                    // A shape property group fills the same picture and was read through its
                    // closing brace.
                    if (name.equals("sp")) {
                        parsePictureGroup(picture);
                        level--;
                    } else if (name.equals("picw")) {
                        // Sizes, shape edges, wrap, crop and anchors are stored as given;
                        // \picscalex, \picscaley and \shpfhdr change nothing.
                        picture.setWidth(Integer.parseInt(token.getText()));
                    } else if (name.equals("pich")) {
                        picture.setHeight(Integer.parseInt(token.getText()));
                    } else if (name.equals("picwgoal")) {
                        picture.setGoalWidth(Integer.parseInt(token.getText()));
                    } else if (name.equals("pichgoal")) {
                        picture.setGoalHeight(Integer.parseInt(token.getText()));
                    } else if (name.equals("jpegblip")) {
                        // The last type word seen decides how the data is treated.
                        picType = "jpegblip";
                    } else if (name.equals("wmetafile")) {
                        picType = "wmetafile";
                    } else if (name.equals("pngblip")) {
                        picType = "pngblip";
                    } else if (name.equals("shpleft")) {
                        picture.setShapeLeft(Integer.parseInt(token.getText()));
                    } else if (name.equals("shptop")) {
                        picture.setShapeTop(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpright")) {
                        picture.setShapeRight(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpbottom")) {
                        picture.setShapeBottom(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpfhdr")) {
                        // ignored
                    } else if (name.equals("shpwr")) {
                        picture.setWrap(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpfblwtxt")) {
                        picture.setBelowText(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpwrk")) {
                        picture.setWrapSide(Integer.parseInt(token.getText()));
                    } else if (name.equals("piccropl")) {
                        picture.setCropLeft(Integer.parseInt(token.getText()));
                    } else if (name.equals("piccropr")) {
                        picture.setCropRight(Integer.parseInt(token.getText()));
                    } else if (name.equals("piccropt")) {
                        picture.setCropTop(Integer.parseInt(token.getText()));
                    } else if (name.equals("piccropb")) {
                        picture.setCropBottom(Integer.parseInt(token.getText()));
                    } else if (name.equals("picscalex") || name.equals("picscaley")) {
                        // scaling is not applied
                    } else if (name.equals("shpbxcolumn")) {
                        picture.setHorizontalAnchor(0);
                    } else if (name.equals("shpbxpage")) {
                        picture.setHorizontalAnchor(1);
                    } else if (name.equals("shpbxmargin")) {
                        picture.setHorizontalAnchor(2);
                    } else if (name.equals("shpbypara")) {
                        picture.setVerticalAnchor(0);
                    } else if (name.equals("shpbypage")) {
                        picture.setVerticalAnchor(1);
                    } else if (name.equals("shpbymargin")) {
                        picture.setVerticalAnchor(2);
                    }
                    break;
            }
        } while (true);
        // jpegblip and pngblip data are decoded from hex; wmetafile data and any other type are
        // not stored.
        if (data.toString().length() > 0) {
            if (picType.equals("jpegblip") || picType.equals("pngblip")) {
                bin = decodeHex(data.toString());
            } else if (picType.equals("wmetafile")) {
                // metafiles are not embedded
                return;
            } else if (picType.equals("pngblip")) {
            }
        }
        if (bin == null) {
            return;
        }
        // A picture can start a paragraph, with the paragraph format as its first child.
        if (textGroup == null) {
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
        }
        // A \v seen before the picture with no new run in between marks it hidden.
        if (hiddenPending) {
            picture.setHidden(hiddenPending);
            hiddenPending = false;
        }
        // The picture and its relation share the counter value: the first stored picture is 1, the
        // next 2.
        textGroup.addChild(new PictureRun(pictureCounter, bin, picture));
        documentInfo.addRelation(new PictureRelation(pictureCounter, ""));
        pictureCounter++;
    }

    /**
     * Turns pairs of hex digits into bytes: '0A1B' gives 10 and 27. A trailing odd digit is
     * ignored, a non-hex character throws NumberFormatException, and null gives null.
     */
    public byte[] decodeHex(String hex) {
        if (hex == null) {
            return null;
        }
        String hexDecoded = "";
        byte chars[] = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            chars[i] = (byte) (Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).intValue());
        }
        return chars;
    }

    /**
     * Reads a \field group through its closing brace. Result runs are written during the loop by
     * parseFieldResult, and the instruction node is added after them.
     */
    void parseField()
            throws IOException {
        RtfNode inst = null;
        RtfToken token = null;
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 1: // '\001'
                    // The push balances the pop readText does at the end of the instruction group.
                    if (token.getName().equals("fldinst")) {
                        formatStack.push(charFormat);
                        charFormat = (ParagraphProps) charFormat.clone();
                        inst = parseFieldInstruction();
                        // For a table of contents, the rest of the enclosing group is skipped,
                        // the field's closing brace with it, so the field ends here.
                        if (fieldIsToc) {
                            skipGroup();
                            level--;
                        }
                    } else if (token.getName().equals("fldrslt")) {
                        parseFieldResult();
                    }
                    // The instruction and result readers consume their subgroup's closing brace,
                    // which this loop counted open, so the level drops.
                    level--;
                    break;
            }
        } while (true);
        // Insert instruction into current container
        if (inst != null) {
            // A field can start a paragraph, with the paragraph format as its first child.
            if (textGroup == null) {
                textGroup = new TextGroup();
                textGroup.addChild(paraFormat);
            }
            textGroup.addChild(inst);
        }
    }

    /**
     * Parses field result content with full formatting through the result group's closing brace,
     * whose pop gives back the format the field's group pushed (parseField pushes none for the
     * result's brace, and the field's own closing brace pops nothing). Text is added as unmerged
     * chunks.
     */
    private void parseFieldResult()
            throws IOException {
        int level = 1;
        RtfToken current = null;
        do {
            if (level <= 0) {
                break;
            }
            // Kept for endParagraph's \nonesttables check when a \par occurs inside the result.
            previousToken = current;
            current = tokenizer.nextToken();
            if (current == null) {
                break;
            }
            switch (current.getType()) {
                case 5: // '\005'
                    level--;
                    charFormat = formatStack.pop();
                    break;

                case 4: // '\004'
                    level++;
                    formatStack.push(charFormat);
                    charFormat = (ParagraphProps) charFormat.clone();
                    break;

                case 1: // '\001'
                    handleRtfKeyword(current);
                    break;

                case 6: // '\006'
                    addTextRun(current);
                    break;

                case 7: // '\007'
                    // Marked groups are handled as in the main loop; most handlers read through
                    // the group's closing brace, so the level drops.
                    current = tokenizer.nextToken();
                    if (current.getType() != 1 || !handleControlWord(current)) {
                        skipGroup();
                    }
                    level--;
                    break;
            }
        } while (true);
    }

    /**
     * Reads the instruction text and builds its node: SYMBOL gives a FontEntry, TOC a FieldNode
     * and sets fieldIsToc, INCLUDEPICTURE a PictureRun with the image path, HYPERLINK a Hyperlink
     * with target and result text, and anything else a FieldNode.
     */
    RtfNode parseFieldInstruction()
            throws IOException {
        String inst = readText().trim();
        // Format switches are cut off: 'PAGE \* MERGEFORMAT' becomes 'PAGE'.
        int i = inst.indexOf("\\*");
        if (i >= 0) {
            inst = inst.substring(0, i).trim();
        }
        // Reset on each call, so an earlier table of contents does not affect this field.
        fieldIsToc = false;
        if (inst != null) {
            if (inst.startsWith("SYMBOL")) {
                return new FontEntry(inst);
            }
            if (inst.startsWith("TOC")) {
                fieldIsToc = true;
                return new FieldNode(inst);
            }
            if (inst.startsWith("INCLUDEPICTURE")) {
                // After the 14 letters of INCLUDEPICTURE, the path between the first pair of
                // quotes is taken: 'INCLUDEPICTURE "a.png" \d' gives a.png.
                String imagePath = splitFieldArguments(inst.
                        substring(14).trim(), new StringVector(this));
                if (imagePath.startsWith("\"")) {
                    imagePath = imagePath.substring(1);
                    i = imagePath.indexOf('"');
                    if (i != -1) {
                        imagePath = imagePath.substring(0, i);
                    }
                }
                return new PictureRun(imagePath);
            }
            if (inst.startsWith("HYPERLINK")) {
                StringVector ca = new StringVector(this);
                // Example: 'HYPERLINK \l "Intro"' leaves '"Intro"' after the 9-letter keyword and
                // the \l switch; the quotes are stripped and \l turns the target into '#Intro'.
                String href = splitFieldArguments(inst.substring(9).trim(), ca);
                if (href.startsWith("\"")) {
                    href = href.substring(1);
                }
                if (href.endsWith("\"")) {
                    href = href.substring(0, href.length() - 1);
                }
                if (ca.containsString("\\l")) {
                    href = "#" + href;
                }
                // The result group is read here, right after the instruction, so the link text is
                // plain text and is not added as runs.
                String text = readFieldResult();
                Hyperlink link = new Hyperlink(href, text);
                ParagraphProps targetFormat =
                        (ParagraphProps) charFormat.clone();
                targetFormat.setStrikethrough(charFormat.isStrikethrough());
                hiddenPending = false;
                link.setFormat(targetFormat);
                return link;
            }
            return new FieldNode(inst);
        }
        return null;
    }

    /**
     * Searches forward for the \fldrslt group and returns its trimmed text down to one subgroup
     * deep. Groups before it are searched recursively, and a closing brace at the current depth
     * ends the search with null.
     */
    String readFieldResult()
            throws IOException {
        RtfToken current;
        do {
            current = tokenizer.nextToken();
            if (current == null) {
                break;
            }
            switch (current.getType()) {
                case 5: // '\005'
                    // The group being searched ended without a result.
                    return null;

                case 4: // '\004'
                    // A subgroup is searched; if it holds no result, the search goes on after it.
                    String val = readFieldResult();
                    if (val != null) {
                        return val;
                    }
                    break;

                case 1: // '\001'
                    if (current.getName().equals("fldrslt")) {
                        // readTextUpTo's pop gives back the format the field's group pushed,
                        // whose closing brace parseField reads without a pop
                        return readTextUpTo(2).trim();
                    }
                    break;

                case 7: // '\007'
                    // A marked group is skipped and ends the search.
                    skipGroup();
                    return null;
            }
        } while (true);
        return null;
    }

    /**
     * Handles \intbl: closes any open paragraph into the container, remembers the row, cell and
     * table for updateRowIndent, makes sure a row, cell and table exist, and makes the cell the
     * container.
     */
    void resetParagraphState() {
        if (textGroup != null) {
            textGroup.addChild(paraFormat);
            ParagraphEnd pard1 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard1);
            currentContainer.addChild(textGroup);
            textGroup = null;
        }
        // A paragraph that came from a section makes that section the one endRow returns to.
        if (currentContainer instanceof Section) {
            section = (Section) currentContainer;
        }
        savedRow = currentRow;
        savedCell = currentCell;
        savedTable = tableGroup;
        // A row already in progress keeps its cell; only a fresh row gets a fresh cell.
        if (currentRow == null) {
            currentRow = new TableRow();
            currentCell = new Paragraph2();
        }
        if (tableGroup == null) {
            tableGroup = new Group();
        }
        // Text after \intbl now goes into the cell.
        currentContainer = currentCell;
    }

    /**
     * Handles \row: turns the definition read since \trowd into the row format, gives each cell
     * its format and width, appends the row to the table and returns the container to the section.
     */
    void endRow() {
        int i;
        boolean multipleColumn;
        i = 0;
        // Counts rows; flushPendingTable resets the count.
        rowIndex++;
        // The \cellx values become the row's tab stops and the collected formats its cells, so
        // cell i gets the format defined before the i-th \cellx.
        parseState.currentRow.setTabStops(parseState.paragraphs);
        parseState.currentRow.setCellsFromList(parseState.sections);
        currentRow.setRowFormat(parseState.currentRow);
        List cells = currentRow.getChildren();
        multipleColumn = true;
        for (i = 0; i < cells.size(); i++) {
            Paragraph2 cell = (Paragraph2) cells.get(i);
            // A cell that ends with an inner table gets an empty paragraph after it.
            if (cell != null && cell.getChildren().size() > 0 && cell.getChildren().get(cell.getChildren().size() - 1) instanceof Group) {
                cell.addChild(new TextGroup());
            }
            CellFormat cellFormat = currentRow.getRowFormat().getCell(i);
            // Cells whose type is not 3 take the row format's spacing for their column, and the
            // first such cell after the row start or after a type-3 cell also gets the row's left
            // padding. Example: [fixed, fixed, type 3, fixed] gives spacing 0 plus padding,
            // spacing 1, the stated value, spacing 3 plus padding; a merged cell withholds the
            // padding from the next.
            if (cellFormat.getWidthType() != 3) {
                int cellWidth = currentRow.getRowFormat().getTabSpacing(i);
                if (multipleColumn) {
                    cellWidth += currentRow.getRowFormat().getSpacing(4);
                    multipleColumn = false;
                }
                cellFormat.setWidth(cellWidth);
            } else {
                // percentage widths keep their value
                multipleColumn = true;
            }
            cell.setFormat(cellFormat);
            if (cellFormat.isMerged() || cellFormat.isFirstMerged()) {
                multipleColumn = false;
            }
        }

        if (tableGroup != null) {
            tableGroup.addChild(currentRow);
        }
        // The top ParseState goes back into parseState; \row clears its cell format just after.
        parseState = ((ParseState) (groupStack.pop()));
        currentContainer = section;
        // The table takes the nesting level of its last row.
        tableGroup.setLevel(currentRow.getLevel());
        currentRow = null;
        currentCell = null;
        lastRow = false;
    }

    /**
     * Sets the row span of each cell that starts a vertical merge by counting merged cells below
     * it in the same column, matching columns by the row format's tab position within
     * COLUMN_TOLERANCE.
     */
    void computeRowspan() {
        int tableInx = -1;
        for (int i = 0; i < currentContainer.getChildCount(); i++) {
            RtfNode column = currentContainer.getChild(i);
            if (column instanceof Group) {
                Group table = (Group) column;
                tableInx++;
                for (int rowInx = 0; rowInx < table.getChildCount(); rowInx++) {
                    TableRow row = (TableRow) table.getChild(rowInx);
                    for (int col = 0; col < row.getChildCount(); col++) {
                        Paragraph2 c = (Paragraph2) row.getChild(col);
                        if (c.getFormat().isFirstMerged()) {
                            int rowspan = 1;
                            int tab = row.getRowFormat().getTabPosition(col);
                            boolean stop = true;
                            // Later rows are scanned while the matching cell is merged. Example: a
                            // first-merged cell at 2880, a merged cell at 2890 in the next row and
                            // an unmerged one at 2880 after it give a row span of 2. A row with no
                            // cell near the position does not stop the scan.
                            for (int nextRowInx = rowInx + 1; nextRowInx < table.getChildCount() && stop; nextRowInx++) {
                                TableRow nextRow = (TableRow) table.getChild(nextRowInx);
                                for (int nextCol = 0; nextCol < nextRow.getChildCount(); nextCol++) {
                                    Paragraph2 nextCell = (Paragraph2) nextRow.getChild(nextCol);
                                    int difference = Math.abs(nextRow.getRowFormat().getTabPosition(nextCol) - tab);

                                    if (difference <= COLUMN_TOLERANCE) {
                                        stop = nextCell.getFormat().isMerged();
                                        if (stop) {
                                            rowspan++;
                                        }
                                    }
                                }
                            }
                            c.getFormat().setRowSpan(rowspan);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets each cell's column span from the distinct tab positions of all rows in its table, so a
     * cell covering several narrower cells of other rows gets their count. The span goes to the
     * cell and to its entry in the row format.
     */
    void computeColspan() {
        int tableInx = -1;
        for (int i = 0; i < currentContainer.getChildCount(); i++) {
            RtfNode node = currentContainer.getChild(i);
            if (node instanceof Group) {
                Group table = (Group) node;
                tableInx++;
                Vector tabs = new Vector();
                int[] colSpec = null;
                for (int rowInx = 0; rowInx < table.getChildCount(); rowInx++) {
                    TableRow row = (TableRow) table.getChild(rowInx);
                    // The positions of all rows are gathered into one array and then sorted.
                    int[] p = row.getRowFormat().getTabPositions();
                    if (colSpec == null) {
                        colSpec = p;
                    } else {
                        int[] spec = new int[colSpec.length + p.length];
                        System.arraycopy(colSpec, 0, spec, 0, colSpec.length);
                        System.arraycopy(p, 0, spec, colSpec.length, p.length);
                        colSpec = spec;
                    }
                }

                Arrays.sort(colSpec);
                for (int i2 = 0; i2 < colSpec.length; i2++) {
                    // A position within COLUMN_TOLERANCE of the last kept one is dropped: 1000,
                    // 1020, 1045 keep 1000 and 1045, since 1020 is 20 from 1000 and 1045 is 45
                    // away.
                    if (tabs.size() == 0 || Math.abs(colSpec[i2] - ((Integer) tabs.get(tabs.size() - 1)).intValue()) > COLUMN_TOLERANCE) {
                        tabs.add(new Integer(colSpec[i2]));
                    }
                }

                for (int rowInx = 0; rowInx < table.getChildCount(); rowInx++) {
                    TableRow row = (TableRow) table.getChild(rowInx);
                    for (int col = 0; col < row.getChildCount(); col++) {
                        int itap2 = 0;
                        // Counts distinct positions in the range after the previous cell's
                        // position up to the cell's own. Example: with tabs 1000, 2000, 3000, a
                        // row whose only cell is at 3000 gives it a span of 3, while a row with
                        // cells at 1000, 2000 and 3000 gives each a span of 1.
                        for (int j = col; j < tabs.size(); j++) {
                            int cellEdge = ((Integer) tabs.get(j)).intValue();
                            int cellLeftRange = col == 0 ? 0 : row.getRowFormat().getTabPositions()[col - 1];
                            int cellRightRange = row.getRowFormat().getTabPositions()[col];
                            if (cellEdge > cellLeftRange && cellEdge <= cellRightRange) {
                                itap2++;
                            } else if (cellEdge > cellRightRange) {
                                break;
                            }
                        }
                        if (debug && itap2 > 1) {
                            System.out.println("Table: " + tableInx + ", Row: " + rowInx + ", Cell: " + col + ", --> colspan is " + itap2);
                        }
                        ((Paragraph2) row.getChild(col)).getFormat().setColSpan(itap2);
                        row.getRowFormat().getCell(col).setColSpan(itap2);
                    }

                }

            }
        }
    }

    /**
     * Runs when \itap sets a depth. When it deepens, the outer row, table and cell are stored at
     * index prevNestLevel and fresh ones take their place, with the new cell as container. The
     * current row, cell and paragraph then take the new level.
     */
    void updateRowIndent() {
        if (nestLevel > prevNestLevel) {
            newTableFlag = true;
            // The row saved at \intbl is preferred over the current one.
            if (savedRow != null) {
                rowStack[prevNestLevel] = savedRow;
                savedRow = null;
                currentRow = new TableRow();
            } else if (currentRow != null) {
                rowStack[prevNestLevel] = currentRow;
                savedRow = null;
                currentRow = new TableRow();
            } else {
                currentRow = new TableRow();
                rowStack[prevNestLevel] = currentRow;
                savedRow = null;
                currentRow = new TableRow();
            }
            // The table is put aside only when \intbl saved one.
            if (savedTable != null) {
                tableStack[prevNestLevel] = savedTable;
                savedTable = null;
                tableGroup = new Group();
            }
            // The cell saved at \intbl is preferred; the new cell becomes the container.
            if (savedCell != null) {
                cellStack[prevNestLevel] = savedCell;
                currentCell = new Paragraph2();
                currentContainer = currentCell;
            } else if (currentCell != null) {
                cellStack[prevNestLevel] = currentCell;
                currentCell = new Paragraph2();
                currentContainer = currentCell;
            } else {
                currentContainer = currentCell;
                cellStack[prevNestLevel] = currentCell;
                currentCell = new Paragraph2();
                currentContainer = currentCell;
            }
        }
        // Levels are set whether or not the depth grew, so they also follow \itap going down.
        if (currentRow != null) {
            currentRow.setLevel(nestLevel);
        }
        if (currentCell != null) {
            currentCell.setLevel(nestLevel);
        }
        if (textGroup != null) {
            textGroup.setLevel(nestLevel);
        }
    }

    /**
     * Reads the \info group and stores each field in a new PageSetup on the document. The slots
     * are: title 0, subject 1, author 2, operator 3, manager 4 and company 5. The value stored is
     * the text of the keyword's group.
     */
    void parseDocumentInfo()
            throws IOException {
        // Any earlier page setup is replaced, and pictureName is cleared.
        pageSetup = new PageSetup();
        document.setPageSetup(pageSetup);
        pictureName = null;
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 1: // '\001'
                    String name = token.getName();
                    int slot = -1;
                    // A token without a name is passed over; words other than the six below set no
                    // slot, and their groups pass through the brace counting.
                    if (name == null) {
                        break;
                    }
                    if (token.getName().equals("title")) {
                        slot = 0;
                    } else if (token.getName().equals("subject")) {
                        slot = 1;
                    } else if (token.getName().equals("operator")) {
                        slot = 3;
                    } else if (token.getName().equals("author")) {
                        slot = 2;
                    } else if (token.getName().equals("manager")) {
                        slot = 4;
                    } else if (token.getName().equals("company")) {
                        slot = 5;
                    }
                    if (slot >= 0) {
                        // readText consumes the subgroup through its closing brace and pops
                        // the format pushed here, so the level drops.
                        formatStack.push(charFormat);
                        charFormat = (ParagraphProps) charFormat.clone();
                        pageSetup.setEntry(slot, readText().trim());
                        level--;
                    }
                    break;
            }
        } while (true);
    }

    /**
     * Reads a single info entry: the slot comes from the keyword, the value is all text up to the
     * first closing brace, and the entry is stored only when one of the six keywords appeared.
     */
    void parseTitleInfo()
            throws IOException {
        int title = -1;
        String text = "";
        do {
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            if (token.getType() == 1) {
                if (token.getName().equals("title")) {
                    title = 0;
                } else if (token.getName().equals("subject")) {
                    title = 1;
                } else if (token.getName().equals("operator")) {
                    title = 3;
                } else if (token.getName().equals("author")) {
                    title = 2;
                } else if (token.getName().equals("manager")) {
                    title = 4;
                } else if (token.getName().equals("company")) {
                    title = 5;
                }
            } else if (token.getType() == 6) {
                text += token.getText();
            } else if (token.getType() == 5) {
                break;
            }
        } while (true);
        if (title >= 0) {
            pageSetup.setEntry(title, text);
        }
    }

    /**
     * Reads a \pn group through its closing brace into the current paragraph format; the text of
     * the preceding \pntext becomes the list text.
     */
    void parsePictureNumbering()
            throws IOException {
        boolean isParagraphLevel = false;
        paraFormat.setListText(pictureName);
        pictureName = null;
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 1: // '\001'
                    String name = token.getName();
                    // Numbering types: bullet 1, decimal 2, lower letter 3, upper letter 4, lower
                    // roman 5, upper roman 6. The numbered styles set isParagraphLevel, so a later
                    // \pntxtb becomes text before the number instead of the bullet.
                    if (name.equals("pnlvlblt")) {
                        paraFormat.setNumberingType(1);
                        isParagraphLevel = false;
                    } else if (name.equals("pnlvlcont")) {
                        paraFormat.setNumberingContinued(true);
                    } else if (name.equals("pnstart")) {
                        int style = Integer.parseInt(token.getText().trim());
                        paraFormat.setNumberingStart(style);
                    } else if (name.equals("pndec")) {
                        paraFormat.setNumberingType(2);
                        isParagraphLevel = true;
                    } else if (name.equals("pnucltr")) {
                        paraFormat.setNumberingType(4);
                        isParagraphLevel = true;
                    } else if (name.equals("pnlcltr")) {
                        paraFormat.setNumberingType(3);
                        isParagraphLevel = true;
                    } else if (name.equals("pnucrm")) {
                        paraFormat.setNumberingType(6);
                        isParagraphLevel = true;
                    } else if (name.equals("pnlcrm")) {
                        paraFormat.setNumberingType(5);
                        isParagraphLevel = true;
                    } else if (name.equals("pntxtb")) {
                        // readText read the \pntxtb group through its closing brace, counted open
                        // above, so the level drops.
                        String val = readText().trim();
                        level--;
                        if (!isParagraphLevel) {
                            paraFormat.setBulletText(val);
                        } else {
                            paraFormat.setTextBefore(val);
                        }
                    } else if (name.equals("pntxta")) {
                        // \pntxta likewise; its text goes after the number.
                        String val = readText().trim();
                        level--;
                        paraFormat.setTextAfter(val);
                    }
                    break;
            }
        } while (true);
    }

    /**
     * Reads the bookmark name from its group. A non-empty name not starting with '_Toc' or '_H'
     * starts a paragraph when none is open; the name itself is not kept.
     */
    void parseBookmark()
            throws IOException {
        String name = readText().trim();
        if (!name.equals("") && !name.startsWith("_Toc") && !name.startsWith("_H") && textGroup == null) {
            textGroup = new TextGroup();
            paraFormat.setCharFormat(charFormat);
        }
    }

    /**
     * Reads a \shppict or \shpinst group through its closing brace: position and wrap words fill
     * one Picture, the first \pict reads the image into it, and shape property groups are
     * consumed.
     */
    void parseShapePicture()
            throws IOException {
        int level = 1;
        boolean picturePresent = false;
        Picture picture = new Picture();
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    level--;
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 1: // '\001'
                    String name = token.getName();
                    // Only the first \pict is read as the picture; it consumed its group's closing
                    // brace.
                    if (name.equals("pict") && !picturePresent) {
                        parsePictureData(picture);
                        level--;
                        picturePresent = true;
                    } else if (name.equals("shpleft")) {
                        picture.setShapeLeft(Integer.parseInt(token.getText()));
                    } else if (name.equals("shptop")) {
                        picture.setShapeTop(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpright")) {
                        picture.setShapeRight(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpbottom")) {
                        picture.setShapeBottom(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpfhdr")) {
                        // ignored
                    } else if (name.equals("shpwr")) {
                        picture.setWrap(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpfblwtxt")) {
                        picture.setBelowText(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpwrk")) {
                        picture.setWrapSide(Integer.parseInt(token.getText()));
                    } else if (name.equals("shpbxcolumn")) {
                        picture.setHorizontalAnchor(0);
                    } else if (name.equals("shpbxpage")) {
                        picture.setHorizontalAnchor(1);
                    } else if (name.equals("shpbxmargin")) {
                        picture.setHorizontalAnchor(2);
                    } else if (name.equals("shpbypara")) {
                        picture.setVerticalAnchor(0);
                    } else if (name.equals("shpbypage")) {
                        picture.setVerticalAnchor(1);
                    } else if (name.equals("shpbymargin")) {
                        picture.setVerticalAnchor(2);
                    } else if (name.equals("sp")) {
                        // parseShapeProperty reads through the \sp group's closing brace, counted
                        // open here.
                        RtfToken prop = parseShapeProperty();
                        if (prop != null) {
                            String propName = prop.getName();
                            if (propName != null && !propName.equals("fillColor") && !name.equals("fBackground") && name.equals("shapeType")) {
                            }
                        }
                        level--;
                    }
                    break;
            }
        } while (true);
    }

    /**
     * Reads an \sp group through its closing brace and returns a type-1 token whose name is the
     * \sn word's parameter and whose text is the \sv word's parameter; text tokens are passed
     * over. Returns null if the input ends or cannot be read.
     */
    RtfToken parseShapeProperty() {
        String name = null;
        String val = null;
        int level = 1;
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = null;
            try {
                token = tokenizer.nextToken();
            } catch (Exception ex) {
            }
            if (token == null) {
                return null;
            }
            switch (token.getType()) {
                case 6: // '\006'
                default:
                    break;

                case 1: // '\001'
                    String type = token.getName();
                    if (type.equals("sn")) {
                        name = token.getText();
                    } else if (type.equals("sv")) {
                        val = token.getText();
                    }
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 5: // '\005'
                    level--;
                    break;
            }
        } while (true);
        return new RtfToken(1, name, val);
    }

    /**
     * On \sectd, a section that has content is stored and a new one started. A section with no
     * content is reused. The section format goes back to the document's page, which the keywords
     * before the first \sectd set.
     */
    private void parseSectionDefaults() {
        if (!section.hasNoChildren()) {
            section.setFormat((CellBorder) sectionFormat.clone());
            document.addSection(section);
            section = new Section();
            currentContainer = section;
        }
        // documentFormat is taken only once, from the section format built before the first
        // \sectd.
        if (documentFormat == null) {
            documentFormat = (CellBorder) sectionFormat.clone();
        }
        sectionFormat = (CellBorder) documentFormat.clone();
    }

    /**
     * Reads the color table through its closing brace and registers each entry with the color
     * table when its ';' arrives.
     */
    private void parseColorTable()
            throws IOException {
        int groupLevel = 1;
        // -1 marks a component not yet given.
        int red = -1;
        int green = -1;
        int blue = -1;
        do {
            if (groupLevel <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 5: // '\005'
                    groupLevel--;
                    break;

                case 4: // '\004'
                    groupLevel++;
                    break;

                case 6: // '\006'
                    // Example: \red255\green0\blue0; registers (255, 0, 0). A ';' before any \red
                    // registers nothing, and components carry over, so an entry giving only \red
                    // reuses the last green and blue.
                    if (";".equals(token.getText())) {
                        if (red >= 0) {
                            colorTable.getIndex(red, green, blue);
                        }
                    }
                    break;

                case 1: // '\001'
                    if ("red".equals(token.getName())) {
                        red = Integer.parseInt(token.getText());
                    } else if ("green".equals(token.getName())) {
                        green = Integer.parseInt(token.getText());
                    } else if ("blue".equals(token.getName())) {
                        blue = Integer.parseInt(token.getText());
                    }
                    break;

                case 7: // '\007'
                default:
                    break;
            }
        } while (true);
        // This reader consumed the table's closing brace, so it pops that group's format.
        charFormat = formatStack.pop();
    }

    /**
     * Reads the font table: each font group at depth 2 gives a number, charset and name,
     * registered when that group closes. Text deeper than depth 2 is ignored, and fonts not
     * wrapped in their own group are not registered.
     */
    private void parseFontTable()
            throws IOException {
        int level = 1;
        int index = 0;
        String fontName = "";
        // GBK is the charset until \fcharset names another, and it is restored after each font.
        String charSet = "GBK";
        do {
            if (level <= 0) {
                break;
            }
            RtfToken token = tokenizer.nextToken();
            if (token == null) {
                break;
            }
            switch (token.getType()) {
                case 7: // '\007'
                default:
                    break;

                case 1: // '\001'
                    // \f gives the font's number; a bad number counts as 0.
                    if ("f".equals(token.getName())) {
                        try {
                            index = Integer.parseInt(token.getText());
                        } catch (NumberFormatException ex) {
                            index = 0;
                        }
                    } else if ("fcharset".equals(token.getName())) {
                        // \fcharset numbers mapped here: 0 (ANSI) windows-1252, 128 Shift-jis, 129
                        // ksc5601, 134 GB2312, 136 Big5.
                        switch (Integer.parseInt(token.getText())) {
                            case 0: // '\0'
                                charSet = "windows-1252";
                                break;

                            case 136:
                                charSet = "Big5";
                                break;

                            case 134:
                                charSet = "GB2312";
                                break;

                            case 128:
                                charSet = "Shift-jis";
                                break;

                            case 129:
                                charSet = "ksc5601";
                                break;

                            default:
                                // Charset numbers not listed here also use GBK.
                                charSet = "GBK";
                                break;
                        }
                    } else if ("panose".equals(token.getName())) {
                        charSet = "GBK";
                    }
                    break;

                case 4: // '\004'
                    level++;
                    break;

                case 5: // '\005'
                    // Closing a font group registers it: {\f1\fcharset134 Name;} registers index 1
                    // with name 'Name' and charset GB2312.
                    if (level == 2) {
                        if (fontName.endsWith(";")) {
                            fontName = fontName.substring(0, fontName.length() - 1);
                        }
                        if (charSet.equals("GB2312") || charSet.equals("GBK")) {
                            // re-decode the raw bytes of the font name with its charset (GBK where
                            // \panose or no \fcharset names one)
                            char val[] = fontName.toCharArray();
                            byte real[] = new byte[fontName.length()];
                            for (int i = 0; i < val.length; i++) {
                                real[i] = (byte) val[i];
                            }
                            fontName = new String(real, charSet);
                        }
                        fontTable.addFont(new BorderSet(fontName, charSet), index);
                        fontName = "";
                        charSet = "GBK";
                    }
                    // Every close lowers the depth; the table's own closing brace ends the loop.
                    level--;
                    break;

                case 6: // '\006'
                    if (level == 2) {
                        // one char per byte, as the re-decoding below takes it: \'hh bytes too
                        fontName += token.getTextWithCharset("ISO-8859-1");
                    }
                    break;
            }
        } while (true);
        // Pops the format of the table group, whose closing brace this reader consumed.
        charFormat = formatStack.pop();

    }

    /**
     * Reads a border description, starting from a border word and reading on with that word's side
     * mask. Width and style words apply to the row format when row is true, otherwise to the
     * current cell format; \brdrw and other brdr or brsp words read on, a color, none, table or
     * dash word ends the description, and any other word is handled as a keyword.
     */
    void parseBorder(RtfToken token, int mod, boolean row)
            throws IOException {
        String name = token.getName();
        if (name.equals("trbrdrt")) {
            parseBorder(tokenizer.nextToken(), 1, row);
        } else if (name.equals("trbrdrl")) {
            parseBorder(tokenizer.nextToken(), 4, row);
        } else if (name.equals("trbrdrb")) {
            parseBorder(tokenizer.nextToken(), 2, row);
        } else if (name.equals("trbrdrr")) {
            parseBorder(tokenizer.nextToken(), 8, row);
        } else if (name.equals("trbrdrh")) {
            parseBorder(tokenizer.nextToken(), 16, row);
        } else if (name.equals("trbrdrv")) {
            parseBorder(tokenizer.nextToken(), 32, row);
        } else if (name.equals("clbrdrb")) {
            parseBorder(tokenizer.nextToken(), 2, row);
        } else if (name.equals("clbrdrt")) {
            parseBorder(tokenizer.nextToken(), 1, row);
        } else if (name.equals("clbrdrl")) {
            parseBorder(tokenizer.nextToken(), 4, row);
        } else if (name.equals("clbrdrr")) {
            parseBorder(tokenizer.nextToken(), 8, row);
        } else if (name.equals("cldglu")) {
            parseBorder(tokenizer.nextToken(), 16, row);
        } else if (name.equals("cldgll")) {
            parseBorder(tokenizer.nextToken(), 32, row);
        } else if (name.equals("brdrw")) {
            // Example: \trbrdrb\brdrs\brdrw10\brdrcf1 gives the bottom row border (mask 2) width
            // 10 and the color of index 1, then stops.
            int value = Integer.parseInt(token.getText());
            if (row) {
                parseState.currentRow.setSize(mod, value);
            } else {
                parseState.currentFormat.setBorderWidth(mod, value);
            }
            parseBorder(tokenizer.nextToken(), mod, row);
        } else if ("brdrcf".equals(name)) {
            int color = colorTable.getColorByIndex(Integer.parseInt(token.getText()));
            if (row) {
                parseState.currentRow.setColor(mod, color);
            } else {
                parseState.currentFormat.setBorderColor(mod, color);
            }
        } else if (!name.equals("brdrnil")) {
            if (name.equals("brdrnone")) {
                if (row) {
                    parseState.currentRow.setSize(mod, 0);
                } else {
                    parseState.currentFormat.setBorderWidth(mod, 0);
                }
            } else if (name.equals("brdrtbl")) {
                if (row) {
                    parseState.currentRow.setSize(mod, 0);
                } else {
                    parseState.currentFormat.setBorderWidth(mod, 0);
                }
            } else if (name.equals("brdrdash")) {
                // A dash style is recorded only for cells.
                if (!row) {
                    parseState.currentFormat.setBorderStyle(mod, 0);
                }
            } else if (name.startsWith("brdr") || name.startsWith("brsp")) {
                parseBorder(tokenizer.nextToken(), mod, row);
            } else {
                // The first word outside the description is handed back to the keyword handler.
                handleRtfKeyword(token);
            }
        } else if (row) {
            parseState.currentRow.setSize(mod, 0);
        } else {
            parseState.currentFormat.setBorderWidth(mod, 0);
        }
    }

    /**
     * Handles \cell: closes the paragraph, or adds an empty one; then, inside a cell, places a
     * pending inner table, moves paragraphs written elsewhere into the cell and appends the cell
     * to the row. A new cell becomes the container.
     */
    void endCell() {
        // The depth drops to 1, so a pending inner table, being deeper, is attached to its outer
        // cell below.
        nestLevel = 1;
        if (textGroup != null) {
            textGroup.addChild(paraFormat);
            ParagraphEnd pard1 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard1);
            currentContainer.addChild(textGroup);
            textGroup = null;
        } else { // insert an empty paragraph
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
            ParagraphEnd pard2 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard2);
            currentContainer.addChild(textGroup);
            textGroup = null;
        }
        // Outside a cell nothing more happens.
        if (!(currentContainer instanceof Paragraph2)) {
            return;
        }
        if (pendingTable != null) {
            // Example: a pending level-2 table restores the outer cell, row and table from index 1
            // before being added to that cell.
            if (nestLevel < pendingTable.getLevel()) {
                int index = pendingTable.getLevel() - 1;
                if (cellStack[index] != null) {
                    currentCell = cellStack[index];
                    cellStack[index] = null;
                    currentRow = rowStack[index];
                    rowStack[index] = null;
                    tableGroup = tableStack[index];
                    tableStack[index] = null;
                } else {
                    tableGroup = new Group();
                }
            }
            currentCell.addChild(pendingTable);
            pendingTable = null;
        }
        // When the paragraphs were written into another cell object, such as one made at \intbl
        // before the outer cell was restored, they move into currentCell after the inner table.
        if (currentContainer != null && currentContainer.getChildCount() != 0 && currentContainer != currentCell) {
            for (Iterator e = currentContainer.getChildren().iterator();
                    e.hasNext();) {
                RtfNode n = (RtfNode) e.next();
                currentCell.addChild(n);
            }
        }
        currentRow.addChild(currentCell);
        currentCell = new Paragraph2();
        currentContainer = currentCell;
        savedCell = currentCell;
    }

    /**
     * Handles \nestrow like endRow for an inner table, but the finished table becomes pendingTable
     * for the outer cell and the container stays on the last inner cell.
     */
    private void beginNestedRow() {
        currentContainer = currentCell;
        parseState.currentRow.setTabStops(parseState.paragraphs);
        parseState.currentRow.setCellsFromList(parseState.sections);
        currentRow.setRowFormat(parseState.currentRow);
        List cells = currentRow.getChildren();
        boolean multipleColumn = true;
        for (int i = 0; i < cells.size(); i++) {
            Paragraph2 cell = (Paragraph2) cells.get(i);
            if (cell != null && cell.getChildren().size() > 0 && cell.getChildren().get(cell.getChildren().size() - 1) instanceof Group) {
                cell.addChild(new TextGroup());
            }
            CellFormat cellFormat = currentRow.getRowFormat().getCell(i);
            if (cellFormat.getWidthType() != 3) {
                int cellWidth = currentRow.getRowFormat().getTabSpacing(i);
                if (multipleColumn) {
                    cellWidth += currentRow.getRowFormat().getSpacing(4);
                    multipleColumn = false;
                }
                cellFormat.setWidth(cellWidth);
            } else {
                // percentage widths keep their value
                multipleColumn = true;
            }
            cell.setFormat(cellFormat);
            if (cellFormat.isMerged() || cellFormat.isFirstMerged()) {
                multipleColumn = false;
            }
        }

        tableGroup.addChild(currentRow);
        // The inner table waits for the next \cell, \nestcell or paragraph end to attach it.
        pendingTable = tableGroup;
        pendingTable.setLevel(currentRow.getLevel());
        currentRow = null;
        currentCell = null;
        lastRow = false;
        // The top ParseState goes back into parseState, as in endRow.
        parseState = (ParseState) groupStack.pop();
    }

    /**
     * Handles \nestcell like endCell, except that the nesting depth is kept.
     */
    private void beginNestedCell() {
        if (textGroup != null) {
            textGroup.addChild(paraFormat);
            ParagraphEnd pard1 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard1);
            currentContainer.addChild(textGroup);
            textGroup = null;
        } else { // insert an empty paragraph
            textGroup = new TextGroup();
            textGroup.addChild(paraFormat);
            ParagraphEnd pard2 = new ParagraphEnd(charFormat);
            textGroup.addChild(pard2);
            currentContainer.addChild(textGroup);
            textGroup = null;
        }
        if (!(currentContainer instanceof Paragraph2)) {
            return;
        }
        if (pendingTable != null && nestLevel < pendingTable.getLevel()) {
            int index = pendingTable.getLevel() - 1;
            if (cellStack[index] != null) {
                currentCell = cellStack[index];
                cellStack[index] = null;
                currentRow = rowStack[index];
                rowStack[index] = null;
                tableGroup = tableStack[index];
                tableStack[index] = null;
            } else {
                tableGroup = new Group();
            }
            currentCell.addChild(pendingTable);
            pendingTable = null;
        }
        if (debug) {
            System.out.println("_theRow: " + currentRow + "   -theCell: " + currentCell);
            if (currentRow != null) {
                System.out.println("_theRow._itap : " + currentRow.level);
            }
            if (currentCell != null) {
                System.out.println("_theCell._itap: " + currentCell.level);
            }
        }
        if (currentContainer != null && currentContainer.getChildCount() != 0 && currentContainer != currentCell) {
            for (Iterator e = currentContainer.getChildren().iterator();
                    e.hasNext();) {
                RtfNode n = (RtfNode) e.next();
                currentCell.addChild(n);
            }
        }
        currentRow.addChild(currentCell);
        currentCell = new Paragraph2();
        currentContainer = currentCell;
        savedCell = currentCell;
    }

    private void parseUnderline(RtfToken token) {
        String tokenName = token.getName();
        if (tokenName.length() >= 2 && "ul".equals(tokenName.substring(0, 2))) {
            if ("ul".equals(tokenName)) {
                String val = token.getText();
                boolean off = val != null && val.equals("0");
                if (off) {
                    charFormat.setUnderline(false);
                } else {
                    charFormat.setUnderline(true);
                }
            } else if (tokenName.equals("ulc")) {
                String color = token.getText();
                if (color == null || color.length() == 0) {
                    color = "0";
                }
                int colornum = Integer.parseInt(color);
                charFormat.setOutlineLevel(colorTable.getColorByIndex(colornum));
            } else if (tokenName.equals("ulnone")) {
                charFormat.setUnderline(false);
            } else {
                String name = tokenName.substring(2);
                charFormat.setStyleName(name);
                charFormat.setUnderline(true);
            }
        }
    }

    /**
     * Adds a tab stop to the paragraph format. Plain \tx uses its own parameter and the other
     * kinds use the next token's; a missing position becomes -1 and adds nothing. The first tab
     * creates the tab range, starting at the default tab or at 720 when no \deftab was read.
     */
    void parseTabStop(RtfToken token, int align, boolean isTabNode)
            throws IOException {
        int tabPos = -1;
        String alignType = "";
        if (isTabNode) {
            String tabNum = tokenizer.nextToken().getText();
            if (tabNum == null || tabNum.length() == 0) {
                tabNum = "-1";
            }
            tabPos = Integer.parseInt(tabNum);
        } else {
            switch (align) {
                case 0:
                    String tabNum = token.getText();
                    if (tabNum == null || tabNum.length() == 0) {
                        tabNum = "-1";
                    }
                    tabPos = Integer.parseInt(tabNum);
                    break;

                case 1:
                    String tabNumr = tokenizer.nextToken().getText();
                    if (tabNumr == null || tabNumr.length() == 0) {
                        tabNumr = "-1";
                    }
                    tabPos = Integer.parseInt(tabNumr);
                    break;

                case 2:
                    String tabNumc = tokenizer.nextToken().getText();
                    if (tabNumc == null || tabNumc.length() == 0) {
                        tabNumc = "-1";
                    }
                    tabPos = Integer.parseInt(tabNumc);
                    break;

                case 3:
                    String tabNumd = tokenizer.nextToken().getText();
                    if (tabNumd == null || tabNumd.length() == 0) {
                        tabNumd = "-1";
                    }
                    tabPos = Integer.parseInt(tabNumd);
                    break;
            }
        }
        if (tabPos != -1) {
            if (paraFormat.getTabRange() == null) {
                TabRange newRange = new TabRange();
                if (defaultTab != null) {
                    newRange.setStartTab(defaultTab);
                } else {
                    newRange.setStartTab(new TabStop(0, 720, "default"));
                }
                paraFormat.setTabRange(newRange);
            }
            // List tabs go to a separate list in the range.
            if (isTabNode) {
                paraFormat.getTabRange().addListTab(new TabStop(align, tabPos, "normal"));
            } else {
                paraFormat.getTabRange().addTab(new TabStop(align, tabPos, "normal"));
            }
        }
    }

    /**
     * Splits field arguments: switches starting with a backslash go into ca, while quoted text
     * (quotes kept) and other characters go into the returned text, and spaces outside quotes are
     * dropped. Example: 'x \l "a b"' returns 'x"a b"' and adds '\l'.
     */
    private static String splitFieldArguments(String str, StringVector ca) {
        char scanner[] = str.trim().toCharArray();
        StringBuffer isolatedText = new StringBuffer();
        StringBuffer arg = null;
        boolean inQuote = false, inArg = false;
        for (int i = 0; i < scanner.length; i++) {
            char cur = scanner[i];
            // Inside quotes every character, spaces and the closing quote included, is kept.
            if (inQuote) {
                if (cur == '"') {
                    inQuote = false;
                }
                isolatedText.append(cur);
                continue;
            }
            // A switch ends at a space, or at a quote, which then opens quoted text.
            if (inArg) {
                if (Character.isSpaceChar(cur)) {
                    ca.addElement(arg.toString());
                    arg = null;
                    inArg = false;
                } else if (cur == '"') {
                    ca.addElement(arg.toString());
                    arg = null;
                    inArg = false;
                    inQuote = true;
                    isolatedText.append(cur);
                } else {
                    arg.append(cur);
                }
                continue;
            }
            if (Character.isSpaceChar(cur)) {
                continue;
            }
            if (cur == '"') {
                inQuote = true;
                isolatedText.append(cur);
            } else if (cur == '\\') {
                arg = new StringBuffer();
                arg.append(cur);
                inArg = true;
            } else {
                isolatedText.append(cur);
            }
        }

        return isolatedText.toString();
    }

}
