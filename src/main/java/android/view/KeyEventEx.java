package android.view;

public class KeyEventEx extends KeyEvent {
    protected KeyEventEx() {
        // Builds a key-down event with key code 0, which is KEYCODE_UNKNOWN.
        super(KeyEvent.ACTION_DOWN, 0);
    }
}
