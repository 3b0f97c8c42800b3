/*
 * Lays out and paints a revision balloon. Text set through setText, appendText or prependText is
 * wrapped by layoutText into rows that fit the view width. paint then draws a connector from an
 * anchor under a text line, past a bend point, to the balloon, followed by a header label and the
 * stored rows. Callers must set the document, anchor, bend point and bounds line before paint, and
 * must run layoutText after changing the text, because paint reads only the stored rows. Rows
 * ending in '\r' get a bracket icon, and the emphasis flag lasts for a single paint.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.FontConfig;
import app.office.dom.Measurement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import office.util.TextMetrics;
import ralleza.util.AWTTools;

import java.util.ArrayList;
import java.util.List;

public class RevisionMark extends ParagraphView2 implements Cloneable {

    /**
     * Anchor and bend coordinates are truncated to int, and paint reads only index 0 (x) of each.
     */
    private int[] anchorPoint;
    private int[] bendPoint;
    /**
     * Text line whose bottom gives the y of the connector's horizontal run.
     */
    private LineView bounds;
    /**
     * Picks the header and icon handling in paint; 0, 1 and 2 are handled, and any other value
     * draws the box and connector but no text.
     */
    private int mode;
    private String text;
    /**
     * Wrapped rows produced by layoutLine, accumulated across all paragraphs; paint draws them 20
     * units apart below the header.
     */
    private List lines;
    private Operand document;
    private boolean emphasized;
    /**
     * Mode passed to g2.setMode for the connector run; it changes only while the parent is a
     * highlighted WpPageView.
     */
    private int lineStyle;
    /**
     * Holds, per paragraph, the width of its last wrapped row, used as the x offset of that row's
     * bracket icon; null until wrapText runs.
     */
    private List iconOffsets;

    public RevisionMark(PageSection section) {
        super(section);
        this.mode = 1;
        this.text = "";
        this.lines = new ArrayList();
        this.document = null;
        this.emphasized = false;
        this.lineStyle = 7;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public IRectangle modelToView(Measurement pos, IRectangle a) {
        // Returns the given rectangle unchanged, or a new one filled with -1, so no model position
        // maps to real coordinates.
        if (a == null) {
            a = new RectangleF(-1.0, -1.0, -1.0, -1.0);
        }
        return a;
    }

    @Override
    public Measurement viewToModel(float x, float y, Measurement ignore) {
        if (ignore == null) {
            ignore = new WPPosition();
        }
        // Every point maps to the model's start offset.
        ignore.setTimestamp(this.getStartPos());
        return ignore;
    }

    @Override
    public Object clone() {
        RevisionMark view = (RevisionMark) super.clone();
        // Copies both lists so that a clone's layoutText, which clears lines, leaves this view's
        // rows intact.
        synchronized (this) {
            view.lines = new ArrayList(this.lines);
            view.iconOffsets = this.iconOffsets == null ? null : new ArrayList(this.iconOffsets);
        }
        return view;
    }

    @Override
    public long getStartPos() {
        return this.getModel().getStartOffset();
    }

    @Override
    public void paint(AbstractGraphics g2, float[] w, float[] h, float alloc) {
        String view = this.document.getCertificate().getName();
        TextDocument m = (TextDocument) this.getModel().getDocument();
        // Looks up the fill color by the name of the document's certificate.
        SpreadsheetColor editKind = LayoutCodes.findKind(m, view);
        float lineweight = 1.0F;
        g2.setMode(1);
        g2.setFillStyle(editKind);
        // Emphasis changes width and style only inside a highlighted page view; otherwise
        // lineStyle keeps its last value.
        if (this.getParent() instanceof WpPageView && ((WpPageView) this.getParent()).isHighlighted()) {
            if (this.emphasized) {
                lineweight = 1.5F;
                this.lineStyle = 1;
            } else {
                lineweight = 1.0F;
                this.lineStyle = 7;
            }
        }
        g2.setLineWidth(lineweight);
        // The first three segments mark the anchor x within 5 units above the bounds bottom; the
        // next two run along the bottom to 5 left of the bend x, then to this view's left edge at
        // half its height.
        g2.fillRect((double) this.anchorPoint[0], (double) (this.bounds.getBottom() - 5.0F), (double) (this.anchorPoint[0] - 3), (double) (this.bounds.getBottom() - 2.0F));
        g2.fillRect((double) this.anchorPoint[0], (double) (this.bounds.getBottom() - 5.0F), (double) (this.anchorPoint[0] + 3), (double) (this.bounds.getBottom() - 2.0F));
        g2.fillRect((double) this.anchorPoint[0], (double) this.bounds.getBottom(), (double) this.anchorPoint[0], (double) (this.bounds.getBottom() - 5.0F));
        g2.setMode(this.lineStyle);
        g2.fillRect((double) this.anchorPoint[0], (double) this.bounds.getBottom(), (double) (this.bendPoint[0] - 5), (double) this.bounds.getBottom());
        g2.setLineWidth(lineweight);
        g2.fillRect((double) (this.bendPoint[0] - 5), (double) this.bounds.getBottom(), (double) this.getX(), (double) (this.getY() + this.getHeight() / 2.0F));
        g2.setMode(1);
        g2.fillRectangleScaled(AWTTools.getRectangle2D(this), 10.0D);
        FontConfig ff = this.getModel().getDocument().getFontByName2(FontConfig.getDefaultFontName());
        FontInfo f = new FontInfo(ff, 12.0F);
        f.setWeight(400.0F);
        FontInfo font2 = new FontInfo(ff, 12.0F);
        g2.setFontInfo(f);
        g2.setFillStyle(SpreadsheetColor.BLACK);
        String insertLabel = "插入的内容:";
        String removeLabel = "删除的内容:";
        // The two header labels swap when this view settings option returns 0.
        if (m.getViewSettings().getOption754() == 0) {
            insertLabel = "删除的内容:";
            removeLabel = "插入的内容:";
        }

        int c;
        if (this.mode == 2) {
            g2.drawString("带格式的: ", this.getX() + 8.0F, this.getY() + 4.0F);
            g2.setFontInfo(font2);

            for (int i = 0; i < this.lines.size(); ++i) {
                // Row i sits at y + 4 + 20*(i+1), so row 0 is 24 below the top, one step under the
                // header.
                g2.drawString((String) this.lines.get(i), this.getX() + 8.0F, this.getY() + 4.0F + (float) (20 * (i + 1)));
            }
        } else if (this.mode == 1) {
            c = 13;
            g2.drawString(removeLabel, this.getX() + 8.0F, this.getY() + 4.0F);
            g2.setFontInfo(font2);

            int arrowIndex = 0;
            for (int i = 0; i < this.lines.size(); ++i) {
                String line = (String) this.lines.get(i);
                g2.drawString(line, this.getX() + 8.0F, this.getY() + 4.0F + (float) (20 * (i + 1)));
                // A row ending in '\r' closes a paragraph; the next stored offset puts the icon
                // just past its text, and the size check stops once the offsets run out.
                if (line.endsWith(String.valueOf((char) c)) && arrowIndex <= this.iconOffsets.size() - 1) {
                    float xOffset = (Float) this.iconOffsets.get(arrowIndex);
                    g2.drawImageAt(ColumnHandle.buildBracketPath(), (int) (this.getX() + 8.0F + xOffset), (int) this.getY() + 4 + 20 * (i + 1));
                    ++arrowIndex;
                }
            }
        } else if (this.mode == 0) {
            c = 13;
            g2.drawString(insertLabel, this.getX() + 8.0F, this.getY() + 4.0F);
            g2.setFontInfo(font2);

            int arrowIndex = 0;
            for (int i = 0; i < this.lines.size(); ++i) {
                String line = (String) this.lines.get(i);
                g2.drawString(line, this.getX() + 8.0F, this.getY() + 4.0F + (float) (20 * (i + 1)));
                if (line.endsWith(String.valueOf((char) c))) {
                    float xOffset = (Float) this.iconOffsets.get(arrowIndex);
                    g2.drawImageAt(ColumnHandle.buildBracketPath(), (int) (this.getX() + 8.0F + xOffset), (int) this.getY() + 4 + 20 * (i + 1));
                    ++arrowIndex;
                }
            }
        }

        // Cleared so that emphasis must be set again before each paint.
        this.emphasized = false;
    }

    public void setBendPoint(float x, float y) {
        this.bendPoint = new int[]{(int) x, (int) y};
    }

    public void setAnchorPoint(float x, float y) {
        this.anchorPoint = new int[]{(int) x, (int) y};
    }

    public void setBounds(LineView bounds) {
        this.bounds = bounds;
    }

    public LineView getBounds() {
        return this.bounds;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public void setText(String text) {
        // Turns commas into spaces; layoutText must run afterwards for the change to show.
        this.text = text.replaceAll(",", " ");
    }

    public void layoutText() {
        this.lines.clear();
        FontConfig ff = this.getModel().getDocument().getFontByName2(FontConfig.getDefaultFontName());
        FontInfo f = new FontInfo(ff, 12.0F);
        f.setWeight(400.0F);
        String words = this.text;
        // Provisional height; layoutLine replaces it with 20 per row plus 20 for the header.
        this.setHeight(40.0F);
        int c = 13;
        // Text without '\r' is wrapped as one run and leaves iconOffsets as it was.
        if (words.indexOf(c) != -1) {
            this.wrapText(words, f, String.valueOf((char) c));
        } else {
            this.layoutLine(words, f, "");
        }

    }

    private void wrapText(String words, FontInfo f, String c) {
        List paras = new ArrayList();
        // Only separator-terminated parts count toward num and get an offset; a trailing rest
        // without '\r' is laid out after them and gets no icon.
        int num = splitLines(words, paras, '\r');
        this.iconOffsets = new ArrayList();

        for (int i = 0; i < num; ++i) {
            String line_words = (String) paras.get(i);
            this.iconOffsets.add(this.layoutLine(line_words, f, c));
        }

        if (num < paras.size()) {
            this.setHeight(this.getHeight() + 20.0F);
            String line_words = (String) paras.get(paras.size() - 1);
            this.layoutLine(line_words, f, c);
        }

    }

    /**
     * Greedy wrap: sums char widths, and when the sum exceeds width minus 12 it ends the row
     * before the current char and restarts the sum at that char's width. The remainder is added at
     * the last char, and the final row's width is returned. Example: width 62 (limit 50) with
     * 20-wide chars, "abcd" gives "ab" and "cd" and returns 40.
     */
    private float layoutLine(String words, FontInfo f, String c) {
        char[] chars = words.toCharArray();
        int charCount = 0;
        float totalWidth = 0.0F;
        int start = 0;

        for (int end = 0; end < chars.length; ++end) {
            float charwidth = TextMetrics.charWidth2(f, chars[end]);
            totalWidth += charwidth;
            if (totalWidth > this.getWidth() - 12.0F) {
                totalWidth = charwidth;
                this.lines.add(words.substring(start, end));
                start = end;
            }

            if (end == chars.length - 1 && totalWidth < this.getWidth() - 12.0F) {
                this.lines.add(words.substring(start, chars.length));
            }
        }

        // Precedence makes this (rows + 1) * 4 * 5, which is 20 per row plus one header row: 3
        // rows give 80, and empty text gives 20.
        this.setHeight((float) (this.lines.size() + 1 << 2) * 5.0F);
        return totalWidth;
    }

    public Operand getDocument() {
        return document;
    }

    public void setDocument(Operand document) {
        this.document = document;
    }

    public void appendText(String append) {
        this.text = this.text + append;
    }

    public void prependText(String append) {
        this.text = append + this.text;
    }

    @Override
    public long getStamp() {
        // Sums the lengths of the wrapped rows, separators included.
        long i = 0L;

        for (int j = 0; j < this.lines.size(); ++j) {
            i += (long) ((String) this.lines.get(j)).length();
        }

        return i;
    }

    // Splits at each separator, keeping it at the end of every part; a trailing
    // rest without separator is added too but not counted.
    public static int splitLines(String line, List paras, char c) {
        // A null list yields 0, and parts are appended to paras without clearing it. Example:
        // "a\r\rb" adds "a\r", "\r" and "b" and returns 2.
        if (paras != null && !paras.equals("")) {
            int index = line.indexOf(c);
            int sum = 0;
            int last = -1;
            String separator = String.valueOf(c);
            while (index != -1) {
                String para = line.substring(last + 1, index);
                paras.add(para + separator);
                ++sum;
                last = index;
                index = line.indexOf(c, index + 1);
                // Each separator directly after the previous one adds a lone separator part.
                for (; last + 1 == index; last = index, index = line.indexOf(c, index + 1)) {
                    paras.add(separator);
                    ++sum;
                }

                // Text left after the last separator is added once, and the loop ends.
                if (index == -1 && last + 1 < line.length()) {
                    paras.add(line.substring(last + 1, line.length()));
                    break;
                }
            }

            return sum;
        } else {
            return 0;
        }
    }

    public void setEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
    }
}
