package ralleza.office.ctrl;

/**
 * <p>
 * 提供一组操作控件（菜单，按钮等）状态的接口
 * </p>
 * 
 */
public interface ItemStateHandler {

	/**
	 * 设置控件的显示文本。控件可能是按钮，菜单，单元框等
	 * 
	 * @param iId
	 *            int
	 * @param text
	 *            String
	 */
	public void setItemText(int iId, String text);

	/**
	 * 设置控件的上下文提示条
	 * 
	 * @param iId
	 *            int
	 * @param vTooltip
	 *            String
	 */
	public void setItemTooltip(int iId, String vTooltip);

	/**
	 * Sets the text and the icon together, by icon name, in a single call.
	 */
	public void setItemTextAndIcon(int id, String text, String iconName);

	/**
	 * 设置控件的状态
	 * 
	 * @param iId
	 *            int
	 * @param state
	 *            int
	 */
	public void setItemState(int iId, int state);

	/**
	 * 设置控件是否可用
	 * 
	 * @param iId
	 *            int
	 * @param enabled
	 *            int
	 */
	public void setItemEnabled(int iId, int enabled);

}
