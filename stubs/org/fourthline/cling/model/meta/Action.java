/*
 * Stand-in for org.fourthline.cling.model.meta.Action (cling-core 2.1.2, not served): a named
 * action of a service.
 */
package org.fourthline.cling.model.meta;

public class Action {

    private final String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ", " + name + ")";
    }
}
