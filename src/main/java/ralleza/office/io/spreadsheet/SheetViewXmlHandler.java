/*
 * Reads and writes the view settings held in one SheetView. While parsing, startElement stores
 * values carried as attributes at once: the 窗口标识符_E7E5 text, the split sizes and the frozen row
 * and column. For child elements that carry text it switches recording on, and endElement converts
 * that recorded text and passes it to the matching SheetView setter. writeIndent runs the other
 * way: it emits 表:视图_E7D5 with one child for each setting whose key isSet reports, so a setting
 * never marked as set is left out. The SheetView passed to the constructor is both filled and
 * read.
 */
package ralleza.office.io.spreadsheet;

import ralleza.office.dom.cell.SheetView;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.table.UofConstants;
import ralleza.office.color.SpreadsheetColor;

import java.io.Writer;

import org.xml.sax.Attributes;

public class SheetViewXmlHandler extends AbstractPart implements UofConstants {
    /**
     * The view this handler fills while parsing and reads while writing; the constructor keeps the
     * caller's reference.
     */
    private SheetView sheetView;
    
    public SheetViewXmlHandler(SheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName,
            Attributes attr) {
        // Recording is reset at every start tag, so text is collected only for the children
        // switched on below, whose content endElement reads through getText.
        super.setRecording(false);
        String strValue = null;
        // The handler's own element; only its 窗口标识符_E7E5 attribute is taken, and it is stored
        // through setText.
        if (getElementName().equalsIgnoreCase(qName)){ //本节点开始
            if(isIndent()){
                System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
            }
            if ((strValue = attr.getValue("窗口标识符_E7E5")) != null) {
                sheetView.setText(strValue);
            }
        }
        else if (qName.equalsIgnoreCase("表:是否选中_E7D6")) { 
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:拆分_E7D7")) {
            // The split sizes become the view's line height and column width. Float.valueOf throws
            // NumberFormatException on non-numeric text, and an absent attribute leaves the
            // current value untouched.
            if ((strValue = attr.getValue("长_C604")) != null) {
                float splitHeight = Float.valueOf(strValue);
                sheetView.setLineHeight(splitHeight);
            }
            if ((strValue = attr.getValue("宽_C605")) != null) {
                float splitWidth = Float.valueOf(strValue);
                sheetView.setColumnWidth(splitWidth);
            }
        }
        else if (qName.equalsIgnoreCase("表:冻结_E7D8")) {
            // The frozen row and column are kept in outlineLevel and indent, and writeIndent reads
            // them back from the same getters. Example: 行号_E7D9="3" stores 3 through
            // setOutlineLevel.
            if ((strValue = attr.getValue("行号_E7D9")) != null) {
                int frozenRow = Integer.valueOf(strValue);
                sheetView.setOutlineLevel(frozenRow);
            }
            if ((strValue = attr.getValue("列号_E7DA")) != null) {
                int frozenColumn = Integer.valueOf(strValue);
                sheetView.setIndent(frozenColumn);
            }
        }
        else if (qName.equalsIgnoreCase("表:最上行_E7DB")) { 
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:最左列_E7DC")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:当前视图类型_E7DD")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:是否显示公式_E7DE")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:是否显示网格_E7DF")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:网格颜色_E7E0")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:缩放_E7C4")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:分页缩放_E7E1")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:选中区域_E7E2")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:是否显示行号列标_E7E3")) {
            super.setRecording(true);
        }
        else if (qName.equalsIgnoreCase("表:是否显示零值_E7E4")) {
            super.setRecording(true);
        }



    }
    
    @Override
    public void endElement(String namespaceURI, String localName, String qName){
        // The base class handles the end tag first; each branch then turns the text from getText
        // into one typed property.
        super.endElement(namespaceURI, localName, qName);
        if ("表:是否选中_E7D6".equalsIgnoreCase(qName)) {
            // Boolean.valueOf gives true only for "true" in any letter case; "1" or any other text
            // gives false.
            sheetView.setLocked(Boolean.valueOf(getText()).booleanValue());
        }
        else if ("表:最上行_E7DB".equalsIgnoreCase(qName)) { 
            // Integer.valueOf rejects surrounding spaces or blank text with NumberFormatException,
            // so the element must hold a bare integer.
            sheetView.setSpanRows(Integer.valueOf(getText()).intValue());
        }
        else if ("表:最左列_E7DC".equalsIgnoreCase(qName)) { 
            sheetView.setSpanCols(Integer.valueOf(getText()).intValue());
        }
        else if ("表:当前视图类型_E7DD".equalsIgnoreCase(qName)) { 
            // Only "page", in any case, sets wrapped; "normal" or any other text clears it, which
            // matches the "page"/"normal" pair writeIndent emits.
            sheetView.setWrapped("page".equalsIgnoreCase(getText()));
        }
        else if ("表:是否显示公式_E7DE".equalsIgnoreCase(qName)) { 
        	sheetView.setShrinkToFit(Boolean.valueOf(getText()).booleanValue());
        }
        else if ("表:是否显示网格_E7DF".equalsIgnoreCase(qName)) { 
            // Unlike the Boolean.valueOf branches, this one also accepts "1". The comparison is
            // case-sensitive, so "TRUE" gives false.
            if (getText().equals("1") || getText().equals("true")) {
                sheetView.setAutoFit(true);
            } else {
                sheetView.setAutoFit(false);
            }
        }
        else if ("表:网格颜色_E7E0".equalsIgnoreCase(qName)) { 
            // The colour text is parsed by SpreadsheetColor.fromHexString, and writeIndent writes
            // it back with toHexString.
            sheetView.setCellStyle(SpreadsheetColor.fromHexString(getText()));
        }
        else if ("表:缩放_E7C4".equalsIgnoreCase(qName)) { 
            sheetView.setScale(Float.valueOf(getText()).floatValue());
        }
        else if ("表:分页缩放_E7E1".equalsIgnoreCase(qName)) { 
            sheetView.setRatio(Float.valueOf(getText()).floatValue());
        }
        else if ("表:选中区域_E7E2".equalsIgnoreCase(qName)) { 
            sheetView.setReference(getText());
        }
        else if ("表:是否显示行号列标_E7E3".equalsIgnoreCase(qName)) { 
            // Accepts "1" or an exact "true" here too; any other text disables the setting.
            if (getText().equals("1") || getText().equals("true")) {
                sheetView.setEnabled(true);
            } else {
                sheetView.setEnabled(false);
            }
        }
        else if ("表:是否显示零值_E7E4".equalsIgnoreCase(qName)) { 
            sheetView.setVisible(Boolean.valueOf(getText()).booleanValue());
        }

    }

    @Override
    public void writeIndent(Writer writer, int indent) {
        // Each child below is written only when isSet reports its key on the view, so settings
        // that were never set are omitted.
        writeText(writer, indent, "表:视图_E7D5"); //0
        if (sheetView.isSet(Integer.valueOf(1610612757))) {
            writeAttr(writer, "窗口标识符_E7E5", sheetView.getFillMode()); //0
        }
        if (sheetView.isSet(Integer.valueOf(1610612739))) {
            writeText(writer, indent+1, "表:是否选中_E7D6");//1
            // String.valueOf writes booleans as "true" or "false", and the reader branches accept
            // both.
            writeValue(writer, String.valueOf(sheetView.isLocked()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612740))
            || sheetView.isSet(Integer.valueOf(1610612741))) {
            writeText(writer, indent+1, "表:拆分_E7D7");//1
            // Only positive sizes are written. If both sizes are zero, the element is still
            // emitted without attributes, because the guard tests isSet and not the values.
            if (sheetView.getLineHeight() > 0.0F) {
                writeAttr(writer, "长_C604", sheetView.getLineHeight());
            }
            if (sheetView.getColumnWidth() > 0.0F) {
                writeAttr(writer, "宽_C605", sheetView.getColumnWidth());
            }
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612742))
            || sheetView.isSet(Integer.valueOf(1610612743))) {
            writeText(writer, indent+1, "表:冻结_E7D8");//1
            // A frozen row or column of zero or less is not written, so a freeze on rows alone
            // carries only 行号_E7D9.
            if (sheetView.getOutlineLevel() > 0) {
                writeAttr(writer, "行号_E7D9", sheetView.getOutlineLevel());
            }
            if (sheetView.getIndent() > 0) {
                writeAttr(writer, "列号_E7DA", sheetView.getIndent());
            }
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612744))) {
            writeText(writer, indent+1, "表:最上行_E7DB");//1
            writeValue(writer, String.valueOf(sheetView.getSpanRows()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612745))) {
            writeText(writer, indent+1, "表:最左列_E7DC");//1
            writeValue(writer, String.valueOf(sheetView.getSpanCols()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612746))) {
            writeText(writer, indent+1, "表:当前视图类型_E7DD");//1
            writeValue(writer, sheetView.isWrapped() ? "page" : "normal");
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612747))) {
            writeText(writer, indent+1, "表:是否显示公式_E7DE");//1
            writeValue(writer, String.valueOf(sheetView.isShrinkToFit()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612748))) {
            writeText(writer, indent+1, "表:是否显示网格_E7DF");//1
            writeValue(writer, String.valueOf(sheetView.isAutoFit()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612749))) {
            writeText(writer, indent+1, "表:网格颜色_E7E0");//1
            // Relies on getCellStyle returning a colour whenever this key is set.
            writeValue(writer, sheetView.getCellStyle().toHexString());
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612750))) {
            writeText(writer, indent+1, "表:缩放_E7C4");//1
            writeValue(writer, String.valueOf(sheetView.getScale()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612752))) {
            writeText(writer, indent+1, "表:分页缩放_E7E1");//1
            writeValue(writer, String.valueOf(sheetView.getRatio()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612751))) {
            writeText(writer, indent+1, "表:选中区域_E7E2");//1
            writeValue(writer, String.valueOf(sheetView.getReference()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612753))) {
            writeText(writer, indent+1, "表:是否显示行号列标_E7E3");//1
            writeValue(writer, String.valueOf(sheetView.isEnabled()));
            writeClose(writer, indent+1);
        }
        if (sheetView.isSet(Integer.valueOf(1610612754))) {
            writeText(writer, indent+1, "表:是否显示零值_E7E4");//1
            writeValue(writer, String.valueOf(sheetView.isVisible()));
            writeClose(writer, indent+1);
        }
        // Closes 表:视图_E7D5 at the outer indent after all its children.
        writeClose(writer, indent);
        
    }

}
