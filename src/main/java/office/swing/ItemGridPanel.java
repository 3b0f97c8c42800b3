/*
 * Grid of pattern thumbnails that lets the user pick a pattern id and reports each pick to
 * registered ItemListeners. One ThumbnailPanel is created for each model entry from index 1 on,
 * and this panel listens to their mouse events: entering or leaving a thumbnail toggles its
 * highlight, and a click stores its index as the model selection and fires an item event.
 * Thumbnail images are rendered by PatternImage in the current start and end colours and cached
 * per pattern id; setColors empties the cache so every thumbnail is re-rendered in the new
 * colours.
 */
package office.swing;

import ralleza.office.color.SpreadsheetColor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ItemGridPanel 
    extends JPanel
    implements ItemSelectable, MouseListener
{
    private static final long serialVersionUID = 1L;

    // Default 2-colour combination.
    private SpreadsheetColor startColor = SpreadsheetColor.WHITE;
    /**
     * White and black are used by getImage until setColors is called.
     */
    private SpreadsheetColor    endColor = SpreadsheetColor.BLACK;
    
    private JPanel buttonPanel = null;
    
    /**
     * Used only to choose the panel size: a menu item gets a shorter panel.
     */
    private JComponent owner;
    
    /**
     * Keyed by pattern id; entries are valid only for the current colour pair.
     */
    private Map<Integer, BufferedImage> imageCache = new HashMap<Integer, BufferedImage>();
    
    ColorListModel model = new ColorListModel();
    
    public void setColors(SpreadsheetColor startColor, SpreadsheetColor endColor)
    {
        this.startColor = startColor;
        this.endColor   = endColor;
        // Clearing before repaint makes the next getImage calls render with the new colours
        // instead of returning old images.
        clearCache();
        repaint();
    }
    
    protected BufferedImage getImage(int patternId)
    {
        BufferedImage img = imageCache.get(patternId);
        
        if (img == null)
        {
            // Only the first request for an id renders; for example getImage(5) called twice
            // renders once and returns the cached image the second time.
            img = ralleza.office.dom.shape2.PatternImage.forType(patternId).createImage(startColor, endColor);
            imageCache.put(patternId, img);
        }
        
        return img;
    }
    
    private void clearCache()
    {
        imageCache.clear();
    }
    
    /**
     * Creates the panel for the given owner component.
     */
    public ItemGridPanel(JComponent owner) 
    {
        this.owner = owner;
        
        buildLayout();
    }
    
    private void buildLayout ()
    {
        // Inside a menu item the panel is 140 by 90 with a preferred height of 98; elsewhere it is
        // 140 by 140 with a preferred height of 148.
        if ( owner instanceof JMenuItem )
        {
            setSize(140, 90);
            setPreferredSize(new Dimension(140, 98));
        }
        else
        {
            setSize(140, 140);
            setPreferredSize(new Dimension(140, 148));
            
        }
        
        BorderLayout oLayout = new BorderLayout();
        oLayout.setVgap(0);
        
        this.setBorder(new EmptyBorder(1, 1, 1, 1));
        this.setLayout(oLayout);
        this.add(getButtonPanel(), BorderLayout.CENTER);
    }
    
    /**
     * Lazily creates the panel holding the buttons.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() 
    {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setBorder(BorderFactory.createMatteBorder(2, 1, 0, 0,
                    buttonPanel.getBackground()));
            // With a non-zero row count GridLayout ignores the column count, so the thumbnails
            // fill 6 rows and the column count follows from how many there are.
            buttonPanel.setLayout(new GridLayout(6, 8, 0, 0));
            buttonPanel.setBounds(0, 0, 220, 120);
            populateButtons();
        }
        return buttonPanel;
    }

    private void populateButtons() 
    {
        buttonPanel.removeAll();
        
        // Starting at 1 leaves model element 0 without a thumbnail; every other element is cast to
        // an Integer pattern id.
        for (int i = 1; i < model.getSize(); i++) 
        {
            ThumbnailPanel tpb = new ThumbnailPanel(this, (Integer)model.getElementAt(i));
            
            // Registering this panel as each thumbnail's mouse listener is what routes the mouse
            // handlers below.
            tpb.addMouseListener(this);
            
            buttonPanel.add(tpb);
        }

        buttonPanel.repaint();
    }

    public void setEnabled(boolean enable) 
    {
        super.setEnabled(enable);
        // Also disables every thumbnail, so a click on one no longer changes the selection.
        buttonPanel.setEnabled(enable);
        for (int i = 0; i < buttonPanel.getComponentCount(); i++) 
        {
            Component comp = buttonPanel.getComponent(i);
            comp.setEnabled(enable);
        }
    }

    public Object getSelectedValue() 
    {
        return model.getSelectedItem();
    }

    public void setSelectedValue(Object value) 
    {
        // Unlike a click, this sets the selection without notifying item listeners.
        model.setSelectedItem(value);
        repaint();
    }
    
    public void mouseClicked(MouseEvent e) 
    {
        Object source = e.getSource();
        if (source instanceof ThumbnailPanel) 
        {
            ThumbnailPanel btn = (ThumbnailPanel) source;
            
            // A click on a disabled thumbnail keeps the old selection yet still fires an event
            // carrying it.
            if(btn.isEnabled())
                model.setSelectedItem(btn.getIndex());

            btn.clearHighlight();
            fireItemSelected();
            // Requests a repaint within 100 milliseconds so the new selection is drawn.
            repaint(100);
        }
    }

    public void mouseEntered(MouseEvent e) 
    {
        Object source = e.getSource();
        if (source instanceof ThumbnailPanel) 
        {
            ThumbnailPanel btn = (ThumbnailPanel) source;
            btn.highlight();
        }
    }

    public void mouseExited(MouseEvent e) 
    {
        Object source = e.getSource();
        if (source instanceof ThumbnailPanel) 
        {
            ThumbnailPanel btn = (ThumbnailPanel) source;
            btn.clearHighlight();
        }
    }

    public void mousePressed(MouseEvent e) 
    {
    }

    public void mouseReleased(MouseEvent e) 
    {
    }

    
    public void addItemListener(ItemListener listener) 
    {
        // Listeners are kept in the listenerList inherited from JComponent under the ItemListener
        // type.
        listenerList.add(ItemListener.class, listener);
    }

    public void removeItemListener(ItemListener listener) 
    {
        listenerList.remove(ItemListener.class, listener);
    }
    
    public ItemListener[] getItemListeners() 
    {
        return (ItemListener[])(ItemListener[]) listenerList
                .getListeners(ItemListener.class);
    }
    
    private void fireItemSelected() 
    {
        // Works on an array taken from the listener list, so listeners added or removed during
        // dispatch do not change this loop; the event is fired even when the same thumbnail is
        // clicked again.
        ItemListener[] listeners = getItemListeners();
        for (int i = 0; i < listeners.length; i++) 
        {
            ItemEvent event = new ItemEvent(
                    this, ItemEvent.ITEM_STATE_CHANGED,
                    model.getSelectedItem(), ItemEvent.SELECTED);
            
            listeners[i].itemStateChanged(event);
        }
    }
    
    public Object[] getSelectedObjects() 
    {
        // A one-element array holding whatever the model has selected.
        return new Object[] {model.getSelectedItem()};
    }
}
