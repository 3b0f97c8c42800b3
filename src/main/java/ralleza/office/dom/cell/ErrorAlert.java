/*
 * Holds the error alert of one validation rule: a shown flag, an ErrorStyle, a title, a message,
 * and a final back-reference to the rule that owns it.
 */
package ralleza.office.dom.cell;

/** 错误提示的参数
 */
public class ErrorAlert implements Cloneable{
	final DataValidation owner;
	private boolean shown;

	private ErrorStyle style;
	private String title;
	private String message;
	
	public ErrorAlert(DataValidation va){
		this.owner=va;
	}
	public boolean isShown() {
		return shown;
	}
	public void setShown(boolean shown) {
		this.shown = shown;
	}
	public ErrorStyle getStyle() {
		return style;
	}
	public void setStyle(ErrorStyle style) {
		this.style = style;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	protected Object clone () throws CloneNotSupportedException{
		ErrorAlert ea=(ErrorAlert)super.clone();
		ea.style=this.style;
		return ea;
	}
}
