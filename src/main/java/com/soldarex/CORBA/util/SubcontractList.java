/*
 * Holds a fixed table of subcontract registrations, where each Entry pairs a server class with an
 * optional client class and an integer id.
 */
package com.soldarex.CORBA.util;

/**
 * The subcontracts every ORB registers: server class, client class (may be null) and id.
 */
public final class SubcontractList
{
    public static final class Entry
    {
        public final Class serverSC;
        public final Class clientSC;
        public final int id;

        Entry(Class serverSC, Class clientSC, int id)
        {
            this.serverSC = serverSC;
            this.clientSC = clientSC;
            this.id = id;
        }
    }

    /**
     * Id 0 has both classes, while id 2 has no client class, so any reader of clientSC must handle
     * null.
     */
    public static final Entry[] subcontracts = {
        new Entry(com.soldarex.CORBA.idl.GenericCORBAServerSC.class,
                  com.soldarex.CORBA.idl.GenericCORBAClientSC.class, 0),
        new Entry(com.soldarex.CORBA.idl.CallbacksCORBAServerSC.class, null, 2)
    };

    private SubcontractList()
    {
    }
}
