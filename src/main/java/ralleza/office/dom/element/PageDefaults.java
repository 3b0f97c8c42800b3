/*
 * Shared constants: ten consecutive action codes, an empty text value, paired X and Y resolution
 * and point values, a page-size name, default page dimensions and a false default flag.
 */
package ralleza.office.dom.element;

public interface PageDefaults
{
    /**
     * Action codes are offsets from ACTION_BASE. ACTION_ONE through ACTION_TEN take
     * offsets 0 to 9, so each can be told apart.
     */
    public static final int ACTION_BASE = 1342185472;
    
    /**
     * For example, ACTION_FOUR = ACTION_BASE+3 = 1342185475.
     */
    public static final int ACTION_ONE = ACTION_BASE+0;
    
    public static final int ACTION_TWO = ACTION_BASE+1;
    
    public static final int ACTION_THREE = ACTION_BASE+2;
    
    public static final int ACTION_FOUR = ACTION_BASE+3;
    
    public static final int ACTION_FIVE = ACTION_BASE+4;
    
    public static final int ACTION_SIX = ACTION_BASE+5;
    
    public static final int ACTION_SEVEN = ACTION_BASE+6;
    
    public static final int ACTION_EIGHT = ACTION_BASE+7;
    
    public static final int ACTION_NINE = ACTION_BASE+8;
    
    public static final int ACTION_TEN = ACTION_BASE+9;
    
    public static final String EMPTY_TEXT = "";
    
    /**
     * The X and Y values are equal, so both axes get the same defaults.
     */
    public static final float DEFAULT_DPI_X = 90F;
    
    public static final float DEFAULT_DPI_Y = 90F;
    
    public static final float POINTS_X = 72F;
    
    public static final float POINTS_Y = 72F;
    
    public static final String DEFAULT_PAGE_SIZE = "A4";
    
    /**
     * Width 800 and height 1200 give a 2:3 portrait ratio.
     */
    public static final float DEFAULT_WIDTH = 800F;
    
    public static final float DEFAULT_HEIGHT = 1200F;
    
    public static final boolean DEFAULT_FLAG = false;
}
