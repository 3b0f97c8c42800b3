/*
 * Reads and writes four applet settings (toolbar text, a linked flag, a jar list and a main class)
 * under fixed integer keys in the attribute set built over a DomNode. Each getter returns a
 * default when nothing is stored. Each setter sends the default through setValue and any other
 * value through putValue. For the property table, addBehaviorRows appends one label/value row per
 * setting, applyBehaviorRow routes an edited row to the setter whose label matches, and
 * getBehaviorHint returns help text by label; unknown labels go to WidgetProperties.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class AppletControl extends WidgetProperties {

    /**
     * isValid switches on these integer keys, so all four must stay distinct compile-time
     * constants.
     */
    public static final int jarListKey = 807403623;
    public static final String defaultJarList = "ralleza-office-comm.jar,ralleza-office-edf.jar";
    public static final String jarLabel = "jar包";
    public static final String jarListHint = "jarList：控件所以依赖的jar包位置列表，中间以逗号隔开。";

    public static final int mainClassKey = 807403624;
    public static final String defaultMainClass = "ralleza.office.applet.WEdfViewer.class";
    public static final String mainClassLabel = "调用主类";
    public static final String mainClassHint = "MainClass：控件的运行主类。";

    public static final int toolbarKey = 807403625;
    public static final String emptyValue = "";
    public static final String toolbarLabel = "工具栏";
    public static final String toolbarDefault = "工具栏";

    /**
     * 是否关联
     */
    public static final int linkedKey = 807403626;
    public static final boolean linkedDefault = true;
    public static final String linkedLabel = "是否关联";

    public static final String linkedHint = "是否关联：版式正文是否与工具栏关联。";

    public AppletControl(DomNode node) {
        super(node);
    }

    /**
     * Reads the flag stored under linkedKey and returns true when nothing is stored; a stored
     * value that is not a Boolean makes the cast throw ClassCastException.
     */
    public boolean getFillMode() {
        Object value = this.getValue(AppletControl.linkedKey);
        if (value == null) {
            return AppletControl.linkedDefault;
        } else {
            return (Boolean) value;
        }
    }

    /**
     * true is the default and goes through setValue with linkedDefault; only false is written with
     * putValue.
     */
    public void setLinked(boolean linked) {
        if (linked) {
            this.setValue(AppletControl.linkedKey, AppletControl.linkedDefault);
        } else {
            this.putValue(AppletControl.linkedKey, linked);
        }
    }

    public String getToolbar() {

        Object value = this.getValue(AppletControl.toolbarKey);
        if (value == null) {
            return AppletControl.emptyValue;
        } else {
            return (String) value;
        }
    }

    /**
     * A null text is replaced by the toolbar default via setValue; any other text, including an
     * empty one, is stored as given with putValue.
     */
    public void setToolbar(String text) {
        if (text == null) {
            this.setValue(AppletControl.toolbarKey, AppletControl.emptyValue);
        } else {
            this.putValue(AppletControl.toolbarKey, text);
        }
    }

    public void setJarList(String text) {
        if (text == null) {
            this.setValue(AppletControl.jarListKey, AppletControl.defaultJarList);
        } else {
            this.putValue(AppletControl.jarListKey, text);
        }
    }

    public String getJarList() {
        Object value = this.getValue(AppletControl.jarListKey);
        if (value == null) {
            return AppletControl.defaultJarList;
        } else {
            return (String) value;
        }
    }

    public String getMainClass() {
        Object value = this.getValue(AppletControl.mainClassKey);
        if (value == null) {
            return AppletControl.defaultMainClass;
        } else {
            return (String) value;
        }
    }

    public void setMainClass(String text) {
        if (text == null) {
            this.setValue(AppletControl.mainClassKey, AppletControl.defaultMainClass);
        } else {
            this.putValue(AppletControl.mainClassKey, text);
        }
    }

    /**
     * Builds a new AppletControl over the same node, so the copy shares the stored values rather than
     * taking a snapshot of them.
     */
    @Override
    public AttributeSet duplicate() {
        return new AppletControl(getTable().getParent());
    }

    /**
     * Accepts whatever the superclass accepts. Otherwise the key's string form must parse as an
     * int, or NumberFormatException is thrown, and value must be non-null and equal that setting's
     * default. For example, key "807403624" with "ralleza.office.applet.WEdfViewer.class" gives
     * true, the same key with any other class name gives false, and an unknown key gives false.
     */
    @Override
    public boolean isValid(Object key, Object value) {
        if (super.isValid(key, value)) {
            return true;
        }
        int index = Integer.parseInt(key.toString());
        switch (index) {
            case AppletControl.jarListKey:
                return value.equals(AppletControl.defaultJarList);
            case AppletControl.mainClassKey:
                return value.equals(AppletControl.defaultMainClass);
            case AppletControl.toolbarKey:
                return value.equals(AppletControl.emptyValue);
            case AppletControl.linkedKey:
                // linkedDefault is boxed to Boolean.TRUE, so only a Boolean true matches; the
                // string "true" does not.
                return value.equals(AppletControl.linkedDefault);
            default:
                return false;
        }
    }

    /**
     * Rows follow the inherited ones in the order toolbar, linked, jar list, main class. Each
     * first column is the display label that applyBehaviorRow and getBehaviorHint later match on,
     * and the flag is shown through ValueCodec.formatFlag.
     */
    @Override
    protected void addBehaviorRows(DefaultTableModel model) {
        super.addBehaviorRows(model);
        model.addRow(new Object[]{
                AppletControl.toolbarLabel,
                this.getToolbar()});

        model.addRow(new Object[]{
                AppletControl.linkedLabel,
                ValueCodec.formatFlag(this.getFillMode())});
        model.addRow(new Object[]{
                AppletControl.jarLabel,
                this.getJarList()});
        model.addRow(new Object[]{
                AppletControl.mainClassLabel,
                this.getMainClass()});
    }

    /**
     * Matches on the display label, not the integer key; value must be non-null because toString
     * is called on it. The flag text is read back with ValueCodec.parseFlag, paired with the
     * formatFlag used when the row was written.
     */
    @Override
    protected void applyBehaviorRow(Object key, Object value) {
        if (AppletControl.toolbarLabel.equals(key)) {
            this.setToolbar(value.toString());
        } else if (AppletControl.linkedLabel.equals(key)) {
            this.setLinked(ValueCodec.parseFlag(value.toString()));
        } else if (AppletControl.jarLabel.equals(key)) {
            this.setJarList(value.toString());
        } else if (AppletControl.mainClassLabel.equals(key)) {
            this.setMainClass(value.toString());
        } else {

            super.applyBehaviorRow(key, value);
        }
    }

    @Override
    public String getBehaviorHint(String key) {
        String hint = null;

        // The toolbar has no separate hint text, so its label is returned as the hint.
        if (AppletControl.toolbarLabel.equals(key)) {
            hint = AppletControl.toolbarLabel;
        } else if (AppletControl.linkedLabel.equals(key)) {
            hint = AppletControl.linkedHint;
        } else if (AppletControl.jarLabel.equals(key)) {
            hint = AppletControl.jarListHint;

        } else if (AppletControl.mainClassLabel.equals(key)) {
            hint = AppletControl.mainClassHint;
        } else {
            hint = super.getBehaviorHint(key);
        }
        return hint;
    }

    /**
     * Returns duplicate() rather than an Object.clone field copy.
     */
    @Override
    public Object clone() {
        return duplicate();
    }
}
