package app.office.dom;

public class Attributes {
}
