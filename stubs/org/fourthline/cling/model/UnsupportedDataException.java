/*
 * Stand-in for org.fourthline.cling.model.UnsupportedDataException (cling-core 2.1.2, not
 * served): thrown when received data cannot be parsed or converted; keeps the data.
 */
package org.fourthline.cling.model;

public class UnsupportedDataException extends RuntimeException {

    protected Object data;

    public UnsupportedDataException(String s) {
        super(s);
    }

    public UnsupportedDataException(String s, Throwable throwable, Object data) {
        super(s, throwable);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
