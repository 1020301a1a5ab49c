/*
 * Stand-in for com.bumptech.glide.RequestManager (glide 4.x, not served): starts a load of an
 * animated GIF.
 */
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder asGif() {
        return new RequestBuilder();
    }
}
