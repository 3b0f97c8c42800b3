/*
 * Keeps a list of OfficeComponent objects working on one host and a list of ControlObserver
 * listeners, and passes changes on to the listeners. Changes go out at once, or, when a delay is
 * set, are coalesced through one single-shot Swing timer. The first registered component acts as
 * controller and supplies the view that is reported when a change is not itself a CanvasView.
 */
package ralleza.office.ctrl;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 构件的宿主：登记在其上操作的构件(OfficeComponent)，并把位置等变化通知给观察者
 * </p>
 */
public class ComponentHost {

	/**
	 * Registration order matters: getController returns element 0, so the first component added
	 * stays controller until it is removed.
	 */
	private List components = new ArrayList(1);

	private List listeners = new ArrayList(1);

	private boolean active = true;

	private boolean enabled2 = true;

	private int delay = 0;

	private javax.swing.Timer timer;

	/**
	 * Latest change given to notifyListeners while a delayed notification is pending; the timer
	 * reads it when it fires, so earlier changes in the same window are dropped.
	 */
	private Object lastChange;

	public void addComponent(OfficeComponent c) {
		// Null and duplicates are ignored, so adding the same component again does not change
		// which one is controller.
		if (c != null && !components.contains(c)) {
			components.add(c);
		}
	}

	public void removeComponent(OfficeComponent c) {
		components.remove(c);
	}

	public void attach(OfficeComponent c) {
		addComponent(c);
	}

	public void detach(OfficeComponent c) {
		removeComponent(c);
		// Stopping the timer discards a pending delayed notification, even when other components
		// are still registered.
		if (timer != null) {
			timer.stop();
		}
	}

	/**
	 * 通知的延迟(毫秒)：延迟内的多次变化只通知最后一次；0为立即通知
	 */
	public void setDelay(int millis) {
		this.delay = millis;
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * @return 最先登记的构件，没有时为null
	 */
	public OfficeComponent getController() {
		if (components.isEmpty()) {
			return null;
		}
		return (OfficeComponent) components.get(0);
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isEnabled2() {
		return enabled2;
	}

	public void setEnabled2(boolean enabled) {
		this.enabled2 = enabled;
	}

	public void addListener(ControlObserver l) {
		if (l != null && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(ControlObserver l) {
		listeners.remove(l);
	}

	/**
	 * 通知观察者：传入的对象是变化了的视图时交给观察者，其他对象只通知构件的视图
	 */
	protected void notifyListeners(Object changed) {
		// Example: with delay 300, changes at 0 ms and 100 ms each restart the timer, so observers
		// get one update at about 400 ms carrying the second change.
		if (delay > 0) {
			lastChange = changed;
			if (timer == null) {
				// Built once and reused; setRepeats(false) makes each restart produce a single
				// firing on the Swing event thread.
				timer = new javax.swing.Timer(delay, new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						fireListeners(lastChange);
					}
				});
				timer.setRepeats(false);
			}
			// Setting the initial delay on every call lets a later setDelay take effect on the
			// next change without rebuilding the timer.
			timer.setInitialDelay(delay);
			timer.restart();
			return;
		}
		fireListeners(changed);
	}

	private void fireListeners(Object changed) {
		CanvasView view = changed instanceof CanvasView ? (CanvasView) changed : null;
		// A change that is not a view, or null, falls back to the controller's view; with no
		// component registered the observers receive null.
		if (view == null && getController() != null) {
			view = getController().getView();
		}
		for (int i = 0; i < listeners.size(); i++) {
			((ControlObserver) listeners.get(i)).update(view);
		}
	}
}
