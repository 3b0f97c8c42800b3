/*
 * Runs at minimum priority, repeatedly taking a frame from the host's primary timeline and
 * creating a tween at the frame's position with the timeline's duration. The loop ends once the
 * timeline reports running, after which the host size is passed once to the callback. A null
 * frame, or a timeline already running at start, ends run without that call.
 */
package ralleza.office.view.wordprocessing;

import java.awt.Dimension;

/**
 * 字处理后台排版线程：依次排版宿主排版队列中的对象，全部完成后通知尺寸调整对象。
 */
public class LayoutThread extends Thread
{

	/**
	 * 后台排版线程的线程名称，用于识别多线程中的后台排版线程。
	 */
	private static String threadName = "字处理后台排版线程";
	/**
	 * 排版线程的宿主，由宿主提供排版队列。
	 */
	private ralleza.office.view.ContainerView host;
	/**
	 * 尺寸调整对象。排版完成后，最大尺寸已确定，因此应调整最大尺寸。
	 */
	private Sizeable callback;

	public LayoutThread(ralleza.office.view.ContainerView host, Sizeable child)
	{
		super();
		this.host = host;
		this.callback = child;
		super.setName(threadName);
		super.setPriority(Thread.MIN_PRIORITY);
	}

	/**
	 * 取宿主提供的排版队列
	 */
	private ralleza.office.view.Layoutable getLayoutQueue()
	{
		return host.getPrimaryTimeline();
	}

	/**
	 * 依次排版队列中的对象，全部完成后将宿主的尺寸通知尺寸调整对象。
	 */
	@Override
	public void run()
	{
		if (getLayoutQueue().isRunning())
		{
			return;
		}
		int index = 0;
		while (!getLayoutQueue().isRunning())
		{
			/**
			 * 排版对象取自排版队列
			 */
			ralleza.office.view.Block t = getLayoutQueue().getFrame();
			if (t == null)
			{
				return;
			}
			/**
			 * 重排
			 */
			getLayoutQueue().createTween(t.getX(), t.getY(), 0.0F, 0.0F, 0L, getLayoutQueue().getDuration(), t);
			index++;
		}

		if (callback != null)
		{
			// The host size is truncated to whole units; clearing callback keeps a later run from
			// reporting again.
			Dimension md = new Dimension((int) host.getWidth(), (int) host.getHeight());
			System.out.println("WPLayoutThread fire layoutDone()" + md);
			callback.setMaximumSize(md);
			callback = null;
		}
	}
}
