/*
 * Parses one glyph record of a TrueType glyf table into a list of path operators and a parallel
 * list of integer points, rebuilds a java.awt GeneralPath from them, and writes the glyph back
 * out. load seeks to the glyph, may keep its raw bytes, reads the header and then calls
 * readSimpleGlyph or readCompositeGlyph. Both readers fill pathOperators and pathPoints, which
 * getPath and encodeCoordinates later walk in step. The table field must be set before load or
 * writeTo runs, because both add the table's offset. A composite glyph fetches its component
 * glyphs through that table and flattens their transformed outlines into its own lists.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A glyph in an OpenType/TrueType font
 * <p>
 * 表示字型中的一個字符。对于 TrueType 文件，存在两种类型的字符，简单字符和复合字符。
 * </p>
 */
public class Glyph implements Comparable {

	/**
	 * Component flag bits of composite records; readCompositeGlyph tests these same bits by their
	 * literal values.
	 */
	private static final int ARG_WORDS_FLAG = 0x0001;
	private static final int ARGS_ARE_XY_FLAG = 0x0002;
	private static final int ROUND_XY_TO_GRID_FLAG = 0x0004;
	private static final int WE_HAVE_SCALE_FLAG = 0x0008;
	private static final int USE_MY_METRICS_FLAG = 0x0010;
	private static final int COMPONENT_OVERLAP_FLAG = 0x0020;
	/**
	 * Point flag bits of simple glyphs; the first two reuse the values of the component bits
	 * above, so their meaning depends on which kind of record is being read.
	 */
	private static final int SAME_X_OR_POSITIVE_FLAG = 0x0010;
	private static final int SAME_Y_OR_POSITIVE_FLAG = 0x0020;
	private static final int ON_CURVE_FLAG = 0x0001;
	private static final int X_SHORT_FLAG = 0x0002;
	private static final int REPEAT_FLAG = 0x0008;
	private static final int Y_SHORT_FLAG = 0x0020;
	private static final int XY_SCALE_FLAG = 0x0040;
	private static final int TWO_BY_TWO_FLAG = 0x0080;
	/**
	 * Shared by every glyph: when true, load keeps the glyph's bytes and writeTo copies them out
	 * as they are instead of re-encoding the outline.
	 */
	public static boolean preserveRawData = true;
	/**
	 * <p>The index of the glyph</p>
	 */
	private int index = -1;
	/** 由輪廓數目表示，如果大於0， 本字符為簡單字符，反之則為複合字符。 */
	private short numberOfContours;
	private short xMin;
	private short yMin;
	private short xMax;
	private short yMax;
	/** glyph data len */
	private int length;
	/** offset from the start of the glyf table */
	private long offset;
	/**
	 * One PathIterator SEG_* constant per segment; MOVETO and LINETO each consume one entry of
	 * pathPoints, QUADTO two, CUBICTO three and CLOSE none.
	 */
	private List pathOperators = new ArrayList();
	/**
	 * Two-element {x, y} int arrays in font units, consumed in order by the operators above.
	 */
	private List pathPoints = new ArrayList();
	/**
	 * Weakly held, so the garbage collector may drop it at any time; the operator and point lists
	 * remain the lasting form of the outline.
	 */
	private WeakReference cachedPath;
	private byte[] instructions;
	protected TTFTable_glyf table;
	private boolean loaded = false;
	/**
	 * True only while load runs, so a nested load of the same glyph returns at once instead of
	 * parsing again.
	 */
	private boolean loading = false;
	/**
	 * Components of a composite glyph in file order; null for simple glyphs, which
	 * getComponentGlyphIndices then reports as an empty array.
	 */
	private CompositeComponent[] contours;
	/**
	 * <p>Whether this glyph is composite</p>
	 */
	private boolean composite;
	private byte[] rawData;

	/** Constructor for Glyph. */
	public Glyph(int index, long offset) {
		this.index = index;
		this.offset = offset;
	}

