/*
 * Holds the current document position and an anchor point, reached through the DocumentViewer that
 * acts as controller. Changing the position to a new value notifies listeners with the position
 * resolved through the viewer's model, then runs InnerPointChangeAction. Setting an equal value,
 * or setting the anchor alone, notifies nothing. Lookup methods map the current position to its
 * page, layer or shape element through the viewer.
 */
package office.pdf.control;

import ralleza.defs.RectangleF;
import ralleza.office.ctrl.ComponentHost;
import app.office.dom.Measurement;
import ralleza.office.dom.model.FilePosition;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.pdf.action.InnerPointChangeAction;

/**
 * <p>
 * Title: 版式视图位置模型
 * </p>
 */
public class PositionModel extends ComponentHost {
	/**
	 * 记录相关的点位置
	 */
	private Measurement anchor = new FilePosition();

	/**
	 * 指定位置
	 */
	private Measurement position = new FilePosition();

	/**
	 * 同时设置当前位置与锚点
	 * 
	 * @param position
	 */
	public void setPositionAndAnchor(Measurement position) {
		if (null == position) {
			return;
		}

		// Setting an equal position only moves the anchor, so listeners are not notified again.
		if (position.isEqualTo(this.position)) {
			// The anchor takes the kept position object, not the argument, so both fields then
			// share one instance.
			this.anchor = this.position;
			return;
		}

		this.position = position;
		// Both fields now reference the same new object.
		this.anchor = position;

		this.notifyPositionChanged();
	}

	/**
	 * 设置当前位置
	 * 
	 * @param position
	 */
	public void setPosition(Measurement position) {
		if (null == position) {
			return;
		}

		// An equal value is neither stored nor announced, so the old object stays current.
		if (position.isEqualTo(this.position)) {
			return;
		}

		this.position = position;
		this.notifyPositionChanged();
	}

	/**
	 * @return the position
	 */
	public Measurement getPosition() {
		return position;
	}

	/**
	 * @return the anchor
	 */
	public Measurement getAnchor() {
		return anchor;
	}

	/**
	 * @param anchor
	 *            the anchor to set
	 */
	public void setAnchor(Measurement anchor) {
		this.anchor = anchor;
	}

	public Measurement getCurrent() {
		return getPosition();
	}

	public void setCurrent(Measurement position) {
		setPosition(position);
	}

	/**
	 * 设置当前位置为视图中点(x,y)处的位置；该处没有页面时不变
	 */
	public void setPosition(int x, int y) {
		// The point is passed to the model's toModel as a zero-size rectangle.
		Measurement m = getPdfController().getModel().toModel(new RectangleF(x, y, 0, 0));
		if (m != null) {
			setPosition(m);
		}
	}

	public Page getElementAtPosition() {
		DocumentViewer pdfController = this.getPdfController();

		return pdfController.findRootElement(this.getPosition());
	}

	/**
	 * 查找当前位置所在的图层
	 * 
	 * @return
	 */
	public Layer getRangeAtPosition() {
		DocumentViewer pdfController = this.getPdfController();

		return pdfController.findPageElement(this.getPosition());
	}

	/**
	 * 查找当前位置所在的图形元素
	 * 
	 * @return
	 */
	public ShapeElement getCellAtPosition() {
		DocumentViewer pdfController = this.getPdfController();

		return pdfController.findAnnotationElement(this.getPosition());
	}

	private DocumentViewer getPdfController() {
		return (DocumentViewer) super.getController();
	}

	public void notifyPositionChanged() {
		if (position == null) {
			return;
		}

		// 通知监听器刷新内容
		super.notifyListeners(this.getPdfController().getModel().resolve(this.position));

		// Runs after the listeners and is looked up by the action class's name; getAction must
		// find it registered.
		this.getPdfController().getActionManager().getAction(
				InnerPointChangeAction.class.getName()).appAction();
	}

	/**
	 * 构建内部字符串信息
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		// M shows the anchor's timestamp and D the position's.
		return "M:" + this.getAnchor().getTimestamp() + " D:" + this.getPosition().getTimestamp();
	}
}
