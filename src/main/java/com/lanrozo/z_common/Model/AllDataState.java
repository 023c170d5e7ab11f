/*
 * Generic response envelope (state, message, typed data) that can also be a row of a multi-type
 * list, because getItemType reports itemType to MultiItemEntity consumers. The constructors let
 * callers wrap any data object with an item type and, optionally, a parent type.
 */
package com.lanrozo.z_common.Model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllDataState<T> implements MultiItemEntity {

    private int state;
    private String message;
    private T data;
    /**
     * Both type fields are transient, so serializers that honour the modifier (Gson does by
     * default) neither read nor write them, and deserialized instances keep 0 for both.
     */
    private transient int itemType;
    private transient int theSuperiorType;

    public AllDataState() {
    }

    /**
     * Leaves theSuperiorType at 0 and state and message at their defaults, so a row built here
     * carries only data and itemType.
     */
    public AllDataState(T data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public AllDataState(T data, int itemType, int theSuperiorType) {
        this.data = data;
        this.itemType = itemType;
        this.theSuperiorType = theSuperiorType;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getTheSuperiorType() {
        return theSuperiorType;
    }
}
