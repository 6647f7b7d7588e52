package org.omg.Security;

/**
 * A security attribute's family and its type number within the family.
 */
public final class AttributeType implements org.omg.CORBA.portable.IDLEntity {
    public AttributeType() {
    }

    public ExtensibleFamily attribute_family;
    /**
     * Held as an int but marshalled as an unsigned long, so values above 2147483647 read as
     * negative.
     */
    public int attribute_type;
}
