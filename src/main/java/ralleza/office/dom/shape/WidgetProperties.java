/*
 * Stores a widget's properties as attributes under int keys in a node-backed AttributeSet and
 * exposes them as typed getters, setters and label/value table rows. Getters turn a missing
 * attribute into that key's default constant. Setters call resetAttribute when given null or the
 * default, and setAttribute otherwise. The properties fall into behavior, text and style groups.
 * Each group has an add*Rows method that writes label/value pairs into a DefaultTableModel, an
 * apply*Row method that maps an edited label back to its setter, and a hint method that returns
 * the doc string for a label, and the three must use the same label constants.
 */
package ralleza.office.dom.shape;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.AttributeHolder;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;

import javax.swing.table.DefaultTableModel;

public class WidgetProperties extends AttributeSet implements AttributeHolder {

    /**
     * Property keys run one apart from 807403521 to 807403534, with VALUE_KEY set apart at
     * 807403685. acceptsKey claims the whole range 807403520 to 807403685, so any new key must
     * fall inside it and must also get a case in isValid.
     */
    public static final int TEXT_KEY = 807403521;

    public static final String EMPTY_TEXT = "";

    public static final String TEXT_LABEL = "文本";

    public static final String TEXT_DOC = "Text：标签显示的内容";

    public static final int TAB_INDEX_KEY = 807403522;

    public static final int DEFAULT_TAB_INDEX = 1;

    public static final String TAB_INDEX_LABEL = "Tab键次序";

    public static final String TAB_INDEX_DOC = "TabIndex：Tab键次序，按Tab键后将按此数值切换空间";

    public static final int TOOLTIP_KEY = 807403523;

    public static final String EMPTY_TOOLTIP = "";

    public static final String TOOLTIP_LABEL = "帮助信息";

    public static final String TOOLTIP_DOC = "ToolTip：当鼠标移动到组件上时显示的帮助信息";

    public static final int SHOW_TIP_KEY = 807403524;

    public static final boolean DEFAULT_SHOW_TIP = true;

    public static final String SHOW_TIP_LABEL = "激活帮助";

    public static final String SHOW_TIP_DOC = "IsShowTip：当鼠标移动到组件上时是否显示帮助信息";

    public static final int STYLE_KEY = 807403525;

    public static final String EMPTY_STYLE = "";

    public static final String STYLE_LABEL = "样式";

    public static final String STYLE_DOC = "Style：自定义的样式代码，将会嵌入文档中";

    public static final int STYLE_CLASS_KEY = 807403526;

    public static final String EMPTY_STYLE_CLASS = "";

    public static final String STYLE_CLASS_LABEL = "样式类";

    public static final String STYLE_CLASS_DOC = "SytleClass：引用的样式名称，定义在HTML文件中或CSS文件中";

    public static final int BACKGROUND_KEY = 807403527;

    /**
     * This default is null, so getBackground returns null when no fill is stored, and addStyleRows
     * shows that as an empty cell.
     */
    public static final FillStyle NO_BACKGROUND = null;

    public static final String BACKGROUND_LABEL = "背景色";

    public static final String BACKGROUND_DOC = "Background-Color：背景色，用于绘制背景区";

    public static final int FOREGROUND_KEY = 807403528;

    /**
     * Parsed once when the class loads. getForeground returns this same instance whenever no
     * foreground is stored, and applyStyleRow reaches it by passing null.
     */
    public static final SpreadsheetColor DEFAULT_FOREGROUND = SpreadsheetColor.parseArgbHex("#000000");

    public static final String FOREGROUND_LABEL = "前景色";

    public static final String FOREGROUND_DOC = "Foreground-Color：前景色，用于绘制线条或绘制文字";

    public static final int VISIBLE_KEY = 807403529;

    public static final boolean DEFAULT_VISIBLE = true;

    public static final String VISIBLE_LABEL = "是否显示";

