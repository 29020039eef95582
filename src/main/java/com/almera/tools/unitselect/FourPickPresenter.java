/*
 * Declares setup steps for four pickers, one method each.
 */
package com.almera.tools.unitselect;

public interface FourPickPresenter {
    void initFirstPicker();

    void initSecondPicker();

    void initThirdPicker();

    void initForthPicker();
}
