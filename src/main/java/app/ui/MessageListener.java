/*
 * Receiver for messages that a WeakHandler delivers while the receiver is still reachable.
 */
package app.ui;

import android.os.Message;

public interface MessageListener {
    void handleMessage(Message msg);
}
