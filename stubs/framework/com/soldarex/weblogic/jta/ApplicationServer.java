// Stand-in for the server framework's ApplicationServer, which enlists an application's resource
// managers in the caller's transaction (a host class, not part of the product). This host has no
// resource managers, so there is nothing to enlist or delist.
package com.soldarex.weblogic.jta;

public class ApplicationServer {
    public void enlistResources(int flags, int rmFlags) throws JtaException {
    }

    public void delistResources(int flags, int rmFlags) throws JtaException {
    }
}
