// Stand-in for the XBanner library's (com.stx.xhb.xbanner) page transformer choice.
package com.stx.xhb.xbanner.transformers;

/**
 * How XBanner animates one page into the next. Default is the plain ViewPager slide.
 */
public enum Transformer {
    /**
     * This stub has only Default; XBanner's enum offers several more transitions.
     */
    Default
}
