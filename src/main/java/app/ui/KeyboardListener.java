/*
 * Callback that receives a soft-keyboard height together with the configuration orientation it was
 * measured in.
 */
package app.ui;

public interface KeyboardListener {
    void onKeyboardHeightChanged(int height, int orientation);
}
