/*
 * Measures the width of runs of characters in a word-processing line, reducing punctuation by a
 * per-character compression rate. widthCache holds a pair of left and right rates per character
 * and is filled once by initCache when the class loads. measureChars is the core routine: its
 * callers pick which sides to compress and whether to record the per-character amounts. layoutLine
 * places the runs of a line one after another and sets each width through measureAndSetWidth,
 * while computeLineWidth adds the same measurements up without changing the runs.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextString;
import office.util.TextMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责mark/gap的升级(compress升级)
 */
public class CompressionUtil {
	/**
	 * Maps a Character to an Integer[2] of {left rate, right rate}, each a percentage of that
	 * character's gap.
	 */
	public static Map widthCache = initCache();

	/**
	 * Linear scan of TextMetrics.closingPunctuation, so that array need not be sorted.
	 */
	public static boolean isBackCompressible(char c) {
		// closing punctuation marks
		for(int i = 0; i < TextMetrics.closingPunctuation.length; i++){
			if(TextMetrics.closingPunctuation[i] == c){
				return true;
			}
		}
		return false;
	}
	
	public static boolean isFrontCompressible(char c) {
		// opening punctuation marks
		for(int i = 0; i < TextMetrics.openingPunctuation.length; i++){
			if(TextMetrics.openingPunctuation[i] == c){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses binarySearch, so TextMetrics.FULLWIDTH_OPENING_QUOTES must be in ascending order.
	 */
	public static boolean isInDgSet(char c) {
		//opening quotation marks
		return binarySearch(TextMetrics.FULLWIDTH_OPENING_QUOTES , c);
	}
	
	public static boolean isInDhSet(char c) {
		//closing quotation marks
		return binarySearch(TextMetrics.FULLWIDTH_CLOSING_QUOTES , c);
	}
	
	// 在有序字符数组中二分查找
	private static boolean binarySearch(char[] c, char t) {
		if(c == null || t < 0x0000) return false;
		boolean result = false;
		
		// Checks both ends and the midpoint, then moves both bounds inward by one. For example,
		// 'c' in {a,b,c,d,e} starts with s=0, e=4, m=2 and matches at c[2]. An empty array gives
		// e=-1, so the loop is skipped and the result is false.
		int e = c.length - 1;
		int s = 0;
		int m = e/2;
		while (e > 0) {
			if (t > c[e] || t < c[s]) {
				result = false;
				break;
			}
			if (t == c[e] || t == c[s]) {
				result = true;
				break;
			}
			if (t == c[m]) {
				result = true;
				break;
			} else if (t < c[m]) {
				e = m;
			} else {
				s = m;
			}
			s = s + 1;
			e = e - 1;
			m = (e + s)/2;
		}
		return result;
	}
	
	/**
	 * 判断是否为特殊标点
	 */
	public static boolean isCompressible(char c) {
		return isBackCompressible(c) || isFrontCompressible(c);
	}
	
	/**
	 * 计算字符宽度之和，并按flagL加上标点的左右压缩量
	 * @param flagL 1：计入左侧压缩量，2：计入右侧压缩量
	 * @return 总宽度
	 */
	public static int measureChars(char[] cchars, int[] gaps, int start, int length,
			int[] ainc, int[] minc, float deltaW, int flagL) {
		int oinc = 0;
		// Clips length so the loop stops at the end of cchars; gaps must still have at least
		// start+length entries.
		if ((length + start) > cchars.length) {
			length = cchars.length - start;
		}
		for (int k = start; k < start + length; k++) {
			// The compound assignment adds the float deltaW and truncates the sum back to int.
			oinc += (gaps[k]) + deltaW;  
			Integer[] charComlt = null;
			// Rates are fetched only when a side is requested, so charComlt is never null in the
			// two branches below.
			if ((flagL & 3) != 0) {
				charComlt = CompressionUtil.getCompressRates(cchars[k]);
			}
			if ((flagL & 1) != 0) {
				// Integer division truncates toward zero. A gap of 100 at rate 50 gives -50, and a
				// gap of 15 at rate 50 gives -750/100 = -7.
				int off1 = (-gaps[k] * charComlt[0]) / 100;
				if (ainc != null){
					ainc[k] = off1;
				}
				oinc += off1;
			}
			if ((flagL & 2) != 0) {
				int off1 = (-gaps[k] * charComlt[1]) / 100;
				if (minc != null){
					minc[k] = off1;
				}
				oinc += off1;
			}
		}
		return oinc;
	}
	
	public static Integer[] getCharMetrics(char c, int flag) {  
		  return getCompressRates(c);
		 }
	public static int measureCharsWithOffsets(char[] cchars, int[] gaps,
			int[] ainc, int[] minc, int deltaW, int flagL) {  
		int rslt = 0;
		rslt = measureChars(cchars, gaps, 0, cchars.length, ainc, minc,
				deltaW, flagL);
		return rslt;
	}
	

	/**
	 * 按左右两侧压缩测量整个字符数组，压缩量写入ainc和minc
	 */
	public static int measureCharsAdjusted(char[] cchars, int[] gaps,
			int[] ainc, int[] minc, int deltaW) {
		int rslt = 0;
		rslt = measureChars(cchars, gaps, 0, cchars.length, ainc, minc,
				deltaW, 3);
		return rslt;
	}

	public static int measureCharsSimple(char[] cchars, int[] gaps, int deltaW) {
		int rslt = 0;
		rslt = measureChars(cchars, gaps, 0, cchars.length, null, null, deltaW,
				3);
		return rslt;
	}
			
	/**
	 * Runs during static initialisation, while widthCache is still null, so a new map is created
	 * and filled before it is assigned back to the field.
	 */
	private static Map initCache() {
		if (widthCache == null)
			widthCache = new HashMap();
		initAll();
		return widthCache;
	}

	/**
	 * update/create a character's gap information
	 */
	public static void putMetrics(char c, int ll, int lr) {
		// Always stores a fresh array, replacing any existing pair for c.
		Integer[] values = new Integer[2];
		values[0] = Integer.valueOf(ll);
		values[1] = Integer.valueOf(lr);
		widthCache.put(Character.valueOf(c), values);
	}

	private static void initDefaults() {
		Integer[] values = null;
		// Each opening quote ends with a left rate of 0 and keeps any right rate already cached;
		// when no entry exists, the stored pair becomes (0,0).
		for (int i = 0; i < TextMetrics.FULLWIDTH_OPENING_QUOTES.length; i++) {
			char c = TextMetrics.FULLWIDTH_OPENING_QUOTES[i];
			values = (Integer[]) widthCache.get(Character.valueOf(c));
			if (values == null) {
				values = new Integer[] { 50, 0 }; // left, right
			}
			values[0] = 0; // left
			putMetrics(c, values[0].intValue(), values[1].intValue()); 
		}
		// The mirror of the loop above for closing quotes: the right rate becomes 0 and any cached
		// left rate is kept.
		for (int i = 0; i < TextMetrics.FULLWIDTH_CLOSING_QUOTES.length; i++) {
			char c = TextMetrics.FULLWIDTH_CLOSING_QUOTES[i];
			values = (Integer[]) widthCache.get(Character.valueOf(c));
			if (values == null) {
				values = new Integer[] { 0, 50 }; // left, right
			} 
			values[1] = 0; // right
			putMetrics(c, values[0].intValue(), values[1].intValue()); 
		}
	}

	private static void initAll() {
		initDefaults();
	}

	public static Integer[] getCompressRates(char c) {
		// Returns the cached array itself, so writes to it change the cache. For an unknown
		// character it returns a new {0,0} that is not stored.
		Integer[] values = (Integer[]) widthCache.get(Character.valueOf(c));
		if (values == null)
			values = new Integer[] { Integer.valueOf(0),
					Integer.valueOf(0), };
		return values;
	}

	/**
	 * 测量[byX, eX)区间内字符的宽度，isCompress为true时计入标点压缩
	 */
	public static int measureSegment(char[] line, int[] fullCharSpans, int space, 
			int byX, int eX, boolean isCompress) {
		// Measures the characters in [byX, eX): flag 3 compresses both sides and flag 0 adds only
		// gaps plus spacing.
		int gap = 0;
		if (isCompress) {
			gap = measureChars(line, fullCharSpans, byX, eX - byX, null, null,
					space, 3);
		} else {
			gap = measureChars(line, fullCharSpans, byX, eX - byX, null, null,
					space, 0);
		}
		return gap;
	}
	/**
	 * 布局时使用：计算指定region内所有字符的相关参量，从而设置region的宽度
	 * @param rg
	 * @return 计算得出的宽度
	 */
	public static int measureAndSetWidth(CharSpanRun rg) {
		int l = 0;
		PageSection sec= rg.getModel();
		// Only TextString models are measured; any other model leaves the width unchanged and
		// returns 0.
		if(sec instanceof TextString){
			int[] cchars = rg.getCharSpans();
			// Left compression amounts go into the run's char offsets and right amounts into its
			// char gaps. The width set on the run includes the insets, but the returned value does
			// not.
			l = measureChars(((TextString)sec).substringBetween(rg.getStartPos(), rg.getEndPos()).toCharArray(),
					cchars,
					0,
					cchars.length,
					rg.getCharOffsets(), rg.getCharGaps(), rg.getSpace(),
					3);
			rg.setWidth(l + rg.getLeftInset() + rg.getRightInset());
		}  
		return l;
	}
	
	/**
	 * 根据字符、gap信息得到行的宽度
	 * @param ln
	 * @param minWidth
	 */
	public static float computeLineWidth(LineView ln, float minWidth) {
		float w = 0.0F;
		// Without gap positions, the width starts at the left-after inset and adds every run. Text
		// runs are measured with both-side compression plus insets, and other runs add their
		// stored width.
		if (ln.getGapPositions() == null) {
			w = ln.getLeftAfterInset();
			for (int p = 0; p < ln.getChildCount(); p++) {
				CharSpanRun rg = (CharSpanRun) ln.getChildAt(p);
				PageSection sec = rg.getModel();
				if (sec instanceof TextString) {
					TextString textString = (TextString) sec;
					int[] cchars = rg.getCharSpans();
					w += CompressionUtil.measureChars(textString.substringBetween(rg.getStartPos(), rg.getEndPos()).toCharArray(), 
							cchars, 0, cchars.length, null, null, rg.getSpace(), 3);
					w += rg.getLeftInset() + rg.getRightInset();
				} else {
					w += rg.getWidth();
				}
			}
		} else {
			w = ln.getLeftAfterInset();
			boolean processed = false;
			// When minWidth exceeds gapPositions[1] minus one, the width starts at gapPositions[1]
			// plus the line's left, and only runs ending at or past that position are added.
			if (minWidth > ln.getGapPositions()[1] - 1F) {
				w = ln.getGapPositions()[1] + ln.getLeft();//区域的left属性
				processed = true;
			}
			if (processed) {
				for (int p = 0; p < ln.getChildCount(); p++) {
					CharSpanRun rg = (CharSpanRun) ln.getChildAt(p);
					if (rg.getRight() < ln.getGapPositions()[1]){
						continue;
					}
					PageSection sec = rg.getModel(); 
					if (sec instanceof TextString) {
						TextString tstring = (TextString) sec;
						int startpos = (int) rg.getStartPos();
						int endpos = (int) rg.getEndPos();
						int[] cchars = rg.getCharSpans();
						w += CompressionUtil.measureChars(tstring.substringBetween(startpos, endpos).toCharArray(), 
								cchars, 0, cchars.length, null, null, rg.getSpace(), 3);
						w += rg.getLeftInset() + rg.getRightInset();						
					} else{
						w += rg.getWidth();
					}
				}
			} else {
				// Otherwise every run is summed, as in the branch without gap positions.
				for (int i = 0; i < ln.getChildCount(); i++) {
					CharSpanRun rg = (CharSpanRun) ln.getChildAt(i);
					PageSection sec = rg.getModel();
					if (sec instanceof TextString) {
						TextString textString = (TextString) sec;
						int[] cchars = rg.getCharSpans();
						w += CompressionUtil.measureChars(textString.substringBetween(rg.getStartPos(), rg.getEndPos()).toCharArray(), 
								cchars, 0, cchars.length, null, null, rg.getSpace(), 3);
						w += rg.getLeftInset() + rg.getRightInset();
					} else {
						w += rg.getWidth();
					}			
				}				
			}
		}
		return w;
	} 
	/**
	 * 依次排列行内各区域并重新计算其宽度
	 * @param line
	 * @param vpos
	 * @param y
	 */
	public static void layoutLine(LineView line, float vpos, float y) {
		if (line.getGapPositions() == null) {
			CharSpanRun lastrl = null;
			CharSpanRun rgs;
			for (int j = 0; j < line.getChildCount(); j++) {
				rgs = (CharSpanRun) line.getChildAt(j);
				// Each run after the first starts at the previous run's right edge. That edge is
				// only current because the previous run was measured in the prior iteration, so
				// the measuring step must stay after setX.
				if (lastrl != null) {
					float left = lastrl.getRight();
					rgs.setX(left);
				}
				measureAndSetWidth(rgs);
				lastrl = rgs;
			}
		}
		else {
			// Runs ending before gapPositions[1] are skipped; the others are re-measured but not
			// moved.
			for (int i = 0; i < line.getChildCount(); i++) {
				CharSpanRun rgs = (CharSpanRun) line.getChildAt(i);
				if (rgs.getRight() < line.getGapPositions()[1])
					continue;
				measureAndSetWidth(rgs);
			}
		}
	}
	
	public static void noop(){
	}
	
	public static boolean isDgOrDhChar(char c){
		// Characters that TextMetrics.isCjk or isNumberForm accepts return false before the quote
		// arrays are checked. Both arrays are scanned linearly, so neither needs to be sorted
		// here.
		if(TextMetrics.isCjk(c) || TextMetrics.isNumberForm(c))return false;
		for(int i = 0;i < TextMetrics.FULLWIDTH_OPENING_QUOTES.length;i++){
			if(TextMetrics.FULLWIDTH_OPENING_QUOTES[i] == c){
				return true;
			}
		}
		for(int i = 0;i < TextMetrics.FULLWIDTH_CLOSING_QUOTES.length;i++){
			if(TextMetrics.FULLWIDTH_CLOSING_QUOTES[i] == c){
				return true;
			}
		}
		return false;
	}
}
