package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.PageSection;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;

/**
 * 分栏符：占满本行剩余宽度的断行标记，与分页符（PageBreakBox）、段落标记（ColumnHandle）同类。
 */
public class TabBox extends CharSpanRun
{
    public TabBox(PageSection p)
    {
        super(p);
    }

    @Override
    public void paint(AbstractGraphics g, float[] Os, float[] Ss, float Ms)
    {
        // Like the page break mark, nothing is painted when alpha is 64.
        if(g.getAlpha()==64)
            return;
        // 分栏符：单行虚线
        g.setFillStyle(SpreadsheetColor.BLACK);
        for(int i = 2 ; i < getWidthAfterInset() ;i += 6){
            g.fillRect(getX()+i, getY()+10, getX()+i+2, getY()+10);
        }
    }

    @Override
    public boolean isBreakable() { return true; }
}
