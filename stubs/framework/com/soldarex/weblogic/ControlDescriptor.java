// Stand-in for the server framework's ControlDescriptor: the control policies of an interface
// (a host class, not part of the product). 1 method-, 2 transaction-, 4 process-bound.
package com.soldarex.weblogic;

public class ControlDescriptor {
    public long deactivationPolicy;
}
