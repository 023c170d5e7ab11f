/*
 * Declares an ARouter provider service that exposes a Context.
 */
package com.lanrozo.z_common;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISkill extends IProvider {
    Context getContext();
}
