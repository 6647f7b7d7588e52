package com.soldarex.CORBA.iiop;

/**
 * Base class that tags ORB threads.
**/

public abstract class ORBThread extends Thread
{
}