    public static final String VISIBLE_DOC = "Visible：是否显示，控件是否显示在面板上";

    public static final int ENABLED_KEY = 807403530;

    public static final boolean DEFAULT_ENABLED = true;

    public static final String ENABLED_LABEL = "是否可用";

    public static final String ENABLED_DOC = "Enabled：此组件是否可用";

    public static final int LOCKED_KEY = 807403531;

    public static final boolean DEFAULT_LOCKED = false;

    public static final String LOCKED_LABEL = "是否锁定";

    public static final String LOCKED_DOC = "IsLocked：是否在锁定状态";

    public static final int WIDTH_ADAPT_KEY = 807403532;

    public static final boolean DEFAULT_WIDTH_ADAPT = false;

    public static final String WIDTH_ADAPT_LABEL = "宽度自适应";

    public static final String WIDTH_ADAPT_DOC = "IsWidthAdapt：组件宽度是否根据父组件的自适应";

    public static final int HEIGHT_ADAPT_KEY = 807403533;

    public static final boolean DEFAULT_HEIGHT_ADAPT = false;

    public static final String HEIGHT_ADAPT_LABEL = "高度自适应";

    public static final String HEIGHT_ADAPT_DOC = "IsHeightAdapt：组件高度是否根据父组件的高度自适应";

    public static final int FRAME_KEY = 807403534;

    public static final Border2 NO_FRAME = null;

    public static final String FRAME_LABEL = "边框";

    public static final String FRAME_DOC = "Frame：边框设置信息，可独立设置节点的上下左右边框线，节点之间的边框设置互不影响";

    public static final int VALUE_KEY = 807403685;

    public static final String EMPTY_VALUE = "";

    public static final String VALUE_LABEL = "值";

    public static final String VALUE_DOC = "value：对应导出html文件中控件的value属性";

    /**
     * Only setText uses it, calling setVisible(true) after every text change when it is non-null;
     * when it is null that step is skipped.
     */
    protected ControlBase listener;

    public WidgetProperties(DomNode node) {
        super(node);
    }

    public String getText() {
        Object value = getAttribute(TEXT_KEY);
        if (value == null) {
            return EMPTY_TEXT;
        }
        return ((String) value);
    }

    /**
     * Only null takes the reset branch, so an empty string is stored as an explicit attribute.
     * Table edits arrive through toString, so they never reset.
     */
    public void setText(final String text) {
        if (text == null) {
            resetAttribute(TEXT_KEY, EMPTY_TEXT);
        } else {
            setAttribute(TEXT_KEY, text);
        }
        if (listener != null) {
            listener.setVisible(true);
        }
    }

    public int getTabIndex() {
        Object value = getAttribute(TAB_INDEX_KEY);
        if (value == null) {
            return DEFAULT_TAB_INDEX;
        }
        return ((Integer) value);
    }

    public void setTabIndex(final int tabIndex) {
        // Primitive setters compare with the default instead of null: setTabIndex(1) resets the
        // attribute and setTabIndex(2) stores 2. Every boolean setter below follows the same
        // pattern.
        if (tabIndex == DEFAULT_TAB_INDEX) {
            resetAttribute(TAB_INDEX_KEY, DEFAULT_TAB_INDEX);
        } else {
            setAttribute(TAB_INDEX_KEY, tabIndex);
        }
    }

    public String getToolTip() {
        Object value = getAttribute(TOOLTIP_KEY);
        if (value == null) {
            return EMPTY_TOOLTIP;
        }
        return ((String) value);
    }

    public void setToolTip(final String toolTip) {
        if (toolTip == null) {
            resetAttribute(TOOLTIP_KEY, EMPTY_TOOLTIP);
        } else {
            setAttribute(TOOLTIP_KEY, toolTip);
        }
    }

    public boolean isShowTip() {
        Object value = getAttribute(SHOW_TIP_KEY);
        if (value == null) {
            return DEFAULT_SHOW_TIP;
        }
        return ((Boolean) value);
    }

