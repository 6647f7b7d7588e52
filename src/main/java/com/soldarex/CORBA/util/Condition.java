package com.soldarex.CORBA.util;

/**
 * A one-shot latch: waiters block until signal() is called once.
 */
public final class Condition
{
    private boolean signalled;

    public synchronized void signal()
    {
        // Never reset, so every later await() returns at once.
        signalled = true;
        notifyAll();
    }

    public synchronized void await() throws InterruptedException
    {
        // The loop re-checks the flag, so a spurious wakeup does not return early.
        while (!signalled)
            wait();
    }
}
