/*
 * Attribute map over a DomNode, where a missing key is inherited. Reads check the local table,
 * then the parent ElementNode stored under CONTEXT_KEY, then the subclass's computeDefault. Writes
 * store only values that differ from what would be inherited, so the table stays minimal.
 * Subclasses decide which keys are accepted for copying, what the defaults are and how duplicate
 * builds a copy.
 */
package ralleza.office.dom.document;

import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import app.office.dom.ValueMapper;
import office.util.DebugFlags;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AttributeSet {
    /**
     * Reserved negative keys share the table with ordinary attributes: CONTEXT_KEY holds the
     * parent element, STYLE_KEY an OperandList and ITEMS_KEY an ItemList.
     */
    public static final int CONTEXT_KEY = -3;
    public static final int STYLE_KEY = -4;
    public static final int ITEMS_KEY = -5;

    protected DomNode table;

    /**
     * When false, setValue stores any non-null value directly, without comparing it to the
     * inherited or default value.
     */
    private boolean fallbackEnabled = true;

    public AttributeSet(DomNode t) {
        this(t, true);
    }

    public AttributeSet(DomNode t, boolean enableFallback) {
        table = t;
        fallbackEnabled = enableFallback;
    }

    public void setFallbackEnabled(boolean enable) {
        fallbackEnabled = enable;
    }

    /**
     * Every key is cast to Integer, so a table holding another key type throws ClassCastException
     * here. With SHOW_KEY_NAMES on, a number is replaced by a matching constant name from the
     * runtime class when one is found.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getSimpleName() + "");
        sb.append("共有" + table.size() + "个属性\r\n");
        for (Enumeration e = table.children(); e.hasMoreElements(); ) {
            Integer k = (Integer) e.nextElement();
            String kn = k.toString();
            if (DebugFlags.SHOW_KEY_NAMES) {
                String dn = ValueMapper.findConstantName(getClass(), k.intValue());
                if (dn != null)
                    kn = dn;
            }
            sb.append("[键:" + kn + "值" + table.get(k) + "]");
        }


        return sb.toString();
    }

    public abstract AttributeSet duplicate();

    public boolean containsKey(Object key) {
        return table.contains(key);
    }

    public void putValue(Object key, Object value) {
        table.set(key, value);
    }

    public void removeAllOf(AttributeSet as) {
        table.remove(as.table);
    }

    /**
     * Example: the parent resolves key 12 to "A"; setValue(12, "A") removes 12 locally, and
     * getValue(12) still returns "A" through the parent. A null value always removes the key, even
     * when fallback is disabled.
     */
    public void setValue(Object key, Object val) {
        if (!fallbackEnabled && val != null) {
            table.set(key, val);
            return;
        }

        Object fallback = null;

        if (fallback == null) {
            if (hasParent()) {
                fallback = getParent().getAttribute(key);
            }
        }
        if (fallback == null) {
            fallback = computeDefault(key);
        }

        if (val == null) {
            table.remove(key);
        } else {
            if (val != null && val.equals(fallback)) {
                table.remove(key);
            } else {
                table.set(key, val);
            }
        }
    }

    /**
     * Adds the accepted keys of src on top of the existing entries; keys that overlap are
     * overwritten, and other local keys are kept.
     */
    public void copyFiltered(DomNode src) {
        if (src == null) {
            return;
        }
        for (Enumeration e = src.children(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (acceptsKey(k)) {
                Object v = src.get(k);
                table.set(k, v);
            }
        }
    }

    /**
     * The table is cleared only once, on the first accepted key. If src has no accepted key, the
     * current contents stay untouched.
     */
    public void copyFilteredChecked(DomNode src) {
        if (src == null) {
            return;
        }
        boolean cleared = false;
        for (Enumeration e = src.children(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (acceptsKey(k)) {
                Object v = src.get(k);
                if (!cleared) {
                    getTable().clear();
                    cleared = true;
                }
                table.set(k, v);
            }
        }
    }

    public DomNode getTable() {
        return table;
    }

    /**
     * Matching keys are gathered first and removed afterwards, so the table is not changed while
     * its children are being enumerated.
     */
    public void removeWhere(DomNode keys) {
        Enumeration en = table.children();
        Set delList = new HashSet();
        for (Enumeration e = en; e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (keys.contains(k)) {
                delList.add(k);
            }
        }
        if (!delList.isEmpty()) {
            for (Iterator it = delList.iterator(); it.hasNext(); ) {
                table.remove(it.next());
            }
        }
    }

    /**
     * Keeps only the keys that keys contains; the same two-pass removal avoids changing the table
     * during enumeration.
     */
    public void retainWhere(DomNode keys) {
        Set delList = new HashSet();
        for (Enumeration e = table.children(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (!keys.contains(k)) {
                delList.add(k);
            }
        }
        for (Iterator it = delList.iterator(); it.hasNext(); ) {
            table.remove(it.next());
        }
    }

    /**
     * A key stored with a null value counts as missing and falls through to the parent, then to
     * computeDefault.
     */
    public Object getValue(Object key) {
        Object v = table.get(key);
        if (v == null && hasParent()) {
            ElementNode p = getParent();
            v = p.getAttribute(key);
        }
        if (v == null) {
            v = computeDefault(key);
        }
        return v;
    }

    public boolean hasParent() {
        return containsKey(CONTEXT_KEY);
    }

    public ElementNode getParent() {
        return !hasParent() ? null : (ElementNode) table.get(CONTEXT_KEY);
    }

    public void setParent(ElementNode o) {
        if (o == null) {
            table.remove(CONTEXT_KEY);
        } else {
            table.set(CONTEXT_KEY, o);
        }
    }

    public boolean hasStyle() {
        return containsKey(STYLE_KEY);
    }

    /**
     * Reads through getValue, so the list returned may come from the parent rather than this
     * table.
     */
    public OperandList getStyle() {
        Object o = getValue(STYLE_KEY);
        return o == null ? null : (OperandList) o;
    }

    private OperandList createStyle() {
        OperandList style = new OperandList();
        setStyle(style);
        return style;
    }

    /**
     * A local list is created only when no style resolves anywhere. When the parent supplies one,
     * the operand goes into that list.
     */
    public void addToStyle(Operand op) {
        if (getStyle() == null) {
            createStyle();
        }
        getStyle().addOperand(op);
    }

    /**
     * null goes through setValue and removes the key. A non-null list goes in through putValue,
     * skipping the fallback comparison.
     */
    public void setStyle(OperandList v) {
        if (v == null) {
            this.setValue(STYLE_KEY, null);
        } else {
            putValue(STYLE_KEY, v);
        }
    }

    public ItemList getItems() {
        Object o = getValue(ITEMS_KEY);
        return o == null ? null : (ItemList) o;
    }

    public void setItems(ItemList v) {
        if (v == null) {
            this.setValue(ITEMS_KEY, null);
        } else {
            putValue(ITEMS_KEY, v);
        }
    }

    public void copyFrom(DomNode src) {
        copyFiltered(src);
    }

    /**
     * CONTEXT_KEY is copied even though acceptsKey rejects it, so the copy resolves inherited
     * values through the same parent.
     */
    public void copyFrom(AttributeSet as) {
        for (Enumeration e = as.table.children(); e.hasMoreElements(); ) {
            Object k = e.nextElement();
            if (acceptsKey(k)) {
                table.set(k, as.getValue(k));
                continue;
            }
            // 额外地复制一些内部属性
            if (k.equals(CONTEXT_KEY)) {
                table.set(k, as.getValue(k));
            }
        }
    }

    /**
     * Both bounds are inclusive; keys {-3, 5} with range 0..10 return true because 5 falls in
     * range.
     */
    public boolean hasKeyInRange(int startIndex, int endIndex) {
        DomNode dn = getTable();
        Enumeration en = dn.children();
        while (en.hasMoreElements()) {
            int v = ((Integer) en.nextElement()).intValue();
            if (v >= startIndex && v <= endIndex) {
                return true;
            }
        }
        return false;
    }

    public Object getAttribute(Object key) {
        return getValue(key);
    }

    public void setAttribute(Object key, Object value) {
        setValue(key, value);
    }

    /**
     * Going back to the default removes the key; the getters read a missing key as the default.
     */
    public void setDefaultAttribute(Object key, Object defaultValue) {
        table.remove(key);
    }

    public void resetAttribute(Object key, Object defaultValue) {
        table.remove(key);
    }

    public boolean hasAttribute(Object key) {
        return containsKey(key);
    }

    public boolean isDefined(Object key) {
        return containsKey(key);
    }

    public boolean hasProperty(Object key) {
        return containsKey(key);
    }

    /** Other names callers use for containsKey. */
    public boolean isSet(Object key) { return containsKey(key); }
    public boolean isPropertySet(Object key) { return containsKey(key); }
    public boolean hasFlag(Object key) { return containsKey(key); }
    public boolean containsFlag(Object key) { return containsKey(key); }
    public boolean contains(Object key) { return containsKey(key); }

    public abstract boolean acceptsKey(Object k);

    public abstract Object computeDefault(Object key);

    public abstract boolean isValid(Object key, Object value);

    public abstract String getName();

    @Override
    public Object clone() {
        return duplicate();
    }
}
