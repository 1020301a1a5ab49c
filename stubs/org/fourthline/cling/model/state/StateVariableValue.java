/*
 * Stand-in for org.fourthline.cling.model.state.StateVariableValue (cling-core 2.1.2, not
 * served): the value of a service's state variable; its string form is the value's.
 */
package org.fourthline.cling.model.state;

public class StateVariableValue {

    private final Object value;

    public StateVariableValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
