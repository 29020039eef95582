package com.solvodor.commonlib.tools.signstate;

/**
 * <pre>
 *     @note  签发状态监听
 * </pre>
 */
public interface OnSetStateDataLister {
    /**
     * Called with the tapped bean and its adapter position; position 0 is the "all states" entry
     * in the lists built by SignStateView.
     */
    void onSetData(SearchDownBean downBean, int indexSearch);
}
