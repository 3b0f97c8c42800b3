/*
 * Wraps a PDF graphics-state parameter dictionary and gives typed access to its entries; every
 * getter and setter reads or writes that one dictionary directly, with no cached copy. Missing
 * entries fall back by type: integers read as 0, numbers as null and booleans as a per-key
 * default, and writing a null number deletes the key. applyTo walks the keys present and pushes
 * the line width, cap, join, miter limit, dash array and font entries into a GraphicsState. The
 * dash entry holds the pattern and the phase together, so each dash setter rebuilds both halves.
 */
package pdf.content;

import com.lowagie.text.pdf.CMapAwareDocumentFont;
import com.lowagie.text.pdf.PRIndirectReference;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfBoolean;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;

import ralleza.util.FloatTool;

import java.util.Iterator;

public class ExtGState 
{
	/**
	 * Dictionary keys shared by applyTo's key matching and the typed accessors, so both always
	 * touch the same entry.
	 */
	private static PdfName lineWidthKey = new PdfName("LW");
	private static PdfName lineCapKey = new PdfName("LC");
	private static PdfName lineJoinKey = new PdfName("LJ");
	private static PdfName miterLimitKey = new PdfName("ML");
	private static PdfName smoothnessKey = new PdfName("SM");
	private static PdfName strokeAdjustKey = new PdfName("SA");
	private static PdfName alphaIsShapeKey = new PdfName("AIS");
	private static PdfName textKnockoutKey = new PdfName("TK");
	private static PdfName flatnessKey = new PdfName("FL");
	
	public static final String ABSOLUTE_COLORIMETRIC = "AbsoluteColorimetric";
	public static final String RELATIVE_COLORIMETRIC = "RelativeColorimetric";
	public static final String SATURATION = "Saturation";
	public static final String PERCEPTUAL = "Perceptual";
	
	private PdfDictionary dictionary;
	
	/**
	 * Starts from a dictionary holding only a Type entry; every other entry is absent, so getters
	 * return their defaults until something is set.
	 */
	public ExtGState()
	{
		dictionary = new PdfDictionary();
		dictionary.put(PdfName.TYPE, new PdfName("EXT_G_STATE"));
	}
	
	/**
	 * Wraps the given dictionary by reference, so setters change it in place; a null argument
	 * makes every later call fail.
	 */
	public ExtGState(PdfDictionary dictionary)
	{
		this.dictionary = dictionary;
	}
	
	public void applyTo(GraphicsState state)
	{
		// Only keys actually present are visited, so absent entries leave the matching
		// GraphicsState fields as they were; each key matches at most one branch, so branch order
		// has no effect.
		for(Iterator it = dictionary.getKeys().iterator(); it.hasNext();)
		{
			PdfName key = (PdfName)it.next();
			if(key.equals(lineWidthKey))
			{
				state.setLineWidth(getLineWidth().doubleValue());
			}
			else if(key.equals(lineCapKey))
			{
				state.setLineCap(getLineCap());
			}
			else if(key.equals(lineJoinKey))
			{
				state.setLineJoin(getLineJoin());
			}
			else if(key.equals(miterLimitKey))
			{
				state.setMiterLimit(getMiterLimit().doubleValue());
			}
			else if(key.equals(PdfName.D))
			{
				// getDashArray gives null unless D is a two-element array, and that null is what
				// the state receives.
				state.setDashArray(getDashArray());
			}
			else if(key.equals(PdfName.OPM))
			{
				
			}
			else if(key.equals(PdfName.FONT))
			{
				PdfArray font = dictionary.getAsArray(PdfName.FONT);
				// Element 0 is cast to an indirect reference before the font is built from it, so
				// it must be one; element 1 must be a number.
				state.setFont(new CMapAwareDocumentFont((PRIndirectReference)font.getPdfObject(0)));
				state.setRise(font.getAsNumber(1).floatValue());
			}
			else if(key.equals(flatnessKey))
			{
				
			}
			else if(key.equals(smoothnessKey))
			{
				
			}
			else if(key.equals(strokeAdjustKey))
			{
				
			}
			else if(key.equals(PdfName.CA))
			{
				
			}
			else if(key.equals(PdfName.ca))
			{
				
			}
			else if(key.equals(alphaIsShapeKey))
			{
				
			}
			else if(key.equals(textKnockoutKey))
			{
				
			}
		}
	}
	
	public PdfDictionary getDictionary()
	{
		return dictionary;
	}

	public Float getLineWidth()
	{
		return readFloat(lineWidthKey);
	}

	public void setLineWidth(Float lineWidth)
	{
		writeFloat(lineWidthKey, lineWidth);
	}

	public int getLineCap()
	{
		return readInt(lineCapKey);
	}

	public void setLineCap(int lineCap)
	{
		writeInt(lineCapKey, lineCap);
	}

	public int getLineJoin()
	{
		return readInt(lineJoinKey);
	}

	public void setLineJoin(int lineJoin)
	{
		writeInt(lineJoinKey, lineJoin);
	}
	
	/**
	 * An absent entry reads as 0, which under PDF numbering is a butt cap or a miter join.
	 */
	private int readInt(PdfName key)
	{
		int value = 0;
		PdfNumber number = dictionary.getAsNumber(key);
		if(number != null) value = number.intValue();
		return value;
	}
	
	private void writeInt(PdfName key, int integer)
	{
		dictionary.put(key, new PdfNumber(integer));
	}

	public Float getMiterLimit()
	{
		return readFloat(miterLimitKey);
	}

