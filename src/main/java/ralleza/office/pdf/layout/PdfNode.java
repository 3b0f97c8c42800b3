/*
 * Contract for PDF layout nodes: model bounds, mapping view rectangles to model positions, a
 * start/end offset range and hit testing.
 */
package ralleza.office.pdf.layout;

import ralleza.defs.IRectangle;
import app.office.dom.Measurement;
import ralleza.office.view.ParentView;

public interface PdfNode extends ParentView {
    
    /** 获取模型的坐标 */
    public IRectangle getBounds( Measurement control);
    
    /** 转换为模型位置 */
    public Measurement toModel(IRectangle rect) ;
    /** 通用起止位置 */
    public long getStartOffset();
    public long getEndOffset();
    public int hitTest(float x, float y) ;
}
