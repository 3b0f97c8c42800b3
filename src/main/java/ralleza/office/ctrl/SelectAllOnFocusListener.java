/*
 * Selects all text of its SelectAllTextField whenever that field gains focus; the builder
 * reference is kept but not read here.
 */
package ralleza.office.ctrl;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * 得到焦点之后自动选择全部文字
 */
class SelectAllOnFocusListener extends FocusAdapter
{
    final XmlUiBuilder owner;
    final SelectAllTextField textField;

    /**
     * 构造与SelectAllTextField文本框控件相关的Listener。
     */
    SelectAllOnFocusListener(SelectAllTextField textField, XmlUiBuilder owner)
    {
        super();
        this.textField = textField;
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent fev)
    {
        textField.selectAll();
    }
}
