package app.office.dom;

public interface AttributeKeys {
}
