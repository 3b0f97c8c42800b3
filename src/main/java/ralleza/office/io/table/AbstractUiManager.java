package ralleza.office.io.table;

/**
 * 电子表格UOF处理器的标记接口(数据有效性、页面设置等由界面管理的设置)。
 */
public interface AbstractUiManager {
}
