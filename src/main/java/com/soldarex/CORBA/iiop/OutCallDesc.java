/*
 * Bundles a Condition, created per instance, with a thread, a system exception and an
 * IIOPInputStream.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.util.Condition;

import org.omg.CORBA.SystemException;

final class OutCallDesc
{
    Condition         done = new Condition();
    Thread            thd;
    SystemException   exc;
    IIOPInputStream   s;
}
