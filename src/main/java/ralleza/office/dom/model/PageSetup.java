/*
 * Gives typed read and write access to a page's setup values, which are kept in a key-value
 * DomNode under fixed integer keys. Most getters return the stored value, or a built-in default
 * when the key is absent. Most setters send a value equal or close to that default through
 * setValue and any other value through putValue. Derived values such as total margins, inner
 * sizes, content and crop boxes and staple lines are computed on each read from the stored keys.
 * computeDefault reads the owning page's document layout, so setOwner or setPage must run first.
 */
package ralleza.office.dom.model;

import app.office.DocumentContainer;
import app.office.dom.DomNode;
import app.office.dom.PageConstants;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.AttributeSet;
import ralleza.util.StringUtil;

/**
 * 页面设置属性集的访问。
 * <p>
 * 纸张宽度缺省为1653.5433，纸张高度缺省为2338.5828，纸型缺省为“A4”，各边距缺省为0。
 */
public class PageSetup extends AttributeSet implements DocumentContainer,
        PageConstants {

    /**
     * 页面设置所属的页面。
     */
    private Page owner = null;

    /**
     * 建立一个页面设置数据集。
     *
     * @param data 底层键-值数据集
     */
    public PageSetup( DomNode data ){
        // The owner stays null until setOwner or setPage is called, so until then computeDefault
        // answers null for every key.
        super( data );
    }

    /**
     * 返回裁减下边距离。
     *
     * @return 打印区域的裁减下边距离。
     */
    public float getCropBottomMargin(){
        // An absent key reads as 0. A stored value that is not a Float makes the cast throw
        // ClassCastException, and the same holds for every float getter below that casts.
        Object cropBottomMargin = getValue(1074003975);
        if( cropBottomMargin != null ){
            return (Float)cropBottomMargin;
        }else{
            return 0;
        }
    }

    /**
     * 设置裁减下边距离。
     *
     * @param pagemargincropb - 裁减下边距离的新的值。
     */
    public void setCropBottomMargin( float pagemargincropb ){
        // Any value strictly between -1 and 1 is stored as exactly 0.0f through setValue. For
        // example, 0.75 and -0.9 both become 0.0, while 1.0 is stored as given through putValue.
        if( Math.abs(pagemargincropb) < 1.0f ){
            setValue( 1074003975, 0.0f);
        }else{
            putValue( 1074003975,pagemargincropb);
        }
    }

    /**
     * This value is read by getInnerWidth and getStapleBottom, so a bottom margin that was snapped
     * to 0 on write is also 0 there.
     */
    public float getMarginBottom(){
        Object bottomMargin = getValue(1074003979);
        if( bottomMargin != null ){
            return (Float)bottomMargin;
        }else{
            return 0;
        }
    }

    /**
     * 设置下边距。
     *
     * @param pagemarginb - 下边距的新值。
     */
    public void setMarginBottom( float pagemarginb ){
        // The snapping here also affects the bottom margin that setInnerHeight and setStapleBottom
        // pass through.
        if( Math.abs(pagemarginb) < 1.0f ){
            setValue( 1074003979, 0.0f );
        }else{
            putValue( 1074003979, pagemarginb );
        }
    }

    /**
     * Returns the page height
     *
     * @return 页高（默认值：2338.5828）
     */
    public float getPaperHeight(){
        // This default of 2338.5828 is also what getPrintableWidth and getPrintableHeightAlt
        // return when their own keys are absent, because they read it through
        // getDefaultPaperHeight.
        Object paperHeight = getValue(1074003971);
        if( paperHeight != null ){
            return (Float)paperHeight;
        }else{
            return 2338.5828f;
        }
    }

    /**
     * 设置页面高度
     *
     * @param height 页面高度的新值
     */
    public void setPaperHeight( float height ){
        // Values within 0.1 of the default snap to it, and the comparison is done in double. For
        // example, 2338.5 becomes exactly 2338.5828, while 2338.4 differs by about 0.18 and is
        // stored as given.
        if( Math.abs(2338.5828f -height) < 0.1 ){
            setValue(1074003971,2338.5828f);
        }else{
            putValue( 1074003971, height );
        }
    }

    /**
     *
     * 裁减左边距离。
     *
     * @return 裁减的左边距.
     */
    public float getCropLeftMargin(){
        // An absent left crop margin reads as 0.
        Object pageMarginCropL = getValue(1074003972);
        if( pageMarginCropL != null ){
            return (Float)pageMarginCropL;
        }else{
            return 0;
        }
    }

    /**
     * 设置裁减的左边距离。
     *
     * @param pagemargincropl - 裁减的左边距的新值。
     */
    public void setCropLeftMargin( float pagemargincropl ){
        //默认值：0.0
        if(Math.abs(pagemargincropl)<1.0f ){
            // Because of the under-1 snap, a crop of 0.5 reads back as 0.
            setValue( 1074003972, 0.0f);
        }else{
            putValue( 1074003972, pagemargincropl );
        }
    }

    /**
     * Returns the left margin.
     *
     * @return 左边距(默认值：0.0）
     */
    public float getMarginLeft(){
        // The left margin feeds getTotalLeftMargin, getInnerHeight and getStapleLeft.
        Object pageMarginL = getValue(1074003976);
        if( pageMarginL != null ){
            return (Float)pageMarginL;
        }else{
            return 0;
        }
    }

    /**
     * 设置左边距。
     *
     * @param pagemarginl - 左边距的新值
     */
    public void setMarginLeft( float pagemarginl ){
        //默认值：0.0
        if(Math.abs( pagemarginl )<1.0f ){
            // setTotalLeftMargin also ends up here, so its computed margin is snapped the same
            // way.
            setValue(1074003976,0.0f);
        }else{
            putValue( 1074003976, pagemarginl );
        }
    }

    /**
     * 裁减右边距离。
     *
     * @return 右裁减边距（默认值：0.0）。
     */
    public float getCropRightMargin(){
        // An absent right crop margin reads as 0.
        Object pageMarginCropR = getValue(1074003973);
        if( pageMarginCropR != null ){
            return (Float)pageMarginCropR;
        }else{
            return 0;
        }
    }

    /**
     * 设置右裁减边距离。
     *
     * @param pagemargincropr - 右裁减边距离的新值。
     */
    public void setCropRightMargin( float pagemargincropr ){
        if( Math.abs(pagemargincropr) < 1.0f ){
            setValue( 1074003973, 0.0f);
        }else{
            putValue( 1074003973,pagemargincropr);
        }
    }

    /**
     * Returns the right margin.
     *
     * @return 右边距（默认值：0.0）
     */
    public float getMarginRight(){
        // The right margin feeds getInnerHeight and getStapleRight.
        Object pageMarginR = getValue(1074003977);
        if( pageMarginR != null ){
            return (Float)pageMarginR;
        }else{
            return 0f;
        }
    }

    /**
     * 设置右边距。
     *
     * @param pagemarginr - 右边距新值
     */
    public void setMarginRight( float pagemarginr ){
        //默认值：0.0
        if(Math.abs(pagemarginr)<1.0f ){
            // setInnerWidth passes its argument straight to this setter, so an inner-width
            // argument of 0.4 is stored as 0.
            setValue(1074003977, 0.0f );
        }else{
            putValue( 1074003977, pagemarginr );
        }
    }

    /**
     * 返回页面旋转角度。
     *
     * @return 页面旋转的角度（默认值：0.0度）
     */
    public float getPageRotation(){
        // An absent rotation reads as 0.
        Object pageRotation = getValue( 1074003969 );
        if( pageRotation != null ){
            return (Float)pageRotation;
        }else{
            return 0f;
        }
    }

    /**
     * 设置页面旋转角度。
     *
     * @param pagerotation - 页面旋转角度
     */
    public void setPageRotation( float pagerotation ){
        // Rotations between -1 and 1 are stored as 0. For example, 0.5 reads back as 0.0, while 90
        // is stored through putValue.
        if(Math.abs(pagerotation)<1.0f ){
            setValue( 1074003969, 0.0f );
        }else{
            putValue( 1074003969, pagerotation );
        }
    }

    /**
     * 返回裁减上边距离。
     *
     * @return 裁减上边的留白（默认值：0）
     */
    public float getCropTopMargin(){
        // An absent top crop margin reads as 0.
        Object pageMarginCropT = getValue(1074003974);
        if( pageMarginCropT != null ){
            return (Float) pageMarginCropT;
        }else{
            return 0;
        }
    }

    /**
     * 设置裁减上边距离。
     *
     * @param pagemargincropt 裁减上边距离的新值
     */
    public void setCropTopMargin( float pagemargincropt ){
        if(Math.abs(pagemargincropt)<1.0f ){
            setValue( 1074003974, 0.0f);
        }else{
            putValue( 1074003974, pagemargincropt );
        }
    }

    /**
     * 返回上边距。
     *
     * @return 上边距（默认值为0）
     */
    public float getMarginTop(){
        // The top margin feeds getTotalTopMargin, getInnerWidth and getStapleTop.
        Object pageMarginT = getValue(1074003978);
        if( pageMarginT != null ){
            return (Float)pageMarginT;
        }else{
            return 0f;
        }
    }

    /**
     * 设置上边距
     *
     * @param pagemargint - 上边距的新值
     */
    public void setMarginTop( float pagemargint ){
        if(Math.abs(pagemargint)<1.0f ){
            // setTotalTopMargin routes through here, so a remainder below 1 after subtracting the
            // bleed becomes 0.
            setValue(1074003978, 0.0f); //默认值：0.0
        }else{
            putValue( 1074003978, pagemargint );
        }
    }

    /**
     * Returns the page width.
     *
     * @return 页宽（默认值：1653.5433）
     */
    public float getPaperWidth(){
        // This default of 1653.5433 is also the fallback for getPrintableHeight and
        // getPrintableWidthAlt, which read it through getDefaultPaperWidth.
        Object paperWidth = getValue(1074003970);
        if( paperWidth != null ){
            return (Float)paperWidth;
        }else{
            return 1653.5433f;
        }
    }

    /**
     * 设置页面宽度
     *
     * @param width 页宽的新值
     */
    public void setPaperWidth( float width ){
        // The 0.1 tolerance works as in setPaperHeight. For example, 1653.5 is stored as exactly
        // 1653.5433.
        if(Math.abs(1653.5433f -width)<0.1 ){
            setValue(1074003970,1653.5433f );
        }else{
            putValue( 1074003970, width );
        }
    }

    /**
     * 返回页面大小
     *
     * @return 页面的大小
     */
    public String getPaperSize(){
        // The stored value is cast to String, so a non-String value throws ClassCastException.
        Object paperSize = getValue(1074003980);
        if( paperSize != null ){
            return (String)paperSize;
        }else{
            return "A4";
        }
    }

    /**
     * 设置页面大小
     *
     * @param size 页面大小的新值
     */
    public void setPaperSize( final String size ){
        // The default match ignores case, so "a4" is stored as canonical "A4". A null size fails
        // equalsIgnoreCase and therefore goes to putValue.
        if( "A4".equalsIgnoreCase(size) ){
            setValue(1074003980, "A4" );
        }else{
            putValue( 1074003980, size );
        }
    }

    /**
     * 获取“去尖锐化”标志值。
     *
     * @return 去尖锐化标志值。
     */
    public boolean isSharpen(){
        // Unlike the grid and image-layer flags, this flag reads as true when absent.
        Object sharpen = getValue(1074003982);
        if( sharpen !=null ){
            return (Boolean)sharpen;
        }else{
            return true;
        }
    }

    /**
     * 设置“去尖锐化”标志的值
     *
     * @param isSharpen - 标志的新值
     */
    public void setSharpen( final boolean isSharpen ){
        // Since true is the default here, true goes through setValue and false through putValue,
        // which is the reverse of setShowGrid.
        if( isSharpen ){
            setValue( 1074003982, true );
        }else{
            putValue( 1074003982, isSharpen );
        }
    }

    /**
     * 获取是否显示网格的标志
     *
     * @return “显示网格”标志的值（false：不应被显示）
     */
    public boolean isShowGrid(){
        // An absent grid flag reads as false.
        Object showGrid = getValue(1074003981);
        if( showGrid != null ){
            return (Boolean) showGrid;
        }else{
            return false;
        }
    }

    /**
     * 设置是否显示网格的标志
     *
     * @param isShowGrid - “显示网格”标志的新值
     */
    public void setShowGrid( final boolean isShowGrid ){
        // false is the default here, so it takes the setValue path.
        if( !isShowGrid ){
            setValue( 1074003981, false); //默认值：false
        }else{
            putValue( 1074003981, isShowGrid );
        }
    }

    /**
     * 返回是否显示图片层的标志
     *
     * @return 显示图片层的标志（默认：false）
     */
    public boolean isShowImageLayer(){
        // An absent image-layer flag reads as false.
        Object showImageLayer = getValue(1074003983);
        if( showImageLayer != null ){
            return (Boolean)showImageLayer ;
        }else{
            return false;
        }
    }

    /**
     * 设置是否显示图片层
     *
     * @param isShowImageLayer - 显示图片层的新标志
     */
    public void setShowImageLayer( final boolean isShowImageLayer ){
        if( !isShowImageLayer ){
            setValue( 1074003983, false );
        }else{
            putValue( 1074003983, isShowImageLayer );
        }
    }

    /**
     * 返回页面是否可编辑的标志
     *
     * @return 是否可编辑的标志（默认：true）
     */
    public boolean isEditable(){
        // An absent editable flag reads as true.
        Object editable = getValue(1074003984);
        if( editable != null ){
            return (Boolean) editable;
        }else{
            return true;
        }
    }

    /**
     * 设置是否可编辑的标志
     *
     * @param isEditable - 页面是否可编辑的新标志
     */
    public void setEditable( final boolean isEditable ){
        // true is the default here, so it takes the setValue path.
        if( isEditable ){
            setValue( 1074003984,true );
        }else{
            putValue( 1074003984, isEditable );
        }
    }

    /**
     * 获取页面方向的值
     *
     * @return 页面的方向
     */
    public String getOrientation(){
        // The result comes from the landscape flag alone, not from the paper size. A page 2000
        // wide and 1000 high with no landscape flag still reads "portrait".
        return (isLandscape()) ? "landscape" : "portrait";
    }

    /**
     * 返回页面是否横向放置的标志（“landscape”）。
     *
     * @return 页面是否横向放置的标志
     */
    public boolean isLandscape(){
        // An absent landscape flag reads as false. This key lies outside the cases in isValid, so
        // isValid answers false for it whatever the value.
        Object landscape = getValue(1074003986);
        if( landscape != null ){
            return (Boolean)landscape;
        }else{
            return false;
        }
    }

    /**
     * 设置页面方向标志（“landscape”为true）。
     *
     * @param isLandscape - 页面方向标志的新值
     */
    public void setLandscape( final boolean isLandscape ){
        // false is the default here, so it takes the setValue path.
        if( false == isLandscape){
            setValue(1074003986,false);
        }else{
            putValue( 1074003986, isLandscape );
        }
    }

    /**
     * 设置页眉的左部分
     *
     * @param headerleft 页眉的左部分
     */
    public void setHeaderLeft( final String headerleft ){
        // Only null selects HeaderLeftDefaultValue from PageConstants. An empty string is stored
        // as given.
        if( headerleft == null )
            setValue(1074004011,HeaderLeftDefaultValue);
        else
            putValue( 1074004011, headerleft );
    }

    /**
     * 获取页面的左部分页眉。
     *
     * @return 页眉的左部分
     */
    public String getHeaderLeft(){
        // String.valueOf turns any stored object into text, so this getter never throws a cast
        // error, unlike getPrintArea and getWatermark.
        Object value = getValue(1074004011);
        if( value == null )
            return HeaderLeftDefaultValue;

        return String.valueOf(value);
    }

    /**
     * 设置页眉的中央部分。
     *
     * @param headercenter 页面页眉的中央部分
     */
    public void setHeaderCenter( final String headercenter ){
        // Only null selects HeaderCenterDefaultValue.
        if( headercenter == null )
            setValue(1074004012,HeaderCenterDefaultValue);
        else
            putValue( 1074004012, headercenter );
    }

    /**
     * 返回页面的中央部分页眉。
     *
     * @return 页眉的中央部分
     */
    public String getHeaderCenter(){
        Object value = getValue(1074004012);
        if( value == null )
            return HeaderCenterDefaultValue;

        return String.valueOf(value);
    }

    /**
     * 设置页眉的右边部分。
     *
     * @param headerright 页面页眉的右边部分
     */
    public void setHeaderRight( final String headerright ){
        // Only null selects HeaderRightDefaultValue.
        if( headerright == null )
            setValue(1074004013,HeaderRightDefaultValue);
        else
            putValue(1074004013,headerright);
    }

    /**
     * 返回页面的右边页眉部分。
     *
     * @return 页眉的右边部分
     */
    public String getHeaderRight(){
        Object value = getValue(1074004013);
        if( value == null )
            return HeaderRightDefaultValue;
        return String.valueOf(value);
    }

    /**
     * 设置页脚。
     *
     * @param footer 页脚。
     */
    public void setFooter( final String footer ){
        // Only null selects FooterDefaultValue.
        if(footer==null)
            setValue(1074004014,FooterDefaultValue);
        else
            putValue(1074004014,footer);
    }

    /**
     * 获取页脚
     *
     * @return 页脚。
     */
    public String getFooter(){
        Object value = getValue(1074004014);
        if( value == null )
            return FooterDefaultValue;

        return String.valueOf(value);
    }

    /**
     * 设置左装订线的宽度。
     *
     * @param w 左装订线宽度
     */
    public void setGutterLeft( final float w ){
        // Only an exact 0 takes setValue, and -0.0f also compares equal to 0. There is no under-1
        // snap here, so 0.5 is stored as 0.5.
        if( 0 == w )
            setValue( 1074003988, 0f);
        else
            putValue( 1074003988, w );
    }

    /**
     * 获取左装订线的宽度。
     *
     * @return 左装订线宽度
     */
    public float getGutterLeft(){
        // An absent key reads as 0. This value is also the paper box x offset returned by
        // getDefaultPaperX.
        Object width = getValue(1074003988);
        if( width==null ){
            return 0;
        }else{
            return (Float) width;
        }
    }

    /**
     * 设置上装订线的宽度。
     *
     * @param h 上装订线的宽度。
     */
    public void setGutterTop(final float h ){
        if( 0 == h )
            setValue( 1074003989,0f);
        else
            putValue( 1074003989, h );
    }

    /**
     * 获取上装订线的宽度。
     *
     * @return 上装订线的宽度
     */
    public float getGutterTop(){
        // This value is also returned as getDefaultPaperY.
        Object h = getValue(1074003989);
        if( h==null ){
            return 0;
        }else{
            return (Float) h;
        }
    }

    /**
     * 设置页面的高度
     *
     * @param defaultPaperHeight 页面高度
     */
    public void setDefaultPaperHeight( float defaultPaperHeight ){
        // Both values live under the one paper height key, so the 0.1 snapping in setPaperHeight
        // applies here as well.
        setPaperHeight(defaultPaperHeight);
    }

    /**
     * 返回页面高度
     *
     * @return 页面的高度
     */
    public float getDefaultPaperHeight(){
        // No separate key exists, so this always equals getPaperHeight.
        return getPaperHeight();
    }

    /**
     * 设置页面的宽度
     *
     * @param defaultPaperWidth 页面的宽度
     */
    public void setDefaultPaperWidth( float defaultPaperWidth ){
        setPaperWidth(defaultPaperWidth);
    }

    /**
     * 获取页面的宽度
     *
     * @return 页面的宽度
     */
    public float getDefaultPaperWidth(){
        // No separate key exists, so this always equals getPaperWidth.
        return getPaperWidth();
    }

    /**
     * 设置左出血距离。
     *
     * @param bleedright 新的左出血距离
     */
    public void setBleedLeft( final float bleedright ){
        // The value is written to the same key that getBleedLeft reads. Only an exact 0 takes
        // setValue.
        if( 0 == bleedright )
            setValue(1074003992,0f);
        else
            putValue( 1074003992, bleedright );
    }

    /**
     * 获取左出血距离。
     *
     * @return 左出血距离
     */
    public float getBleedLeft(){
        // The left bleed is added into getTotalLeftMargin and returned as getContentX.
        Object bleedRight = getValue(1074003992);
        if( bleedRight==null ){
            return 0;
        }else{
            return (Float) bleedRight;
        }
    }

    /**
     * 设置上出血距离。
     *
     * @param bleedtop 上出血距离
     */
    public void setBleedTop(final float bleedtop ){
        if( 0 == bleedtop )
            setValue(1074003993,0f);
        else
            putValue( 1074003993,bleedtop);
    }

    /**
     * 返回上出血距离。
     *
     * @return 上出血距离
     */
    public float getBleedTop(){
        // The top bleed is added into getTotalTopMargin and returned as getContentY.
        Object bleedTop = getValue(1074003993);
        if( bleedTop ==null ){
            return 0;
        }
        return (Float) bleedTop;
    }

    /**
     * 设置可打印宽度。
     *
     * @param width 可打印宽度
     */
    public void setPrintableWidth(final float width ){
        // Only a value exactly equal to 1122.489f takes setValue, with no tolerance, so 1122.49f
        // is stored through putValue.
        if( 1122.489f == width )
            setValue(1074003994,1122.489f);
        else
            putValue( 1074003994, width );
    }

    /**
     * 返回可打印宽度，未设置时返回页面高度。
     *
     * @return 可打印宽度
     */
    public float getPrintableWidth(){
        // When this key is absent, the paper height is returned. With nothing set, that gives
        // 2338.5828.
        Object printableWidth = getValue(1074003994);
        if( printableWidth ==null )
            return getDefaultPaperHeight();
        return (Float)printableWidth;
    }

    /**
     * 设置可打印高度
     *
     * @param height 可打印高度
     */
    public void setPrintableHeight( final float height ){
        // Only an exact match with 793.8f takes setValue.
        if( 793.8f == height )
            setValue(1074003995,793.8f);
        else
            putValue( 1074003995, height );
    }

    /**
     * 获取可打印高度，未设置时返回页面宽度。
     *
     * @return 可打印高度
     */
    public float getPrintableHeight(){
        // When this key is absent, the paper width is returned. With nothing set, that gives
        // 1653.5433.
        Object height = getValue(1074003995);
        if( height ==null )
            return getDefaultPaperWidth();
        return (Float)height;
    }

    /**
     * 返回总计的左边距
     * 总左边距为左出血距离与左边距的和。
     *
     * @return 总左边距
     */
    public float getTotalLeftMargin(){
        // Example: a left bleed of 10 and a left margin of 20 give 30. setTotalLeftMargin works
        // this sum backwards.
        return (getBleedLeft() +getMarginLeft());
    }

    /**
     * 返回总计的上边距。
     * 总上边距为上出血距离与上边距的和。
     *
     * @return 总上边距
     */
    public float getTotalTopMargin(){
        // The top bleed plus the top margin give this total, and setTotalTopMargin solves it for
        // the margin.
        return (getBleedTop()+getMarginTop());
    }

    /**
     * 返回内部宽度，即可打印宽度减去上下边距。
     *
     * @return 内宽
     */
    public float getInnerWidth(){
        // Example: a printable width of 1000, a top margin of 50 and a bottom margin of 30 give
        // 920. With nothing set, the result is 2338.5828, because the printable width falls back
        // to the paper height.
        return getPrintableWidth() - getMarginTop() - getMarginBottom();
    }

    /**
     * 返回内部高度，即可打印高度减去左右边距。
     *
     * @return 内高
     */
    public float getInnerHeight(){
        // Example: a printable height of 800, a left margin of 40 and a right margin of 60 give
        // 700. With nothing set, the result is the paper width 1653.5433.
        return getPrintableHeight() - getMarginLeft() - getMarginRight();
    }

    /**
     * 设置间距B。
     *
     * @param spacingb 间距B值
     */
    public void setSpacingB( final float spacingb ){
        // Only an exact 0 takes setValue. This value is also returned as getCropBoxY.
        if( 0 == spacingb )
            setValue(1074003999,0f);
        else
            putValue( 1074003999, spacingb );
    }

    /**
     * 返回间距B。
     *
     * @return 间距B
     */
    public float getSpacingB(){
        Object spacingB = getValue(1074003999);
        if( spacingB==null ){
            return 0;
        }else{
            return (Float) spacingB;
        }
    }

    /**
     * 设置间距A。
     *
     * @param spacinga 新间距A
     */
    public void setSpacingA( final float spacinga ){
        // Only an exact 0 takes setValue. This value is also returned as getCropBoxX.
        if( 0 == spacinga )
            setValue(1074003998,0f);
        else
            putValue( 1074003998, spacinga );
    }

    /**
     * 返回间距A。
     *
     * @return 间距A
     */
    public float getSpacingA(){
        Object spacingA = getValue(1074003998);
        if( spacingA==null ){
            return 0;
        }else{
            return (Float) spacingA;
        }
    }

    /**
     * 设置另一组可打印高度。
     *
     * @param height 可打印高度
     */
    public void setPrintableHeightAlt( final float height ){
        // Only an exact match with 1122.489f takes setValue.
        if( 1122.489f == height )
            setValue(1074003997,1122.489f);
        else
            putValue( 1074003997, height );
    }

    /**
     * 获取另一组可打印高度，未设置时返回页面高度。
     *
     * @return 另一组可打印高度。
     */
    public float getPrintableHeightAlt(){
        // When this key is absent, the paper height is returned, which is the crop box height read
        // through getCropBoxHeight.
        Object height = getValue(1074003997);
        if( height ==null )
            return getDefaultPaperHeight();
        return (Float)height;
    }

    /**
     * 设置另一组可打印宽度。
     *
     * @param width 可打印宽度
     */
    public void setPrintableWidthAlt( final float width ){
        // Only an exact match with 793.71f takes setValue.
        if( 793.71f == width )
            setValue(1074003996,793.71f);
        else
            putValue( 1074003996, width );
    }

    /**
     * 获取另一组可打印宽度，未设置时返回页面宽度。
     *
     * @return 另一组可打印宽度。
     */
    public float getPrintableWidthAlt(){
        // When this key is absent, the paper width is returned, which is the crop box width read
        // through getCropBoxWidth.
        Object width = getValue(1074003996);
        if( width ==null )
            return getDefaultPaperWidth();

        return (Float)width;
    }

    /**
     * 设置打印区。
     *
     * @param printarea 打印区
     */
    public void setPrintArea( final String printarea ){
        // null stores PrintAreaDefaultValue. setWebUrl also writes through here, because both
        // share this key.
        if(printarea==null)
            setValue(1074004009,PrintAreaDefaultValue);
        else
            putValue(1074004009,printarea);
    }

    /**
     * 获取打印区域。
     *
     * @return 打印区域
     */
    public String getPrintArea(){
        // A stored non-String value makes this cast throw ClassCastException.
        Object printArea = getValue(1074004009);
        if( printArea == null )
            return PrintAreaDefaultValue;
        return (String) printArea;
    }

    /**
     * 设置打印标题
     *
     * @param printtitle 打印标题
     */
    public void setPrintTitles( final String printtitle ){
        // null stores PrintTitlesDefaultValue. setWebTimeStamp shares this key.
        if(printtitle==null)
            setValue(1074004010,PrintTitlesDefaultValue);
        else
            putValue(1074004010,printtitle);
    }

    /**
     * 返回打印标题。
     *
     * @return 打印标题
     */
    public String getPrintTitles(){
        Object printTitle = getValue(1074004010);
        if( printTitle == null )
            return PrintTitlesDefaultValue;

        return (String) printTitle;
    }

    /**
     * 设置水印
     *
     * @param watermark 水印
     */
    public void setWatermark( final String watermark ){
        if(watermark==null)
            setValue(1074004015,WatermarkDefaultValue);
        else
            putValue(1074004015,watermark);
    }

    /**
     * 返回是否启用打印
     *
     * @return 是否启用打印（默认：false）
     */
    public boolean isPrintEnabled(){
        // This key is the upper end of the range accepted by acceptsKey. When it is absent, the
        // flag reads as false.
        Object o = getValue(1074004016);
        if( o == null )
            return false;

        return (Boolean) o;
    }

    /**
     * The parameter is a boxed Boolean. null is stored as false through setValue, while both TRUE
     * and FALSE go through putValue.
     */
    public void setPrintEnabled( Boolean enabled ){
        if(enabled==null)
            setValue(1074004016,false);
        else
            putValue(1074004016,enabled);
    }

    /**
     * 获取水印。
     *
     * @return 水印
     */
    public String getWatermark(){
        Object mark = getValue(1074004015);
        if( mark == null )
            return WatermarkDefaultValue;

        return (String) mark;
    }

    @Override
    public AttributeSet duplicate(){
        // The copy wraps a copy of the table, but its owner is left unset. computeDefault on the
        // copy therefore returns null until setOwner is called.
        return new PageSetup( table.copy() );
    }

    /**
     * 获取指定键的默认值，取自所属页面的文档设置；
     * 没有所属页面或文档时返回空（Null）值。
     *
     * @param key Integer
     * @return 默认值
     */
    @Override
    public Object computeDefault( Object key ) {
        // The owner and its document are both checked before the chain is followed. The answer is
        // the document layout's value for the same key.
        if( owner==null || owner.getDocument()==null)
            return null;
        return owner.getDocument().getLayout().getValue(key);
    }

    /**
     * 确定一个键是否属于页面设置的属性。
     *
     * @param key 一个键
     * @return 如果是页面设置的属性就是真的，否则就是假的
     */
    @Override
    public boolean acceptsKey( final Object key ){
        // The accepted keys form an inclusive range of 49 integers, and every key this class reads
        // or writes falls inside it. A non-Integer key throws ClassCastException, and a null key
        // throws NullPointerException on unboxing.
        if( ( ((Integer)key) >= 1074003968 ) && ( ((Integer)key) <= 1074004016 ) ){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 确定值是否为该键的默认值
     *
     * @param key 作为键值对的键
     * @param value 该键的值
     * @return 如果值等于该键的默认值就是真的，否则就是假的
     */
    @Override
    public boolean isValid( final Object key, Object value ){
        // The key is parsed from its text, so an Integer or a numeric String both work, while
        // anything else throws NumberFormatException. A null value throws NullPointerException.
        switch( Integer.parseInt( key.toString() ) ){
            case 1074003969:
                // equals compares against boxed Floats, so a Double 0.0 or an Integer 0 does not
                // match even though the numbers agree.
                return value.equals(0.0f);
            case 1074003970:
                return value.equals(1653.5433f);
            case 1074003971:
                return value.equals(2338.5828f);
            case 1074003972:
                return value.equals(0.0f);
            case 1074003973:
                return value.equals(0.0f);
            case 1074003974:
                return value.equals(0.0f);
            case 1074003975:
                return value.equals(0.0f);
            case 1074003976:
                return value.equals(0.0f);
            case 1074003977:
                return value.equals(0.0f);
            case 1074003978:
                return value.equals(0.0f);
            case 1074003979:
                return value.equals(0.0f);
            case 1074003980:
                // This match is case-sensitive, while setPaperSize folds case when choosing its
                // default path.
                return value.equals("A4");
            case 1074003981:
                return value.equals(false);
            case 1074003982:
                return value.equals(true);
            case 1074003983:
                return value.equals(false);
            case 1074003984:
                return value.equals(true);
            default:
                // Every key not listed, including landscape, gutters, bleeds, printable sizes,
                // headers and texts, reports false.
                return false;
        }

    }

    /**
     * 返回页面配置的文本描述。
     *
     * @return 页面配置描述
     */
    @Override
    public String getName(){
        // An entry is added only for each key that containsKey reports, in key order. The values
        // are read through the getters, so defaults never appear for absent keys.
        StringBuilder toString = new StringBuilder();
        if( containsKey(1074003969) ){
            toString.append("页面旋转:"+getPageRotation()+",");
        }
        if( containsKey(1074003970) ){
            toString.append("纸张宽度:"+getPaperWidth()+"磅,");
        }
        if( containsKey(1074003971) ){
            toString.append("纸张高度:"+getPaperHeight()+"磅,");
        }
        if( containsKey(1074003972) ){
            toString.append("剪切左页边距:"+getCropLeftMargin()+"磅,");
        }
        if( containsKey(1074003973) ){
            toString.append("剪切右页边距:"+getCropRightMargin()+"磅,");
        }
        if( containsKey(1074003974) ){
            toString.append("剪切上页边距:"+getCropTopMargin()+"磅,");
        }
        if( containsKey(1074003975) ){
            toString.append("剪切下页边距:"+getCropBottomMargin()+"磅,");
        }
        if( containsKey(1074003976) ){
            toString.append("左页边距:"+getMarginLeft()+"磅,");
        }
        if( containsKey(1074003977) ){
            toString.append("右页边距:"+getMarginRight()+"磅,");
        }
        if( containsKey(1074003978) ){
            toString.append("上页边距:"+getMarginTop()+"磅,");
        }
        if( containsKey(1074003979) ){
            toString.append("下页边距:"+getMarginBottom()+"磅,");
        }
        if( containsKey(1074003980) ){
            // The label comes from the width and height through StringUtil, not from the stored
            // paper size string.
            toString.append("纸型:"+ StringUtil.getPaperTypeName(getPaperWidth(),getPaperHeight())+",");
        }
        if( containsKey(1074003981) ){
            if( isShowGrid() ){
                toString.append("显示网格,");
            }else{
                toString.append("不显示网格,");
            }
        }
        if( containsKey(1074003982) ){
            if( isSharpen() ){
                toString.append("去尖锐化,");
            }else{
                toString.append("不去尖锐化,");
            }
        }
        if( containsKey(1074003983) ){
            if( isShowImageLayer() ){
                toString.append("显示图片层,");
            }else{
                toString.append("不显示图片层,");
            }
        }
        if( containsKey(1074003984) ){
            if( isEditable() ){
                toString.append("可以编辑,");
            }else{
                toString.append("不能编辑,");
            }
        }
        if( containsKey(1074003986) ){
            toString.append("纸张方向:");
            // A false landscape flag shows as portrait, matching the "portrait" answer of
            // getOrientation.
            if( isLandscape()==false ){
                toString.append("纵向,");
            }else{
                toString.append("横向,");
            }
        }
        // 去掉末尾的逗号
        if( toString.length() > 0 ){
            // Every appended entry ends with a comma, so removing the last character drops exactly
            // that comma. If no key is present, the method returns an empty string.
            toString.delete(toString.length()-1,toString.length());
        }
        return toString.toString();
    }

    /**
     * Sets the owner of this aggregated object.
     *
     * @param document
     */
    public void setOwner( Page document ){
        // The owner field is read only by computeDefault.
        this.owner = document;
    }

    /**
     * 确定两个页面设置在不考虑标识、版本、局部修改及显示标志时是否等价。
     *
     * @param other 另一个页面设置
     * @return 如果两者其余属性等价，就是真的。
     */
    public boolean isEquivalentTo( final PageSetup other ){
        if( other == null )
            return false;
        if( this == other )
            return true;

        // Each side is wrapped in an AttributeMap before keys are removed.
        DomNode attrs1 = new AttributeMap( getTable() );
        // 去除不参与比较的属性
        attrs1.remove( 268435459 );
        // The same seven keys are removed from both sides, four of them being the grid, sharpen,
        // image-layer and editable flags. Landscape is not removed, so orientation still counts
        // toward equivalence.
        attrs1.remove( 1074003987 );
        attrs1.remove( 1074004007 );
        attrs1.remove( 1074003981 );
        attrs1.remove( 1074003982 );
        attrs1.remove( 1074003983 );
        attrs1.remove( 1074003984 );

        DomNode attrs2= new AttributeMap( other.getTable() );
        attrs2.remove( 268435459 );
        attrs2.remove( 1074003987 );
        attrs2.remove( 1074004007 );
        attrs2.remove( 1074003981 );
        attrs2.remove( 1074003982 );
        attrs2.remove( 1074003983 );
        attrs2.remove( 1074003984 );

        // The size check runs first, and isSiblingOf is consulted only when the counts agree.
        final boolean bool = attrs1.size() == attrs2.size() &&
                attrs1.isSiblingOf( attrs2 );
        return bool;
    }


    /**
     * 返回这个页面设置的克隆
     *
     * @return 克隆的页面设置
     */
    @Override
    public Object clone() {
        // Cloning goes through duplicate, so the clone gets a copied table and a null owner.
        return this.duplicate();
    }

    // Setters of the content-box values as the OFD box reader passes them: the total margins
    // solve their getters for the margin they hold; setInnerWidth and setInnerHeight take the
    // right and bottom margins the reader works out from the application box.
    public void setTotalLeftMargin( float total ){
        // This is the inverse of getTotalLeftMargin. A total of 50 with a bleed of 10 stores a
        // margin of 40. A total of 10.5 with a bleed of 10 leaves 0.5, which snaps to 0, so the
        // total then reads back as 10.
        setMarginLeft(total - getBleedLeft());
    }

    public void setTotalTopMargin( float total ){
        // The bleed is read before the margin is written, so the bleed must already be set for the
        // result to match.
        setMarginTop(total - getBleedTop());
    }

    public void setInnerWidth( float right ){
        // The argument is the right margin itself, not a width, and it is snapped by
        // setMarginRight.
        setMarginRight(right);
    }

    public void setInnerHeight( float bottom ){
        // The argument is the bottom margin itself, and it is snapped by setMarginBottom.
        setMarginBottom(bottom);
    }

    /*
     * The page's boxes under the names the page uses: the paper box is the paper size at the
     * gutter offset, the content box is the bleed offset with the printable size, the crop box
     * the alternate printable size at the spacing offset, and the staple lines are the margins.
     */
    public float getPageWidth(){ return getPaperWidth(); }
    public void setPageWidth( float w ){ setPaperWidth( w ); }
    public float getPageHeight(){ return getPaperHeight(); }
    public void setPageHeight( float h ){ setPaperHeight( h ); }
    /**
     * The paper box offsets are the gutters, which are snapped only at an exact 0.
     */
    public float getDefaultPaperX(){ return getGutterLeft(); }
    public void setDefaultPaperX( float x ){ setGutterLeft( x ); }
    public float getDefaultPaperY(){ return getGutterTop(); }
    public void setDefaultPaperY( float y ){ setGutterTop( y ); }
    /**
     * The content box offsets are the bleeds.
     */
    public float getContentX(){ return getBleedLeft(); }
    public void setContentX( float x ){ setBleedLeft( x ); }
    public float getContentY(){ return getBleedTop(); }
    public void setContentY( float y ){ setBleedTop( y ); }
    // the printable width is the content's vertical extent (getPrintableWidth falls back to the
    // paper height), the printable height its horizontal one
    public float getContentWidth(){ return getPrintableHeight(); }
    /**
     * This writes the printable height. With nothing set, the content width reads as the paper
     * width 1653.5433 and the content height as the paper height 2338.5828.
     */
    public void setContentWidth( float w ){ setPrintableHeight( w ); }
    public float getContentHeight(){ return getPrintableWidth(); }
    public void setContentHeight( float h ){ setPrintableWidth( h ); }
    /**
     * The crop box offsets are the spacing values.
     */
    public float getCropBoxX(){ return getSpacingA(); }
    public void setCropBoxX( float x ){ setSpacingA( x ); }
    public float getCropBoxY(){ return getSpacingB(); }
    public void setCropBoxY( float y ){ setSpacingB( y ); }
    /**
     * The crop box sizes are the alternate printable sizes, which fall back to the paper width and
     * height.
     */
    public float getCropBoxWidth(){ return getPrintableWidthAlt(); }
    public void setCropBoxWidth( float w ){ setPrintableWidthAlt( w ); }
    public float getCropBoxHeight(){ return getPrintableHeightAlt(); }
    public void setCropBoxHeight( float h ){ setPrintableHeightAlt( h ); }
    /**
     * The staple lines read and write the margins, so they share the under-1 snap.
     */
    public float getStapleLeft(){ return getMarginLeft(); }
    public void setStapleLeft( float v ){ setMarginLeft( v ); }
    public float getStapleRight(){ return getMarginRight(); }
    public void setStapleRight( float v ){ setMarginRight( v ); }
    public float getStapleTop(){ return getMarginTop(); }
    public void setStapleTop( float v ){ setMarginTop( v ); }
    public float getStapleBottom(){ return getMarginBottom(); }
    public void setStapleBottom( float v ){ setMarginBottom( v ); }

    /**
     * This is another name for setOwner.
     */
    public void setPage( Page page ){ setOwner( page ); }

    // Address and time stamp of the web page a page was captured from (OFD extension properties
    // WebUrl and WebTimeStamp); the makers keep them as the print area and print titles.
    public String getWebUrl(){
        // The raw value is cast here, so an absent key returns null instead of
        // PrintAreaDefaultValue.
        return (String) getValue(1074004009);
    }

    public void setWebUrl( String webUrl ){
        // A null address stores PrintAreaDefaultValue, which getWebUrl then returns.
        setPrintArea( webUrl );
    }

    public String getWebTimeStamp(){
        // The raw value is cast here, so an absent key returns null instead of
        // PrintTitlesDefaultValue.
        return (String) getValue(1074004010);
    }

    public void setWebTimeStamp( String webTimeStamp ){
        setPrintTitles( webTimeStamp );
    }

    /**
     * As a DocumentContainer the page setup answers the page's width and height by name like
     * Page; it holds no text nodes or layers.
     */
    public String getAttribute( String attr ){
        // Names match ignoring case, and the number is formatted with String.valueOf, for example
        // "1653.5433". Any other name returns null.
        if( "width".equalsIgnoreCase(attr) ) return String.valueOf(getPaperWidth());
        if( "height".equalsIgnoreCase(attr) ) return String.valueOf(getPaperHeight());
        return null;
    }
    public void setAttribute( String attr, String value ){
        // A non-numeric value throws NumberFormatException. The parsed size still passes through
        // the setter's 0.1 snap, and other names are ignored.
        if( value != null && "width".equalsIgnoreCase(attr) ) setPaperWidth(Float.parseFloat(value));
        if( value != null && "height".equalsIgnoreCase(attr) ) setPaperHeight(Float.parseFloat(value));
    }
    public String getName23(){ return getName(); }
    /**
     * setName discards its argument, because the name is always built by getName.
     */
    public void setName( String name ){ }
    /**
     * The text-node and table methods hold nothing: counts are 0 and lookups return null.
     */
    public int getTableCount(){ return 0; }
    public app.office.TextNode getTextNode( int start, int end ){ return null; }
    public void addTextNode( app.office.TextNode node ){ }
    public app.office.TextNode getTextNodeAtLine( int index ){ return null; }
    public int getTextNodeCount(){ return 0; }
    public Layer insertTable( int index ){ return null; }
    public void addTable( app.office.Table table ){ }
    public Layer getTable( int index ){ return null; }
    /**
     * This returns null rather than an empty list.
     */
    public java.util.List getTableList(){ return null; }
}