	/**
	 * datalen is the number of bytes copied into rawData; the glyph starts at its table-relative
	 * offset plus the table's own offset in the stream.
	 */
	public void load(DataStream ds, long datalen) throws IOException {

		if (this.loaded || this.loading)
			return;

		this.loading = true;
		try {
			ds.seek(this.offset + table.getOffset());
			if (preserveRawData) {
				// Seek back after copying the raw bytes, so the parse below starts again at the
				// glyph header.
				long tmp = ds.getPosition();
				rawData = ds.readBytes((int) datalen);
				ds.seek(tmp);
			}

			// An offset at or past the table length means the glyph has no data: it is still
			// marked loaded, with zero contours and empty path lists.
			if (offset < table.getLength()) {
				numberOfContours = ds.readShort();
				xMin = ds.readShort();
				yMin = ds.readShort();
				xMax = ds.readShort();
				yMax = ds.readShort();

				// A positive contour count selects the simple reader; zero or a negative count
				// goes to the composite reader.
				if (numberOfContours > 0) {
					readSimpleGlyph(ds);
				} else {
					this.composite = true;
					readCompositeGlyph(ds);
				}
			}
			// Set only when parsing finishes without an exception; the finally block clears
			// loading either way, so a failed load can be tried again.
			this.loaded = true;
		} finally {
			this.loading = false;
		}
	}

	public void writeTo(DataStream ds) throws IOException {

		// Writes at the stream's current position and stores that position, relative to the glyf
		// table, as the new offset.
		long offset = ds.getPosition();
		this.offset = offset - table.getOffset();
		// An odd offset gets one zero pad byte so the glyph starts on an even offset, e.g.
		// relative offset 13 becomes 14.
		if (this.offset % 2 != 0) {
			ds.write(new byte[]{0});
			offset = ds.getPosition();
			this.offset = offset - table.getOffset();
		}

		if (preserveRawData) {
			ds.write(rawData);
			length = rawData.length;
		} else {
			// Re-encodes the outline from pathOperators and pathPoints instead of copying rawData.
			List contours = new ArrayList();
			List flags = new ArrayList();
			List xCoordinates = new ArrayList();
			List yCoordinates = new ArrayList();

			//encode
			encodeCoordinates(contours, flags, xCoordinates, yCoordinates);

			// The contour count is the number of SEG_CLOSE operators that encodeCoordinates
			// recorded.
			ds.writeShort((short) contours.size());
			ds.writeShort(xMin);
			ds.writeShort(yMin);
			ds.writeShort(xMax);
			ds.writeShort(yMax);

			for (int i = 0; i < contours.size(); i++) {
				ds.writeWord((int) (Integer) contours.get(i));
			}

			// Without instructions, a length of 1 and a single zero byte are written.
			if (instructions != null) {
				ds.writeWord(instructions.length);
				ds.write(instructions);
			}
			else
			{
				ds.writeWord(1);
				ds.write(new byte[]{ 0 });
			}

			for (int i = 0; i < flags.size(); i++) {
				ds.writeByte((int) (Integer) flags.get(i));
			}

			// A delta above 255 in magnitude is written as a 16-bit word; a smaller one is written
			// as one unsigned byte, its sign carried by SAME_X_OR_POSITIVE_FLAG in its flag. Zero
			// deltas never reach these lists.
			for (int i = 0; i < xCoordinates.size(); i++) {
				if (Math.abs((int) (Integer) xCoordinates.get(i)) > 0xFF)
					ds.writeWord((int) (Integer) xCoordinates.get(i));
				else {
					ds.writeByte(Math.abs((int) (Integer) xCoordinates.get(i)));
				}
			}

			for (int i = 0; i < yCoordinates.size(); i++) {
				if (Math.abs((int) (Integer) yCoordinates.get(i)) > 0xFF)
					ds.writeWord((int) (Integer) yCoordinates.get(i));
				else {
					ds.writeByte(Math.abs((int) (Integer) yCoordinates.get(i)));
				}
			}
			// Measured from after any pad byte, so length counts only the glyph's own bytes.
			length = (int) (ds.getPosition() - offset);
		}
	}

