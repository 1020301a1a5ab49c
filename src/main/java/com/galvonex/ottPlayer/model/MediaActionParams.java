/*
 * Holds the parameters of a media action as five string fields, filled either from a key-to-value
 * map or through setters. The map constructor matches each key against the ParamName constants and
 * passes its value to the matching setter, ignoring any other key. toString renders the current
 * fields as JSON through Gson.
 */
package com.galvonex.ottPlayer.model;

import com.google.gson.Gson;

import java.util.Map;

public class MediaActionParams {

    /**
     * Keys the map constructor recognises; each one sets exactly one field.
     */
    public interface ParamName {
        String ENTRANCE = "entrance";
        String PRODUCT_ID = "productId";
        String LINK = "link";
        String CATEGORY_STYLE = "categoryStyle";
        String ACTION_TYPE = "actionType";
    }

    public interface EntranceType {
        String MediaFeeds = "MediaFeeds";
    }

    /**
     * Numeric codes held as strings; actionType is never parsed, so compare these to getActionType
     * with equals.
     */
    public interface ActionType {
        String VIDEO_DETAIL = "2";
        String VIDEO_PLAYBACK = "3";
    }

    private String entrance;
    private String productId;
    private String link;
    private String categoryStyle;

    private String actionType;

    /**
     * Entry order does not matter because each key sets a different field. A null map, or a null
     * key reaching the string switch, throws NullPointerException. For example,
     * {entrance=MediaFeeds, foo=1} sets only entrance and leaves the other four fields null.
     */
    public MediaActionParams(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            switch (key) {
                case ParamName.ENTRANCE:
                    setEntrance(param.getValue());
                    break;
                case ParamName.PRODUCT_ID:
                    setProductId(param.getValue());
                    break;
                case ParamName.LINK:
                    setLink(param.getValue());
                    break;
                case ParamName.CATEGORY_STYLE:
                    setCategoryStyle(param.getValue());
                    break;
                case ParamName.ACTION_TYPE:
                    setActionType(param.getValue());
                    break;
            }
        }
    }

    public MediaActionParams() {}

    public String getActionType() {
        return actionType;
    }

    public String getCategoryStyle() {
        return categoryStyle;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getLink() {
        return link;
    }

    public String getProductId() {
        return productId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCategoryStyle(String categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Gson skips null fields by default, so only the fields that were set appear in the JSON.
        return new Gson().toJson(this);
    }
}
