/*
 * Models a paragraph as an ordered list of Sentence runs whose last run ends with a CarriageReturn
 * or a SectionBreak mark; a new paragraph starts with exactly that one mark run. Range edits
 * mostly follow one scheme: children are walked in offset order, a run that straddles a range
 * boundary is cut with splitSection, and only the piece inside the range is changed.
 * Paragraph-level property changes take the attribute node first and record a PropertyValueCommand
 * when an UndoGroup is given. Splitting and inserting paragraphs move runs between this node and a
 * sibling in the parent, and the search methods walk run texts while carrying a partial match from
 * one run into the next.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.RevisionInfo;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.document.UofTextDocument;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class Paragraph2 extends ContainerNode {
	private transient long startOffset = 0;
	private transient long endOffset = 0;
	/**
	 * Shortcut for findRun: it is used only while the offset lies between its start and end
	 * offsets inclusive; in every other case, including when it is null, the parent class's child
	 * lookup answers instead.
	 */
	private Sentence cachedChild = null;
	private boolean locked = false;
	private String name;

	/**
	 * Every new paragraph begins with one run holding only the end mark, so the last-run checks in
	 * canMerge and setContext see a mark; getSectionRange, getNextSection and splitSection remove
	 * this run from their copies before adding their own pieces.
	 */
	public Paragraph2() {
		Sentence sentence = new Sentence();
		sentence.addNode(new CarriageReturn());
		addNode(sentence);
	}

	@Override
	public int getSectionIndex() {
		// setContext compares this value with the other section's, so only sections reporting the
		// same index are treated as compatible.
		return 20;
	}

	/**
	 * A paragraph whose end mark was removed takes the next paragraph's runs, whatever their
	 * attributes; one that keeps its mark takes none.
	 */
	@Override
	public boolean canMerge(PageSection other) {
		// The last child is cast to Sentence, so only runs are expected here; an empty paragraph
		// (null last run) counts as having no mark and may merge.
		Sentence last = (Sentence) getLastChild();
		return other instanceof Paragraph2
				&& (last == null || !(last.getLastChild() instanceof CarriageReturn || last.getLastChild() instanceof SectionBreak));
	}

	/**
	 * When the range reaches this paragraph's end, the last run first takes on the attributes of
	 * the run at the range start, all but the field that run belongs to (the mark is no part of
	 * the removed field) and its bookmarks (the mark keeps its own). The start is clamped to this
	 * paragraph, so a range that begins in an earlier paragraph uses this paragraph's first run.
	 * A paragraph before a table keeps its mark, as no paragraph after it can join it.
	 */
	@Override
	public void setRange(long start, long end, UndoGroup group) {
		// A range running past this paragraph into a following Table is cut back to this
		// paragraph's end; one that starts exactly at that end touches nothing here, so the method
		// returns before any change.
		if (end > getEndOffset() && getNext() instanceof Table) {
			if (start == getEndOffset())
				return;
			end = getEndOffset();
		}
		if (end == getEndOffset()) {
			long from = start;
			long paragraphStart = this.getStartOffset();
			if (from < paragraphStart)
				from = paragraphStart;
			// The start run's attributes are copied, so the changes made below do not reach that
			// run's own node. Example: paragraph 10..20 with range 5..20 clamps from to 10 and
			// reads the first run; range 15..20 reads the run holding offset 15.
			CharProperties attrs = new CharProperties(getChildAt(from).getAttributes().copy());
			attrs.setExtraData(null);
			attrs.setTextRange(new CharProperties(getLastChild().getAttributes()).getTextRange());
			getLastChild().addAttributes(attrs.getTable(), group);
		}
		// The end mark takes its new attributes before the parent class removes the range, since
		// the run read at the start may be gone afterwards.
		super.setRange(start, end, group);
	}

	public ParagraphProperties2 getProperties() {
		// Each call builds a new ParagraphProperties2 around the node from getAttributes and links
		// it to this paragraph; the methods below change paragraph properties through it.
		ParagraphProperties2 properties = new ParagraphProperties2(super.getAttributes());
		properties.setContainer(this);
		return properties;
	}

	/** The run holding the offset, as the line layout asks for it. */
	public Sentence getRunAt(long offset) {
		return findRun(offset);
	}

	public Sentence findRun(long offset) {
		PageSection run = cachedChild;
		if (cachedChild == null || (offset < cachedChild.getStartOffset())
				|| (offset > cachedChild.getEndOffset()))
			run = super.getChildAt(offset);
		return (Sentence) run;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public PageSection getSectionRange(long start, long end, ClipContent clipCache) {
		// Without a clip cache nothing is copied and null is returned.
		if (clipCache == null) {
			return null;
		}
		// Overlap test: with this paragraph at 10..20, range 5..10 gives null, while 20..30 still
		// overlaps at the end offset and so copies the end mark.
		if (end <= getStartOffset() || start > getEndOffset()) {
			return null;
		}
		// ready is set only when the range runs past this paragraph's end, e.g. end 25 for a
		// paragraph ending at 20; a range ending inside it clears the flag.
		if (end > getEndOffset()) {
			clipCache.setReady(true);
		} else {
			clipCache.setReady(false);
		}
		// The copy takes this paragraph's first attribute child and drops its default mark run, so
		// it holds only the pieces gathered below.
		Paragraph2 copy = new Paragraph2();
		copy.addAttributes(getAttributes().getFirstChild(), null);
		copy.removeNodeAt(0);
		for (int i = 0; i < childCount(); i++) {
			PageSection child = (PageSection) getChild(i);
			// Children are in offset order, so the first one starting at or after end closes the
			// scan; each child overlapping the range adds its own partial copy.
			if (child.getStartOffset() >= end)
				break;
			else if (child.getEndOffset() >= start) {
				copy.addNode(child.getSectionRange(start, end, clipCache));
			}
		}

		// Only a copy reaching past the paragraph end becomes the cache's root node, and only when
		// neither getBbMode nor getSimple is set.
		if (clipCache.getReady() && !clipCache.getBbMode() && !clipCache.getSimple()) {
			clipCache.setRootNode(copy);
		}
		return copy;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long findPosition(String text, long position, boolean forward) {
		return 0;
	}

	@Override
	public boolean setContext(PageSection configuration) {
		// Returns false for null or for a section whose getSectionIndex differs; it also refuses
		// when this paragraph's last run ends with a CarriageReturn, while a last run ending in a
		// SectionBreak still gives true here, unlike canMerge.
		if (configuration == null)
			return false;
		if (this.getSectionIndex() != configuration.getSectionIndex())
			return false;
		UofNode lastChild = getLastChild();
		if (lastChild instanceof Sentence) {
			if (lastChild.getLastChild() instanceof CarriageReturn)
				return false;
		}
		return true;
	}

	public void insertChild(PageSection child, UndoGroup undo) {
		if ((child instanceof Paragraph2) && child != null) {
			// The end offset is taken before merging: afterwards endOffset - 1 falls in this
			// paragraph's old last run and endOffset in the first run taken from child, and
			// mergeWith joins those two runs. Example: this paragraph ends at 20, so the runs at
			// 19 and 20 are joined.
			long endOffset = this.getEndOffset();
			super.merge(child, undo);
			Sentence run = this.findRun(endOffset - 1);
			Sentence nextRun = this.findRun(endOffset);
			run.mergeWith(nextRun, undo);
			// The merged paragraph is taken out of this paragraph's parent only when it still has
			// a parent.
			if (child.getParent() != null)
				this.getParent().removeChild(child, undo);
		}
	}

	@Override
	public PageSection getNextSection() {
		// Each child contributes the result of its own getNextSection, in order, after the copy's
		// default mark run is removed.
		Paragraph2 copy = new Paragraph2();
		copy.removeNodeAt(0);
		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			copy.addNode(child.getNextSection());
		}
		// Paragraph attributes are copied after the runs, and the copy's properties get this
		// paragraph's properties parent, so both resolve inherited values through the same node.
		copy.addAttributes(this.getAttributes().getFirstChild(), null);
		copy.getProperties().setParent(this.getProperties().getParent());
		return copy;
	}

	public void applyAttributes(long start, long end, DomNode node,
			RangeTextEdit edit) {
		long localStart = getStartOffset();
		long localEnd = getEndOffset();

		// The range is clamped to this paragraph. Example: paragraph 10..20 with range 5..30
		// becomes 10..20 and takes the whole-paragraph branch.
		if (start < localStart)
			start = localStart;
		if (end > localEnd)
			end = localEnd;

		if ( (end == localEnd) && (start == localStart)) {
			// 全段应用
			this.getProperties().createChildren().copyFrom(node);
			// node is copied into the paragraph properties and into each run's character range
			// from createRange; runs for which it returns null keep their attributes.
			for (int i = 0; i < this.childCount(); i++) {
				Sentence run = (Sentence) this.getChild(i);
				CharProperties props = run.createRange();
				if (props != null) {
					props.copyFrom(node);
				}
			}
		}
		else {
			// Run indexes are found before any run changes; the count each clearRange call returns
			// is added to offset so the remaining runs are still reached after earlier runs gained
			// siblings.
			int closeStamp = this.indexOfChild(start);
			int endStamp = this.indexOfChild(end);
			int offset = 0;
			for (int i = closeStamp; i <= endStamp; i++) {
				Sentence run = (Sentence) this.getChild(i + offset);
				offset += run.clearRange(start, end, node, edit);
			}

		}
	}

	@Override
	public String formatPageNumber(int level) {
		StringBuffer buffter = new StringBuffer();
		// Two dashes per nesting level prefix the line, e.g. level 2 gives four dashes; each run's
		// own dump is appended one level deeper.
		for (int i = 0; i < level; i++) {
			buffter.append("--");

		}
		// With a parent the line also carries the index setSeriesProperty reports for this
		// paragraph, the value splitSection uses to place a new paragraph; the font name shown is
		// read from getFillMode, or null when that is unset.
		if (this.getParent() != null) {
			buffter.append("段落" + this.getParent().setSeriesProperty(this) + ":["
					+ this.getStartOffset() + "~" + this.getEndOffset()
					+ "]" + "字体:" +
					(this.getFontProps().getFillMode() != null ? this.getFontProps().getFillMode().getFontName() : null) + "," +
					"字号:" + this.getFontProps().getFontSize() + "," +
					"句子数:"
					+ this.childCount() + "\r\n");
		}
		else {
			buffter.append("段落[" + this.getStartOffset() + "~" + this.getEndOffset()
					+ "]" + "字体:" +
					(this.getFontProps().getFillMode() != null ? this.getFontProps().getFillMode().getFontName() : null) + "," +
					"字号:" + this.getFontProps().getFontSize() + "," +
					"句子数:"
					+ this.childCount() + "\r\n");

		}
		for (int j = 0; j < this.childCount(); j++) {
			UofNode node = this.getChild(j);
			if (node instanceof Sentence) {
				buffter.append( ( (Sentence) node).formatPageNumber(level + 1));

			}

		}
		return buffter.toString();
	}

	public CharProperties collectAttrs(PageSection section) {
		CharProperties props = new CharProperties(new AttributeMap());
		// Collects each key of this paragraph's attributes that the given run's attributes lack
		// and CharProperties accepts, with the paragraph's value; section must be a child run, as
		// it is found by indexOf and cast to Sentence.
		Enumeration keys = this.getAttributes().children();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			int index = 0;
			// The run's key list is walked again for every paragraph key; index counts equal keys,
			// and only a count of zero lets the key through.
			Enumeration keys2 = ( (Sentence) this.getChild(this.indexOf((UofNode) section))).
					getAttributes().children();
			while (keys2.hasMoreElements()) {
				if (key.equals(keys2.nextElement())) {
					index++;
				}
			}
			if (index == 0 && props.acceptsKey(key)) {
				props.putValue(key, this.getAttributes().get( (Integer) key));

			}
		}
		return props;
	}

	public CharProperties getFirstMarkedRunAttrs() {
		// Wraps the paragraph's own attribute node; splitSection copies into it to give the new
		// paragraph this paragraph's character defaults.
		return new CharProperties(getAttributes());
	}

	public FontProperties getFontProps() {
		// Fonts are read through createParentedCopy of the paragraph properties; formatPageNumber
		// and applyDocumentDefaults use this.
		return this.getProperties().createParentedCopy();
	}

	public FontProperties collectPropertyDiff(PageSection section) {
		// Same key comparison as collectAttrs, but checked and stored through FontProperties.
		FontProperties props = new FontProperties(new AttributeMap());
		Enumeration keys = this.getAttributes().children();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			int index = 0;
			Enumeration keys2 = ( (Sentence) this.getChild(this.indexOf((UofNode) section))).
					getAttributes().children();
			while (keys2.hasMoreElements()) {
				if (key.equals(keys2.nextElement())) {
					index++;
				}
			}
			if (index == 0 && props.acceptsKey(key)) {
				props.putValue(key, this.getAttributes().get( (Integer) key));

			}
		}
		return props;
	}

	public void insertText(long start, PresetGeometry geom, UndoGroup undo) {
		// Places a frame built from geom in a new run of its own, anchored at offset start.
		PageSection run = this.getChildAt(start);
		int shift = 0;
		// Inside a run the run is split first and the new run goes after its left piece. Example:
		// run 10..20 at index 3 with start 15 is split and the frame run goes in at index 4; with
		// start 10 it goes in at index 3, ahead of that run.
		if (start != run.getStartOffset()) {
			run.splitSection(start, undo);
			shift = 1;
		}
		int index = this.indexOf((UofNode) run) + shift;
		Anchor anchor = new Anchor();
		Sentence runRun = new Sentence();
		runRun.addNode(anchor);

		FrameElement fe = new FrameElement();
		// The frame takes the geometry's width and height and a z-index of 1, and holds the
		// geometry as its content.
		fe.createProperties().setWidth(geom.getWidth());
		fe.createProperties().setHeight(geom.getHeight());
		fe.createProperties().setZIndex(1);
		fe.setContent(geom);
		anchor.setAnchor(fe);
		this.insert(index, (UofNode) runRun, undo);
	}

	@Override
	public PageSection[] splitSection(long offset, UndoGroup undo) {
		// Offsets at or before the start, or beyond the end, leave the paragraph whole and return
		// it alone; the end offset itself still splits.
		if (offset <= this.getStartOffset()) {
			return new PageSection[] {
					this};
		}
		if (offset > this.getEndOffset()) {
			return new PageSection[] {
					this};
		}

		// The new paragraph drops its default mark run and takes this paragraph's properties and
		// character defaults before receiving runs.
		Paragraph2 para = new Paragraph2();
		para.removeNode((PageSection) para.getLastChild());
		para.getProperties().copyFrom(getProperties());
		para.getFirstMarkedRunAttrs().copyFrom(getFirstMarkedRunAttrs());
		int index = this.indexOfChild(offset);
		PageSection run = this.getChildAt(offset);
		// At a run boundary the run at offset and all later runs move; otherwise that run is split
		// first and only the runs after its left piece move. Example: runs 0..10 and 10..30,
		// offset 10 moves the second run; offset 5 splits the first into 0..5 and 5..10 and moves
		// 5..10 with 10..30.
		if (offset == run.getStartOffset()) {
			while (this.childCount() > index) {
				PageSection child = (PageSection) this.getChild(index);
				this.removeChild( (UofNode) child, undo);
				para.append2( (UofNode) child, undo);
			}
			// The new paragraph goes into the parent right after this one, at the index
			// setSeriesProperty reports plus one.
			int insertIndex = this.getParent().setSeriesProperty(this);
			this.getParent().insert(insertIndex + 1, para, undo);
			return new PageSection[] {
					this, para};
		}
		else {
			run.splitSection(offset, undo);

			while (this.childCount() > index + 1) {
				PageSection child = (PageSection) this.getChild(index + 1);
				this.removeChild( (UofNode) child, undo);
				para.append2( (UofNode) child, undo);
			}
			int insertIndex = this.getParent().setSeriesProperty(this);
			this.getParent().insert(insertIndex + 1, para, undo);
			return new PageSection[] {
					this, para};
		}

	}

	public void applyRangeStyle(long start, long end, DomNode style, UndoGroup undo) {

		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			Sentence run = (Sentence) child;
			// The scan ends at the first run starting at or after end, except a run whose first
			// child is a CarriageReturn: that end mark run is still processed.
			if (child.getStartOffset() >= end) {
				if (child.getChild(0) instanceof CarriageReturn) {
				}
				else {
					break;
				}
			}

			if (child.getEndOffset() >= start) {
				if (child instanceof Sentence) {
					boolean go = false;
					// Runs whose character range has a style reporting isStyled, or that is marked
					// deleted, are skipped untouched.
					if (run.createRange().hasStyle()) {
						if (run.createRange().getStyle().isStyled()) {
							go = true;
						}
						if (run.createRange().isDeleted()) {
							go = true;
						}
					}
					if (go) {
						continue;
					}
				}

				long childStart = child.getStartOffset();
				long childEnd = child.getEndOffset();
				// Fully covered runs are styled whole; otherwise the run is split so only the part
				// inside the range changes.
				if ( (start <= childStart) && (end > childEnd)) {
					child.addAttributes(style, undo);
				}
				else if (end > childEnd) {
					PageSection right = child.splitSection(start, undo)[1];
					right.addAttributes(style, undo);
					i++;
				}
				else if (start <= childStart) {
					PageSection left = child.splitSection(end, undo)[0];
					left.addAttributes(style, undo);
				}
				else if (start <= childStart && end == childEnd &&
						 child.getChildAt(0L) instanceof CarriageReturn) {
					child.addAttributes(style, undo);
				}
				else {
					PageSection center = child.splitSection(start, undo)[1].
							splitSection(end, undo)[0];
					center.addAttributes(style, undo);
					i++;
				}
			}
		}
		setRangeEnd(undo);
	}

	public void clearRangeStyle(long start, long end,
										 DomNode style, UndoGroup undo) {

		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			Sentence run = (Sentence) child;
			if (child.getStartOffset() >= end) {
				break;
			}

			if (child.getEndOffset() >= start) {
				if (child instanceof Sentence) {
					boolean go = false;
					if (run.createRange().hasStyle()) {
						if (run.createRange().getStyle().isStyled()) {
							go = true;
						}
						if (run.createRange().isDeleted()) {
							go = true;
						}
					}
					if (go) {
						continue;
					}
				}
				long childStart = child.getStartOffset();
				long childEnd = child.getEndOffset();
				// Unless the run is fully covered (start at or before its start and end past its
				// end), it is first split down to the piece inside the range, as in
				// applyRangeStyle.
				if ( (start > childStart) || (end <= childEnd)) {
					if (end > child.getEndOffset()) {
						child = child.splitSection(start, undo)[1];
						i++;
					}
					else if (end <= childEnd && start <= childStart) {
						child = child.splitSection(end, undo)[0];
					}
					else {
						child = child.splitSection(start, undo)[1].
								splitSection(end, undo)[0];
						i++;
					}
				}
				// a run carrying a matching revision marker (key -4) is removed instead of restyled
				Object revision = child.getAttributes().get(Integer.valueOf(-4));
				if (revision != null && revision instanceof RevisionInfo) {
					RevisionInfo info = (RevisionInfo) revision;
					if (info.isFlagged()) {
						UofTextDocument root = getRoot();
						if (root instanceof TextDocument && info.matches(((TextDocument) root).getRevisionOwner())) {
							// Removing the run ends the method at once: setRangeEnd runs and later
							// runs in the range are not visited.
							child.getParent().removeChild(child, undo);
							setRangeEnd(undo);
							return;
						}
					}
				}
				// Other pieces have their attributes replaced by style through setAttributes,
				// whereas applyRangeStyle adds to them.
				child.setAttributes(style, undo);
			}
		}
		setRangeEnd(undo);
	}

	public void removeAllAttributes(long start, long end, UndoGroup undo) {
		// Paragraph attributes are cleared only when the whole paragraph lies inside the range;
		// the old node is taken before clear so the undo command can restore it.
		if (this.getStartOffset() >= start && this.getEndOffset() <= end) {
			if (undo != null) {
				DomNode oldAtts = this.getAttributes().getParent();
				this.getAttributes().clear();
				PropertyValueCommand command = new PropertyValueCommand(this,
						new ParagraphProperties2(oldAtts), this.getProperties());
				undo.addCommand(command);
			}
			else {
				this.getAttributes().clear();
			}
		}

		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			// A run starting exactly at end is still visited here, as the stop test is strictly
			// greater than end.
			if (child.getStartOffset() > end) {
				break;
			}
			if (child.getEndOffset() >= start) {
				if (child instanceof Sentence) {
					( (Sentence) child).removeAllAttributes(start, end, undo);
				}
				else {
					// Children that are not runs are only reported on standard output; their
					// attributes stay.
					System.out.println(this.getClass().getSimpleName() +
									   " removeAllAttribute(long start, long end, IUndoCollection undo) " +
									   "当前的对象为：[" +
									   child.getClass().getSimpleName() +
									   "]的属性集清除未做处理...请相关人员添加");
				}
			}

		}

	}

	public void appendEndMarker(UndoGroup undo) {
		Sentence run = (Sentence) this.getLastChild();
		if (run != null) {
			// Nothing is added when the last run already ends with a CarriageReturn; otherwise,
			// including a last run ending in a SectionBreak, a new mark run is appended.
			if (run.getLastChild() instanceof CarriageReturn) {
				return;
			}
		}
		run = new Sentence();
		run.append2(new CarriageReturn(), undo);
		this.append2((UofNode) run, undo);
	}

	public void setTagged(Section section, UndoGroup undo) {
		Sentence run = (Sentence) this.getLastChild();
		SectionBreak breaker = null;
		if (run != null) {
			// A CarriageReturn at the end is removed, and a new SectionBreak tied to section is
			// appended to the same run.
			if (run.getLastChild() instanceof CarriageReturn) {
				run.removeChild(run.getLastChild(), undo);
			}
			else if (run.getLastChild() instanceof SectionBreak) {
				// An existing SectionBreak is kept: its section name goes to section through a
				// PageSetup attribute set, and the break is pointed at section.
				breaker = (SectionBreak) run.getLastChild();
				PageSetup ps = new PageSetup(new AttributeMap());
				ps.setSectionName(breaker.getSectionName());
				section.setSectionAttributes(ps.getTable(), undo);
				breaker.setSection(section);
			}
		}
		else {
			run = new Sentence();
		}
		if (breaker == null) {
			SectionBreak breaker2 = new SectionBreak();
			breaker2.setSection(section);
			run.append2(breaker2, undo);

		}

	}

	public void collectIfInRange(ArrayList outline) {
		byte b = this.getProperties().getOutlineLevel();
		// Only outline levels 1 through 9 count; 0 and values outside that range add nothing.
		if (b > 0 && b < 10) {
			outline.add(this);
		}
	}

	public void collectFonts(List fontList) {
		for (int i = 0; i < this.childCount(); i++) {
			if (this.getChild(i) instanceof Sentence) {
				// Each run's getExtraData result is added once; duplicates are found with
				// List.contains, which uses equals, and null values are skipped.
				Field2 font = ( (Sentence) this.getChild(i)).createRange().
						getExtraData();
				if (font != null) {
					if (!fontList.contains(font)) {
						fontList.add(font);
					}
				}

			}

		}

	}

	public void appendText(String text, UndoGroup undo) {
		Sentence run = (Sentence) this.getLastChild();
		// When the last run holds more than one node it is split at its end first; the new run
		// then goes in just before the last child, where insert gives it the mark run's character
		// properties.
		if (run.childCount() > 1) {
			run.splitSection(run.getEndOffset(), undo);
		}
		Sentence run2 = new Sentence();
		run2.insertString(text, undo);
		this.insert(this.childCount() - 1, (UofNode) run2, undo);
	}

	@Override
	public boolean applyDocumentDefaults(UofTextDocument document) {

		FontProperties selfProps = this.getFontProps();

		// Each of the three font slots is replaced by the document's font of the same name, or by
		// the document's font for the matching default name when the slot is empty; the Asian slot
		// is read from getFillMode.
		FontConfig font = selfProps.getFillMode();
		if (font != null)
			selfProps.setAsianFont(document.getFontByName(font.getFontName()));
		else
			selfProps.setAsianFont(document.getFontByName(FontProperties.
					 DEFAULT_EAST_ASIA_FONT));

		font = selfProps.getFont();
		if (font != null)
			selfProps.setFont(document.getFontByName(font.getFontName()));
		else
			selfProps.setFont(document.getFontByName(FontProperties.DEFAULT_FONT_NAME));

		font = selfProps.getSpecialFont();
		if (font != null)
			selfProps.setSpecialFont(document.getFontByName(font.getFontName()));
		else
			selfProps.setSpecialFont(document.getFontByName(FontProperties.
					DEFAULT_LATIN_FONT));

		// The parent class then applies its own document defaults, and its result is returned.
		return super.applyDocumentDefaults(document);
	}

	public String getPlainText() {
		String s = getText();
		if (s != null) {
			// replaceAll treats DomConstants.sp as a regular expression, and every match is
			// removed.
			s = s.replaceAll(DomConstants.sp, "");
			char[] charArray = {
					'[',
					'\u2002', '\u2003', ']'};
			s = s.replaceAll(new String(charArray), " ");
		}
		return s;

	}

	@Override
	public void copyAttributes(DomNode srcElement, UndoGroup undo) {
		// undo must not be null here, as the command is added without a check; the old node is
		// taken before copyFrom so the command holds the state before the change.
		DomNode oldAtts = this.getAttributes().getParent();
		this.getProperties().copyFrom(srcElement);
		PropertyValueCommand command = new PropertyValueCommand(this,
				new ParagraphProperties2(oldAtts), this.getProperties());
		undo.addCommand(command);

	}

	public void applyStyleRecursively(long startOffset, long endOffset, DomNode layout,
			boolean replace, UndoGroup undo) {

		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			long childStart = child.getStartOffset();
			long childEnd = child.getEndOffset();

			if (child instanceof Paragraph2) {
				DomNode oldAtts = this.getProperties().getTable().getParent();
				// A nested paragraph child updates this paragraph's properties: replace copies
				// through copyFilteredChecked, otherwise copyFrom merges layout in.
				if (replace){
					this.getProperties().copyFilteredChecked(layout);
				}else {
					this.getProperties().copyFrom(layout);
				}
				if (undo != null) {
					PropertyValueCommand command = new PropertyValueCommand(this,
							new ParagraphProperties2(oldAtts), new ParagraphProperties2(this.getAttributes().getParent()));
					undo.addCommand(command);
				}

			}
			else {
				if (child instanceof Sentence) {
					Sentence run = (Sentence) child;
					// Runs ending before startOffset are skipped and the scan stops at the first
					// run starting at or after endOffset; styled or deleted runs are skipped as in
					// applyRangeStyle.
					if (childStart >= endOffset) {
						break;
					}
					if (childEnd < startOffset) {
						continue;
					}
					boolean go = false;
					if (run.createRange().hasStyle()) {
						if (run.createRange().getStyle().isStyled()) {
							go = true;
						}
						if (run.createRange().isDeleted()) {
							go = true;
						}
					}
					if (go) {
						continue;
					}

				}
			}

			// The same four-way split as applyRangeStyle picks the piece inside the range, and
			// that piece applies the style to itself.
			if ( (startOffset <= childStart) && (endOffset > childEnd)) {
				((Sentence) child).applyStyleRecursively(startOffset, endOffset,
						layout, replace, undo);
			}
			else if (endOffset > childEnd) {
				PageSection right = child.splitSection(startOffset, undo)[1];
				((Sentence) right).applyStyleRecursively(startOffset, endOffset,
						layout, replace, undo);
				i++;
			}
			else if (startOffset <= childStart) {
				PageSection left = child.splitSection(endOffset, undo)[0];
				((Sentence) left).applyStyleRecursively(startOffset, endOffset,
						layout, replace, undo);
			}
			else {
				PageSection center = child.splitSection(startOffset, undo)[1].
						splitSection(endOffset, undo)[0];
				((Sentence) center).applyStyleRecursively(startOffset,
						endOffset, layout, replace, undo);
				i++;
			}

		}

		setRangeEnd(undo);
	}

	public void applyStyleToText(long startOffset, long endOffset, DomNode layout,
			boolean replace, UndoGroup undo) {
		DomNode oldAtts = this.getProperties().getTable().getParent();
		// replace empties the paragraph's own properties before copying layout through
		// copyFilteredChecked; otherwise layout is merged with copyFrom. Both ways the properties'
		// parent becomes layout's parent, so inherited values resolve through the same node as
		// layout's.
		if (replace) {
			this.getProperties().getTable().clear();
			this.getProperties().copyFilteredChecked(layout);
			this.getProperties().setParent(new ParagraphProperties2(layout).getParent());
		}
		else {
			this.getProperties().copyFrom(layout);
			this.getProperties().setParent(new ParagraphProperties2(layout).getParent());
		}
		if (undo != null) {
			PropertyValueCommand command = new PropertyValueCommand(this,
					new ParagraphProperties2(oldAtts), new ParagraphProperties2(this.getAttributes().getParent()));
			undo.addCommand(command);
		}
	}

	/**
	 * Walks the runs in the range with the split scheme of applyRangeStyle and calls
	 * applyStyleToText on each piece inside it, skipping styled or deleted runs.
	 */
	public void removeStyleRecursively(long startOffset, long endOffset, DomNode layout,
					   boolean replace ,UndoGroup undo) {
		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			long childStart = child.getStartOffset();
			long childEnd = child.getEndOffset();
			Sentence run = (Sentence) child;

			if (childStart >= endOffset) {
				break;
			}

			if (child.getEndOffset() >= startOffset) {
				boolean go = false;
				if (child instanceof Sentence) {
					if (run.createRange().hasStyle()) {
						if (run.createRange().getStyle().isStyled()) {
							go = true;
						}
						if (run.createRange().isDeleted()) {
							go = true;
						}
					}
				}
				if (go) {
					continue;
				}

				if ( (startOffset <= childStart) && (endOffset > childEnd)) {
					((Sentence) child).applyStyleToText(startOffset, endOffset, layout, replace, undo);
				}
				else if (endOffset > childEnd) {
					Sentence right = (Sentence) child.splitSection(startOffset, undo)[1];
					right.applyStyleToText(startOffset, endOffset, layout, replace, undo);
					i++;
				}
				else if (startOffset <= childStart) {
					Sentence left = (Sentence) child.splitSection(endOffset, undo)[0];
					left.applyStyleToText(startOffset, endOffset, layout, replace, undo);
				}
				else {
					Sentence center = (Sentence)
										  child.splitSection(startOffset, undo)[1].
										  splitSection(endOffset, undo)[0];
					center.applyStyleToText(startOffset, endOffset, layout, replace, undo);
					i++;
				}

			}
		}
		setRangeEnd(undo);
	}

	/**
	 * Adds attributes to the run pieces in the range, keeping each piece's other attributes; a run
	 * starting exactly at endOffset is still visited, and one ending at endOffset counts as
	 * covered.
	 */
	public void applyToRuns(long startOffset, long endOffset, DomNode attributes, UndoGroup undo) {
		for (int i = 0; i < this.childCount(); i++) {
			PageSection child = (PageSection) this.getChild(i);
			long childStart = child.getStartOffset();
			long childEnd = child.getEndOffset();

			if (childStart > endOffset) {
				break;
			}

			if (childEnd < startOffset) {
				continue;
			}
			if (child instanceof Sentence) {
				if ( (startOffset <= childStart) && (endOffset >= childEnd)) {
					((Sentence) child).addAttributes(attributes, undo);
				}
				else if (endOffset > childEnd) {
					// No index step follows a split, so the right piece is visited on the next
					// pass, where it counts as covered. Example: run 10..20 with range 12..30 is
					// split at 12, and piece 12..20 comes up again on the next pass.
					Sentence right = (Sentence) child.splitSection(startOffset, undo)[1];
					right.addAttributes(attributes, undo);
				}
				else if (startOffset <= childStart) {
					Sentence left = (Sentence) child.splitSection(endOffset, undo)[0];
					left.addAttributes(attributes, undo);
				}
				else {
					Sentence center = (Sentence)
										  child.splitSection(startOffset, undo)[1].
										  splitSection(endOffset, undo)[0];
					center.addAttributes(attributes, undo);
				}
			}
		}
	}

	public void applyToChildren(long startOffset, long endOffset, DomNode attributes, UndoGroup undo) {
		for (int i = 0; i < this.childCount(); i++) {

			PageSection child = (PageSection) this.getChild(i);
			long childStart = child.getStartOffset();
			long childEnd = child.getEndOffset();

			// The first run starting at or after endOffset ends the scan; when its getContext() is
			// 1 and its first child is a CarriageReturn it takes the attributes too.
			if (childStart >= endOffset) {
				if (child.getContext() == 1 &&
					child.getChild(0) instanceof CarriageReturn) {
					child.setAttributes(attributes, undo);
				}
				break;
			}

			if (childEnd < startOffset) {
				continue;
			}

			PageSection test = child;

			// The piece inside the range has its attributes replaced, then is merged with a
			// neighbour whose setContext reports it compatible: first the following run into it,
			// then it into the preceding run.
			if ( (startOffset <= childStart) && (endOffset > childEnd)) {
				test.setAttributes(attributes, undo);
			}
			else if (endOffset > childEnd) {
				test = child.splitSection(startOffset, undo)[1];
				test.setAttributes(attributes, undo);
			}
			else if (startOffset <= childStart) {
				test = child.splitSection(endOffset, undo)[0];
				test.setAttributes(attributes, undo);
			}
			else {
				test = child.splitSection(startOffset, undo)[1].
									 splitSection(endOffset, undo)[0];
				test.setAttributes(attributes, undo);
			}

			int lookup = this.indexOf( (UofNode) test);

			if (! ( (test) instanceof CarriageReturn)) {

				if (lookup < this.childCount() - 1) {
					PageSection after = (PageSection) this.getChild(lookup + 1);
					if (test.setContext(after)) {
						((ContainerNode) test).merge(after, undo);
					}
				}
				if (lookup > 0) {
					PageSection before = (PageSection) this.getChild(lookup - 1);
					if (before.setContext(test)) {
						((ContainerNode) before).merge(test, undo);
					}
				}
			}

		}
	}

	public Sentence insertParagraphAt(UndoGroup undo) {
		Sentence run = new Sentence();
		// The new run takes the last child's attributes and is appended after it, that is after
		// the mark run; an empty paragraph gives a run without attributes.
		if (this.getLastChild() != null) {
			run.setAttributes(this.getLastChild().getAttributes(), undo);
		}
		this.append2((UofNode) run, undo);
		return run;
	}

	public void applyParagraphAttributes(DomNode domNode, UndoGroup undo) {
		// The old node is taken before the copy so the undo command, if any, can restore it.
		DomNode oldAtts = this.getAttributes().getParent();
		this.getProperties().copyFrom(domNode);
		// the value under key -3 is also written to the paragraph's own attributes
		if (domNode.contains(Integer.valueOf(-3))) {
			this.getAttributes().set(Integer.valueOf(-3), domNode.get(Integer.valueOf(-3)));
		}
		if (undo != null) {
			PropertyValueCommand command = new PropertyValueCommand(this,
					new ParagraphProperties2(oldAtts), new ParagraphProperties2(this.getAttributes().getParent()));
			undo.addCommand(command);
		}
	}

	/** The paragraph takes the attributes of the style node it is bound to. */
	public void bindDomNode(DomNode domNode, Object undo) {
		// undo must be null or an UndoGroup, or the cast throws ClassCastException.
		setAttributes(domNode, (UndoGroup) undo);
	}

	/** The last paragraph of a section joins the first paragraph of the next section. */
	public void joinSection(Section next, UndoGroup undo) {
		// Nothing happens when next is null or does not start with a paragraph.
		if (next != null && next.getFirstChild() instanceof Paragraph2)
			insertSection((Paragraph2) next.getFirstChild(), undo);
	}

	@Override
	public void setAttributes(DomNode domNode, UndoGroup undo) {
		// The node is taken before clear and again after domNode is appended, so the command holds
		// both states.
		DomNode oldAtts = this.getAttributes().getParent();

		this.getAttributes().clear();
		this.getAttributes().appendChild(domNode);
		DomNode newAtts = this.getAttributes().getParent();
		if (undo != null) {
			PropertyValueCommand command = new PropertyValueCommand(this,
					new ParagraphProperties2(oldAtts), new ParagraphProperties2(newAtts));
			undo.addCommand(command);
		}
	}

	@Override
	public String toString() {
		return formatPageNumber(0);
	}

	/**
	 * Offsets outside this paragraph are ignored. When a paragraph is inserted, its runs go in
	 * after this one is split, in reverse order, each taking the last run's character properties
	 * but not its field.
	 * Any other section goes in at the offset, after splitting the run there if needed.
	 */
	public void insertAt(long offset, PageSection paragraph,UndoGroup undo) {
		if (offset > this.getEndOffset() || offset < this.getStartOffset()) {
			return;
		}
		if (paragraph instanceof Paragraph2) {
			// Splitting at offset leaves this paragraph with the runs before it; the inserted runs
			// go after them.
			this.splitSection(offset,undo);
			int insertIndex = this.childCount();
			// the run before the insertion point, taken before the runs inserted after it become the last
			Sentence run2 = (Sentence) this.getLastChild();
			// Going from the last child back to the first while inserting at one fixed index keeps
			// their order: children A, B, C go in as C, then B ahead of it, then A, giving A, B,
			// C.
			for (int i = paragraph.getContext() - 1; i > -1; i--) {
				Sentence run = (Sentence) paragraph.getChild(i);
				// Each inserted run takes the formatOf result for run2, which stays the same run
				// through the whole loop.
				run.createRange().copyFrom(new CharProperties(TextDocument.formatOf(run2)));
				this.insert(insertIndex, (UofNode) run,undo);
			}
			this.setRangeEnd(undo);
			setModified(true);
		}
		else {
			// Any other section goes in at the run holding offset.
			PageSection run = this.getChildAt(offset);
			int index = this.indexOf( (UofNode) run);

			if (offset == run.getStartOffset()) {
				// At the very start of a non-empty paragraph, the inserted section takes the first
				// run's attributes, all but the field and the bookmarks that run belongs to: it keeps
				// its own (text typed before a field result or a bookmark is no part of it).
				if (offset == this.getStartOffset() &&
					this.getStartOffset() != this.getEndOffset()) {
					CharProperties attrs = new CharProperties(this.getChild(0).getAttributes().copy());
					attrs.setExtraData(new CharProperties(paragraph.getAttributes()).getExtraData());
					attrs.setTextRange(new CharProperties(paragraph.getAttributes()).getTextRange());
					paragraph.setAttributes(attrs.getTable(), null);
				}
				this.insert(index, (UofNode) paragraph, undo);
			}
			else {
				run.splitSection(offset, undo); //分开的第一块为左子段落
				// index + 1 is just after the left piece split off above.
				this.insert(index + 1, (UofNode) paragraph, undo);

			}
			this.setRangeEnd(undo);
			this.setModified(true);
		}
	}

	public long[] searchBackward(String text, long localPosition, List state, byte type) {
		long[] findBY = null;
		int offset = 0;
		long localOffset = localPosition;
		// No run at the position means no search and a null result.
		UofNode run = this.getChildAt(localPosition);
		if (run == null) {
			return findBY;
		}
		int lookup = run.getIndex();
		switch (type) {
			case 0:
				// Runs are visited from the one at localPosition back to the first; offset carries
				// the second value of the previous result, and localOffset moves to just before
				// each run left behind.
				for (int i = lookup; i >= 0; i--) {
					UofNode mRun = this.getChild(i);
					if (mRun instanceof Sentence) {

						Sentence run2 = (Sentence) mRun;
						findBY = run2.searchBackward(text, offset, localOffset, state, type);
						if (findBY == null) {
							if (localOffset > run2.getStartOffset() - 1) {
								localOffset = run2.getStartOffset() - 1;
							}
							continue;
						}
						if (state == null) {
							// Without a state list, a result whose second value is non-zero is
							// carried on into the earlier run, and a zero second value ends the
							// scan with that result; with a state list every result is carried on.
							if (!(findBY == null || findBY[1] == 0)) {
								offset = (int) findBY[1];
								localOffset = run2.getStartOffset() - 1;
								continue;
							}
						}
						else {
							offset = (int) findBY[1];
							localOffset = run2.getStartOffset() - 1;
							continue;
						}
						break;
					}
				}
				// A result is dropped when the scan has moved before this paragraph's first
				// offset.
				if (localOffset < this.getStartOffset()) {
					findBY = null;
				}
				break;
			default:
				break;
		}
		return findBY;

	}
		/**
		 * Returns the first run whose first node from getFirstChild2 is a TextString, or null when
		 * none is.
		 */
		public UofNode getFirstChildOfType(){
			Object match = null;
			for (int i=0;i<this.childCount();i++){
				UofNode child = getChild(i);
				if (child instanceof Sentence) {
					UofNode child2 = child.getFirstChild2();
					if (child2 instanceof TextString){
						return child;
					}

				}
			}
			return null;
		}

		@Override
		public void insertNodesQuietly(PageSection[] children) {
			// A null undo group is passed, so these insertions record nothing.
			this.insertNodes(children, null);
		}

		@Override
		public void insertNodeAt(int index, PageSection child) {
			// Same as insert with a null undo group, so the mark-property rule in insert still
			// applies.
			this.insert(index, (UofNode) child, (UndoGroup)null);
		}

		@Override
		public void insert(int position, UofNode child, UndoGroup undo) {

			super.insert(position, child, undo);
			// a run inserted just before the paragraph's mark takes over the mark's character properties (not before
			// another last run, as while an undo puts removed runs back ahead of the mark)
			if (this.childCount() > 1 && position == this.childCount() - 2) {
				UofNode currChild = this.getChild(this.childCount() - 1);
				if (child instanceof Sentence && currChild instanceof Sentence && (((Sentence) currChild).getLastChild() instanceof CarriageReturn
						|| ((Sentence) currChild).getLastChild() instanceof SectionBreak)) {
					Sentence run1 = (Sentence) currChild;
					Sentence run2 = (Sentence) child;
					run2.createRange().copyFrom(run1.createRange());
					// After copying the mark run's properties, the new run's range has its parent
					// link set to null.
					run2.createRange().setParent( (ElementNode) null);

				}
			}
		}

		@Override
		public long[] findPositions(String findWhat, long startPosition, long endPosition, CellFlags listFlags) {
			long[] findBY = null;

			// Only when listFlags.isEnabled() is the forward scan below used.
			if (listFlags.isEnabled()) {
				String leftOver = null;
				// The last run is excluded, so the ending mark is never searched. leftOver holds
				// the part of the search text still unmatched at the end of the previous run. It
				// is checked against the start of the next run so a match can cross a run
				// boundary; where it does not go on there, that run is searched as any other.
				for (int i = 0; i < this.childCount() - 1; i++) {
					UofNode child = this.getChild(i);
					if (child instanceof Sentence) {
						Sentence run = (Sentence) child;
						long runStart = run.getStartOffset();

						if (run.getEndOffset() < startPosition) {
							leftOver = null;
							continue;
						}
						else if (runStart > endPosition) {
							break;
						}
						String runText = run.getText();
						// Unless listFlags.isLocked(), run text and search text are lowercased, so
						// the match ignores case.
						if (!listFlags.isLocked()) {
							runText = runText.toLowerCase();
							findWhat = findWhat.toLowerCase();
						}
						if (leftOver != null) {
							// Carried part fits in this run: each of its characters must equal the
							// run's opening characters. Example: search abc, run xab at 0 carries
							// c; run cd at 3 matches it at its first character, offset 1, giving 3
							// + 1 - 3 = 1 to 4.
							if (leftOver.length() <= runText.length()) {
								int offset = 0;
								for (int j = 0; j < leftOver.length(); j++) {
									if (runText.charAt(j) != leftOver.charAt(offset)) {
										leftOver = null;
										break;
									}
									else {
										offset++;
									}
								}
								if (leftOver != null) {
									findBY = new long[] {
											runStart + offset - findWhat.length(),
											runStart + offset};
									return findBY;
								}

							}
							else {
								// A run shorter than the carried part must be its prefix; the
								// remainder is carried to the next run, otherwise the carry is
								// dropped.
								if (leftOver.indexOf(runText) == 0) {
									leftOver = leftOver.substring(runText.length());
									continue;
								}
								else {
									leftOver = null;

								}
							}

						}

						int matchIndex = runText.indexOf(findWhat);
						// When the search starts inside this run, indexOf begins at that point, so
						// a match before startPosition is not found.
						if (startPosition > runStart) {
							matchIndex = runText.indexOf(findWhat, (int) (startPosition - runStart));

						}
						if (matchIndex >= 0) {
							if (matchIndex + runStart >= startPosition) {
								findBY = new long[] {
										runStart + matchIndex,
										runStart + matchIndex +
										findWhat.length()};
								break;
							}
						}
						int rightLength = runText.length();
						int findWhatLength = findWhat.length();
						int offsetInRunText = -1;
						// For a run longer than the search text, its last findWhatLength
						// characters are scanned from the end backward for the first search
						// character, and the rightmost hit is the candidate start. Example: run
						// zzab with abc checks b, then a, and stops at index 2. A shorter or equal
						// run uses lastIndexOf instead and moves on when the character is absent.
						if (rightLength > findWhatLength) {
							for (int j = findWhatLength - 1; j >= 0; j--) {
								if (runText.charAt(rightLength - 1 - (findWhatLength - 1 - j)) ==
									findWhat.charAt(0)) {
									offsetInRunText = (rightLength - 1) - (findWhatLength - 1 - j);
									break;
								}
							}
						}
						else {
							offsetInRunText = runText.lastIndexOf(findWhat.charAt(0));
							if (offsetInRunText == -1) {
								continue;
							}
						}

						// A partial match carried on must not begin before the search's start.
						if (offsetInRunText != -1 && runStart + offsetInRunText >= startPosition) {

							// The run's rest must be the start of the search text, else nothing goes on.
							int startIndex = 1;
							// Each following run character must continue the search text; one
							// mismatch sets startIndex to -1, so nothing is carried. With zzab and
							// abc, b matches and c is carried.
							for (int k = offsetInRunText + 1; k < rightLength; k++) {
								char charInRun = runText.charAt(k);
								if (charInRun == findWhat.charAt(startIndex)) {
									startIndex++;

								}
								else {
									startIndex = -1;
									break;
								}

							}

							leftOver = startIndex < 0 ? null : findWhat.substring(startIndex);

						}

					}
				}
			}
			else {
				for (int i = this.childCount() - 1; i >= 0; i--) {
					UofNode child = this.getChild(i);
					if (child instanceof Sentence) {
						findBY = findMatchInRun((Sentence) child, listFlags.isEnabled());
					}
				}
			}
			return findBY;

		}

	private long[] findMatchInRun(Sentence run,boolean forward) {
		return null;
	}


		@Override
		public void collectMatches(String inExactString, List stateCargo, CellFlags listFlags) {
			// Adds each match as a start and end offset pair to stateCargo, scanning every run but
			// the last; matches found in one run do not overlap, and a match may span several runs
			// through leftOver.
			String leftOver = null;
			int length = inExactString.length();
			if (!listFlags.isLocked()) {
				inExactString = inExactString.toLowerCase();
			}
			for (int i = 0; i < this.childCount() - 1; i++) {
				UofNode child = this.getChild(i);
				if (child instanceof Sentence) {
					Sentence run = (Sentence) child;
					long runStart = run.getStartOffset();
					String runText = run.getText();
					if (!listFlags.isLocked()) {
						runText = runText.toLowerCase();
					}
					int runTextLength = runText.length();
					int localOffset = 0;

					if (leftOver != null) {
						int leftLength = leftOver.length();
						int index2 = runText.indexOf(leftOver);
						if (index2 == 0) {
							// The match finishes at the start of this run, so it began length -
							// leftLength before runStart. Example: search abc, leftOver c, run at
							// 3 gives 1 to 4; scanning of this run then resumes after the carried
							// part.
							stateCargo.add(
									new long[] {
									(runStart - length + leftLength),
									(runStart + leftLength)});
							localOffset += leftLength;
						}
						// a run shorter than the carried part that begins it is the match's middle: the rest goes on
						else if (leftLength > runTextLength && leftOver.startsWith(runText)) {
							leftOver = leftOver.substring(runTextLength);
							continue;
						}
						// finished here or not, the carried part is spent: a later run starts no match from it
						leftOver = null;
					}

					while (localOffset >= 0 && localOffset < runText.length()) {
						int index = runText.indexOf(inExactString, localOffset);
						if (index < 0) {
							//查找到最后一个字符
							int charOffset = 0;
							// No further match in the run: the last length - 1 characters, or the
							// whole run when it is shorter than the search text, are checked for a
							// prefix of the search text. Example: run xyab with abc starts at
							// index 2, matches a and b, and carries c. A mismatch resets the count
							// and the carry.
							int index2 = runTextLength - length + 1;
							if (runTextLength < length) {
								index2 = 0;
							}
							for (int j = index2; j < runTextLength; j++) {
								char c = runText.charAt(j);
								if (c == inExactString.charAt(charOffset)) {
									charOffset++;
									continue;
								}
								charOffset = 0;
								leftOver = null;
							}
							if (charOffset != 0) {
								leftOver = inExactString.substring(charOffset);
							}
							break;
						}
						else {
							stateCargo.add(new long[] {
									(runStart + index),
									(runStart + index + length)});
							// Scanning resumes after the match, so matches found in one run do not
							// overlap.
							localOffset = index + length;
						}
					}
				}
			}
		}


	/** Character attributes of a range in a table cell (Table.applyRangeTextStyle) go on the runs inside it. */
	@Override
	public void applyRangeTextStyle(long start, long end, DomNode style, UndoGroup undo) {
		applyRangeStyle(start, end, style, undo);
	}

	@Override
	public UndoGroup applyRange(long startOffset, long endOffset, DomNode domNode, UndoGroup undo) {
		for (int i = 0; i < this.childCount(); i++) {
			UofNode child = this.getChild(i);
			child.setAttributes(domNode, undo);
		}
		return undo;
	}

	@Override
	public long getLength() {
		return super.getLength();
	}

	@Override
	public void setModified(boolean modified) {
		super.setModified(modified);
	}
	public ContainerNode getContentAt(long pos) {
		// The run holding the offset, as the document looks it up.
		return (ContainerNode) getChildAt(pos);
	}
	public void appendRun(Object run) {
		// a run goes before the last sentence, which holds the paragraph end mark
		insertNodeAt(childCount() - 1, (PageSection) run);
	}
}
