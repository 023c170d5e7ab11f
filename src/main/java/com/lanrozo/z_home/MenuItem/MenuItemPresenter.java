/*
 * Presenter for the menu item view; its init and setView do nothing.
 */
package com.lanrozo.z_home.MenuItem;

import com.lanrozo.z_base.BasePresenter;

public class MenuItemPresenter extends BasePresenter<MenuItemView> {

    @Override
    public void init() {

    }

    @Override
    public void setView() {

    }



}
