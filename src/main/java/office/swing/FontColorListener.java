/*
 * Applies colors picked on a ColorPickerButton. Choosing the default applies black, but only when
 * the button's action has command id "fontcolor". Any changed color is applied unconditionally,
 * and cancelling does nothing.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;

import java.awt.Color;

/**
 * FontColorListener
 * <br/>
 * 字体颜色处理
 * <br/>
 * 对字体颜色命令选择默认颜色时设为黑色，颜色改变时设为所选颜色。
 */
class FontColorListener implements ColorListener {
	final ColorPickerButton owner;

	FontColorListener(ColorPickerButton colorPickerButton) {
		this.owner = colorPickerButton;
	}

	@Override
	public void colorSelected(Object obj) {
		OfficeAction oa = (OfficeAction) owner.getAction();
		String cmdId = oa.getCommandId();
		if (cmdId == null || !"fontcolor".equals(cmdId)) {
			return;
		}
		owner.applyColor(Color.BLACK);
	}

	@Override
	public void colorChanged(Object obj, Color color) {
		owner.applyColor(color);
	}

	@Override
	public void colorCancelled(Object obj) {
	}
}
