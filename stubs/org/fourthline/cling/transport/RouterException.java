/*
 * Stand-in for org.fourthline.cling.transport.RouterException (cling-core 2.1.2, not served): the
 * failure of the network router (only tested for as a cause).
 */
package org.fourthline.cling.transport;

public class RouterException extends Exception {
}
