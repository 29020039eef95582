/*
 * Callback that receives the confirmed unit and its per-level area names.
 */
package com.almera.tools.unitselect;

import com.almera.tools.db.UnitBean;

public interface OnSetUnitDataLister {

  public void onSetData(UnitBean unt, String[] areas);
}
