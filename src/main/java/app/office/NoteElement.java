package app.office;

/**
 * 容器中的批注/脚注元素(ElementContainer.getNote).
 */
public interface NoteElement {
}