	public GeneralPath getPath() {
		// Clearing the cache first means a new path is built from the lists on every call.
		cachedPath = null;
		if (cachedPath == null || cachedPath.get() == null) {
			GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

			// point advances by the number of points each operator consumes; e.g. MOVETO, QUADTO,
			// LINETO read points 0, 1-2 and 3.
			int point = 0;
			for (int i = 0; i < pathOperators.size(); i++) {
				switch ((int) (Integer) pathOperators.get(i)) {
					case PathIterator.SEG_MOVETO: //move to
						int[] ar = (int[]) pathPoints.get(point++);
						path.moveTo(ar[0], ar[1]);
						break;
					case PathIterator.SEG_LINETO: //line to
						int[] lar = (int[]) pathPoints.get(point++);
						path.lineTo(lar[0], lar[1]);
						break;
					case PathIterator.SEG_QUADTO: //quad to
						int[] ar1 = (int[]) pathPoints.get(point++);
						int[] ar2 = (int[]) pathPoints.get(point++);
						path.quadTo(ar1[0], ar1[1], ar2[0], ar2[1]);
						break;
					case PathIterator.SEG_CUBICTO: //cubic to
						int[] ar3 = (int[]) pathPoints.get(point++);
						int[] ar4 = (int[]) pathPoints.get(point++);
						int[] ar5 = (int[]) pathPoints.get(point++);
						path.curveTo(ar3[0], ar3[1], ar4[0], ar4[1], ar5[0], ar5[1]);
						break;
					case PathIterator.SEG_CLOSE: //close
						path.closePath();
						break;
				}
			}
			cachedPath = new WeakReference(path);
		}
		return (GeneralPath) cachedPath.get();
	}

	public void setXMax(short xMax) {
		this.xMax = xMax;
	}

	public void setXMin(short xMin) {
		this.xMin = xMin;
	}

	public void setYMax(short yMax) {
		this.yMax = yMax;
	}

	public void setYMin(short yMin) {
		this.yMin = yMin;
	}

	public byte[] getInstructions() {
		return this.instructions;
	}

	public void setInstructions(byte[] instructions) {
		this.instructions = instructions;
	}

	public void setNumberOfContours(short numberOfContours) {
		this.numberOfContours = numberOfContours;
	}

