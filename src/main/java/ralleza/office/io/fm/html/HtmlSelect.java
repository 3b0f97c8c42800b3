/*
 * Writes a ComboBox of type 7 as a select element with one option per ComboItem, marking items
 * whose isSelected() is true. write declares no checked exception. Any Throwable, including an
 * IOException from the writer, is rethrown unchanged through rethrow.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComboItem;
import ralleza.office.io.wp.HtmlWriter;

import java.io.Writer;
import java.util.List;

/**
 * Select: <select>
 *   <option value="111">ddddd</Option>
 *   <option value="222" selected>dddfffffddddd</Option>
 * </select>
 */
public class HtmlSelect extends HtmlElementWriter  implements HtmlWriter{
	
	public HtmlSelect(ComboBox comboBox){
		super(comboBox);
	}
	
    /**
     * 此方法输出select及其选项。
     */
    @Override
    public void write(Writer pwtr, int ilvl){
    	try{
		if(element == null || element.getType() != 7)
			return;
		       
        super.writeIndent(pwtr, ilvl);	
		pwtr.write("<select ");
        super.writeId(pwtr);
        super.writeName(pwtr);
        super.writeClassAttr(pwtr);
        super.writeStyleAttr(pwtr);
        super.writeEventHandlers(pwtr);
		pwtr.write(">");

		List options = ((ComboBox)element).getOptions();
		if(options != null){
			for(int i=0; i<options.size(); i++){
				// The opening select tag has no newline after it, so the first option follows on
				// the same line. Each later option starts on its own line, one level deeper.
				super.writeIndent(pwtr, ilvl + 1);
				//在判断是否为默认值时直接从ComboItem里获取。
				//目前不把默认值附在Select的控件上。
				String selItem = "";
				if(((ComboItem)options.get(i)).isSelected()){
					selItem =  " selected";
				} 
				// Values and names are written exactly as the ComboItem returns them. The closing
				// tag is spelled </Option>, which HTML accepts because tag names are
				// case-insensitive.
				pwtr.write("<option value='" + ((ComboItem)options.get(i)).getValue() + "'" +  selItem + ">" + ((ComboItem)options.get(i)).getName() + "</Option>");
				super.writeNewline(pwtr);
			}
			
		}
		pwtr.write("</select>");
		super.writeNewline(pwtr);
		
    	}catch(Throwable e){
    		// rethrow always throws, so this throw statement never runs; it only makes the catch
    		// block end in a throw.
    		throw rethrow(e);
    	}

    }

    //不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    	// Because of type erasure the cast is not checked at run time, so a checked exception
    	// passes through a method whose declared T is inferred at the call site as
    	// RuntimeException.
    	throw (T) thrown;
    }
}
