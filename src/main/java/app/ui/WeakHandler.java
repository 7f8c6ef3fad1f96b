/*
 * Handler that forwards each message to a listener it holds only weakly, so queued messages do not
 * keep that listener reachable.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<MessageListener> owner;

    public WeakHandler(MessageListener owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final MessageListener listener = owner.get();
        // Messages that arrive after the listener has been collected are dropped silently.
        if (listener == null) {
            return;
        }
        listener.handleMessage(msg);
    }
}
