package ralleza.office.dom.model;

public class LinkDestination {
}
