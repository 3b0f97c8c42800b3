package ralleza.office.dom.cell;

public class Page {
}
