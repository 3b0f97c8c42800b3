package app.office;

import java.io.File;

/**
 * 接受拖放文件的窗口: FileDropListener 把拖入的文件交给 openFile 打开.
 */
public interface IDragOpenFrame {
	void openFile(File file);
}
