/*
 * Three string constants whose values differ from their names, e.g. LATEST holds "new".
 */
package com.galvonex.ottPlayer.model;

public interface FilterType
{
    String LATEST = "new";
    String POPULAR = "popular";
    String SCORE = "score";

}
