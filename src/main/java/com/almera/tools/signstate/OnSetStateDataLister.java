package com.almera.tools.signstate;

import com.almera.main.model.SearchItem;

/**
 * Callback for the state picked in {@link SignStateView}.
 */
public interface OnSetStateDataLister {
    /**
     * pos is the index of the clicked row in the sheet's list, so mlist is that row's item.
     */
    void onSetData(SearchItem mlist,int pos);
}
