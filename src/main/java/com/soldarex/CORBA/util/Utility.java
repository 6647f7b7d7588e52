package com.soldarex.CORBA.util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helpers shared by the ORB classes.
 */
public final class Utility
{
    private Utility()
    {
    }

    /**
     * Maps a repository id to the Java class name of its type, for example
     * "IDL:omg.org/CORBA/BAD_PARAM:1.0" to "org.omg.CORBA.BAD_PARAM".
     */
    public static String classNameOf(String repId)
    {
        // A null repId throws NullPointerException at the first call on it.
        String name = repId;
        if (name.startsWith("IDL:"))
            name = name.substring(4);
        // Cuts at the last colon to drop the version. A name with no colon is kept whole.
        int colon = name.lastIndexOf(':');
        if (colon != -1)
            name = name.substring(0, colon);
        // 8 is the length of "omg.org/". Example: "omg.org/CORBA/BAD_PARAM" becomes
        // "org.omg/CORBA/BAD_PARAM", then "org.omg.CORBA.BAD_PARAM".
        if (name.startsWith("omg.org/"))
            name = "org.omg/" + name.substring(8);
        return name.replace('/', '.');
    }

    public static void dprint(Object obj, String msg)
    {
        System.out.println(obj.getClass().getName() + "(" + Thread.currentThread() + "): " + msg);
    }

    /**
     * Writes value big-endian into buf[offset..offset+3].
     */
    public static void intToBytes(int value, byte[] buf, int offset)
    {
        // Unsigned shifts: 0x01020304 gives bytes 01 02 03 04. buf needs room for offset+4, or an
        // ArrayIndexOutOfBoundsException is thrown.
        buf[offset] = (byte)(value >>> 24);
        buf[offset + 1] = (byte)(value >>> 16);
        buf[offset + 2] = (byte)(value >>> 8);
        buf[offset + 3] = (byte)value;
    }

    /**
     * Writes the GIOP system exception reply body: repository id, minor code and completion status.
     */
    public static void writeSystemException(SystemException ex, OutputStream out)
    {
        String name = ex.getClass().getName();
        // Only the simple class name is used, so any subclass is written under the omg.org/CORBA
        // prefix. The order of id, minor and status is fixed by the reply body.
        out.write_string("IDL:omg.org/CORBA/" + name.substring(name.lastIndexOf('.') + 1) + ":1.0");
        out.write_long(ex.minor);
        out.write_long(ex.completed.value());
    }
}
