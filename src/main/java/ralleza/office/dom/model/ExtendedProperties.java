package ralleza.office.dom.model;

public class ExtendedProperties {
}
