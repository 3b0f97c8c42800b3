/*
 * Default tool that keeps BaseTool's tracking. On a right-button click it shows the context menu
 * built for the click point, at that point, if the builder returns a menu.
 */
package ralleza.office.pdf.tool;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import office.pdf.control.MenuBuilder;

/**
 * 普通的点击 - 右键显示菜单.
 * 
 * 
 */
public class ClickTool extends BaseTool {

	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			// 显示右键菜单
			JPopupMenu contextMenu = MenuBuilder.buildContextMenu(super.getView(), e.getPoint());
			if(contextMenu != null){					
				contextMenu.show(super.getView(), e.getX(), e.getY());
			}
		}
		super.mouseClicked(e);
	}
}
