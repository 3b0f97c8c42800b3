package ralleza.office.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextSearcherTest {

	private static TextSource pages(final String... texts) {
		return new TextSource() {
			public int getPageCount() {
				return texts.length;
			}

			public String getPage(SearchOptions options, int pageIndex) {
				return texts[pageIndex];
			}
		};
	}

	private static SearchOptions forward(String keyword) {
		SearchOptions o = new SearchOptions();
		o.setKeyword(keyword);
		o.setMatchCase(true);
		o.setWrap(true);
		return o;
	}

	@Test
	void continuousSearchFindsAllMatchesAcrossPagesIncludingOneSplitByAPageBreak() {
		TextSearcher searcher = new TextSearcher(true);
		searcher.setTextSource(pages("abc foo xf", "oo foo"));
		final List found = new ArrayList();
		final boolean[] finished = new boolean[1];
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(match);
			}

			public void onFinished(List matches) {
				finished[0] = true;
			}

			public void onReset() {
			}
		});
		searcher.startSearch(forward("foo"));
		searcher.searchAll();

		assertTrue(finished[0]);
		assertEquals(3, found.size());
		// offsets count from the start of the whole text "abc foo xfoo foo"
		assertEquals(4, ((SearchMatch) found.get(0)).getOffset());
		assertEquals(9, ((SearchMatch) found.get(1)).getOffset());
		assertEquals(13, ((SearchMatch) found.get(2)).getOffset());
		assertEquals(1, ((SearchMatch) found.get(2)).getStart());
		assertEquals("c foo xf", ((SearchMatch) found.get(0)).getContext());
		assertEquals(" xfoo fo", ((SearchMatch) found.get(1)).getContext());
		assertEquals("o foo", ((SearchMatch) found.get(2)).getContext());
	}

	@Test
	void singleStepSearchReportsOneMatchPerCall() {
		TextSearcher searcher = new TextSearcher(false);
		searcher.setTextSource(pages("x foo foo"));
		searcher.startSearch(forward("foo"));
		final List found = new ArrayList();
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(Integer.valueOf(match.getOffset()));
			}

			public void onFinished(List matches) {
			}

			public void onReset() {
			}
		});
		searcher.searchAll();
		assertEquals(1, found.size());
		searcher.searchAll();
		assertEquals(6, ((Integer) found.get(1)).intValue());
	}

	@Test
	void backwardSearchCountsPagesWithoutAMatchAndAMatchAtAPageStart() {
		TextSearcher searcher = new TextSearcher(true);
		searcher.setTextSource(pages("ab foo", "foo", "zz"));
		final List found = new ArrayList();
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(Integer.valueOf(match.getOffset()));
			}

			public void onFinished(List matches) {
			}

			public void onReset() {
			}
		});
		SearchOptions options = forward("foo");
		options.setForward(false);
		searcher.startSearch(options);
		searcher.searchAll();
		// counted back from the end of "ab foofoozz": the matches start 5 and 8 characters before it
		assertEquals(List.of(-5, -8), found);
	}

	/** The same continuous search run backward after a forward one finds its matches again. */
	@Test
	void searchRunBackwardAfterAForwardOneFindsItsMatches() {
		TextSearcher searcher = new TextSearcher(true);
		searcher.setTextSource(pages("ab foo", "foo", "zz"));
		final List found = new ArrayList();
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(Integer.valueOf(match.getOffset()));
			}

			public void onFinished(List matches) {
			}

			public void onReset() {
			}
		});
		searcher.startSearch(forward("foo"));
		searcher.searchAll();
		SearchOptions options = forward("foo");
		options.setForward(false);
		searcher.startSearch(options);
		searcher.searchAll();
		// without the fix [3, 6]: the first search's finished flag ended the second before it began
		assertEquals(List.of(3, 6, -5, -8), found);
	}

	/** A continuous search for "oo" over the pages "a foo" and "oo" finds the matches of "a foooo" at 3 and 5. */
	@Test
	void continuousSearchCarriesOnlyTextNotYetMatchedOverAPageBreak() {
		TextSearcher searcher = new TextSearcher(true);
		searcher.setTextSource(pages("a foo", "oo"));
		final List found = new ArrayList();
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(Integer.valueOf(match.getOffset()));
			}

			public void onFinished(List matches) {
			}

			public void onReset() {
			}
		});
		searcher.startSearch(forward("oo"));
		searcher.searchAll();
		// without the fix [3, 4]: the first page's last "o", part of the match at 3, was carried on and matched again
		assertEquals(List.of(3, 5), found);
	}

	/** A backward continuous search for "oo" over the pages "xoo" and "oooo" finds the matches of "xoooooo" at 5, 3 and 1, none overlapping. */
	@Test
	void backwardContinuousSearchFindsNoOverlappingMatches() {
		TextSearcher searcher = new TextSearcher(true);
		searcher.setTextSource(pages("xoo", "oooo"));
		final List found = new ArrayList();
		searcher.addSearchListener(new SearchListener() {
			public void onMatch(SearchMatch match) {
				found.add(Integer.valueOf(match.getOffset()));
			}

			public void onFinished(List matches) {
			}

			public void onReset() {
			}
		});
		SearchOptions options = forward("oo");
		options.setForward(false);
		searcher.startSearch(options);
		searcher.searchAll();
		// counted back from the end; without the fix [-2, -3, -4, -5, -6]: each search stepped back one character
		// from a match's start, and the second page's head, matched already, was carried on to the first
		assertEquals(List.of(-2, -4, -6), found);
	}
}
