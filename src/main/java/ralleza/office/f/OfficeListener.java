/*
 * Listener for command and foreign events, identified by its subject name.
 */
package ralleza.office.f;

import java.util.EventListener;

/**
 * 接收命令事件与外部事件的监听器，按主题名称查找
 */
public interface OfficeListener extends EventListener {

	void handleEvent(OfficeEvent event);

	String getSubjectName();
}
