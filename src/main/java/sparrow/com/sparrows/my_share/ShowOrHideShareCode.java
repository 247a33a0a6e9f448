/*
 * Selects what UMShare sends: showCode shares a snapshot of a view, hideCode shares link content.
 */
package sparrow.com.sparrows.my_share;

public enum ShowOrHideShareCode {
    showCode, hideCode
}
