// Stand-in for the server framework's ManagerMO: the module management calls a personality answers
// (a host interface, not part of the product).
package com.soldarex.tpfw;

import com.soldarex.weblogic.InvalidAttributeException;
import com.soldarex.weblogic.OperationFailedException;

import java.util.Hashtable;
import java.util.Vector;

public interface ManagerMO {
    Hashtable createObject(Hashtable attributes) throws InvalidAttributeException,
        OperationFailedException;

    boolean deleteObject(Hashtable attributes) throws InvalidAttributeException,
        OperationFailedException;

    Vector getObjects(Hashtable condition) throws InvalidAttributeException;
}
