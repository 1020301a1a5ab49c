/*
 * Constant action names, "set" and "delete", exposed as interface fields.
 */
package com.galvonex.ottPlayer.model;

public interface Action {
    String SET = "set";
    String DELETE = "delete";
}
