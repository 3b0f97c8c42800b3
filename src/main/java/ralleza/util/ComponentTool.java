package ralleza.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

/**
 * 小工具 : JComponent工具.可以做树形输出。
 */
public final class ComponentTool
{

    /**
     * Returns the component itself as a frame if it is a frame and has a parent,
     * otherwise <code>null</code>.
     */
    public static Frame asFrame(final Component c)
    {
        if (getParentComponent(c) != null)
        {
            return (c instanceof Frame) ? (Frame) c : null;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns parent component or <code>null</code> if none.
     */
    public static Component getParentComponent(final Component c)
    {
        if (c == null)
        {
            return null;
        }
        final Container parent = c.getParent();
        if (parent != null)
        {
            return parent;
        }
        return null;
    }

    /**
     * Prints out diagnostics from a {@link javax.swing.JComponent}.
     *
     * @param c a JComponent
     */
    public static void report(JComponent c)
    {
        System.out.println("信息输出来源: JComponentTool.report(JComponent c)");
        System.out.append("\r\n");
        System.out.println(describeTree(c, 0));
    }

    /**
     * Describe component details.
     *
     * @param j a JComponent
     * @param indent an int
     * @return the profile as a String
     */
    public static String describeComponent(JComponent j, int indent)
    {
        StringBuffer buf = new StringBuffer();
        if (j instanceof JSplitPane)
        {
            JSplitPane split = (JSplitPane) j;
            for (int i = 0; i < indent; i++)
            {
                buf.append("   ");
            }
            buf.append(indent + " " + j.getClass().getName() + " " + split.getOrientation());
            buf.append("\r\n");
        }
        else
        {
            for (int i = 0; i < indent; i++)
            {
                buf.append("   ");
            }
            buf.append(indent + " " + j.getClass().getName());
            buf.append("\r\n");
        }
        return buf.toString();
    }

    /**
     * Returns a component profile with all children.
     *
     * @param j a JComponent
     * @param indent an int
     * @return the hierarachy profile as String
     */
    public static String describeTree(JComponent j, int indent)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("\r\n");
        buf.append(describeComponent(j, indent));
        for (int i = 0; i < j.getComponentCount(); i++)
        {
            Component c = j.getComponent(i);
            if (c instanceof JComponent)
            {
                buf.append(describeTree((JComponent) c, indent + 1));
            }
            else
            {
                for (int k = 0; k < (indent + 1); k++)
                {
                    buf.append("   ");
                }
                buf.append(c.getClass().getName());
            }
        }
        return buf.toString();
    }

    public static void printMenu(Component comp)
    {
        if (comp instanceof JMenuBar)
        {
            for (Component cc : ((JMenuBar) comp).getComponents())
            {
                printMenu(cc);
            }
        }
        else if (comp instanceof JMenu)
        {
            JMenu menu = (JMenu) comp;
            System.out.println("--" + menu.getText());
            for (Component cc : menu.getMenuComponents())
            {
                printMenu(cc);
            }
        }
        else if (comp instanceof JMenuItem)
        {
            JMenuItem menuItem = (JMenuItem) comp;
            System.out.println("---- " + menuItem.getText());
        }
    }
}
