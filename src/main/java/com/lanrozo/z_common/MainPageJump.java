/*
 * Serializable one-method callback taking two ints, so it fits in Bundles.
 */
package com.lanrozo.z_common;

import java.io.Serializable;

public abstract class MainPageJump implements Serializable {

    public abstract void PageJump(int Type, int Second);

}
