// Stand-in for EasyRefreshLayout's LoadModel (com.ajguan.library, not served by any registry).
package com.ajguan.library;

public enum LoadModel {
    /** No load-more: pulling up at the end of the content does nothing. */
    NONE
}
