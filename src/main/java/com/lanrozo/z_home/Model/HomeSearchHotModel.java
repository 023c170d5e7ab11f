/*
 * Two titled areas of hot search entries. Each area is a title plus a list of shared navigation
 * models, and both use the same AreaBean type. An area or its list is null when not filled.
 */
package com.lanrozo.z_home.Model;

import com.lanrozo.z_common.Model.NavigationbarModel;

import java.util.List;

public class HomeSearchHotModel {

    private AreaBean area1;
    private AreaBean area2;

    public AreaBean getArea1() {
        return area1;
    }

    public AreaBean getArea2() {
        return area2;
    }

    public static class AreaBean {

        private String title;
        private List<NavigationbarModel> DataList;

        public String getTitle() {
            return title;
        }

        public List<NavigationbarModel> getDataList() {
            return DataList;
        }
    }
}
