/*
 * Plays the user on a daemon thread that polls every 50 ms for showing dialogs it has not yet
 * handled, acting on each one once. An option pane gets its message recorded and a Yes answer. A
 * file chooser gets the next queued file, or is cancelled when the queue is empty. Any other
 * dialog goes to the otherDialogs handler on a thread of its own. The static helpers search
 * component trees, click without waiting, run code on the event thread and poll a condition there.
 */
package ralleza.security.mgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user of the windows under test: answers every message and confirm dialog with
 * OK/Yes (keeping the messages), picks the queued files in file choosers and hands other dialogs
 * to a handler.
 */
class SwingDriver implements Runnable {

	/**
	 * Written by the driver thread and read by the tests, so it is guarded by its own lock;
	 * messages() hands out a copy.
	 */
	final List<String> messages = new ArrayList<String>();
	final ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<File>();
	/**
	 * Read once per dialog, so the handler must be set before the click that opens the dialog.
	 */
	volatile Consumer<JDialog> otherDialogs = d -> {
	};
	/**
	 * Touched only by the driver thread. It stops a dialog from being answered twice while it
	 * closes, and closed dialogs are dropped so that a dialog shown again is handled again.
	 */
	private final List<Window> handled = new ArrayList<Window>();
	private volatile boolean running = true;

	static SwingDriver start() {
		SwingDriver d = new SwingDriver();
		Thread t = new Thread(d, "swing-driver");
		// A daemon thread, so a driver left running does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return d;
	}

	void stop() {
		running = false;
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					if (!(w instanceof JDialog) || !w.isShowing() || handled.contains(w)) {
						continue;
					}
					final JDialog dialog = (JDialog) w;
					final JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
					final JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
					if (pane != null) {
						handled.add(w);
						synchronized (messages) {
							messages.add(String.valueOf(pane.getMessage()));
						}
						// YES_OPTION also stands for OK. Setting the value on the event thread
						// ends the dialog the pane is shown in.
						SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
					} else if (chooser != null) {
						handled.add(w);
						final File f = files.poll();
						SwingUtilities.invokeLater(() -> {
							if (f == null) {
								chooser.cancelSelection();
							} else {
								chooser.setSelectedFile(f);
								chooser.approveSelection();
							}
						});
					} else {
						handled.add(w);
						final Consumer<JDialog> handler = otherDialogs;
						// A new thread, so a handler that waits on the event thread or for nested
						// dialogs cannot stop the polling that answers them.
						new Thread(() -> handler.accept(dialog), "dialog-handler").start();
					}
				}
				handled.removeIf(w -> !w.isShowing());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	List<String> messages() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test((T) c)) {
				return (T) c;
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** clicks on the event thread without waiting, as the click may open a modal dialog */
	static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Up to 200 checks 50 ms apart, about ten seconds in all. Each check runs on the event thread,
	 * and the AssertionError names what was awaited.
	 */
	static void await(BooleanSupplier condition, String what) throws Exception {
		for (int i = 0; i < 200; i++) {
			final boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}
}
