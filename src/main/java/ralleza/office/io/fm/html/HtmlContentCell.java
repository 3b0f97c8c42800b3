/*
 * Writes a GroupElement as a content-cell div with left, top, width and height scaled to pixels by
 * HtmlElementWriter.pixelScale. Borders and background come from the cell's padding properties.
 * Each child control is placed in its own absolutely positioned objboxing div with offsets
 * relative to the cell. The child's type code picks the writer that renders it at indent 0 inside
 * that box, and a type with no matching case leaves an empty box.
 */
package ralleza.office.io.fm.html;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape2.SolidFill;

import java.io.IOException;
import java.io.Writer;

public class HtmlContentCell extends HtmlNodeBase{

	private GroupElement cell = null;

	public HtmlContentCell(GroupElement cell){
		this.cell = cell;
	}

	/**
	 * 输出内容单元的div，每个子控件包在一个绝对定位的objboxing div中。
	 */
	public void write(Writer pwtr, int ilvl)
			throws IOException {
		if (cell == null)
			return;

		// For example, with pixelScale 1.5 a cell at x 20 gets left:30.0px. Concatenating a float
		// always prints a decimal part.
		float scale = HtmlElementWriter.pixelScale;

		StringBuffer styles = new StringBuffer();

		styles.append("left:" + cell.getX()*scale + "px;");
		styles.append("top:" + cell.getY()*scale + "px;");
		styles.append("height:" + cell.getHeight()*scale + "px;");
		styles.append("width:" + cell.getWidth()*scale + "px;");

		// getPadding() is used without a null check, so every cell written here must return layout
		// properties.
		LayoutProperties props = cell.getPadding();
		if(props.getFrame() != null){
		   if(props.getFrame().getTop() != null){
		      // Sides whose border type is 1 are left out. Every other type becomes a 1px solid
		      // line in that side's colour, so the model border's own width and style are not
		      // carried over.
		      if(props.getFrame().getTop().getType() != 1){
		         styles.append("border-top:1px solid " + props.getFrame().getTop().getColor().toHexString() + ";");
		      }
		   }
		   if(props.getFrame().getBottom() != null){
		      if(props.getFrame().getBottom().getType() != 1){
		         styles.append("border-bottom:1px solid " + props.getFrame().getBottom().getColor().toHexString() + ";");
		      }
		   }
		   if(props.getFrame().getLeft() != null){
		      if(props.getFrame().getLeft().getType() != 1){
		         styles.append("border-left:1px solid " + props.getFrame().getLeft().getColor().toHexString() + ";");
		      }
		   }
		   if(props.getFrame().getRight() != null){
		      if(props.getFrame().getRight().getType() != 1){
		         styles.append("border-right:1px solid " + props.getFrame().getRight().getColor().toHexString() + ";");
		      }
		   }
		}

		if(props.getBackground() != null){
			// The background must be a SolidFill; its cached colour becomes the CSS background
			// value.
			SpreadsheetColor color = ((SolidFill)props.getBackground()).getImageCache();
			if(color != null && color.toHexString().length()>0){
				// A white background, #FFFFFF in any letter case, is not written.
				if(!"#FFFFFF".equalsIgnoreCase(color.toHexString()))
					styles.append("background:" + color.toHexString() + ";");
			}
		}

		super.writeIndent(pwtr, ilvl);
		pwtr.write("<div class='contentcell' style='" + styles.toString() + "'>");
		super.writeNewline(pwtr);

		ControlBase member;

		for(int i=0; i<cell.getChildCount(); i++){

			member = (ControlBase)cell.getChild(i);
			// A null child writes only a newline, with no box.
			if(member == null){
				super.writeNewline(pwtr);
				continue;
			}

			// The style buffer is reused for each child, so it is emptied first.
			styles.delete(0, styles.length());

			styles.append("position:absolute;");
			// Offsets are relative to the cell. For example, a child at x 50 in a cell at x 20
			// with scale 1 gets left:30.0px.
			styles.append("left:" + (member.getX()-cell.getX())*scale + "px;");
			styles.append("top:" + (member.getY()-cell.getY())*scale + "px;");
			styles.append("width:" + member.getWidth()*scale + "px;");
			styles.append("height:" + member.getHeight()*scale + "px;");

			// The buffer always holds the position entries at this point, so the box div is always
			// opened; the same check below pairs it with its closing div.
			if(styles.length()>0){
				super.writeIndent(pwtr, ilvl + 1);
				pwtr.write("<div class='objboxing' style='" + styles.toString() + "'>");
			}

			//子控件输出时不缩进
			switch(member.getType()){
				// The type codes match the checks inside each writer, such as 4 for HtmlCheckBox
				// and 20 for HtmlButton; a writer given another type writes nothing.
				case 1: new SpanWriter((TextBox)member).write(pwtr, 0); break;
				case 10: new ImageWriter((ImageShape)member).write(pwtr, 0); break;
				case 11: new HrWriter((LineShape)member).write(pwtr, 0); break;
				case 4: new HtmlCheckBox((CheckBoxElement)member).write(pwtr, 0); break;
				case 17: new LinkWriter((HyperlinkTextBox)member).write(pwtr, 0); break;
				case 8: new TextInputHtmlWriter((CalendarCell)member).write(pwtr, 0); break;
				case 7: new HtmlSelect((ComboBox)member).write(pwtr, 0); break;
				case 5: new RadioWriter((RadioGroup)member).write(pwtr, 0); break;
				case 9: new HtmlLabel((StyledTextCell)member).write(pwtr, 0); break;
				case 6: new ListWriter((ListBox)member).write(pwtr, 0); break;
				case 28: new SvgCircleWriter((GraphShape)member).write(pwtr, 0); break;
				case 15: new HtmlPushButton((ButtonElement)member).write(pwtr, 0); break;
				case 16: new HtmlFileInput((FileBrowseControl)member).write(pwtr, 0); break;
				case 3: new TextAreaWriter((SymbolCell)member).write(pwtr, 0); break;
				case 18: new HtmlFrame((LabelNode)member).write(pwtr, 0); break;
				case 20: new HtmlButton((ComponentElement)member).write(pwtr, 0); break;
				case 2: new InputWriter((LabelCell)member).write(pwtr, 0); break;
				case 29: new HtmlFrameWriter((ItemControl)member).write(pwtr, 0); break;
	            }

			if(styles.length()>0){
		        super.writeIndent(pwtr, ilvl + 1);
				pwtr.write("</div>");
				super.writeNewline(pwtr);
			}
		}

		super.writeIndent(pwtr, ilvl);
		pwtr.write("</div>");
		super.writeNewline(pwtr);

	}

}
