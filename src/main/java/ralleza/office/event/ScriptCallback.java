/*
 * Base for host callbacks. Each incoming event is passed through handleEvent to the subclass's
 * onEvent. Each instance gets a generated subject name, class simple name plus a global sequence
 * number, under which it can be found and removed; setSubjectName may replace it.
 */
package ralleza.office.event;

import ralleza.office.f.OfficeEvent;
import ralleza.office.f.OfficeListener;

/**
 * 宿主回调：收到事件时调用onEvent。主题名称用于按名称查找和注销回调
 */
public abstract class ScriptCallback implements OfficeListener {

	/**
	 * Shared by all instances and only incremented, so generated names are unique within one class
	 * loading.
	 */
	private static int counter = 0;

	private String subjectName;

	public ScriptCallback() {
		// Locks the class because the counter is static. Example: the third instance of class Foo
		// is named "Foo_3"; an anonymous class has an empty simple name and gives "_3".
		synchronized (ScriptCallback.class) {
			subjectName = getClass().getSimpleName() + "_" + (++counter);
		}
	}

	public abstract void onEvent(OfficeEvent evt);

	public void handleEvent(OfficeEvent event) {
		onEvent(event);
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
