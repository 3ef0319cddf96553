/*
 * Schedules Runnables on an Android Handler while keeping each one in a doubly linked list, so a
 * pending task stays strongly reachable from the queue and the handler holds only a wrapper with
 * weak references. enqueue links a TaskNode right after the sentinel head and returns its
 * WeakTaskRunnable, which postDelayed hands to the handler. When the wrapper runs, it unlinks its
 * node and then calls the task. removeCallbacks finds the node by identity, unlinks it and cancels
 * its wrapper. Each method starts with the guard check on PendingRequestHolder.GuardState.
 */
package app.common.listener

import android.os.Handler
import android.os.Message
import androidx.annotation.VisibleForTesting
import guard.PendingRequestHolder
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class DelayedTaskQueue {

    // 串行化所有对 linked list 的修改
    var lock: Lock = ReentrantLock()

    // 哨兵，head 永远不会被移除，简化空链表的特殊情况处理
    @VisibleForTesting
    val head: TaskNode = TaskNode(lock, null)

    /**
     * Handler() binds to the Looper of the thread constructing the queue, so the queue must be
     * created on a thread that has one, and the wrappers later run on that thread.
     */
    val handler = CallbackHandler()

    /**
     * Adds [task] to the queue and posts its weak wrapper to run [delayMs] milliseconds from now.
     *
     * @see Handler.postDelayed
     */
    fun postDelayed(task: Runnable, delayMs: Long): Boolean {
        // Guard check: when a callback is set and mode is "0" through "4", the callback is told 1;
        // otherwise it is cleared under GuardState.lock. The same block recurs in the methods
        // below.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The node is linked before posting, and the returned Boolean is the handler's own
        // postDelayed result.
        return handler.postDelayed(enqueue(task), delayMs)
    }

    /**
     * Removes [runnable] from the queue and cancels its pending wrapper on the handler.
     *
     * @see Handler.removeCallbacks
     */
    fun removeCallbacks(runnable: Runnable?) {
        var weakTaskRunnable: WeakTaskRunnable? = null

        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // This is a second identical guard check. If the first one cleared the callback, this one
        // finds null and does nothing, unless another thread set it again in between.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        // find the node and remove it
        head.lock.lock()
        try {
            // The scan starts after the sentinel and stops at the first node whose task is the
            // same object (===). Since enqueue inserts at the front, that is the most recently
            // enqueued match: posting one Runnable twice and removing it once cancels only the
            // later posting. A null argument matches nothing, because enqueue never stores null.
            var it = head.next
            while (it != null) {
                if (it.task === runnable) {
                    // unlink takes the lock again while this thread already holds it, which
                    // ReentrantLock allows.
                    weakTaskRunnable = it.unlink()
                    break
                }
                it = it.next
            }
        } finally {
            head.lock.unlock()
        }

        // When nothing matched, nothing is cancelled on the handler.
        if (weakTaskRunnable != null) {
            handler.removeCallbacks(weakTaskRunnable)
        }
    }

    fun enqueue(task: Runnable): WeakTaskRunnable {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // A null task never reaches the list; it fails here with a NullPointerException.
        Objects.requireNonNull(task, "Runnable can't be null")

        // The node receives the queue's lock, so as constructed head.lock and every node's lock
        // are one ReentrantLock.
        val node = TaskNode(lock, task)
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        head.lock.lock()
        // Front insertion: with head <-> A, adding N gives head <-> N <-> A. A.prev is repointed
        // first, while head.next still names A. On an empty list head.next is null, so N.next
        // stays null.
        try {
            // insert newNode just after head
            head.next?.prev = node
            node.next = head.next
            head.next = node
            node.prev = head
        } finally {
            head.lock.unlock()
        }

        // The caller gets the wrapper, not the node; the node stays reachable only through the
        // list.
        return node.wrapper
    }

    /**
     * A node of the doubly linked list of scheduled [Runnable]s. The list keeps each task
     * strongly reachable while only its weak wrapper is posted to the handler.
     */
    class TaskNode(
        var lock: Lock,
        val task: Runnable?
    ) {
        var next: TaskNode? = null
        var prev: TaskNode? = null
        /**
         * The wrapper refers weakly to both the task and this node, so a pending handler message
         * does not keep them alive. The strong path is head, then the chain of next links, then
         * the node's task.
         */
        val wrapper = WeakTaskRunnable(WeakReference(task), WeakReference(this))

        /**
         * Detaches the node from its neighbours and clears its own links, so a second call finds
         * both links null and changes nothing. Example: for head <-> A <-> B, unlinking A sets
         * head.next = B and B.prev = head, then sets A.prev and A.next to null.
         */
        fun unlink(): DelayedTaskQueue.WeakTaskRunnable {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    it.onGuard(1)
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            lock.lock()
            try {
                prev?.next = next
                next?.prev = prev
                prev = null
                next?.let { next = null }
            } finally {
                lock.unlock()
            }

            // The wrapper is returned even when the node was already detached, so callers can
            // still cancel it.
            return wrapper
        }
    }

    /**
     * A Runnable that delegates to another Runnable via a WeakReference and unlinks its
     * [TaskNode] from the queue before running the delegate.
     */
    class WeakTaskRunnable(
        val taskRef: WeakReference<Runnable?>,
        val nodeRef: WeakReference<TaskNode?>
    ) : Runnable {

        override fun run() {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    it.onGuard(1)
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // Either referent may be gone; each null is skipped rather than failing.
            val runnable = taskRef.get()
            val taskNode = nodeRef.get()

            // Unlinking before running means a removeCallbacks made during or after the task finds
            // nothing for it.
            taskNode?.unlink()

            runnable?.run()
        }
    }

    /**
     * A Handler that does nothing with messages; it is only used to dispatch the Runnable wrappers.
     */
    class CallbackHandler : Handler() {
        /**
         * Any message that arrives only triggers the guard check.
         */
        override fun handleMessage(msg: Message) {
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.mode == "0" || 
                    PendingRequestHolder.GuardState.mode == "1" || 
                    PendingRequestHolder.GuardState.mode == "2" || 
                    PendingRequestHolder.GuardState.mode == "3" || 
                    PendingRequestHolder.GuardState.mode == "4") {
                    it.onGuard(1)
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
    }
}
