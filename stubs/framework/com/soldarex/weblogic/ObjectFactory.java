// Stand-in for the server framework's ObjectFactory: makes the servants of an interface (a host
// class, not part of the product).
package com.soldarex.weblogic;

public abstract class ObjectFactory {
    protected abstract Object create(InterfaceDescriptor id);
}
