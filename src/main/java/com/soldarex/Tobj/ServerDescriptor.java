package com.soldarex.Tobj;

import java.io.Serializable;
import java.util.Vector;

/**
 * What a module jar serves, stored serialized in its M3-Server entry: the class name of its
 * Server and a ServantInfo for each servant class.
 */
public class ServerDescriptor implements Serializable
{
    private String server_name;
    /**
     * Holds ServantInfo elements. The Vector is stored and returned as given, not copied, so
     * changes to it show through.
     */
    private Vector servants;

    public ServerDescriptor(String server_name, Vector servants)
    {
        this.server_name = server_name;
        this.servants = servants;
    }

    public String get_server_name()
    {
        return server_name;
    }

    public Vector get_servants()
    {
        return servants;
    }
}
