/*
 * Stand-in for org.fourthline.cling.support.model.dlna.InvalidDLNAProtocolAttributeException
 * (cling-support 2.1.2, not served): thrown when a DLNA protocol attribute is invalid.
 */
package org.fourthline.cling.support.model.dlna;

public class InvalidDLNAProtocolAttributeException extends RuntimeException {

    public InvalidDLNAProtocolAttributeException(String s) {
        super(s);
    }
}
