/*
 * Stand-in for org.fourthline.cling.model.types.InvalidValueException (cling-core 2.1.2, not
 * served): thrown when a value does not fit its UPnP datatype.
 */
package org.fourthline.cling.model.types;

public class InvalidValueException extends RuntimeException {

    public InvalidValueException(String s) {
        super(s);
    }
}
