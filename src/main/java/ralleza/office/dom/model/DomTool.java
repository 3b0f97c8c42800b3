package ralleza.office.dom.model;

public class DomTool {
}
