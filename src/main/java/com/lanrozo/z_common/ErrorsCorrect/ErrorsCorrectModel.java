/*
 * Read-only holder for the correction form's title, tips, input placeholder and type choices. It
 * has only getters, so every field stays null unless filled in from outside.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import java.util.List;

/**
 * 纠错界面相关信息（jiucuo.ashx 只传 token 与 qtype 时的返回）
 */
public class ErrorsCorrectModel {

    private String title;
    private String tips;
    private String placeholder;
    private TypeArrBean typeArr;

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public TypeArrBean getTypeArr() {
        return typeArr;
    }

    /**
     * 纠错类型：标题与可选的类型名称
     */
    public static class TypeArrBean {
        private String title;
        /**
         * Option names for the correction type, in the order they arrive.
         */
        private List<String> name;

        public String getTitle() {
            return title;
        }

        public List<String> getName() {
            return name;
        }
    }
}
