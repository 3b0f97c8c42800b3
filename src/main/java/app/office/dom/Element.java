package app.office.dom;

public class Element {
}
