/*
 * Stand-in for org.fourthline.cling.model.message.header.STAllHeader (cling-core 2.1.2, not
 * served): the search target "ssdp:all", which asks every device to answer.
 */
package org.fourthline.cling.model.message.header;

public class STAllHeader extends UpnpHeader {

    @Override
    public String getString() {
        return "ssdp:all";
    }
}
