package ralleza.office.dom.chart;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.cell.FormatConstants;
import ralleza.office.dom.shape2.FillStyle;

/**
 * A chart series defines a set of categories and their values.
 */
public class ChartSeries {
    /**
     * Ranges start as empty strings rather than null, so the getters of a default-built series
     * never return null.
     */
    private String categoryRange = "";
    
    private String valuesRange = "";
    
    private String namesRange = "";

    private DomNode optionsNode;

    /**
     * 默认构造函数
     */
    public ChartSeries() {
    }
    
    /**
     * @param categoryRange 类别范围。
     * @param valuesRange 数值范围。
     * @param namesRange 名字范围。
     * @param type 系列的类型。
     * @param width 系列序号，也用于选取默认填充颜色（从 1 开始）。
     */
    public ChartSeries( String categoryRange, String valuesRange,  
            String namesRange, String type, int width) {
        this();
        this.categoryRange= categoryRange;
        this.valuesRange= valuesRange;
        this.namesRange= namesRange;
        
        // Creating the options node here lets the type, index and fill share one node.
        ColumnStyle props= getOptions();
        props.setType( type);
        props.setWidth( width);
        SpreadsheetColor color= FormatConstants.SERIES_COLORS_DEFAULT[
                 ( width - 1) % FormatConstants.SERIES_COLORS_DEFAULT.length];
        FillStyle fill=  FillStyle.ofColor( color);
        props.setDataSource( fill);
    }

    /**
     * 返回 节点的属性集合
     * @return 返回 节点的属性集合
     */
    public ColumnStyle getOptions() {
        if( optionsNode== null) {
            this.optionsNode= new AttributeMap();
        }
        // Each call returns a new wrapper over the same node, so changes made through one are seen
        // through all of them.
        return new ColumnStyle( optionsNode);
    }
    
    /**
     * Returns the Reference to where the category is located.
     * @return Returns the Reference to where the category is located.
     */
    public String getCategoryRange() {
        return categoryRange;
    }
    
    /**
     * Sets the range (reference) to where the category is located.
     * @param r the Reference to where the category is located.
     */
    public void setCategoryRange( String r) {
        this.categoryRange= r;
    }
    
    /**
     * Returns the Reference to where the series values are located.
     * @return Returns the Reference to where the series values are located.
     */
    public String getValuesRange() {
        return valuesRange;
    }
    
    /**
     * Sets the range (reference) to where the series values are located.
     * @param r the Reference to where the series values are located.
     */
    public void setValuesRange( String r) {
        this.valuesRange= r;
    }
    
    /**
     * Returns the Reference to where the series name is located.
     * @return Returns the Reference to where the series name is located.
     */
    public String getNamesRange() {
        return namesRange;
    }

    /**
     * Sets the range (reference) to where the series name is located.
     * @param r the Reference to where the series name is located.
     */
    public void setNamesRange( String r) {
        this.namesRange= r;
    }

    /**
     * @param ser ChartSeries
     */
    public void copyFrom( ChartSeries ser) {
        this.categoryRange= ser.getCategoryRange();
        this.valuesRange= ser.getValuesRange();
        this.namesRange= ser.getNamesRange();
        // Options are copied by value into this series' own node instead of sharing the source
        // node.
        this.getOptions().copyFrom( ser.getOptions());
    }
}
