/*
 * Stores an applet widget's four settings on top of WidgetProperties as keyed values: dependency
 * jar list, main class, toolbar and the linked flag. Each getter falls back to a default when
 * nothing is stored. setLinked sends the default value through setValue, while the string setters
 * send only null there; everything else goes through putValue. The property table sees the same
 * settings through three methods that share one set of labels: addBehaviorRows writes label/value
 * rows, applyBehaviorRow maps an edited row back to its setter, and getBehaviorHint returns the
 * help text.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class AppletProperties extends WidgetProperties {
    public static final int jarListKey = 0x30200067;

    /**
     * Returned by getJarList when no value is stored, and written back when setJarList receives
     * null.
     */
    public static final String defaultJarList = "ralleza-office-comm.jar,ralleza-office-ss.jar";

    /**
     * Serves as both the table row label and the identifier that applyBehaviorRow and
     * getBehaviorHint compare with equals, so changing it changes which rows are recognised.
     */
    public static final String jarListLabel = "jar包";

    public static final String jarListDescription = "jarList：控件所以依赖的jar包位置列表，中间以逗号隔开。";

    public static final int mainClassKey = 0x30200068;

    public static final String defaultMainClass = "ralleza.office.applet.WSSViewer.class";

    public static final String mainClassLabel = "调用主类";

    public static final String mainClassDescription = "MainClass：控件的运行主类。";

    public static final int toolbarKey = 0x30200069;

    /**
     * Returned when no toolbar is stored, and written when setToolbar receives null.
     */
    public static final String emptyToolbar = "";

    public static final String toolbarLabel = "工具栏";

    public static final String toolbarLabelAlt = "工具栏";

    public static final int linkedKey = 0x3020006a;

    public static final boolean defaultLinked = true;

    public static final String linkedLabel = "是否关联";

    public static final String linkedDescription = "是否关联：电子表格正文是否与工具栏关联。";

    public AppletProperties(DomNode domNode) {
        super(domNode);
    }

    /**
     * Reads the linked flag stored under linkedKey and yields true when it is absent; a stored
     * value that is not a Boolean fails the cast.
     */
    public boolean getFillMode() {
        Object obj = getValue(linkedKey);
        if (obj == null) {
            return defaultLinked;
        }
        return (Boolean) obj;
    }

    /**
     * For example, setLinked(false) puts Boolean.FALSE under linkedKey and a later getFillMode()
     * returns false; setLinked(true) goes through setValue with the default instead.
     */
    public void setLinked(boolean fillMode) {
        if (fillMode == defaultLinked) {
            setValue(linkedKey, defaultLinked);
            return;
        }
        putValue(linkedKey, fillMode);
    }

    public String getToolbar() {
        Object obj = getValue(toolbarKey);
        if (obj == null) {
            return emptyToolbar;
        }
        return (String) obj;
    }

    /**
     * Only null is mapped to the default; a non-null empty string still goes through putValue.
     */
    public void setToolbar(String value) {
        if (value == null) {
            setValue(toolbarKey, emptyToolbar);
            return;
        }
        putValue(toolbarKey, value);
    }

    /**
     * 设置控件所以依赖的jar包位置列表。
     * 
     * @param value
     *            jar包列表字符串
     */
    public void setJarList(String value) {
        if ((value == null)) {
            setValue(jarListKey, defaultJarList);
            return;
        }
        putValue(jarListKey, value);
    }

    /**
     * 获取控件所以依赖的jar包位置列表。
     * 
     * @return jar包列表字符串
     */
    public String getJarList() {
        Object value = getValue(jarListKey);
        if (value == null) {
            return defaultJarList;
        }
        return (String) value;
    }

    /**
     * 获取调用的主类。
     * 
     * @return 调用的主类
     */
    public String getMainClass() {
        Object value = getValue(mainClassKey);
        if (value == null) {
            return defaultMainClass;
        }
        return (String) value;
    }

    /**
     * 设置调用的主类。
     * 
     * @param value
     *            调用的主类
     */
    public void setMainClass(String value) {
        if ((value == null)) {
            setValue(mainClassKey, defaultMainClass);
            return;
        }
        putValue(mainClassKey, value);
    }

    @Override
    public AttributeSet duplicate() {
        return new AppletAttr(getTable().getParent());
    }

    @Override
    public boolean isValid(Object key, Object value) {
        if (super.isValid(key, value)) {
            return true;
        }
        // The key is compared as an int parsed from its string form, so a key whose text is not a
        // decimal integer throws NumberFormatException; for example, the Integer 0x3020006a prints
        // as 807403626 and matches linkedKey.
        switch (Integer.parseInt(key.toString())) {
        case linkedKey:
            // A pair the parent rejects is still accepted when its value equals this class's
            // default for that key.
            return value.equals(defaultLinked);
        case toolbarKey:
            return value.equals(emptyToolbar);
        case jarListKey:
            return value.equals(defaultJarList);
        case mainClassKey:
            return value.equals(defaultMainClass);
        default:
            return false;
        }
    }

    @Override
    protected void addBehaviorRows(DefaultTableModel dataModel) {
        super.addBehaviorRows(dataModel);
        // These four rows follow the parent's behaviour rows, in the order toolbar, linked, jar
        // list, main class.
        dataModel.addRow(new Object[] { toolbarLabel, getToolbar() });
        // The flag is shown as text from formatFlag, and applyBehaviorRow reads it back with
        // parseFlag.
        dataModel.addRow(new Object[] { linkedLabel, ValueCodec.formatFlag(getFillMode()) });
        dataModel.addRow(new Object[] { jarListLabel, getJarList() });
        dataModel.addRow(new Object[] { mainClassLabel, getMainClass() });
    }

    @Override
    protected void applyBehaviorRow(Object property, Object value) {
        if (toolbarLabel.equals(property)) {
            // Because value.toString() is called here, a null cell value throws before the
            // setter's null branch can run.
            setToolbar(value.toString());
        } else if (linkedLabel.equals(property)) {
            boolean isLinked = ValueCodec.parseFlag(value.toString()).booleanValue();
            setLinked(isLinked);
        } else if (jarListLabel.equals(property)) {
            setJarList(value.toString());
        } else if (mainClassLabel.equals(property)) {
            setMainClass(value.toString());
        } else {
            // Labels not handled here are passed to the parent.
            super.applyBehaviorRow(property, value);
        }
    }

    @Override
    public String getBehaviorHint(String property) {
        String hint = null;
        if (toolbarLabel.equals(property)) {
            // No description constant exists for the toolbar, so its hint is its label.
            hint = toolbarLabel;
        } else if (linkedLabel.equals(property)) {
            hint = linkedDescription;
        } else if (jarListLabel.equals(property)) {
            hint = jarListDescription;
        } else if (mainClassLabel.equals(property)) {
            hint = mainClassDescription;
        } else {
            hint = super.getBehaviorHint(property);
        }
        return hint;
    }

    /**
     * 覆盖 Object.clone()，返回一个副本。
     */
    @Override
    public Object clone() {
        // Delegates to duplicate, so clone and duplicate return the same kind of object.
        return duplicate();
    }
}
