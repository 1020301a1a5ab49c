/*
 * Flattens a category tree into a list by a depth-first pre-order walk, in which each node comes
 * before its children and children keep their list order.
 */
package com.galvonex.ottPlayer.util;

import com.galvonex.ottPlayer.model.ParentalProductCategories;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryUtils {
    /**
     * For example, root A with children B (which has child C) and D gives [A, B, C, D], and a null
     * root gives an empty list.
     */
    public static List<ParentalProductCategories> flattenCategories(ParentalProductCategories root) {
        List<ParentalProductCategories> out = new ArrayList<>();
        collectCategories(root, out);
        return out;
    }

    public static void collectCategories(ParentalProductCategories node, List<ParentalProductCategories> out) {
        // Null nodes, including null entries in a child list, are skipped.
        if (node == null) return;
        out.add(node);
        List<ParentalProductCategories> children = node.getParentalProductCategories();
        if (children != null) {
            for (ParentalProductCategories child : children) {
                collectCategories(child, out);
            }
        }
    }
}
