package com.soldarex.Tobj;

/**
 * Server-side services for a module's code.
 */
public class TP
{
    /**
     * Runs the registrations a server queued while it initialized. Nothing in this tree queues
     * one, so there is none to run.
     */
    public static void do_reg_task_batch()
    {
    }
}
