package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Block;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;

public class ContentLayouter implements Layoutable {
    private StringBuffer logBuffer = new StringBuffer();
    private LayoutAssistant assistant;
    private long layoutOffset;

    /**
     * Stacks the children from the top of the block's inner area, keeping their order. Depending
     * on the mode, the stack is first moved down by half or all of the unused height. Content
     * taller than the block gives a negative shift, so children start above the inner top.
     */
    private void alignLines(Block block, byte alignment) {
        if (block != null) {
            float contentHeight = 0.0F;

            for (int index = 0; index < block.getChildCount(); ++index) {
                contentHeight += block.getChildAt(index).getHeight();
            }

            float top = block.getTopAfterInset();
            if (alignment == 2) {
                top += (block.getHeightAfterInset() - contentHeight) / 2.0F;
            } else if (alignment == 4) {
                top += block.getHeightAfterInset() - contentHeight;
            }

            for (int index = 0; index < block.getChildCount(); ++index) {
                Box child = block.getChildAt(index);
                child.setY(top);
                top += child.getHeight();
            }

        }
    }

    /**
     * Sets one line's height, insets and vertical run positions from the table cache's spacing
     * settings, then moves runs horizontally into the available width. It assumes every child is a
     * CharSpanRun.
     */
    private void layoutRow(LineView line, float startX, float contentRight, float availableWidth) {
        TableCellStyle style = this.assistant.getPageStyle();
        // An empty line gets the page style's base height plus spacing and skips every alignment
        // step, including the align-state mark at the end.
        if (line.getChildCount() == 0) {
            line.setHeight(style.baseHeight + style.spacing);
        } else {
            float maxAscent = 0.0F;
            float maxDescent = 0.0F;
            float maxLeading = 0.0F;
            float maxHeight = 0.0F;

            for (int index = 0; index < line.getChildCount(); ++index) {
                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                // Column handles, page and tab boxes do not add to the line metrics, so a tall
                // marker cannot stretch a line of text.
                if (!(run instanceof ColumnHandle) && !(run instanceof PageBreakBox) && !(run instanceof TabBox) && !(run instanceof TabMarker)) {
                    if (run.getAscent() > maxAscent) {
                        maxAscent = run.getAscent();
                    }

                    if (run.getDescent() > maxDescent) {
                        maxDescent = run.getDescent();
                    }

                    if (run.getLeading() > maxLeading) {
                        maxLeading = run.getLeading();
                    }

                    if (run.getLeading() + run.getDescent() + run.getAscent() > maxHeight) {
                        maxHeight = run.getLeading() + run.getDescent() + run.getAscent();
                    }
                }
            }

            // A lone column handle is measured after all, so a line made only of it still gets its
            // height.
            if (line.getChildCount() == 1) {
                CharSpanRun run = (CharSpanRun) line.getChildAt(0);
                if (run instanceof ColumnHandle) {
                    if (run.getAscent() > maxAscent) {
                        maxAscent = run.getAscent();
                    }

                    if (run.getDescent() > maxDescent) {
                        maxDescent = run.getDescent();
                    }

                    if (run.getLeading() > maxLeading) {
                        maxLeading = run.getLeading();
                    }

                    if (run.getLeading() + run.getDescent() + run.getAscent() > maxHeight) {
                        maxHeight = run.getLeading() + run.getDescent() + run.getAscent();
                    }
                }
            }

            // In two of the alignment modes the full run height (leading + descent + ascent) is
            // used, and the insets are replaced with 15% of it each. In the other modes the
            // tallest ascent, descent and leading may come from different runs, and half the
            // leading is added to each existing inset.
            if (this.assistant.getTableCache().verticalAlignment != 3 && this.assistant.getTableCache().verticalAlignment != 5) {
                // The line only ever grows here. A height that is already larger, such as one set
                // by an earlier pass, is kept.
                if (maxHeight > line.getHeight()) {
                    line.setHeight(maxHeight);
                    line.setTopInset(maxHeight * 0.15F);
                    line.setBottomInset(maxHeight * 0.15F);
                }
            } else if (maxAscent + maxDescent + maxLeading > line.getHeight()) {
                line.setHeight(maxAscent + maxDescent + maxLeading);
                line.setTopInset(line.getTopInset() + maxLeading / 2.0F);
                line.setBottomInset(line.getBottomInset() + maxLeading / 2.0F);
            }

            if (this.assistant.getTableCache().lineSpacingRule == 3) {
                // With this rule the spacing value acts as a minimum. The line grows only when it
                // is shorter, and the gain is split evenly above and below.
                float extra = this.assistant.getTableCache().lineSpacing - line.getHeight();
                if (extra > 0.0F) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用最小行距");
                    }

                    line.setHeight(this.assistant.getTableCache().lineSpacing);
                    line.setTopInset(extra * 0.5F);
                    line.setBottomInset(extra * 0.5F);
                }
            } else if (this.assistant.getTableCache().lineSpacingRule == 4) {
                // The extra is measured before the height is forced, because with this rule the
                // height is set even when the content is taller.
                float extra = this.assistant.getTableCache().lineSpacing - line.getHeight();
                line.setHeight(this.assistant.getTableCache().lineSpacing);
                if (extra > 0.0F) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用固定行距");
                    }

