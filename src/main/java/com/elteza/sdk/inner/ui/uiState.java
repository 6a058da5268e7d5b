/*
 * ControlUI.pay sets this value, and it stays until the next pay.
 */
package com.elteza.sdk.inner.ui;

public class uiState {
    /** The pay screen's orientation: 0 landscape, 1 portrait. */
    public static int screenOrientation = 0;
}
