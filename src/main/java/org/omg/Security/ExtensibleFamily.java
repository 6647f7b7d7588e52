package org.omg.Security;

/**
 * A family of security attributes, named by its definer and its number in that definer's list.
 */
public final class ExtensibleFamily implements org.omg.CORBA.portable.IDLEntity {
    public ExtensibleFamily() {
    }

    /**
     * Both fields are unsigned shorts on the wire, so 65535 reads as -1.
     */
    public short family_definer;
    public short family;
}
