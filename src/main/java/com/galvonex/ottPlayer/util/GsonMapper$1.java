/*
 * Empty TypeToken subclass that captures Object as its generic argument.
 */
package com.galvonex.ottPlayer.util;

import com.google.gson.reflect.TypeToken;

class GsonMapper$1 extends TypeToken<Object> {

    public GsonMapper$1() {
    }
}
