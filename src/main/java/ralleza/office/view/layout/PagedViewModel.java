/*
 * Layout context for paged views that moves page-level state in and out of reusable boxes. A
 * lazily created ViewFlags in state feeds the inherited page fields through setState and gets the
 * table flag and views back through buildState. buildPageState fills a ViewBounds that is reset on
 * each fetch.
 */
package ralleza.office.view.layout;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ContainerView;

public class PagedViewModel extends ViewInit {

	private ViewFlags state;

	private ViewBounds pageState = null;

	public PagedViewModel(ContainerView container1, ContainerView container2,
			ContainerView container3, TextDocument document) {
		super(container1, container2, container3, document);

		this.document = document;
		// Creates state here, so buildViewContext can read it without a check.
		state = getState();

	}

	public ViewFlags getState() {
		if (state == null) {
			state = new ViewFlags();
		}
		return state;
	}

	/**
	 * A null argument clears state but leaves the inherited fields as they were.
	 */
	public void setState(ViewFlags state) {

		this.state = state;
		if (state != null) {
			pageNumber = state.index;
			pageProperties = state.attributes;
			columnFull = state.fixed;
			modifyViews = state.collectItems(null);
			layoutBounds = state.bounds;
		}
	}

	public ViewFlags buildState() {

		state = getState();

		state.enabled = isLayoutingTable();
		state.setItems(modifyViews);

		return state;
	}

	/**
	 * Each call resets and returns the same object, so a box returned earlier is cleared too.
	 */
	public ViewBounds getPageState() {
		if (pageState == null) {
			pageState = new ViewBounds();
		}
		pageState.reset();
		return pageState;
	}

	public ViewBounds buildPageState() {

		pageState = getPageState();

		pageState.attributes.copyFrom(getPageProperties());

		pageState.setItems(getOrCreateModifyViews());

		if (layoutBounds != null) {
			pageState.bounds = layoutBounds;
		}

		return pageState;
	}

	/**
	 * Needs a non-null state; after setState(null), call getState first.
	 */
	public ViewContext buildViewContext() {

		ViewContext result = getViewContext();

		result.setRowHeights(state.getRowHeights());

		result.setColumnWidths(state.getColumnWidths());

		result.setItems(state.collectItems(null));

		result.flags = this.paragraphNumber;

		result.attributes.copyFrom(pageProperties);

		result.index = pageNumber;

		result.ownerTable = getCurrentTable();

		result.setOwner(getViewProperties());

		if (layoutBounds != null) {
			result.bounds = layoutBounds;
		}

		return result;
	}

	public void setPageState(ViewBounds src) {
		pageState = src;
		modifyViews = pageState.collectItems(modifyViews);
	}

	public void applyState(ViewFlags src) {
		setColumnFull(src.fixed);

		modifyViews = src.collectItems(modifyViews);
	}

}
