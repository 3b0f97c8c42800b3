package app.office;

/**
 * 容器中的域元素(ElementContainer.getField).
 */
public interface FieldElement {
}
