package app.office.dom;

public interface RowStyle {
	String toDebugString();

}
