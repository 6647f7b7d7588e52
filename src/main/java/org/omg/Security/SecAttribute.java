package org.omg.Security;

/**
 * A security attribute: its type, the authority that defined it and its opaque value.
 */
public final class SecAttribute implements org.omg.CORBA.portable.IDLEntity {
    public SecAttribute() {
    }

    /**
     * Field order matches the order SecAttributeHelper reads, writes and describes the members.
     */
    public AttributeType attribute_type;
    public byte[] defining_authority;
    public byte[] value;
}
