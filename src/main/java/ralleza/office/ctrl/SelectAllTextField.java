/*
 * A text field that keeps the XmlUiBuilder that created it and selects all of its own text
 * whenever it gains focus.
 */
package ralleza.office.ctrl;

import javax.swing.JTextField;
import javax.swing.JToolTip;

/**
 * <p><strong>SelectAllTextField</strong>文本框控件继承Swing的JTextField。</p>
 * <p><strong>SelectAllTextField</strong>文本框控件继承Swing的JTextField是为了当文本框得到焦点的时候选择其中的所有文本</p>
 * <br>
 *
 */
class SelectAllTextField extends JTextField
{
    private static final long serialVersionUID = -6496771323776644305L;

    /**
     *
     * 创建该文本框的XmlUiBuilder。
     */
    final XmlUiBuilder owner;

    /**
     * 构造SelectAllTextField文本控件
     */
    public SelectAllTextField(XmlUiBuilder owner)
    {
        super();
        this.owner = owner;
        // Registering the listener in the constructor gives every instance this behaviour without
        // callers adding it.
        addFocusListener(new SelectAllOnFocusListener(this, owner));
	}

    @Override
    public JToolTip createToolTip()
    {
        return super.createToolTip();
    }
}
