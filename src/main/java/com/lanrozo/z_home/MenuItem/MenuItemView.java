/*
 * View contract for menu items that adds nothing to the base view.
 */
package com.lanrozo.z_home.MenuItem;

import com.lanrozo.z_base.BaseView;

public interface MenuItemView extends BaseView {
}
