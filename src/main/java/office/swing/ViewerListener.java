/*
 * Callbacks that PrintPreviewPanel invokes, passing itself as the source.
 */
package office.swing;

/**
 * 预览面板的监听器：关闭(onChange)与刷新(onRefresh)
 */
public interface ViewerListener {

	void onChange(Object source);

	void onRefresh(Object source);
}