	/**
	 * Converts the path lists into glyf-style data: each point becomes a flag plus x and y deltas
	 * from the previous point, and each SEG_CLOSE records its contour's last point index. Cubic
	 * segments add nothing. Example: a first MOVETO to (10, 300) from (0, 0) gives sx 10, so
	 * X_SHORT plus the positive bit and x delta 10, and sy 300, so no y short bit and y delta 300.
	 */
	private void encodeCoordinates(List contours, List flags, List xCoordinates, List yCoordinates) {

		int point = 0;
		int[] startPoint = new int[]{0, 0};

		int repeat = 0;
		for (int i = 0; i < pathOperators.size(); i++) {
			int flag = 0;
			switch ((int) (Integer) pathOperators.get(i)) {
				case PathIterator.SEG_MOVETO:
				case PathIterator.SEG_LINETO:
					int[] destPoint = (int[]) pathPoints.get(point++);

					int sx = destPoint[0] - startPoint[0];
					flag |= ON_CURVE_FLAG;
					if (sx == 0)
						flag |= SAME_X_OR_POSITIVE_FLAG;
					else if (Math.abs(sx) <= 0xFF) {
						flag |= X_SHORT_FLAG;
						if (sx > 0)
							flag |= SAME_X_OR_POSITIVE_FLAG;
						xCoordinates.add(sx);
					} else
						xCoordinates.add(sx);

					int sy = destPoint[1] - startPoint[1];
					if (sy == 0)
						flag |= SAME_Y_OR_POSITIVE_FLAG;
					else if (Math.abs(sy) <= 0xFF) {
						flag |= 0x0004; // y is a short vector
						if (sy > 0)
							flag |= SAME_Y_OR_POSITIVE_FLAG;
						yCoordinates.add(sy);
					} else
						yCoordinates.add(sy);

					// Flags are run-length packed: a flag equal to the previous one, ignoring
					// REPEAT_FLAG, sets that bit on the previous flag and counts up. When a run
					// ends, its count is appended before the new flag; three flags f then g become
					// [f|REPEAT_FLAG, 2, g].
					if (flags.size() > 0) {
						if ((((int) (Integer) flags.get(flags.size() - 1)) & (~REPEAT_FLAG)) == flag) {
							flags.remove(flags.size() - 1);
							flags.add(flag | REPEAT_FLAG);
							repeat++;
						} else {
							if (repeat > 0)
								flags.add(repeat);
							flags.add(flag);
							repeat = 0;
						}
					} else
						flags.add(flag);

					startPoint = destPoint;
					break;
				// The control point is stored as an off-curve point, as a delta from the current
				// point; the end point follows as an on-curve point, as a delta from the control
				// point.
				case PathIterator.SEG_QUADTO:

					int[] startP = startPoint;
					int[] controlPoint = (int[]) pathPoints.get(point++);

					sx = controlPoint[0] - startP[0];
					if (sx == 0)
						flag |= SAME_X_OR_POSITIVE_FLAG;
					else if (Math.abs(sx) <= 0xFF) {
						flag |= X_SHORT_FLAG;
						if (sx > 0)
							flag |= SAME_X_OR_POSITIVE_FLAG;
						xCoordinates.add(sx);
					} else
						xCoordinates.add(sx);

					sy = controlPoint[1] - startP[1];
					if (sy == 0)
						flag |= SAME_Y_OR_POSITIVE_FLAG;
					else if (Math.abs(sy) <= 0xFF) {
						flag |= 0x0004; // y is a short vector
						if (sy > 0)
							flag |= SAME_Y_OR_POSITIVE_FLAG;
						yCoordinates.add(sy);
					} else
						yCoordinates.add(sy);

					if (flags.size() > 0) {
						if ((((int) (Integer) flags.get(flags.size() - 1)) & (~REPEAT_FLAG)) == flag) {
							flags.remove(flags.size() - 1);
							flags.add(flag | REPEAT_FLAG);
							repeat++;
						} else {
							if (repeat > 0)
								flags.add(repeat);
							flags.add(flag);
							repeat = 0;
						}
					} else
						flags.add(flag);

					startP = controlPoint;
					destPoint = (int[]) pathPoints.get(point++);

					flag = 0;
					flag |= ON_CURVE_FLAG;

					sx = destPoint[0] - startP[0];
					if (sx == 0)
						flag |= SAME_X_OR_POSITIVE_FLAG;
					else if (Math.abs(sx) <= 0xFF) {
						flag |= X_SHORT_FLAG;
						if (sx > 0)
							flag |= SAME_X_OR_POSITIVE_FLAG;
						xCoordinates.add(sx);
					} else
						xCoordinates.add(sx);

					sy = destPoint[1] - startP[1];
					if (sy == 0)
						flag |= SAME_Y_OR_POSITIVE_FLAG;
					else if (Math.abs(sy) <= 0xFF) {
						flag |= 0x0004; // y is a short vector
						if (sy > 0)
							flag |= SAME_Y_OR_POSITIVE_FLAG;
						yCoordinates.add(sy);
					} else
						yCoordinates.add(sy);

					if (flags.size() > 0) {
						if ((((int) (Integer) flags.get(flags.size() - 1)) & (~REPEAT_FLAG)) == flag) {
							flags.remove(flags.size() - 1);
							flags.add(flag | REPEAT_FLAG);
							repeat++;
						} else {
							if (repeat > 0)
								flags.add(repeat);
							flags.add(flag);
							repeat = 0;
						}
					} else
						flags.add(flag);

					startPoint = destPoint;

					break;
				case PathIterator.SEG_CUBICTO:
					break;
				case PathIterator.SEG_CLOSE:
					// point - 1 is the index of the last point consumed, which becomes the end
					// point of this contour.
					contours.add(point - 1);
					break;
			}
		}

		// Emits the count of a run that lasts to the final flag.
		if (repeat > 0) {
			flags.add(repeat);
		}
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	/**
	 * Returns 0 for every glyph.
	 */
	public int getAdvanceWidth() {
		return 0;
	}

	/**
	 * <p>Reads the contour end points, instructions, flags and coordinates of a simple glyph
	 * and converts them to path operators and points</p>
	 *
	 * @param ds
	 */
	public void readSimpleGlyph(DataStream ds) throws IOException {
		// The point count is the last contour end plus one; e.g. end points {3, 7} give 8 points.
		int[] endPtsOfContours = ds.readUnsignedShorts(numberOfContours);
		instructions = ds.readBytes(ds.readUnsignedShort());

		int[] flags = new int[endPtsOfContours[endPtsOfContours.length - 1] + 1];
		int[] xCoordinates = new int[endPtsOfContours[endPtsOfContours.length - 1] + 1];
		int[] yCoordinates = new int[endPtsOfContours[endPtsOfContours.length - 1] + 1];

		// A flag with REPEAT_FLAG is followed by a count byte, and that flag without the repeat
		// bit fills the next count slots; 0x09 with count 2 gives 0x09, 0x01, 0x01.
		int repeat = 0;
		int repeatFlag = -1;
		for (int i = 0; i < flags.length; i++) {
			if (repeat > 0) {
				flags[i] = repeatFlag;
				repeat--;
			} else {
				flags[i] = ds.readUnsignedByte();
				if ((flags[i] & REPEAT_FLAG) == REPEAT_FLAG) {
					repeat = ds.readUnsignedByte();
					repeatFlag = flags[i] & ~REPEAT_FLAG;
				}
			}
		}

		// In short form one unsigned byte is read, negated unless SAME_X_OR_POSITIVE_FLAG is set.
		// Without the short bit, that flag means delta 0; otherwise a signed 16-bit delta is read.
		// The coordinates are running sums, so deltas 10 and -5 give x values 10 and 5.
		int lastX = 0;
		for (int i = 0; i < xCoordinates.length; i++) {
			int delta;
			if ((flags[i] & X_SHORT_FLAG) == X_SHORT_FLAG) {
				delta = ds.readUnsignedByte();
				if ((flags[i] & SAME_X_OR_POSITIVE_FLAG) != SAME_X_OR_POSITIVE_FLAG)
					delta = 0 - delta;
			} else if ((flags[i] & SAME_X_OR_POSITIVE_FLAG) == SAME_X_OR_POSITIVE_FLAG)
				delta = 0;
			else
				delta = ds.readShort();
			xCoordinates[i] = lastX + delta;
			lastX = xCoordinates[i];
		}

		int lastY = 0;
		for (int i = 0; i < yCoordinates.length; i++) {
			int delta;
			// Same decoding as x, with bit 0x0004 serving as the short flag and
			// SAME_Y_OR_POSITIVE_FLAG as the sign or same bit.
			if ((flags[i] & 0x0004) == 0x0004) { // y is a short vector
				delta = ds.readUnsignedByte();
				if ((flags[i] & SAME_Y_OR_POSITIVE_FLAG) != SAME_Y_OR_POSITIVE_FLAG)
					delta = 0 - delta;
			} else if ((flags[i] & SAME_Y_OR_POSITIVE_FLAG) == SAME_Y_OR_POSITIVE_FLAG)
				delta = 0;
			else
				delta = ds.readShort();
			yCoordinates[i] = lastY + delta;
			lastY = yCoordinates[i];
		}

		// number of off-curve points waiting for the next point
		int pending = 0;
		// contour indexes endPtsOfContours; contourStartOperator and contourStartPoint mark where
		// this contour's entries begin, so a MOVETO can be inserted there later.
		int contour = 0;
		int contourStartOperator = 0;
		int contourStartPoint = 0;
		boolean contourStart = true;
		boolean startsOnCurve = true;
		int[] startPoint = new int[]{-1, -1};
		for (int i = 0; i < flags.length; i++) {
			// An on-curve point opens a contour with MOVETO, follows a run of on-curve points with
			// LINETO, or closes a pending off-curve point with a QUADTO that uses the previous
			// point as its control.
			if ((flags[i] & ON_CURVE_FLAG) == ON_CURVE_FLAG) {
				if (contourStart) {
					contourStart = false;
					pathOperators.add(PathIterator.SEG_MOVETO);
					startPoint = new int[]{xCoordinates[i], yCoordinates[i]};
					pathPoints.add(startPoint);
				} else if (pending == 0) {
					pathOperators.add(PathIterator.SEG_LINETO);
					pathPoints.add(new int[]{xCoordinates[i], yCoordinates[i]});
				} else if (pending == 1) {
					pathOperators.add(PathIterator.SEG_QUADTO);
					pathPoints.add(new int[]{xCoordinates[i - 1], yCoordinates[i - 1]});
					pathPoints.add(new int[]{xCoordinates[i], yCoordinates[i]});
					contourStart = false;
				}
				pending = 0;
			} else {
				// A contour that starts off-curve gets no MOVETO yet; its start point is worked
				// out when the contour closes.
				if (contourStart) {
					contourStart = false;
					startsOnCurve = false;
				}
				if (pending == 0) {
					pending++;
				} else if (pending == 1) {
					// two off-curve points in a row imply an on-curve point halfway between them
					pathOperators.add(PathIterator.SEG_QUADTO);
					// pending stays 1 after this, so the current off-curve point becomes the
					// control point of the next segment.
					pathPoints.add(new int[]{xCoordinates[i - 1], yCoordinates[i - 1]});
					pathPoints.add(new int[]{(xCoordinates[i - 1] + xCoordinates[i]) / 2,
							(yCoordinates[i - 1] + yCoordinates[i]) / 2});
					contourStart = false;
				}
			}

			// last point of the current contour: close it
			if (i >= endPtsOfContours[contour]) {
				// Off-curve start: if this last point is also off-curve, the start is the midpoint
				// of the contour's first stored point and this one, reached by a closing quad. For
				// example, (0, 0) and (100, 50) give (50, 25). Otherwise the start is this last
				// point. A MOVETO to the start is then inserted before the contour's first
				// operator and point.
				if (!startsOnCurve) {
					if ((flags[i] & ON_CURVE_FLAG) != ON_CURVE_FLAG) {
						int[] first = (int[]) pathPoints.get(contourStartPoint);
						startPoint[0] = (first[0] + xCoordinates[i]) / 2;
						startPoint[1] = (first[1] + yCoordinates[i]) / 2;
						pathOperators.add(PathIterator.SEG_QUADTO);
						pathPoints.add(new int[]{xCoordinates[i], yCoordinates[i]});
						pathPoints.add(new int[]{startPoint[0], startPoint[1]});
					} else {
						startPoint[0] = xCoordinates[i];
						startPoint[1] = yCoordinates[i];
					}
					pathOperators.add(contourStartOperator, PathIterator.SEG_MOVETO);
					pathPoints.add(contourStartPoint, new int[]{startPoint[0], startPoint[1]});
				} else {
					// On-curve start: pending > 0 means this last point was off-curve, so a quad
					// with it as control returns to the first point; otherwise a LINETO to this
					// last point is added.
					int[] first = (int[]) pathPoints.get(contourStartPoint);
					startPoint[0] = first[0];
					startPoint[1] = first[1];
					if (pending > 0) {
						pathOperators.add(PathIterator.SEG_QUADTO);
						pathPoints.add(new int[]{xCoordinates[i], yCoordinates[i]});
						pathPoints.add(new int[]{startPoint[0], startPoint[1]});
					} else {
						pathOperators.add(PathIterator.SEG_LINETO);
						pathPoints.add(new int[]{xCoordinates[i], yCoordinates[i]});
					}
				}
				pathOperators.add(PathIterator.SEG_CLOSE);
				// The next contour's entries begin at the current ends of both lists.
				contourStartOperator = pathOperators.size();
				contourStartPoint = pathPoints.size();
				startPoint = new int[]{-1, -1};
				contour++;
				contourStart = true;
				startsOnCurve = true;
				pending = 0;
			}
		}
	}

	/**
	 * <p>Reads a compound glyph first, and then each individual glyph again to append the translated outlines</p>
	 *
	 * @param ds
	 */
	public void readCompositeGlyph(DataStream ds) throws IOException {

		GeneralPath result = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		boolean hasMore = true;
		AffineTransform layoutMatrix = null;

		ArrayList contoursTmp = new ArrayList();

		while (hasMore) {
			// Each record holds flags, a component glyph index, two arguments and optional scale
			// data; bit 0x0020 of the flags says another record follows.
			int flags = ds.readUnsignedShort();
			int glyphIndex = ds.readUnsignedShort();

			layoutMatrix = new AffineTransform();
			hasMore = (flags & 0x0020) != 0;

			Point dest = new Point(0, 0);
			// Bit 0x0001 selects signed 16-bit arguments; otherwise they are signed bytes.
			if ((flags & 0x0001) != 0) { //the arguments are words
				dest.x = ds.readShort();
				dest.y = ds.readShort();
			} else { //The arguments are bytes
				dest.x = ds.readByte();
				dest.y = ds.readByte();
			}

			// The arguments become a translation only when bit 0x0002 is set; otherwise they are
			// still stored in the component but leave the transform unchanged.
			if ((flags & 0x0002) != 0) //the arguments are xy values
				layoutMatrix.translate((double) dest.x, (double) dest.y);

			// The scale is applied after the translation in call order, so points are scaled first
			// and then moved: with offset (100, 0) and scale 0.5, the point (200, 0) maps to (200,
			// 0).
			if ((flags & 0x0008) != 0) { //WE_HAVE_A_SCALE
				double scale = ds.readF2Dot14();
				layoutMatrix.scale(scale, scale);
			} else if ((flags & 0x0040) != 0) { // WE_HAVE_AN_X_AND_Y_SCALE
				layoutMatrix.scale(ds.readF2Dot14(), ds.readF2Dot14());
			} else if ((flags & 0x0080) != 0) { //WE_HAVE_A_TWO_BY_TWO
				double a = ds.readF2Dot14();
				double b = ds.readF2Dot14();
				double c = ds.readF2Dot14();
				double d = ds.readF2Dot14();
				layoutMatrix.concatenate(new AffineTransform(a, b, c, d, 0.0, 0.0));
			}
			CompositeComponent c = new CompositeComponent(Glyph.this, glyphIndex, flags, dest.x, dest.y);
			c.transform = layoutMatrix;
			contoursTmp.add(c);
		}

		if (!contoursTmp.isEmpty()) {
			contours = (CompositeComponent[]) contoursTmp.toArray(new CompositeComponent[contoursTmp.size()]);

			for (Object contourTmp : contoursTmp) {
				CompositeComponent component = (CompositeComponent) contourTmp;
				AffineTransform atf = component.transform;

				// A component is drawn only when both diagonal entries of its matrix exceed 0.1 in
				// magnitude, so a 90-degree rotation, whose diagonal is 0, is skipped as well.
				if (Math.abs(atf.getScaleX()) > 0.1 &&
						Math.abs(atf.getScaleY()) > 0.1) {

					Glyph g = table.getGlyphByIndex(component.glyphIndex);

					if (g != null) {
						// The component's path is cloned before the transform is applied, then
						// appended without joining it to the previous segment.
						GeneralPath path = (GeneralPath) g.getPath().clone();
						path.transform(atf);
						result.append(path, false);
					}
				}
			}
		}

		//Set the path
		this.cachedPath = new WeakReference(result);

		// The merged outline is copied back into pathOperators and pathPoints with float
		// coordinates truncated toward zero, e.g. 12.7 to 12 and -3.5 to -3, so getPath and
		// writeTo treat it like a simple glyph.
		AffineTransform a = new AffineTransform();
		float[] p = new float[6];
		PathIterator pi = result.getPathIterator(a);

		while (!pi.isDone()) {
			int seg = pi.currentSegment(p);
			pathOperators.add(seg);

			switch (seg) {
				case PathIterator.SEG_MOVETO: //move to
					pathPoints.add(new int[]{(int) p[0], (int) p[1]});
					break;
				case PathIterator.SEG_LINETO: //line to
					pathPoints.add(new int[]{(int) p[0], (int) p[1]});
					break;
				case PathIterator.SEG_QUADTO: //quad to
					pathPoints.add(new int[]{(int) p[0], (int) p[1]});
					pathPoints.add(new int[]{(int) p[2], (int) p[3]});
					break;
				case PathIterator.SEG_CUBICTO: //cubic to
					pathPoints.add(new int[]{(int) p[0], (int) p[1]});
					pathPoints.add(new int[]{(int) p[2], (int) p[3]});
					pathPoints.add(new int[]{(int) p[4], (int) p[5]});
					break;
				case PathIterator.SEG_CLOSE: //close
					break;
			}
			pi.next();
		}
	}

	public short getXMax() {
		return xMax;
	}

	public short getXMin() {
		return xMin;
	}

	public short getYMax() {
		return yMax;
	}

	public short getYMin() {
		return yMin;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Subtracts the indices: negative, zero or positive as this index is below, equal to or above
	 * the other's.
	 */
	public int compareByIndex(Glyph glyph) {
		return this.index - glyph.getIndex();
	}

	public boolean isComposite() {
		return this.composite;
	}

	/**
	 * Returns the component indices in file order, duplicates included.
	 */
	public int[] getComponentGlyphIndices() {
		if (this.contours == null)
			return new int[0];

		int[] glyphIndices = new int[this.contours.length];
		for (int i = 0; i < glyphIndices.length; i++) {
			glyphIndices[i] = contours[i].glyphIndex;
		}

		return glyphIndices;
	}

	@Override
	public int compareTo(Object obj) {
		// Any argument that is not a Glyph makes the cast throw ClassCastException.
		return compareByIndex((Glyph) obj);
	}
}
