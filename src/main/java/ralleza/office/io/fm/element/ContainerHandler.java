package ralleza.office.io.fm.element;

/**
 * 可容纳子元素的处理器
 */
public interface ContainerHandler {
}