    public void setShowTip(final boolean showTip) {
        if (showTip == DEFAULT_SHOW_TIP) {
            // The literal true equals DEFAULT_SHOW_TIP, so this is the same reset the other
            // setters make with their default constant.
            resetAttribute(SHOW_TIP_KEY, true);
        } else {
            setAttribute(SHOW_TIP_KEY, showTip);
        }
    }

    public String getStyleName() {
        Object value = getAttribute(STYLE_KEY);
        if (value == null) {
            return EMPTY_STYLE;
        }
        return ((String) value);
    }

    public void setStyle(final String style) {
        if (style == null) {
            resetAttribute(STYLE_KEY, EMPTY_STYLE);
        } else {
            setAttribute(STYLE_KEY, style);
        }
    }

    public String getStyleClass() {
        Object value = getAttribute(STYLE_CLASS_KEY);
        if (value == null) {
            return EMPTY_STYLE_CLASS;
        }
        return ((String) value);
    }

    public void setStyleClass(final String styleClass) {
        if (styleClass == null) {
            resetAttribute(STYLE_CLASS_KEY, EMPTY_STYLE_CLASS);
        } else {
            setAttribute(STYLE_CLASS_KEY, styleClass);
        }
    }

    public SpreadsheetColor getForeground() {
        Object value = getAttribute(FOREGROUND_KEY);
        if (value == null) {
            return DEFAULT_FOREGROUND;
        }
        return ((SpreadsheetColor) value);
    }

    public void setForeground(final SpreadsheetColor foreground) {
        // Null resets to DEFAULT_FOREGROUND, so getForeground never returns null.
        if (foreground == null) {
            resetAttribute(FOREGROUND_KEY, DEFAULT_FOREGROUND);
        } else {
            setAttribute(FOREGROUND_KEY, foreground);
        }
    }

    public boolean isLocked() {
        Object value = getAttribute(LOCKED_KEY);
        if (value == null) {
            return DEFAULT_LOCKED;
        }
        return ((Boolean) value);
    }

    public void setLocked(final boolean locked) {
        if (locked == DEFAULT_LOCKED) {
            resetAttribute(LOCKED_KEY, false);
        } else {
            setAttribute(LOCKED_KEY, locked);
        }
    }

    public boolean isShown() {
        Object value = getAttribute(VISIBLE_KEY);
        if (value == null) {
            return DEFAULT_VISIBLE;
        }
        return ((Boolean) value);
    }

    public void setShown(final boolean visible) {
        if (visible == DEFAULT_VISIBLE) {
            resetAttribute(VISIBLE_KEY, true);
        } else {
            setAttribute(VISIBLE_KEY, visible);
        }
    }

    public boolean isEnabled() {
        Object value = getAttribute(ENABLED_KEY);
        if (value == null) {
            return DEFAULT_ENABLED;
        }
        return ((Boolean) value);
    }

    public void setEnabled(final boolean enabled) {
        if (enabled == DEFAULT_ENABLED) {
            resetAttribute(ENABLED_KEY, true);
        } else {
            setAttribute(ENABLED_KEY, enabled);
        }
    }

    public FillStyle getBackground() {
        Object value = getAttribute(BACKGROUND_KEY);
        if (value == null) {
            return NO_BACKGROUND;
        }
        return ((FillStyle) value);
    }

    public void setBackground(final FillStyle background) {
        // Null resets to NO_BACKGROUND, which is itself null, so getBackground returns null until
        // a fill is set.
        if (background == null) {
            resetAttribute(BACKGROUND_KEY, NO_BACKGROUND);
        } else {
            setAttribute(BACKGROUND_KEY, background);
        }
    }

    public Border2 getFrame() {
        Object value = getAttribute(FRAME_KEY);
        if (value == null) {
            return NO_FRAME;
        }
        return ((Border2) value);
    }