                    line.setTopInset(extra * 0.6F);
                    line.setBottomInset(extra * 0.4F);
                } else {
                    // When the fixed height is smaller than the content, children are
                    // bottom-aligned to the line, so any overflow sticks out above the line's top.
                    for (int index = 0; index < line.getChildCount(); ++index) {
                        Box child = line.getChildAt(index);
                        child.setY(line.getBottom() - child.getHeight());
                    }
                }
            } else if (this.assistant.getTableCache().lineSpacingRule == 5) {
                if (this.assistant.getTableCache().snapToGrid && this.assistant.getPagePlan().gridType != 0) {
                    if (this.assistant.getPagePlan().gridType == 1 || this.assistant.getPagePlan().gridType == 2) {
                        if (DebugFlags.enabled) {
                            System.out.println("------参考行网格调整行高行间距，应用" + this.assistant.getTableCache().lineSpacing + "倍行距");
                        }

                        float pitch = this.assistant.getPreview().getGridPitch();

                        // smallest number of grid lines that holds the line
                        int gridLines;
                        // Counts up from one grid line, so a line of zero or negative height still
                        // takes exactly one pitch. Example: pitch 15.6 and height 20 give two
                        // lines, a height of 31.2 and 11.2 of extra space.
                        for (gridLines = 1; pitch * gridLines < line.getHeight(); ++gridLines) {
                        }

                        // The space the grid rounding adds is split 60/40, so more of it lands
                        // above the text than below.
                        float extra = pitch * gridLines - line.getHeight();
                        line.setHeight(pitch * gridLines);
                        line.setTopInset(extra * 0.6F);
                        line.setBottomInset(extra * 0.4F);
                        // A multiple within 0.01 of 1.0 is treated as single spacing, so float
                        // noise in the stored value does not add height.
                        if (Math.abs(this.assistant.getTableCache().lineSpacing - 1.0F) > 0.01) {
                            // Only the spacing beyond the first pitch is added, split evenly above
                            // and below. Example: pitch 15.6 and multiple 1.5 add 7.8 on top of
                            // the rounded grid height.
                            float added = pitch * this.assistant.getTableCache().lineSpacing - pitch;
                            line.setHeight(pitch * gridLines + added);
                            line.setTopInset(extra * 0.6F + added / 2.0F);
                            line.setBottomInset(extra * 0.4F + added / 2.0F);
                        }
                    } else if (this.assistant.getPagePlan().gridType == 3) {
                        if (DebugFlags.enabled) {
                            System.out.println("------参考行网格调整行高，应用" + this.assistant.getTableCache().lineSpacing + "倍行距");
                        }

                        this.assistant.getPreview().getGridPitch();
                        // The grid line index is looked up from the line's current bottom, so the
                        // height and inset changes made earlier in this method affect which grid
                        // band is used.
                        int gridIndex = this.assistant.getPreview().findGridLine(line.getBottom(), true);
                        float[] weights = new float[]{0.0F, 1.0F};
                        float[] gridPositions = this.assistant.getPreview().getGridLines();
                        float gridHeight;
                        // An index equal to the grid array length means the line sits below the
                        // last grid line. The band then runs from that last line to the bottom of
                        // the preview's inner area.
                        if (gridIndex == this.assistant.getPreview().getGridLines().length) {
                            gridHeight = this.assistant.getPreview().getHeightAfterInset() - gridPositions[gridIndex - 1];
                            weights[0] = 1.0F;
                            weights[1] = 0.0F;
                        } else if (gridIndex == 1) {
                            gridHeight = this.assistant.getPreview().getGridLines()[1];
                            weights[0] = 0.0F;
                            weights[1] = 1.0F;
                        } else {
                            gridHeight = gridPositions[gridIndex] - gridPositions[gridIndex - 1];
                        }

                        // The new height is the spacing multiple times the band height, not times
                        // the text height. Any text overflow shows up as a negative extra, which
                        // becomes negative insets.
                        float extra = this.assistant.getTableCache().lineSpacing * gridHeight - line.getHeight();
                        line.setHeight(this.assistant.getTableCache().lineSpacing * gridHeight);
                        line.setTopInset(extra / 2.0F);
                        line.setBottomInset(extra / 2.0F);
                    }
                } else if (Math.abs(this.assistant.getTableCache().lineSpacing - 1.0F) > 0.01) {
                    if (DebugFlags.enabled) {
                        System.out.println("------调整行间距，应用" + this.assistant.getTableCache().lineSpacing + "倍行距");
                    }

                    float unusedHeight = 0.0F;
                    float baseHeight;
                    if (this.assistant.getTableCache().verticalAlignment != 3 && this.assistant.getTableCache().verticalAlignment != 5) {
                        baseHeight = maxHeight;
                    } else {
                        baseHeight = maxAscent + maxDescent + maxLeading;
                    }

                    // The base height has a floor of 16 before the multiple is applied, so lines
                    // of small or empty text still get visible extra spacing. Example: a base of
                    // 12 and multiple 2.0 add 16, not 12.
                    if (baseHeight < 16.0F) {
                        baseHeight = 16.0F;
                    }

                    // Only the added amount goes into the height and insets. The insets are
                    // replaced rather than increased, so any insets set by the earlier height pass
                    // are dropped.
                    float added = baseHeight * this.assistant.getTableCache().lineSpacing - baseHeight;
                    line.setHeight(added + line.getHeight());
                    line.setTopInset(added * 0.6F);
                    line.setBottomInset(added * 0.4F);
                }
            }

            if (this.assistant.getTableCache().verticalAlignment == 1) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof EmbeddedRun) {
                        // Embedded runs are centred in the inner height. The offset is added to
                        // their current y rather than replacing it.
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        run.setY(line.getTopAfterInset());
                    }
                }
            } else if (this.assistant.getTableCache().verticalAlignment == 2) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                    run.setY(run.getY() + offset);
                }
            } else if (this.assistant.getTableCache().verticalAlignment == 4) {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof EmbeddedRun) {
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        run.setY(line.getBottomAfterInset() - run.getHeight());
                    }
                }
            } else {
                for (int index = 0; index < line.getChildCount(); ++index) {
                    CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                    if (run instanceof ColumnHandle) {
                        float offset = (line.getHeightAfterInset() - run.getHeight()) / 2.0F + line.getTopInset();
                        run.setY(run.getY() + offset);
                    } else {
                        // align runs on a common baseline
                        float ascent = maxAscent;
                        if (ascent < run.getAscent()) {
                            ascent = run.getAscent();
                        }

                        run.setY(line.getTopAfterInset() + ascent - run.getBaseline());
                    }
                }
            }

            // When snapping to grid with these grid types, horizontal alignment is skipped
            // entirely.
            if (!this.assistant.getTableCache().snapToGrid || this.assistant.getPagePlan().gridType != 3 && this.assistant.getPagePlan().gridType != 2) {
                if (this.assistant.getTableCache().alignment == 1) {
                    line.setWidth(contentRight - line.getLeft());
                } else if (this.assistant.getTableCache().alignment == 2) {
                    if (!line.isAlignmentLocked()) {
                        if (line.getTabStops() != null) {
                            float tabRight = 0.0F;
                            int tabIndex = 0;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                tabIndex = index;
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                // Finds the first run that ends past the first tab stop, measured
                                // from the line's left edge. The runs before it are shifted
                                // separately from the runs after it.
                                if (run.getRight() > line.getTabStops()[0] + line.getLeft()) {
                                    break;
                                }

                                tabRight = run.getRight();
                            }

                            // The runs before the tab are moved by half the gap up to the tab
                            // stop, and the runs after it by half the free width. This centres
                            // each segment on its own.
                            float shiftBefore = (line.getTabStops()[0] + line.getLeft() - tabRight) / 2.0F;

                            for (int index = 0; index < tabIndex; ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + shiftBefore);
                            }

                            float shiftAfter = (line.getX() + availableWidth - contentRight) / 2.0F;

                            for (int index = tabIndex; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + shiftAfter);
                            }
                        } else {
                            float shift = line.getX() + availableWidth - contentRight;
                            // The width of a trailing break or paragraph box is added back to the
                            // free space, so the end mark is not counted when the visible text is
                            // centred.
                            if (line.endsWithBreak()) {
                                shift += line.getEndBox().getWidth();
                            } else if (line.endsWithParagraph()) {
                                shift += line.getEndBox().getWidth();
                            }

                            float halfShift = shift / 2.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                run.setX(run.getX() + halfShift);
                                // Trimmable runs that are pushed past the right edge are cut to
                                // end at it, so trailing content does not overflow the line.
                                if (run.getRight() > line.getRight() && run.isTrimmable()) {
                                    run.setWidth(line.getRight() - run.getLeft());
                                }
                            }

                            line.setContentX(line.getX() + halfShift);
                        }
                    }
                } else if (this.assistant.getTableCache().alignment == 3) {
                    if (line.getTabStops() == null) {
                        float shift = line.getX() + availableWidth - contentRight;
                        if (line.endsWithBreak()) {
                            shift += line.getEndBox().getWidth();
                        } else if (line.endsWithParagraph()) {
                            shift += line.getEndBox().getWidth();
                        }

                        // trailing spaces do not count against the right edge
                        trailing:
                        for (int index = line.getChildCount() - 1; index > 0; --index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (!(run instanceof ColumnHandle) && !(run instanceof TabMarker) && run.getContent() instanceof TextString) {
                                TextString text = (TextString) run.getContent();
                                long offset = run.getEndOffset() - 1L;
                                while (true) {
                                    char ch = text.charAt(offset);
                                    long start = run.getStartOffset();
                                    if (TextMetrics.isSpaceChar(ch)) {
                                        shift += run.getCharWidths()[(int) (offset - start)] + run.getLetterSpacing();
                                        if (offset != start) {
                                            offset -= 1L;
                                            continue;
                                        }
                                    }
                                    if (!TextMetrics.isSpaceChar(ch)) {
                                        break trailing;
                                    }
                                    break;
                                }
                            }
                        }

                        line.setWidth(contentRight - line.getLeft());
                        // The whole line is moved by the shift instead of each run, so the runs
                        // keep their positions relative to the line.
                        line.setX(line.getX() + shift);
                    } else {
                        float tabRight = 0.0F;
                        int tabIndex = 0;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            tabIndex = index;
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run.getRight() > line.getTabStops()[0] + line.getLeft()) {
                                break;
                            }

                            tabRight = run.getRight();
                        }

                        // Here the full gaps are used, not halves, so both the segment before the
                        // tab and the segment after it are pushed right.
                        float shiftBefore = line.getTabStops()[0] + line.getLeft() - tabRight;

                        for (int index = 0; index < tabIndex; ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            run.setX(run.getX() + shiftBefore);
                        }

                        float shiftAfter = line.getX() + availableWidth - contentRight;

                        for (int index = tabIndex; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            run.setX(run.getX() + shiftAfter);
                        }
                    }
                } else if (this.assistant.getTableCache().alignment != 4) {
                    if (line.getTabStops() == null) {
                        if (!line.endsWithParagraph()) {
                            // Free space plus trailing spaces and column handle widths is spread
                            // evenly between characters, using the assistant's character count
                            // minus one as the number of gaps.
                            float extra = line.getX() + availableWidth - contentRight;

                            // trailing spaces are spread along with the free space
                            trailing:
                            for (int index = line.getChildCount() - 1; index > 0; --index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                if (run instanceof ColumnHandle) {
                                    extra += run.getWidth();
                                } else if (!(run instanceof TabMarker) && run.getContent() instanceof TextString) {
                                    TextString text = (TextString) run.getContent();
                                    long offset = run.getEndOffset() - 1L;
                                    char ch = '1';
                                    while (true) {
                                        long start = run.getStartOffset();
                                        if (offset != start) {
                                            ch = text.charAt(offset);
                                            if (TextMetrics.isSpaceChar(ch)) {
                                                extra += run.getCharWidths()[(int) (offset - start)] + run.getLetterSpacing();
                                                offset -= 1L;
                                                continue;
                                            }
                                        }
                                        if (!TextMetrics.isSpaceChar(ch)) {
                                            break trailing;
                                        }
                                        break;
                                    }
                                }
                            }

                            // Example: 30 of free space over 16 characters gives 2 per gap. The
                            // last run grows by one gap fewer than its character count, so the
                            // last character ends at the right edge.
                            float perChar = extra / (this.assistant.charCount - 1);
                            float offsetX = 0.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                float pad = 0.0F;
                                float growth;
                                if (index == line.getChildCount() - 1) {
                                    growth = perChar * (run.getCharCount() - 1L);
                                } else {
                                    growth = perChar * run.getCharCount();
                                }

                                // Each run is moved by the total growth of the runs before it,
                                // then it widens and its character positions are updated from the
                                // new letter spacing.
                                run.setX(run.getX() + offsetX);
                                run.setWidth(run.getWidth() + growth);
                                run.setLetterSpacing(run.getLetterSpacing() + perChar);
                                run.updateCharPositions();
                                offsetX += growth;
                            }

                            line.setWidth(line.getEndBox().getRight() - line.getLeft());
                        } else {
                            float extra = line.getX() + availableWidth - contentRight;

                            trailing:
                            for (int index = line.getChildCount() - 1; index > 0; --index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                if (run.getContent() instanceof TextString) {
                                    TextString text = (TextString) run.getContent();
                                    long offset = run.getEndOffset() - 1L;
                                    char ch = '1';
                                    while (true) {
                                        long start = run.getStartOffset();
                                        if (offset != start) {
                                            ch = text.charAt(offset);
                                            if (TextMetrics.isSpaceChar(ch)) {
                                                extra += run.getCharWidths()[(int) (offset - start)] + run.getLetterSpacing();
                                                offset -= 1L;
                                                continue;
                                            }
                                        }
                                        if (!TextMetrics.isSpaceChar(ch)) {
                                            break trailing;
                                        }
                                        break;
                                    }
                                }
                            }

                            // For a line that ends a paragraph, 10 units are added to the spread,
                            // and the final run (the paragraph end) does not grow.
                            float perChar = (extra + 10.0F) / (this.assistant.charCount - 1);
                            float offsetX = 0.0F;

                            for (int index = 0; index < line.getChildCount(); ++index) {
                                CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                                float pad = 0.0F;
                                float growth;
                                if (index == line.getChildCount() - 1) {
                                    growth = 0.0F;
                                } else if (index == line.getChildCount() - 2) {
                                    growth = perChar * (run.getCharCount() - 1L);
                                } else {
                                    growth = perChar * run.getCharCount();
                                }

                                run.setX(run.getX() + offsetX);
                                run.setWidth(run.getWidth() + growth);
                                run.setLetterSpacing(run.getLetterSpacing() + perChar);
                                run.updateCharPositions();
                                offsetX += growth;
                            }

                            line.setWidth(line.getEndBox().getRight() - line.getLeft());
                        }
                    } else {
                        float tabRight = 0.0F;
                        int charsBeforeTab = 0;
                        int tabIndex = 0;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            tabIndex = index;
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run.getRight() > line.getTabStops()[0] + line.getLeft()) {
                                break;
                            }

                            tabRight = run.getRight();
                            charsBeforeTab = (int) (charsBeforeTab + run.getCharCount());
                        }

                        // The space before the first tab stop is shared among the characters
                        // before it. The space after it uses the remaining gaps from the
                        // assistant's count.
                        float perChar = (line.getTabStops()[0] + line.getLeft() - tabRight) / charsBeforeTab;
                        float offsetX = 0.0F;

                        for (int index = 0; index < tabIndex; ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perChar * (run.getCharCount() - 1L);
                            } else {
                                growth = perChar * run.getCharCount();
                            }

                            run.setX(run.getX() + offsetX);
                            run.setWidth(run.getWidth() + growth);
                            run.setLetterSpacing(run.getLetterSpacing() + perChar);
                            run.updateCharPositions();
                            offsetX += growth;
                        }

                        float perCharAfter = (line.getX() + availableWidth - contentRight) / (this.assistant.charCount - 1 - charsBeforeTab);
                        float offsetAfter = 0.0F;

                        for (int index = tabIndex; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perCharAfter * (run.getCharCount() - 1L);
                            } else {
                                growth = perCharAfter * run.getCharCount();
                            }

                            run.setX(run.getX() + offsetAfter);
                            run.setWidth(run.getWidth() + growth);
                            run.setLetterSpacing(run.getLetterSpacing() + perCharAfter);
                            run.updateCharPositions();
                            offsetAfter += growth;
                        }
                    }
                } else if (line.getTabStops() == null) {
                    if (!line.endsWithParagraph()) {
                        float extra = line.getX() + availableWidth - contentRight;

                        trailing:
                        for (int index = line.getChildCount() - 1; index > 0; --index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            if (run instanceof ColumnHandle) {
                                extra += run.getWidth();
                            } else if (!(run instanceof TabMarker) && run.getContent() instanceof TextString) {
                                TextString text = (TextString) run.getContent();
                                long offset = run.getEndOffset() - 1L;
                                char ch = '1';
                                while (true) {
                                    long start = run.getStartOffset();
                                    if (offset != start) {
                                        ch = text.charAt(offset);
                                        if (TextMetrics.isSpaceChar(ch)) {
                                            extra += run.getCharWidths()[(int) (offset - start)] + run.getLetterSpacing();
                                            offset -= 1L;
                                            continue;
                                        }
                                    }
                                    if (!TextMetrics.isSpaceChar(ch)) {
                                        break trailing;
                                    }
                                    break;
                                }
                            }
                        }

                        // With a single character the whole free space goes to it, so there is no
                        // division by zero.
                        float perChar = extra;
                        if (this.assistant.charCount != 1) {
                            perChar = extra / (this.assistant.charCount - 1);
                        }

                        float offsetX = 0.0F;

                        for (int index = 0; index < line.getChildCount(); ++index) {
                            CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                            float pad = 0.0F;
                            float growth;
                            if (index == line.getChildCount() - 1) {
                                growth = perChar * (run.getCharCount() - 1L);
                            } else {
                                growth = perChar * run.getCharCount();
                            }

                            run.setX(run.getX() + offsetX);
                            run.setWidth(run.getWidth() + growth);
                            run.setLetterSpacing(run.getLetterSpacing() + perChar);
                            run.updateCharPositions();
                            offsetX += growth;
                        }

                        line.setWidth(line.getEndBox().getRight() - line.getLeft());
                    } else if (contentRight + 16.0F > line.getRight()) {
                        line.setWidth(contentRight - line.getLeft());
                    } else {
                        line.setWidth(contentRight - line.getLeft());
                    }
                } else if (!line.endsWithParagraph()) {
                    float tabRight = 0.0F;
                    int charsBeforeTab = 0;
                    int tabIndex = 0;

                    for (int index = 0; index < line.getChildCount(); ++index) {
                        tabIndex = index;
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        if (run.getRight() > line.getTabStops()[0] + line.getLeft()) {
                            break;
                        }

                        tabRight = run.getRight();
                        charsBeforeTab = (int) (charsBeforeTab + run.getCharCount());
                    }

                    float perChar = (line.getTabStops()[0] + line.getLeft() - tabRight) / charsBeforeTab;
                    float offsetX = 0.0F;

                    for (int index = 0; index < tabIndex; ++index) {
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        float pad = 0.0F;
                        float growth;
                        if (index == line.getChildCount() - 1) {
                            growth = perChar * (run.getCharCount() - 1L);
                        } else {
                            growth = perChar * run.getCharCount();
                        }

                        run.setX(run.getX() + offsetX);
                        run.setWidth(run.getWidth() + growth);
                        run.setLetterSpacing(run.getLetterSpacing() + perChar);
                        run.updateCharPositions();
                        offsetX += growth;
                    }

                    float perCharAfter = (line.getX() + availableWidth - contentRight) / (this.assistant.charCount - 1 - charsBeforeTab);
                    float offsetAfter = 0.0F;

                    for (int index = tabIndex; index < line.getChildCount(); ++index) {
                        CharSpanRun run = (CharSpanRun) line.getChildAt(index);
                        float pad = 0.0F;
                        float growth;
                        if (index == line.getChildCount() - 1) {
                            growth = perCharAfter * (run.getCharCount() - 1L);
                        } else {
                            growth = perCharAfter * run.getCharCount();
                        }

                        run.setX(run.getX() + offsetAfter);
                        run.setWidth(run.getWidth() + growth);
                        run.setLetterSpacing(run.getLetterSpacing() + perCharAfter);
                        run.updateCharPositions();
                        offsetAfter += growth;
                    }
                } else {
                    // The width of the last box is counted into the line end. When that end comes
                    // within 16 of the line's right edge, the width is measured from the inner
                    // left edge instead of the outer one.
                    float lineEnd = contentRight + line.getLastBox().getWidth();
                    if (lineEnd + 16.0F > line.getRight()) {
                        line.setWidth(lineEnd - line.getLeftAfterInset());
                    } else {
                        line.setWidth(lineEnd - line.getLeft());
                    }
                }
            }

            // Marks the line as aligned once all steps are done.
            line.setAlignState((byte) 1);
        }
    }

    @Override
    public void endLayout() {
        // Does nothing before an assistant exists. Otherwise it finishes the layout and then
        // resets the assistant, in that order.
        if (this.assistant != null) {
            this.assistant.finishLayout();
            this.assistant.reset();
        }
    }

    @Override
    public void relayout(TextDocument document) {
        // The current layout is ended first, so the assistant starts from a reset state. This call
        // needs an assistant to be set.
        this.endLayout();
        this.assistant.startLayout(document);
    }

    private void appendIndent() {
        this.logBuffer.append("--");
    }

    private void removeIndent() {
        // Removes one two-character indent level, and does nothing when fewer than two characters
        // are left.
        int length = this.logBuffer.length();
        if (length >= 2) {
            this.logBuffer.delete(length - 2, length);
        }
    }
}
