/*
 * Describes a list of options plus one amount setting. Each option has a name, a description, a
 * numeric type and two flags, enabled and amount. The amount setting has a show flag and the
 * integers min, max and add. Every field is read-only except AmountBean.max, which callers can
 * change after the object is loaded.
 */
package com.lanrozo.z_common.Model;

import java.util.List;

public class AnswerMiddleModel {

    private List<ModelBean> model;
    private AmountBean amount;

    public List<ModelBean> getModel() {
        return model;
    }

    public AmountBean getAmount() {
        return amount;
    }

    public static class ModelBean {

        private String name;
        private String des;
        private int type;
        private boolean enabled;
        /**
         * A plain per-option flag with the same name as the outer AmountBean field and class; it
         * holds no value of its own.
         */
        private boolean amount;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public int getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isAmount() {
            return amount;
        }
    }

    public static class AmountBean {

        private boolean show;
        private int min;
        private int max;
        private int add;

        public boolean isShow() {
            return show;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        /**
         * The only setter in this file, so the upper bound can be replaced while min and add keep
         * their loaded values.
         */
        public void setMax(int max) {
            this.max = max;
        }

        public int getAdd() {
            return add;
        }
    }
}
