/*
 * Undecorated, always-on-top note window with three parts: a yellow header holding a title, an
 * options label and a close button; a wrapping text area in the middle; and a footer with a
 * bottom-right resize grip. Separate listener classes handle closing, moving, the options menu and
 * resizing, and they share state through the package-private fields menuLabel and dragOffset.
 * Press listeners store dragOffset, and the matching drag listeners read it. The right-aligned
 * controls are placed at absolute offsets from the dialog width; resizeTo re-applies those
 * offsets, and paint draws the user name, the date and an outline beside the options label.
 */
package ralleza.office.dom.element;

import ralleza.util.StringTool;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Listener classes in this package read and write menuLabel and dragOffset directly, so those
 * fields are not private.
 */
public class NoteDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private JPanel contentPanel = null;
    private JScrollPane scrollPane = null;
    private JTextArea textArea = null;
    private JPanel headerPanel = null;
    private JPanel footerPanel = null;
    private JButton closeButton = null;
    private JLabel titleLabel = null;
    /**
     * MenuIconListener shows its popup on this label and swaps its icon.
     */
    JLabel menuLabel = null;
    private JLabel resizeLabel = null;
    /**
     * paint draws both values; initialize fills them, and the setters can replace them.
     */
    private String createdDate = null;
    private String userName = null;
    /**
     * Holds the last press point in the pressed component's coordinates. It is null until the
     * first press, and a drag reads it only after the matching press has set it.
     */
    Point dragOffset = null;
    
    public NoteDialog(Frame frame)
    {
        super(frame);
        this.initialize();
    }
    
    private void initialize()
    {
        // The size must be set before the content panel is built, because the header and footer
        // place their controls from getWidth(); at width 200 the close button lands at x=185.
        this.setSize(200, 200);
        this.setTitle("");
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setAlwaysOnTop(true);
        // With no system title bar, the window can only be moved through the drag listeners added
        // below. This call has to happen before the dialog becomes displayable, which holds inside
        // the constructor.
        this.setUndecorated(true);
        this.setContentPane(this.getContentPanel());
        // user.name is the operating-system account running the JVM.
        userName = System.getProperty("user.name");
        createdDate = StringTool.getStringFromDate(new Date());
        // These listeners receive presses and drags only on areas that have no mouse listeners of
        // their own; the text area and the grip, for example, take their own events.
        this.addMouseMotionListener(new DialogDragListener(this));
        this.addMouseListener(new DialogPressListener(this));
    }
    
    /**
     * This and the other lazy getters build their component once, and later calls return the
     * cached one.
     */
    private JPanel getContentPanel()
    {
        if(contentPanel == null)
        {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            // CENTER fills the space left over after the header and footer take their preferred
            // heights of 30 and 20.
            contentPanel.add(getScrollPane(), java.awt.BorderLayout.CENTER);
            contentPanel.add(getHeaderPanel(), java.awt.BorderLayout.NORTH);
            contentPanel.add(getFooterPanel(), java.awt.BorderLayout.SOUTH);
        }
        return contentPanel;
    }
    
    private JScrollPane getScrollPane()
    {
        if(scrollPane == null)
        {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTextArea());
        }
        return scrollPane;
    }
    
    private JTextArea getTextArea()
    {
        if(textArea == null)
        {
            textArea = new JTextArea();
            textArea.setLineWrap(true);
        }
        return textArea;
    }
    
    private JPanel getHeaderPanel()
    {
        if(headerPanel == null)
        {
            closeButton = new JButton();
            // These are absolute bounds, which work because the header uses a null layout; x is
            // measured from the dialog width at build time, and resizeTo moves it when the width
            // changes.
            closeButton.setBounds(new Rectangle(this.getWidth()-15, 2, 12, 12));
            closeButton.setIcon(new ImageIcon(getClass().getResource("/resources/image/window_close.gif")));
            closeButton.addActionListener(new CloseButtonListener(this));
            titleLabel = new JLabel();
            titleLabel.setBounds(new java.awt.Rectangle(2, 2, 60, 15));
            titleLabel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
            titleLabel.setIcon(new ImageIcon(getClass().getResource("/resources/image/tool_remark.gif")));
            titleLabel.setText("附注");
            menuLabel = new JLabel();
            // Placed 60 px from the right edge, inside the outline that paint draws starting at
            // width-65.
            menuLabel.setBounds(new java.awt.Rectangle(this.getWidth()-60, 15, 45, 13));
            menuLabel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
            menuLabel.setIcon(new ImageIcon(getClass().getResource("/resources/image/pop.gif")));
            menuLabel.setText("选项");
            menuLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            menuLabel.addMouseListener(new MenuIconListener(this));
            headerPanel = new JPanel();
            headerPanel.setPreferredSize(new java.awt.Dimension(30, 30));
            headerPanel.setBackground(java.awt.Color.yellow);
            // A null layout keeps each child at the bounds set above instead of arranging it.
            headerPanel.setLayout(null);
            headerPanel.add(closeButton, null);
            headerPanel.add(titleLabel, null);
            headerPanel.add(menuLabel, null);
        }
        return headerPanel;
    }
    
    private JPanel getFooterPanel()
    {
        if(footerPanel == null)
        {
            resizeLabel = new JLabel();
            // Right-aligned in the footer, so with width 200 the 20x20 grip sits at x=180.
            resizeLabel.setBounds(new java.awt.Rectangle(getWidth()-20, 0, 20, 20));
            resizeLabel.setIcon(new ImageIcon(getClass().getResource("/resources/image/rightbottom.gif")));
            // The motion listener performs the resize, while the mouse listener records dragOffset
            // and changes the cursor.
            resizeLabel.addMouseMotionListener(new ResizeDragListener(this));
            resizeLabel.addMouseListener(new ResizeCursorListener(this));
            footerPanel = new JPanel();
            footerPanel.setPreferredSize(new java.awt.Dimension(20, 20));
            footerPanel.setBackground(java.awt.Color.yellow);
            footerPanel.setLayout(null);
            footerPanel.add(resizeLabel, null);
        }
        return footerPanel;
    }
    
    /**
     * Re-anchors the right-aligned controls with the same offsets used at build time; e.g. width
     * 300 puts the grip at 280, the options label at 240 and the close button at 285. Only then
     * does it resize and re-lay out the dialog.
     */
    final void resizeTo(int width, int height)
    {
        resizeLabel.setLocation(width-20, 0);
        menuLabel.setLocation(width-60, 15);
        closeButton.setLocation(width-15, 2);
        this.setSize(width, height);
        this.repaint();
        this.validate();
    }
    
    /**
     * Painting after super.paint draws on top of the children: an outline open on its right side
     * around the options label, plus the user name and date text.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        Graphics2D g2 = (Graphics2D)g;
        // At width 200 this gives x1=135 and x2=175, with the lines running from y=14 to y=28.
        int x1 = this.getWidth()-65;
        int y1 = 14;
        int x2 = x1+40;
        int y2 = y1+14;
        g2.drawLine(x1, y1, x2, y1);
        g2.drawLine(x1, y1, x1, y2);
        g2.drawLine(x1, y2, x2, y2);
        // userName and createdDate must be non-null here, because Graphics.drawString rejects null
        // strings.
        g2.drawString(userName, 20, 25);
        // At width 200 the date starts at x=60, on the header's top line.
        g2.drawString(createdDate, this.getWidth()-140, 12);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getCreatedDate()
    {
        return createdDate;
    }

    public void setCreatedDate(String createdDate)
    {
        this.createdDate = createdDate;
    }

    /**
     * The note body lives only in the text area; setText2 and getText2 pass straight through to
     * it.
     */
    public void setText2(String text)
    {
        this.getTextArea().setText(text);
    }
    
    public String getText2()
    {
        return this.getTextArea().getText();
    }
}
