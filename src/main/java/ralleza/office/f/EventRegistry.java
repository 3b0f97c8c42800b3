/*
 * Listener registry keyed by command name for foreign and command events, with lookup by subject
 * name.
 */
package ralleza.office.f;

/**
 * 事件注册表：外部事件与命令事件的监听器按命令名称登记
 */
public interface EventRegistry {

	void addForeignListener(String commandName, OfficeListener listener);

	void addCommandListener(String commandName, OfficeListener listener);

	void removeListener(OfficeListener listener);

	OfficeListener findListener(String subjectName);
}
