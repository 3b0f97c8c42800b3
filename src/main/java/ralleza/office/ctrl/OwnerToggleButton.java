/*
 * A toggle button that keeps the XmlUiBuilder that created it in a package-visible final field;
 * its tooltip creation simply defers to JToggleButton.
 */
package ralleza.office.ctrl;

import javax.swing.JToggleButton;
import javax.swing.JToolTip;

/**
 * <p><strong>OwnerToggleButton</strong>这个类是继承JToggleButton并保存其创建者XmlUiBuilder的切换按钮。</p>
 */
class OwnerToggleButton extends JToggleButton
{
    private static final long serialVersionUID = 2643364519254318183L;

    final XmlUiBuilder owner;

    /**
     * 创建属于指定XmlUiBuilder的切换按钮。
     */
    public OwnerToggleButton(XmlUiBuilder owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public JToolTip createToolTip()
    {
        return super.createToolTip();
    }
}
