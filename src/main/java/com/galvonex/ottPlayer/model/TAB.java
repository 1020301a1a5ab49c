/*
 * Five string constants, each equal to its own name, one for each tab.
 */
package com.galvonex.ottPlayer.model;

/**
 * 首頁分頁設定
 */
public interface TAB {
    String TV = "TV";
    String VOD = "VOD";
    String RENT = "RENT";
    String SPORT = "SPORT";
    String LIVE = "LIVE";
}
