package ralleza.office.ctrl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * FlowLayout panel whose preferred height grows with the number of wrapped rows, so it can sit in
 * a layout that limits only its width.
 */
public class WrapPanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	public WrapPanel()
	{
		this.setBorder(BorderFactory
				.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY));
		this.setLayout(new FlowLayout(FlowLayout.LEFT,0,1));
	}
	/**
	 * Works from the current width. At width 0 before layout, each component after the first
	 * starts a new row.
	 */
	public Dimension getPreferredSize()
	{
		int row_height = 0;
        // The 2 px base height covers the bottom border and the flow gaps.
        int total_height = 2;
        int total_width = getWidth();
        int available_width = getWidth();
        boolean start_line = true;
        //Loop through all components and calculate preferred size
        for( int i = 0; i < this.getComponentCount(); i++ )
        {
            if( getComponent(i).isVisible() )
            {
                //Get preferred size of component
                Dimension preferred_size = getComponent(i).getPreferredSize();
                
                //Check if it fits in available width.  If it doesn't then
                //start a new line.  If this component is the first one to fit
                //on the line though, then add it anyway
                if( preferred_size.width >= available_width && !start_line )
                {
                    //Add line for the row
                    total_height += row_height;
                    row_height = 0;
                    
                    //Reset available width
                    available_width = getWidth();
                    
                    //Check if it is the tallest for this row
                    if( row_height < preferred_size.height + 1 )
                    {
                        row_height = preferred_size.height + 1;
                    }
                    
                    //Now place component on new line
                    available_width -= preferred_size.width;
                    
                    //See if width is the widest
                    if( available_width < 0 )
                    {
                        // A component wider than the panel still widens the reported width.
                        total_width = getWidth() - available_width > total_width ? getWidth() - available_width : total_width;
                    }
                    
                    //Make sure we know we aren't starting a new line
                    //anymore
                    start_line = false;
                }
                else
                {
                    //Check to see if the component is too big for the
                    //available width.  If it is, then change the component's
                    //preferred size to fit into the available width
                    if( preferred_size.width > available_width && available_width > 20 )
                    {
                        // Shrinks a component that is too wide and is the first one on its line.
                        // Its current width is still used for this pass; the reduced size takes
                        // effect on the next call.
                        getComponent(i).setPreferredSize( new Dimension(available_width - 20, preferred_size.height));
                    }
                    //Check if it is the tallest for this row
                    if( row_height < preferred_size.height + 1 )
                    {
                        row_height = preferred_size.height + 1;
                    }
                    
                    //Place component on current line
                    available_width -= preferred_size.width;
                    
                    //See if width is the widest
                    if( available_width < 0 )
                    {
                        total_width = getWidth() - available_width > total_width ? getWidth() - available_width : total_width;
                    }
                    
                    //Make sure we know we aren't starting a new line
                    //anymore
                    start_line = false;
                }
            }
        }
        
        //Add this row's height to the total height if desired
        if( !start_line )
        {
            total_height += row_height;
        }
        
        return new Dimension( total_width, total_height );
	}
}
