/*
 * KeyEvent subclass whose constructor builds a key-down event with an unknown key code.
 */
package android.view;

public class KeyEventEx extends KeyEvent {
    protected KeyEventEx() {
        super(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_UNKNOWN);
    }
}
