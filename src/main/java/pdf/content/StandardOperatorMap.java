/*
 * Builds a content processor with the standard PDF content-stream operators already bound: the
 * constructor maps each operator string, exactly as it appears in the stream, to a fresh handler
 * object through the inherited register method. Path construction, painting, clipping, colour,
 * text, graphics-state and XObject operators each get a handler, while marked-content operators
 * and BI are bound to NoOpOperator. Each construction creates its own handler instances.
 */
package pdf.content;

import pdf.content.ops.ClipEvenOdd;
import pdf.content.ops.ClipNonZero;
import pdf.content.ops.ConcatMatrix;
import pdf.content.ops.CurveTo;
import pdf.content.ops.CurveToReplicateFinalPoint;
import pdf.content.ops.CurveToReplicateInitialPoint;
import pdf.content.ops.NoOpOperator;
import pdf.content.ops.EndPath;
import pdf.content.ops.EndText;
import pdf.content.ops.FillEvenOdd;
import pdf.content.ops.FillNonZero;
import pdf.content.ops.FillStroke;
import pdf.content.ops.FillStrokeEvenOdd;
import pdf.content.ops.InvokeXObject;
import pdf.content.ops.LineToOperator;
import pdf.content.ops.MoveText;
import pdf.content.ops.MoveTextSetLeading;
import pdf.content.ops.MoveTo;
import pdf.content.ops.MoveToNextLine;
import pdf.content.ops.MoveToNextLineShowText;
import pdf.content.ops.RestoreStateOperator;
import pdf.content.ops.SaveStateOperator;
import pdf.content.ops.SetCharSpacing;
import pdf.content.ops.SetExtGState;
import pdf.content.ops.SetFontAndSize;
import pdf.content.ops.SetHorizontalScaling;
import pdf.content.ops.LineCapOperator;
import pdf.content.ops.SetLineDash;
import pdf.content.ops.SetLineJoin;
import pdf.content.ops.SetLineWidth;
import pdf.content.ops.SetMiterLimit;
import pdf.content.ops.SetNonStrokingCmyk;
import pdf.content.ops.SetNonStrokingColor;
import pdf.content.ops.SetNonStrokingColorSpace;
import pdf.content.ops.SetNonStrokingGray;
import pdf.content.ops.SetNonStrokingRgb;
import pdf.content.ops.SetSpacingMoveToNextLineShowText;
import pdf.content.ops.SetStrokingCmyk;
import pdf.content.ops.SetStrokingColor;
import pdf.content.ops.SetStrokingColorSpace;
import pdf.content.ops.SetStrokingGray;
import pdf.content.ops.SetStrokingRgb;
import pdf.content.ops.SetTextLeading;
import pdf.content.ops.SetTextMatrix;
import pdf.content.ops.SetTextRenderingMode;
import pdf.content.ops.SetTextRise;
import pdf.content.ops.SetWordSpacing;
import pdf.content.ops.ShadingFill;
import pdf.content.ops.ShowText;
import pdf.content.ops.ShowTextArray;
import pdf.content.ops.StrokePath;

public class StandardOperatorMap extends ContentProcessor 
{
	/**
	 * Constructs map and registers all supported operators
	 */
	public StandardOperatorMap()
	{
		super();
		
		// Operator strings are case-sensitive, so b and B are separate entries: b closes the path
		// before filling and stroking, B does not.
		register("b", new pdf.content.ops.ClosePathFillStroke());
		register("B", new FillStroke());
		register("b*", new pdf.content.ops.ClosePathFillStrokeEvenOdd());
		register("B*", new FillStrokeEvenOdd());
		// BMC, BDC and EMC bracket marked content and BI begins an inline image; all four share
		// the NoOpOperator class, each with its own instance.
		register("BMC", new NoOpOperator());
		register("BI", new NoOpOperator());
		register("BDC", new NoOpOperator());
		register("BT", new pdf.content.ops.BeginText());
		register("c", new CurveTo());
		register("cm", new ConcatMatrix());
		register("CS", new SetStrokingColorSpace());
		register("cs", new SetNonStrokingColorSpace());
		register("d", new SetLineDash());
		register("Do", new InvokeXObject());
		register("EMC", new NoOpOperator());
		register("ET", new EndText());
		register("f", new FillNonZero());
		// F is the older spelling of f in PDF and fills the same way, so both get FillNonZero.
		register("F", new FillNonZero());
		register("f*", new FillEvenOdd());
		register("G", new SetStrokingGray());
		register("g", new SetNonStrokingGray());
		// gs names a graphics-state parameter dictionary in the page resources, the kind of
		// dictionary ExtGState wraps.
		register("gs", new SetExtGState());
		register("h", new pdf.content.ops.ClosePath());
		register("j", new SetLineJoin());
		register("J", new LineCapOperator());
		register("K", new SetStrokingCmyk());
		register("k", new SetNonStrokingCmyk());
		register("l", new LineToOperator());
		register("m", new MoveTo());
		register("M", new SetMiterLimit());
		register("n", new EndPath());
		// q and Q must stay paired in the stream: q saves the current graphics state and Q
		// restores the most recent save.
		register("q", new SaveStateOperator());
		register("Q", new RestoreStateOperator());
		register("re", new pdf.content.ops.Rectangle2());
		register("RG", new SetStrokingRgb());
		register("rg", new SetNonStrokingRgb());
		register("s", new pdf.content.ops.CloseAndStroke());
		register("S",  new StrokePath());
		// SC and SCN share the SetStrokingColor class, as sc and scn share SetNonStrokingColor,
		// each entry with its own instance.
		register("SC", new SetStrokingColor());
		register("sc", new SetNonStrokingColor());
		register("SCN", new SetStrokingColor());
		register("scn", new SetNonStrokingColor());
		register("sh", new ShadingFill());		
		register("T*", new MoveToNextLine());
		register("Tc", new SetCharSpacing());
		register("Td", new MoveText());
		register("TD", new MoveTextSetLeading()); 
		register("Tf", new SetFontAndSize());
		register("Tj", new ShowText());
		register("TJ", new ShowTextArray()); 
		register("TL", new SetTextLeading()); 
		register("Tm", new SetTextMatrix());
		register("Tr", new SetTextRenderingMode());
		register("Ts", new SetTextRise()); 
		register("Tw", new SetWordSpacing());
		register("Tz", new SetHorizontalScaling());
		register("v", new CurveToReplicateInitialPoint());
		register("w", new SetLineWidth());
		// Under PDF rules W and W* only mark the current path as the clip; the clip takes effect
		// once the next painting operator, often n, ends the path.
		register("W", new ClipNonZero());
		register("W*", new ClipEvenOdd());
		register("y", new CurveToReplicateFinalPoint());
				
		// The single quote moves to the next line and shows a string; the double quote, escaped in
		// Java, also sets word and character spacing first.
		register("'", new MoveToNextLineShowText());
		register("\"", new SetSpacingMoveToNextLineShowText());
	}
}
