/*
 * Applet that shows a WrapPanel toolbar and tells the page its preferred size each time a
 * component is added or removed, through ToolbarListener and the page function commToolbarResize.
 * init installs the policy with no version check, places the toolbar, then calls
 * commToolbarInited.
 */
package ralleza.office.applet;

import ralleza.office.ctrl.WrapPanel;
import ralleza.util.AllPermissionPolicy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.security.Policy;

import javax.swing.JApplet;

import netscape.javascript.JSObject;

public class ToolbarApplet extends JApplet{
	private static final long serialVersionUID = -8809465441707119303L;
	/**
	 * Package-private so that ToolbarListener can read it directly; it is created on the first
	 * getToolbar call.
	 */
	WrapPanel toolbar = null;
	final static AllPermissionPolicy policy = AllPermissionPolicy.instance();
	
	public WrapPanel getToolbar() {
		if(toolbar==null){
			toolbar = new WrapPanel();
			// The listener is added once, when the panel is created.
			toolbar.addContainerListener(new ToolbarListener(this));
		}
		return toolbar;
	}
	
	/**
	 * Width and height are sent as quoted strings; a size of 300 by 28 gives
	 * commToolbarResize('300','28').
	 */
	final void notifyToolbarResize(Dimension newsize){
		System.out.println("contec");
		//javascript中定义一个名commToolbarResize(nw,nh)的方法
		try {
			JSObject.getWindow(this).eval("javascript:commToolbarResize('"+newsize.width+"','"+newsize.height+"')");
		} catch (Exception e) {
			System.out.println("所在的页面中没有名为commToolbarResize的脚本函数");
		}
	}
	
	@Override
	public void init() {
		Policy.setPolicy(policy);
		// getToolbar creates the panel and attaches its listener before the panel is added.
		add(getToolbar(), BorderLayout.CENTER);
		//javascript中定义一个名commToolbarInited的方法
		try {
			JSObject.getWindow(this).eval("javascript:commToolbarInited()");
		} catch (Exception e) {
			System.out.println("所在的页面中没有名为commToolbarInited的脚本函数");
		}
		System.out.println("applet '" + this.getClass().getSimpleName() + "' init...");
	}
}
