/*
 * Callback receiving the confirmed unit and the per-level names array.
 */
package com.solvodor.commonlib.tools.unitselect;

import com.solvodor.commonlib.tools.db.UnitBean;

public interface OnSetUnitDataLister {
    void onSetData(UnitBean unitBean, String[] values);
}
