/*
 * Stand-in for org.fourthline.cling.model.message.header.InvalidHeaderException (cling-core
 * 2.1.2, not served): thrown when a UPnP header value is invalid.
 */
package org.fourthline.cling.model.message.header;

public class InvalidHeaderException extends RuntimeException {

    public InvalidHeaderException(String s) {
        super(s);
    }
}
