package com.galvonex.ottPlayer.model;

/**
 * Sort codes are digit strings "0" to "3", while SearchSourceResult._reqSorting holds an int.
 */
public interface Sorting {
    String POPULAR = "0"; // 熱門
    String LATEST = "1";  // 最新
    String SCORE = "2";   // 評分
    String RELEVANT = "3";   // 關聯度
}
