/*
 * Callback that receives the item list when the selection dialog is confirmed.
 */
package com.solvodor.formlib.tools;

import com.solvodor.formlib.bean.DbChangeItem;

import java.util.ArrayList;

public interface OnCustomSelectDbChange {
    void OnSelectChange(ArrayList<DbChangeItem> mList);
}
