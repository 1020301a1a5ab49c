/*
 * Stand-in for org.fourthline.cling.model.message.header.UpnpHeader (cling-core 2.1.2, not
 * served): a UPnP message header and its value as sent.
 */
package org.fourthline.cling.model.message.header;

public abstract class UpnpHeader {

    public abstract String getString();
}
