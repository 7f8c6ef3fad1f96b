/*
 * Wraps an Android Handler so that the message queue holds each posted runnable only through weak
 * references. Each post creates a RunnableNode that keeps the runnable strongly. The node is
 * linked right after a sentinel head in a doubly linked list, and one shared ReentrantLock guards
 * that list. The queue receives the node's WeakRunnable. When that wrapper runs, it unlinks its
 * node and then runs the runnable if the runnable is still reachable. removeCallbacks walks the
 * list, unlinks the matching nodes and pulls their wrappers out of the queue.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {
  private Lock lock = new ReentrantLock();
  /**
   * Sentinel whose runnable is null; it is never unlinked itself, and every new node goes directly
   * after it, so the list runs newest first.
   */
  final RunnableNode head = new RunnableNode(lock, null);
  private final CallbackHandler handler;
  private final Handler.Callback callback = null;

  public SafeHandler() {
    handler = new CallbackHandler();
  }

  public final boolean post(Runnable runnable) {
    return this.handler.post(wrapRunnable(runnable));
  }

  public final boolean postDelayed(Runnable runnable, long delay) {
    return this.handler.postDelayed(wrapRunnable(runnable), delay);
  }

  public final void removeCallbacks(Object token) {
    // The queue holds each runnable's wrapper: a posted runnable is matched through its node, and
    // null unlinks every node along with the queued wrappers.
    lock.lock();
    try {
      RunnableNode node = head.next;
      while (node != null) {
        // Read before the match is handled, because remove() nulls node.next and the walk would
        // otherwise stop early.
        RunnableNode next = node.next;
        if (token == null || node.runnable == token) {
          handler.removeCallbacks(node.remove());
        }
        node = next;
      }
    } finally {
      lock.unlock();
    }
    handler.removeCallbacksAndMessages(token);
  }

  /**
   * The node is linked before its wrapper is handed to the queue, so removeCallbacks can find it
   * as soon as post returns.
   */
  private WeakRunnable wrapRunnable(Runnable runnable) {
    if (runnable == null) {
      throw new NullPointerException("Runnable can't be null");
    }
    RunnableNode node = new RunnableNode(lock, runnable);
    head.insertAfter(node);
    return node.wrapper;
  }

  static class RunnableNode {

    /**
     * The wrapper refers back to this node only weakly, so once the node is unlinked, neither the
     * node nor its runnable is kept alive by a still-queued wrapper.
     */
    final WeakRunnable wrapper;
    final Runnable runnable;
    RunnableNode next;
    RunnableNode previous;
    Lock lock;

    public RunnableNode(Lock lock, Runnable runnable) {
      this.runnable = runnable;
      this.lock = lock;
      this.wrapper =
          new WeakRunnable(new WeakReference<>(runnable), new WeakReference<RunnableNode>(this));
    }

    /**
     * Splices candidate between this node and its old successor, e.g. head→A becomes head→B→A
     * after head.insertAfter(B).
     */
    public void insertAfter(RunnableNode candidate) {
      lock.lock();
      try {
        if (this.next != null) {
          this.next.previous = candidate;
        }

        candidate.next = this.next;
        this.next = candidate;
        candidate.previous = this;
      } finally {
        lock.unlock();
      }
    }

    /**
     * Unlinking an already unlinked node changes nothing, because both links are null; the wrapper
     * is returned either way so callers can dequeue it.
     */
    public WeakRunnable remove() {
      RunnableNode node = this;
      lock.lock();
      try {
        if (node.previous != null) {
          node.previous.next = node.next;
        }

        if (node.next != null) {
          node.next.previous = node.previous;
        }

        node.previous = null;
        node.next = null;
      } finally {
        lock.unlock();
      }

      return node.wrapper;
    }
  }

  static class WeakRunnable implements Runnable {
    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<RunnableNode> nodeRef;

    WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
      this.runnableRef = runnableRef;
      this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
      // Both referents are taken into locals before the node is unlinked, which keeps the runnable
      // strongly reachable for the run that follows.
      Runnable runnable = runnableRef.get();
      RunnableNode node = nodeRef.get();
      if (node != null) {
        node.remove();
      }
      if (runnable != null) {
        runnable.run();
      }
    }
  }

  /**
   * The no-argument Handler constructor binds to the looper of the thread that builds the
   * SafeHandler.
   */
  private static class CallbackHandler extends Handler {

    private final WeakReference<Handler.Callback> callbackRef = null;

    CallbackHandler() {
      super();
    }

    @Override
    public void handleMessage(Message msg) {
      if (callbackRef == null) {
        return;
      }

      Callback callback = callbackRef.get();
      if (callback == null) {
        return;
      }

      callback.handleMessage(msg);
    }
  }
}
