/*
 * Three callbacks fired by ColorList: the automatic colour, a swatch colour, or Esc.
 */
package office.swing;

import java.awt.Color;

/**
 * 颜色列表的监听器：选择默认颜色、选择了某个颜色、取消选择
 */
public interface ColorListener {

	void colorSelected(Object sender);

	void colorChanged(Object sender, Color color);

	void colorCancelled(Object sender);
}
