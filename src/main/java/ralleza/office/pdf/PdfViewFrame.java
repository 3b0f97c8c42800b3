/*
 * Shows PDF documents as tabs in an office panel bound to a JFrame or JApplet, driven by edit
 * events. A requested edit adds a tab for the event's document under its title and, the first
 * time, swaps the desktop in the split pane for the tabbed pane. A canceled edit selects the tab
 * stored under the target's title, and a committed edit drops that title and resets the frame
 * title. Zoom is read from and sent to the viewer's main view.
 */
package ralleza.office.pdf;

import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.EditEvent;
import ralleza.office.ctrl.OfficePanel;
import ralleza.office.ctrl.EditListener;
import ralleza.office.ctrl.OfficeAction;
import office.pdf.control.DocumentViewer;
import office.pdf.control.PdfViewer;
import office.swing.ATabbedPane;
import office.util.AppPaths;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * PDF文件视窗框架
 * 
 */
public class PdfViewFrame extends OfficePanel implements EditListener

{

	private static final long serialVersionUID = 1L;

	/**
	 * 其实例被绑定到JFrame
	 */
	public PdfViewFrame(JFrame frame)
	{
		// Uses a new PdfViewer as the registry and goes through the two-argument constructor,
		// which also sets the frame's icon from it; the applet constructors set no icon.
		this(frame, new PdfViewer());
	}

	/**
	 * 是JFrame/JApplet的实现, 操作状态区按ComponentRegistry指示
	 */
	public PdfViewFrame(JFrame frame, ComponentRegistry context)
	{
		super(frame, context);
		frame.setIconImage(context.getImage());
	}

	/**
	 * 其实例被绑定到JApplet
	 */
	public PdfViewFrame(JApplet applet)
	{
		super(applet, new PdfViewer());
	}

	/**
	 * 是JFrame/JApplet的实现, 操作状态区按ComponentRegistry指示
	 */
	public PdfViewFrame(JApplet applet, ComponentRegistry context)
	{
		super(applet, context);
	}

	/**
	 * 响应编辑消息
	 */
	@Override
	public void onEditRequested(EditEvent event)
	{
		if (context == null)
		{
			return;
		}

		if (event.getPayload() == null)
		{
			return;
		}

		PDDocument doc = (PDDocument) event.getPayload();

		String title = null;
		JComponent pane = null;

		// The tab title falls back in order: the document title, then the file-name part of the
		// "~filename" metadata (C:/docs/report.pdf gives report.pdf), then the registry's document
		// type, which is also written back as the title.
		title = doc.getDocumentInformation().getTitle();
		if (title == null)
		{
			title = doc.getDocumentInformation().getCustomMetadataValue("~filename");
			if (title == null)
			{
				title = context.getDocumentType();
				doc.getDocumentInformation().setTitle(title);
			}
			else
			{
				title = new File(title).getName();
			}
		}

		JDesktopPane desktop = super.getDesktop();
		ATabbedPane container = super.getTabbedPane();
		JSplitPane desktopSplitPanel = super.getVerticalSplitPane();

		if (desktopSplitPanel.getTopComponent() == desktop)
		{
			desktopSplitPanel.remove(desktop);
			desktopSplitPanel.setTopComponent(container);
		}

		pane = getContext().createDocumentComponent();
		// A second document with the same title replaces the earlier map entry, so later lookups
		// by that title reach the newer tab.
		titleComponents.put(title, pane);
		container.addTab(title, pane);

		getContext().attachComponent(pane);

	}

	/**
	 * 响应编辑消息
	 */
	@Override
	public void onEditCommitted(EditEvent event)
	{
        PDDocument doc = (PDDocument) event.getPayload();
		
		String title = doc.getDocumentInformation().getTitle();
		if (title == null)
		{
			title = doc.getDocumentInformation().getCustomMetadataValue("~filename");
		}

		titleComponents.remove(title);
		if (super.getFrame() != null)
		{
			super.getFrame().setTitle(context.getTitle());
		}

	}

	/**
	 * 响应编辑消息
	 */
	@Override
	public void onEditCanceled(EditEvent event)
	{
		if (context == null)
		{
			return;
		}

		if (event.getTarget() == null)
		{
			return;
		}

		if (event.getTarget().getInfo().getTitle() == null)
		{
			String title = context.getDocumentType();
			event.getTarget().getInfo().setTitle(title);

			if (event.getTarget().getFilePath() == null)
			{
				event.getTarget().setFilePath(AppPaths.userRoot + title + ".ofd");
			}
		}

		JDesktopPane desktop = super.getDesktop();
		ATabbedPane container = super.getTabbedPane();
		JSplitPane desktopSplitPanel = super.getVerticalSplitPane();

		if (desktopSplitPanel.getTopComponent() == desktop)
		{
			desktopSplitPanel.remove(desktop);
			desktopSplitPanel.setTopComponent(container);
		}

		String title = event.getTarget().getInfo().getTitle();

		container.selectComponent((Component) titleComponents.get(title));

	}

	/**
	 * 页面脚本的缩放比例(1为原大，setScale同)：即打开的文档视图的缩放
	 */
	@Override
	public float getZoomRadio()
	{
		DocumentViewer view = ((PdfViewer) context).getMainView();
		return view == null ? super.getZoomRadio() : view.getZoom();
	}

	/**
	 * 经缩放命令设置，与缩放框输入百分比相同
	 */
	@Override
	public void setZoomRadio(float zoom)
	{
		// The zoom goes to the action as a percentage string, e.g. 1.25f becomes "125.0". The
		// style parameter is removed after the run so later runs of the zoom action do not see it.
		super.setZoomRadio(zoom);
		OfficeAction action = context.getAction("zoom");
		action.addParameter("style", String.valueOf(zoom * 100));
		action.appAction();
		action.removeParameter("style");
	}

	/**
	 * Maps each tab title to its document component: filled in onEditRequested, looked up in
	 * onEditCanceled, and cleared one title at a time in onEditCommitted.
	 */
	private Map titleComponents = new HashMap();
}
