/*
 * Defines a flag id block from FLAG_BASE to FLAG_LAST (base + 10), with two ids named. The
 * defaults are kind 9, disabled, and a null page setup.
 */
package app.office.dom;

import ralleza.office.dom.field.PageSetup2;

public interface ElementFlags {
    int FLAG_BASE = 268763136;
    int FLAG_LAST = 268763146;
    int DEFAULT_KIND = 9;
    int FLAG_FIRST = 268763137;
    int FLAG_SECOND = 268763138;
    boolean DEFAULT_ENABLED = false;
    PageSetup2 DEFAULT_PAGE_SETUP = null;
}
