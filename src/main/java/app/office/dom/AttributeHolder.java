package app.office.dom;

public interface AttributeHolder {
}
