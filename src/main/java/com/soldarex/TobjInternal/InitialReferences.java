package com.soldarex.TobjInternal;

/**
 * The domain's list of initial references, reached at object key INIT.
 */
public interface InitialReferences extends org.omg.CORBA.Object {
    org.omg.CORBA.Object get(String id);

    /**
     * Fills all three holders in one call: the version, the reference list, and the secUid that
     * logon data must carry.
     */
    void get_references(
            com.soldarex.TobjInternal.VersionHolder v,
            com.soldarex.TobjInternal.InitRefListHolder refs,
            org.omg.CORBA.StringHolder secUid
    );

    String[] list();
}
