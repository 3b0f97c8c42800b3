/*
 * Holds the input prompt of one validation rule: a shown flag, a title, the prompt text, and a
 * final back-reference to its rule.
 */
package ralleza.office.dom.cell;

/** 输入提示的参数
 */
public class InputMessage implements Cloneable{
	final DataValidation owner;
	private boolean shown;
	private String title;
	private String prompt;
	
	public InputMessage(DataValidation dv){
		this.owner=dv;
	}
	public boolean isShown() {
		return shown;
	}
	public void setShown(boolean shown) {
		this.shown = shown;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// A shallow copy: the strings and the owner reference are shared with the original.
		return super.clone();
	}
}
