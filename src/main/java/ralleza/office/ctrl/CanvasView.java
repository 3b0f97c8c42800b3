/*
 * Contract for a view shown inside an OfficeInterFrame: it paints the whole view or a clipped
 * region, scrolls, scales and translates by long coordinates, reports spans and component
 * positions, and notifies ControlObserver listeners.
 */
package ralleza.office.ctrl;

import app.office.dom.Measurement;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * <p>
 * OfficeInterFrame中视图对象接口
 * </p>
 * 
 */
public interface CanvasView {

	public void attachControl(OfficeComponent cc);

	/**
	 * OfficeComponent.release calls this with the component being released, just before it drops
	 * its own reference to the view.
	 */
	public void detachControl(OfficeComponent cc);

	public void paint(Graphics gc);

	public void scrollTo(long rx, long ry);

	public void setScale(int s);

	public void translate(long rx, long ry);

	/**
	 * 重画视图
	 */
	public void repaint();

	/**
	 * @return : sid beg left top index sid end right bottom index
	 */
	public long[] getSpan(int d);

	public void setSpan(int d, long start, long end);

	public int getScale();

	public void paintRegion(Graphics gc, Rectangle rect);

	/**
	 * 获取一个构件实例在显示框架中的位置信息(左上角和右下角的坐标)
	 * 返回值按照minX,minY,maxX,maxY组织.
	 */
	public long[] getPositionOf(Measurement m);

	public boolean isDirty();

	/**
	 * 返回当前框架是否可以被编辑<br>
	 */
	public boolean isEditable();

	/**
	 * 判断当前位置是否有对象
	 */
	public boolean containsPoint(float x, float y);

	/**
	 * 增加监听,用于动态更新对象列表
	 */
	public void addListener(ControlObserver l);

	/**
	 * 删除监听
	 */
	public void removeListener(ControlObserver l);
	
	
}
