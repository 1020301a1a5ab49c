/*
 * Stand-in for org.fourthline.cling.binding.xml.DescriptorBindingException (cling-core 2.1.2, not
 * served): thrown when a device or service descriptor cannot be read or written.
 */
package org.fourthline.cling.binding.xml;

public class DescriptorBindingException extends Exception {

    public DescriptorBindingException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
