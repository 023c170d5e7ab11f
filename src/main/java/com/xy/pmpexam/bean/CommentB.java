package com.xy.pmpexam.bean;

/**
 * 试题评论返回，DatalistBean 为一条评论（ChoiceQuestionB 的 commentList 元素）
 */
public class CommentB {
    private DataBean data;

    public static class DataBean {
        public static class DatalistBean {
        }
    }
}