    public void setFrame(final Border2 frame) {
        // Null resets to NO_FRAME; any non-null border is stored.
        if (frame == null || frame.equals(NO_FRAME)) {
            resetAttribute(FRAME_KEY, NO_FRAME);
        } else {
            setAttribute(FRAME_KEY, frame);
        }
    }

    public boolean isWidthAdapt() {
        Object value = getAttribute(WIDTH_ADAPT_KEY);
        if (value == null) {
            return DEFAULT_WIDTH_ADAPT;
        }
        return ((Boolean) value);
    }

    public void setWidthAdapt(final boolean isAdapt) {
        if (isAdapt == DEFAULT_WIDTH_ADAPT) {
            resetAttribute(WIDTH_ADAPT_KEY, false);
        } else {
            setAttribute(WIDTH_ADAPT_KEY, isAdapt);
        }
    }

    public boolean isHeightAdapt() {
        Object value = getAttribute(HEIGHT_ADAPT_KEY);
        if (value == null) {
            return DEFAULT_HEIGHT_ADAPT;
        }
        return ((Boolean) value);
    }

    public void setHeightAdapt(final boolean isAdapt) {
        if (isAdapt == DEFAULT_HEIGHT_ADAPT) {
            resetAttribute(HEIGHT_ADAPT_KEY, false);
        } else {
            setAttribute(HEIGHT_ADAPT_KEY, isAdapt);
        }
    }

    public String getValue() {
        Object value = getAttribute(VALUE_KEY);
        if (value == null) {
            return EMPTY_VALUE;
        }
        return ((String) value);
    }

    public void setValue(final String value) {
        if (value == null) {
            resetAttribute(VALUE_KEY, EMPTY_VALUE);
        } else {
            setAttribute(VALUE_KEY, value);
        }
    }

