package ralleza.office.ctrl;

/**
 * <p>
 * 观察者模式，用以监听对象
 * </p>
 * 
 */
public interface ControlObserver {

	/**
	 * Called with the view that changed, so one observer can watch several views.
	 */
	public void update(CanvasView v);

}
