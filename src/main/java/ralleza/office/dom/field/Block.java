package ralleza.office.dom.field;

public interface Block {
	String getText();

}