    @Override
    public AttributeSet duplicate() {
        // Builds a new instance over the parent of this set's table node; clone returns this same
        // result.
        return new WidgetProperties(getTable().getParent());
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * Returns true only when value equals the default for the key, that is, the unset state. For
     * example, TAB_INDEX_KEY with Integer 1 gives true and with 2 gives false. The key is matched
     * by parsing its string form, so an Integer or a numeric string both work, while a non-numeric
     * key throws NumberFormatException. Unknown numbers give false.
     */
    @Override
    public boolean isValid(Object key, Object value) {
        int k = Integer.parseInt(key.toString());
        switch(k) {
            case TEXT_KEY:
                return value.equals(EMPTY_TEXT);
            case TAB_INDEX_KEY:
                return value.equals(DEFAULT_TAB_INDEX);
            case TOOLTIP_KEY:
                return value.equals(EMPTY_TOOLTIP);
            case SHOW_TIP_KEY:
                return value.equals(DEFAULT_SHOW_TIP);
            case STYLE_KEY:
                return value.equals(EMPTY_STYLE);
            case STYLE_CLASS_KEY:
                return value.equals(EMPTY_STYLE_CLASS);
            case BACKGROUND_KEY:
                return value.equals(NO_BACKGROUND);
            case FOREGROUND_KEY:
                return value.equals(DEFAULT_FOREGROUND);
            case VISIBLE_KEY:
                return value.equals(DEFAULT_VISIBLE);
            case ENABLED_KEY:
                return value.equals(DEFAULT_ENABLED);
            case LOCKED_KEY:
                return value.equals(DEFAULT_LOCKED);
            case WIDTH_ADAPT_KEY:
                return value.equals(DEFAULT_WIDTH_ADAPT);
            case HEIGHT_ADAPT_KEY:
                return value.equals(DEFAULT_HEIGHT_ADAPT);
            case FRAME_KEY:
                return value.equals(NO_FRAME);
            case VALUE_KEY:
                return value.equals(EMPTY_VALUE);
            default:
                return false;
        }
    }

    @Override
    public boolean acceptsKey(Object key) {
        // Unlike isValid, this requires an Integer key. The bounds are inclusive, so TEXT_KEY
        // 807403521 and VALUE_KEY 807403685 are both accepted, as is 807403520, which no constant
        // uses.
        int key2 = ((Integer) key);
        // the keys of this property group lie in this range
        if (key2 >= 807403520 && key2 <= 807403685) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Allows every property name, so an editability check that consults it vetoes nothing at this
     * level.
     */
    public boolean isAllowed(String propertyName) {
        return true;
    }

    protected void addBehaviorRows(DefaultTableModel tableModel) {
        // Rows go in the order tab index, locked, enabled, value. The number is written as a
        // string and the flags through ValueCodec.formatFlag, so applyBehaviorRow can read them
        // back with Integer.valueOf and parseFlag.
        tableModel.addRow(new Object[] { TAB_INDEX_LABEL, String.valueOf(getTabIndex()) });
        tableModel.addRow(new Object[] { LOCKED_LABEL, ValueCodec.formatFlag(isLocked()) });
        tableModel.addRow(new Object[] { ENABLED_LABEL, ValueCodec.formatFlag(isEnabled()) });
        tableModel.addRow(new Object[] { VALUE_LABEL, getValue() });
    }

    /**
     * Matches the edited row by its label and ignores labels it does not know. value must be
     * non-null, because every branch calls toString on it.
     */
    protected void applyBehaviorRow(Object key, Object value) {
        if (TAB_INDEX_LABEL.equals(key)) {
            // An empty cell restores the default tab index 1. Other text goes through
            // Integer.valueOf, so "3" stores 3 and non-numeric text throws NumberFormatException.
            if (value.toString().length() > 0) {
                setTabIndex(Integer.valueOf(value.toString()));
            } else {
                setTabIndex(DEFAULT_TAB_INDEX);
            }
        } else if (LOCKED_LABEL.equals(key)) {
            setLocked(ValueCodec.parseFlag(value.toString()));
        } else if (ENABLED_LABEL.equals(key)) {
            setEnabled(ValueCodec.parseFlag(value.toString()));
        } else if (VALUE_LABEL.equals(key)) {
            setValue(value.toString());
        }
    }

    /**
     * Returns null for a label outside the behavior rows, which lets a caller fall back to another
     * hint source. The tab-index test stands apart from the else-if chain, but the labels differ,
     * so only one branch can match.
     */
    public String getBehaviorHint(String key) {
        String doc = null;
        if (TAB_INDEX_LABEL.equals(key)) {
            doc = TAB_INDEX_DOC;
        }
        if (LOCKED_LABEL.equals(key)) {
            doc = LOCKED_DOC;
        } else if (ENABLED_LABEL.equals(key)) {
            doc = ENABLED_DOC;
        } else if (VALUE_LABEL.equals(key)) {
            doc = VALUE_DOC;
        }
        return doc;
    }

    /**
     * Empty: adds no rows, leaving the table as passed in.
     */
    protected void addEmptyRows(DefaultTableModel tableModel) {
    }

    /**
     * Empty: every key and value is ignored.
     */
    protected void applyExtraRow(Object key, Object value) {
    }

    protected void addTextRows(DefaultTableModel tableModel) {
        // Rows go in the order text, show-tip flag, tooltip, the same labels that applyTextRow and
        // getTextHint test.
        tableModel.addRow(new Object[] { TEXT_LABEL, getText() });
        tableModel.addRow(new Object[] { SHOW_TIP_LABEL, ValueCodec.formatFlag(isShowTip()) });
        tableModel.addRow(new Object[] { TOOLTIP_LABEL, getToolTip() });
    }

    protected void applyTextRow(Object key, Object value) {
        if (TEXT_LABEL.equals(key)) {
            // toString never yields null, so an emptied text cell stores an empty string and still
            // calls the listener's setVisible(true).
            setText(value.toString());
        } else if (SHOW_TIP_LABEL.equals(key)) {
            setShowTip(ValueCodec.parseFlag(value.toString()));
        } else if (TOOLTIP_LABEL.equals(key)) {
            setToolTip(value.toString());
        }
    }

    /**
     * Returns null for labels outside the text rows.
     */
    public String getTextHint(String key) {
        String doc = null;
        if (TEXT_LABEL.equals(key)) {
            doc = TEXT_DOC;
        } else if (SHOW_TIP_LABEL.equals(key)) {
            doc = SHOW_TIP_DOC;
        } else if (TOOLTIP_LABEL.equals(key)) {
            doc = TOOLTIP_DOC;
        }
        return doc;
    }

    public ControlBase getListener() {
        return listener;
    }

    public void setListener(ControlBase listener) {
        this.listener = listener;
    }

    protected void addStyleRows(DefaultTableModel tableModel) {
        tableModel.addRow(new Object[] { STYLE_LABEL, getStyleName() });
        tableModel.addRow(new Object[] { STYLE_CLASS_LABEL, getStyleClass() });
        // This row holds the SpreadsheetColor object rather than a string; applyStyleRow reads it
        // back through toString and parseArgbHex.
        tableModel.addRow(new Object[] { FOREGROUND_LABEL, getForeground() });
        // A stored background is shown through the image cache of its SolidFill, so the cast
        // requires the fill to be a SolidFill. With no background the cell is an empty string.
        if (getBackground() != null) {
            tableModel.addRow(new Object[] { BACKGROUND_LABEL, ((SolidFill) getBackground()).getImageCache() });
        } else {
            tableModel.addRow(new Object[] { BACKGROUND_LABEL, "" });
        }
        tableModel.addRow(new Object[] { VISIBLE_LABEL, ValueCodec.formatFlag(isShown()) });
    }

    protected void applyStyleRow(Object key, Object value) {
        if (STYLE_LABEL.equals(key)) {
            setStyle(value.toString());
        } else if (STYLE_CLASS_LABEL.equals(key)) {
            setStyleClass(value.toString());
        } else if (FOREGROUND_LABEL.equals(key)) {
            // An empty cell passes null, which resets the foreground to DEFAULT_FOREGROUND; any
            // other text is parsed as a hex color.
            if (value.toString().length() > 0) {
                setForeground(SpreadsheetColor.parseArgbHex(value.toString()));
            } else {
                setForeground(((SpreadsheetColor) null));
            }
        } else if (BACKGROUND_LABEL.equals(key)) {
            // An empty cell clears the background to null. Otherwise the text is parsed as a color
            // and wrapped in a new SolidFill, which is the type that addStyleRows casts to.
            if (value.toString().length() > 0) {
                setBackground(SolidFill.ofColor(SpreadsheetColor.parseArgbHex(value.toString())));
            } else {
                setBackground(((FillStyle) null));
            }
        } else if (VISIBLE_LABEL.equals(key)) {
            setShown(ValueCodec.parseFlag(value.toString()));
        }
    }

    /**
     * Returns null for any label not listed in the chain.
     */
    public String getStyleHint(String key) {
        String doc = null;
        if (STYLE_LABEL.equals(key)) {
            doc = STYLE_DOC;
        } else if (STYLE_CLASS_LABEL.equals(key)) {
            doc = STYLE_CLASS_DOC;
        } else if (FOREGROUND_LABEL.equals(key)) {
            doc = FOREGROUND_DOC;
        } else if (BACKGROUND_LABEL.equals(key)) {
            doc = BACKGROUND_DOC;
        } else if (VISIBLE_LABEL.equals(key)) {
            doc = VISIBLE_DOC;
        } else if (FRAME_LABEL.equals(key)) {
            doc = FRAME_DOC;
        }
        return doc;
    }

    @Override
    public Object clone() {
        return duplicate();
    }
}
