/*
 * Stand-in for org.fourthline.cling.binding.LocalServiceBindingException (cling-core 2.1.2, not
 * served): thrown when a local service's metadata cannot be read.
 */
package org.fourthline.cling.binding;

public class LocalServiceBindingException extends RuntimeException {

    public LocalServiceBindingException(String s) {
        super(s);
    }
}