	public void setMiterLimit(Float miterLimit)
	{
		writeFloat(miterLimitKey, miterLimit);
	}

	public double[] getDashArray()
	{
		double[] dashArray = null;
		PdfArray array = dictionary.getAsArray(PdfName.D);
		// Any other shape of D, including a missing entry, gives null rather than an empty array.
		// Values pass through float, so 0.1 comes back as the double nearest the float 0.1.
		if(array != null && array.size() == 2)
		{
			array = array.getAsArray(0);
			dashArray = new double[array.size()];
			for(int i = 0; i < array.size(); i++)
			{
				// The dash array is element 0 and the phase is element 1, matching what
				// setDashArray and setDashPhase write.
				dashArray[i] = array.getAsNumber(i).floatValue();
			}
		}
		return dashArray;
	}

	public void setDashArray(double[] dashArray)
	{
		// Reads the current phase first so that replacing the array keeps it. The cast nests the dash
		// array as element 0; PdfArray(PdfArray) would copy its numbers in flat.
		PdfArray array = new PdfArray((PdfObject) new PdfArray(FloatTool.toFloatArray(dashArray)));
		array.add(new PdfNumber(getDashPhase()));
		dictionary.put(PdfName.D, array);
	}
	
	public float getDashPhase()
	{
		float dashPhase = 0;
		PdfArray array = dictionary.getAsArray(PdfName.D);
		// A missing or differently shaped D reads as phase 0.
		if(array != null && array.size() == 2)
		{
			dashPhase = array.getAsNumber(1).floatValue();
		}
		return dashPhase;
	}
	
	public void setDashPhase(float dashPhase)
	{
		// Rebuilds D from the current pattern so only the phase changes: with D = [[3 2] 0],
		// setDashPhase(1) writes [[3 2] 1].
		float[] dashArray = FloatTool.toFloatArray(getDashArray());
		PdfArray array = new PdfArray((PdfObject) new PdfArray(dashArray));
		array.add(new PdfNumber(dashPhase));
		dictionary.put(PdfName.D, array);
	}

	public boolean getOverprintStroke()
	{
		return readBoolean(PdfName.OP, false);
	}

	public void setOverprintStroke(boolean overprintStroke)
	{
		writeBoolean(PdfName.OP, overprintStroke);
	}

	public boolean getOverprintFill()
	{
		// When op is absent the fill value follows the stroke value: OP true with no op gives
		// true, and with neither present both read false.
		return readBoolean(PdfName.op, getOverprintStroke());
	}

	public void setOverprintFill(boolean overprintFill)
	{
		writeBoolean(PdfName.op, overprintFill);
	}

	public Float getOverprintMode()
	{
		return readFloat(PdfName.OPM);
	}

	public void setOverprintMode(Float overprintMode)
	{
		writeFloat(PdfName.OPM, overprintMode);
	}

	public Float getFlatness()
	{
		return readFloat(flatnessKey);
	}

	public void setFlatness(Float flatness)
	{
		writeFloat(flatnessKey, flatness);
	}

	public Float getSmoothness()
	{
		return readFloat(smoothnessKey);
	}

	public void setSmoothness(Float smoothness)
	{
		writeFloat(smoothnessKey, smoothness);
	}

	public boolean getStrokeAdjust()
	{
		return readBoolean(strokeAdjustKey, false);
	}

	public void setStrokeAdjust(boolean strokeAdjust)
	{
		writeBoolean(strokeAdjustKey, strokeAdjust);
	}

	public Float getStrokeAlpha()
	{
		return readFloat(PdfName.CA);
	}

	public void setStrokeAlpha(Float strokeAlpha)
	{
		writeFloat(PdfName.CA, strokeAlpha);
	}

	public Float getFillAlpha()
	{
		return readFloat(PdfName.ca);
	}

	public void setFillAlpha(Float fillAlpha)
	{
		writeFloat(PdfName.ca, fillAlpha);
	}

	public boolean getAlphaIsShape()
	{
		return readBoolean(alphaIsShapeKey, false);
	}

	public void setAlphaIsShape(boolean alphaIsShape)
	{
		writeBoolean(alphaIsShapeKey, alphaIsShape);
	}

	public boolean getTextKnockout()
	{
		// Knockout defaults to true when TK is absent, matching GraphicsState's initial
		// textKnockout.
		return readBoolean(textKnockoutKey, true);
	}
	
	private boolean readBoolean(PdfName key, boolean defaultValue)
	{
		boolean value = defaultValue;
		PdfBoolean bool = dictionary.getAsBoolean(key);
		if(bool != null) value = bool.booleanValue();
		return value;
	}

	public void setTextKnockout(boolean textKnockout)
	{
		writeBoolean(textKnockoutKey, textKnockout);
	}
	
	private void writeBoolean(PdfName key, boolean bool)
	{
		dictionary.put(key, new PdfBoolean(bool));
	}
	
	/**
	 * Returns a boxed value so that an absent entry can be told apart from a stored 0.
	 */
	private Float readFloat(PdfName key)
	{
		Float value = null;
		PdfNumber number = dictionary.getAsNumber(key);
		if(number != null) value = new Float(number.floatValue());
		return value;
	}
	
	private void writeFloat(PdfName key, Float aFloat)
	{
		// Round trip: setLineWidth(2f) stores 2, setLineWidth(null) removes LW, and getLineWidth
		// then returns null, so applyTo no longer touches line width.
		if(aFloat == null) {
			dictionary.remove(key);
		} else {
			dictionary.put(key, new PdfNumber(aFloat.floatValue()));
		}
	}
}
