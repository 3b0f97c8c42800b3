/*
 * Holds a document's view layout settings and moves them to and from a LayoutSetInfo XML element.
 * The settings are scale, angle, zoom type, layout row and column, file name, visible and active
 * flags, offsets, page count and column. Most setters record the value they replace in preState, a
 * copy made on the first recorded change. toElement serializes that copy rather than the current
 * values, and returns null until something has been recorded. readXml snapshots the current values
 * into preState, then overwrites fields from whichever attributes are present and non-empty;
 * buildElement writes all twelve attributes under the same names, so its output reads back through
 * readXml.
 */
package ralleza.office.pdf.layout;

import ralleza.office.core.XmlSerializable;
import office.util.XmlUtil;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LayoutSetInfo implements XmlSerializable {
    
    
    /**
     * A fresh instance starts at scale 1, no rotation, zoom type FIXED and one layout column.
     */
    private float scale = 1.0f;
    private float angle = 0f;
    private String zoomType = "FIXED";
    private int layoutCol = 1;
    private int layoutRow = 0;
    private int active = 0;
    private int visible = 0;
    private String fileName = "不明路径";
    
    /**
     * These are public and set directly, so no setter records their changes in preState, but copy,
     * isSameAs and both XML methods carry them.
     */
    public float xOffset = 0;
    public float yOffset = 0;
    public int column = 1;
    public int pageCount = 0;
    
    
    /**
     * Null until the first recorded change or readXml. Each field setter copies the whole state on
     * first use, then overwrites only its own field with the value it replaces. So after angle
     * goes 0 to 90 to 180, preState.angle is 90, while untouched fields keep their values from
     * that first copy.
     */
    private LayoutSetInfo preState; 
    
    
    /**
     * This sets zoomType to FIXED without recording it, even when the scale is unchanged. A
     * different scale replaces preState with a fresh full copy taken before the change, which
     * already holds FIXED and drops any values earlier setters stored there. The double is
     * compared with the float field, then narrowed.
     */
    public void setScale(double scale){
        zoomType = "FIXED";
        if(this.scale != scale){
            
            preState = copy();
            this.scale = (float)scale;
        }
    }
    
    /**
     * Changes the scale without touching preState or zoomType.
     */
    public void setScale(float scale) {
        if(this.scale != scale) {
            this.scale = scale;
        }
    }
    
    /**
     * An argument of 0 leaves angle unchanged and records nothing. A value equal to the current
     * angle is still recorded, so preState.angle can end up equal to angle.
     */
    public void setAngle(float angle) {
        if(0 != angle) {
            if(preState == null){
                preState = copy();
            }
            
            preState.angle = this.angle; 
            this.angle = angle;
        }
    }
    
    public void setAngleRaw(float angle) { //不加记录前的
        this.angle = angle;
    }
    
    /**
     * Compared with equals, so a null argument differs from any current value and is stored as the
     * zoom type.
     */
    public void setZoomType(String zoomType) {
        if(!this.zoomType.equals(zoomType)) {
            if(preState == null){
                preState = copy();
            }
            
            preState.zoomType = this.zoomType;
            this.zoomType = zoomType;
        }    
    }
    
    /**
     * The pageCount check comes before recording, so with 0 or 1 pages neither layoutRow nor
     * preState changes. pageCount comes from readXml, copy or direct writes to the public field.
     */
    public void setLayoutRow(int layoutRow){
        if(this.layoutRow != layoutRow ){
            if(pageCount <=1 ){
                //如果只有1页，那么layout Row. layer col 无意义
                return;
            }
            
            if(preState == null){
                preState = copy();
            }
            
            preState.layoutRow = this.layoutRow;
            this.layoutRow = layoutRow;
        }
    }
    
    /**
     * Same page-count rule and recording as setLayoutRow.
     */
    public void setLayoutCol(int layoutCol){
        if(this.layoutCol != layoutCol){
            if(pageCount <=1 ){
                //如果只有1页，那么layout Row. layer col 无意义
                return;
            }
            
            if(preState == null){
                preState = copy();
            }
            
            preState.layoutCol = this.layoutCol;
            this.layoutCol = layoutCol;
        }
    }
    
    /**
     * Compared with equals, so a null argument is stored like any other new name.
     */
    public void setFileName(String fileName){
        if(!this.fileName.equals(fileName)){
            if(preState == null ){
                preState = copy();
            }
            preState.fileName = this.fileName;
            this.fileName = fileName;
        }
    }
    
    public void setVisible(int visible){
        if(this.visible  != visible){
            if(preState == null ){
                preState = copy();
            }
            
            preState.visible = this.visible;
            this.visible = visible;
        }
    }
    
    public void setActive(int active){
        if(this.active != active){
            if(preState == null ){
                preState = copy();
            }
            
            preState.active = this.active;
            this.active = active;
        }
    }
    
    public float getScale() {
        return scale;
    }
    public float getAngle() {
        return angle;
    }
    
    public String getZoomType(){
        return zoomType;
    }
    
    public int getLayoutRow(){
        return layoutRow;
    }
    
    public int getLayoutCol(){
        return layoutCol;
    }
    
    public int getActive(){
        return active;
    }
    
    public int getVisible(){
        return visible;
    }
    
    
    /**
     * The Document is created before the null check. With preState null the result is null;
     * otherwise it is buildElement applied to preState, not to this instance.
     */
    public Element toElement() throws ParserConfigurationException{
        
        Document doc = XmlUtil.newDocument2();
        LayoutSetInfo result = null;
        
        if(preState == null){
            return null;
        }else{
            result = preState;
        }
        
        return result.buildElement(doc);
        
    }
    
    
    
    
    /**
     * Returns true only when every compared field is equal. Zoom types are compared by value.
     */
    public boolean isSameAs(LayoutSetInfo info2){
        // fileName, pageCount and column are not compared, so instances differing only there count
        // as the same. Floats are compared with !=, so a NaN field never matches.
        if(angle != info2.getAngle()) return false;
        if(scale != info2.getScale()) return false;
        if(active != info2.getActive()) return false;
        if(visible != info2.getVisible()) return false;
        if(zoomType == null ? info2.getZoomType() != null : !zoomType.equals(info2.getZoomType()))return false;
        if(layoutCol != info2.getLayoutCol()) return false;
        if(layoutRow!= info2.getLayoutRow()) return false;
        if(xOffset != info2.xOffset ) return false;
        if(yOffset != info2.yOffset ) return false;
        return true;
    }
    


    /**
     * The copy's preState is null, so records never chain. All twelve serialized fields are
     * carried over.
     */
    public LayoutSetInfo copy(){
        LayoutSetInfo info = new LayoutSetInfo();
        
        info.scale = this.scale;
        info.angle = this.angle;
        info.layoutRow = this.layoutRow;
        info.zoomType = this.zoomType;
        info.layoutCol = this.layoutCol;
        info.fileName = this.fileName;
        info.xOffset = this.xOffset;
        info.yOffset = this.yOffset;
        info.visible = this.visible;
        info.active = this.active;  
        info.pageCount = this.pageCount;
        info.column = this.column;
        
        return info;
    }
    
    @Override
    public void readXml(Element element) {

        float tempObjectInt = 0;
        int tempObjectSting=0;
        
        // A null element, or one with another node name, leaves both the state and preState
        // untouched.
        if(element == null) return ;
        if (!"LayoutSetInfo".equals(element.getNodeName())) { //$NON-NLS-1$
            return;
        }
        
        // The snapshot is taken before any attribute is read, so toElement afterwards returns the
        // settings as they were before this read.
        preState = copy();
        
        //层倍数
        String layScale=element.getAttribute("scale"); //$NON-NLS-1$
        // DOM getAttribute gives an empty string for a missing attribute, so each empty check
        // keeps the field's current value. Text that does not parse throws NumberFormatException,
        // and fields already read in this call stay changed.
        if (layScale == null || layScale.length() == 0) {
        }else{
            tempObjectInt = Float.parseFloat(layScale);
            scale = tempObjectInt;   
        }
        
        //角度
        String layAngle=element.getAttribute("angle"); //$NON-NLS-1$
        if (layAngle == null || layAngle.length() == 0) {
        }else{
            tempObjectInt = Float.parseFloat(layAngle);
            angle = tempObjectInt;   
        }
        
        //显示模式
        String layZoomType=element.getAttribute("zoomtype"); //$NON-NLS-1$
        if (layZoomType == null || layZoomType.length() == 0) {
        }else{
            zoomType = layZoomType;
        }
        
        String layLayoutCol=element.getAttribute("layoutcol"); //$NON-NLS-1$
        if (layLayoutCol == null || layLayoutCol.length() == 0) {

        } else {
            tempObjectSting = Integer.parseInt(layLayoutCol);
            layoutCol = tempObjectSting;
        }
        
        String layLayoutRow=element.getAttribute("layoutrow"); //$NON-NLS-1$
        if (layLayoutRow == null || layLayoutRow.length() == 0) {
        }else{
            tempObjectSting=Integer.parseInt(layLayoutRow);
            layoutRow = tempObjectSting;   
        }
        
        String layFileName=element.getAttribute("filename"); //$NON-NLS-1$
        if (layFileName == null || layFileName.length() == 0) {
        }else{
            fileName = layFileName;
        }
        
    
        String xOffsetStr = element.getAttribute("xoffset"); //$NON-NLS-1$
        if (xOffsetStr != null &&  xOffsetStr.length() != 0) {
            this.xOffset = Float.parseFloat(xOffsetStr);
        }
        
        String yOffsetStr = element.getAttribute("yoffset"); //$NON-NLS-1$
        if (yOffsetStr != null && yOffsetStr.length() != 0) {
            this.yOffset = Float.parseFloat(yOffsetStr);
        }
        
        //visible active
        String visibleStr=element.getAttribute("visible"); //$NON-NLS-1$
        if (visibleStr == null || visibleStr.length() == 0) {
        }else{
            this.visible=Integer.parseInt(visibleStr);   
        }
        
        String activeStr=element.getAttribute("active"); //$NON-NLS-1$
        if (activeStr == null || activeStr.length() == 0) {
        }else{
            this.active=Integer.parseInt(activeStr);   
        }
        
        //在收到pageCount 的时候，只接收比自己大的数。
        String pageCount=element.getAttribute("pagecount"); //$NON-NLS-1$
        if (pageCount == null || pageCount.length() == 0) {
        }else{
            int pageCount2 = Integer.parseInt(pageCount);
            // With pageCount 5, an attribute of 3 keeps 5 and one of 8 makes it 8.
            if( pageCount2   > this.pageCount){
                this.pageCount = pageCount2;
            }
        }
        
        String columnStr=element.getAttribute("column"); //$NON-NLS-1$
        if (columnStr == null || columnStr.length() == 0) {
        }else{
            int column = Integer.parseInt(columnStr);
            this.column = column;
        }
    }
    
    @Override
    public Element buildElement(Document doc){
        // Reads this instance's fields, not preState. String.valueOf writes floats such as 1.0 and
        // turns a null zoom type or file name into the text null.
        Element element = doc.createElement("LayoutSetInfo");
        element.setAttribute("scale", String.valueOf(getScale()));
        element.setAttribute("angle", String.valueOf(getAngle()));
        element.setAttribute("zoomtype", String.valueOf(getZoomType()));
        element.setAttribute("layoutcol", String.valueOf(getLayoutCol()));
        element.setAttribute("layoutrow", String.valueOf(getLayoutRow()));
        element.setAttribute("filename", String.valueOf(fileName));
        element.setAttribute("visible",String.valueOf(visible));
        element.setAttribute("active",String.valueOf(active));
        element.setAttribute("xoffset",String.valueOf(xOffset));
        element.setAttribute("yoffset",String.valueOf(yOffset));
        element.setAttribute("pagecount",String.valueOf(pageCount));
        element.setAttribute("column",String.valueOf(column));
        
        return element;
    }

    
}
