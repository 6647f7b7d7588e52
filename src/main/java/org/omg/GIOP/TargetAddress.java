package org.omg.GIOP;

import org.omg.IOP.TaggedProfile;

/**
This class represents the data type 'TargetAddress'.
*/

public final class TargetAddress
{
    /*******************************************************
                          members
    *******************************************************/
    /**
    Whether a branch has been set, and the union's discriminator.
    Both are accessed by a set of setters and getters.
    */

    private boolean __initialized;

    /**
     * Set by a branch setter or by _default(). A value of 0 selects object_key, 1 selects profile
     * and 2 selects ior.
     */
    private short __discriminator;

    /**
    The effective value of the union. It is accessed
    by a set of setter and getter responsible for the value's
    correctness.
    */

    private Object __value;

    /**
    The default discriminator.
    */

    private short _default = 3;

    /*******************************************************
                      constructors
    *******************************************************/

    public TargetAddress()
    {
        __initialized = false;
        __value = null;
    }

    /**
    Sets the discriminator to the default discriminator.
    */

    public void _default()
    {
        // Changes only the discriminator. __initialized and __value stay as they were, so on a
        // fresh union discriminator() still throws BAD_OPERATION.
        __discriminator = _default;
    }

    /*******************************************************
                      methods to access members
    *******************************************************/

    public short discriminator()
        throws org.omg.CORBA.BAD_OPERATION
    {
        // Reading before any branch setter has run is refused.
        if (__initialized == false)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return __discriminator;
    }

    public IORAddressingInfo ior()
        throws org.omg.CORBA.BAD_OPERATION
    {
        if (__initialized == false)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        // Each getter returns the value only when the discriminator names its own branch, and
        // otherwise throws BAD_OPERATION.
        switch (__discriminator)
        {
            case (short)2:
                return (IORAddressingInfo) __value;
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Setting a branch replaces the discriminator and the value together, so only one branch is
     * held at a time.
     */
    public void ior(IORAddressingInfo __arg)
    {
        __initialized = true;
        __discriminator = (short)2;
        __value = __arg;
    }

    public byte[] object_key()
        throws org.omg.CORBA.BAD_OPERATION
    {
        if (__initialized == false)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        switch (__discriminator)
        {
            case (short)0:
                // Returns the stored array itself, not a copy.
                return (byte[]) __value;
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    public void object_key(byte[] __arg)
    {
        __initialized = true;
        __discriminator = (short)0;
        __value = __arg;
    }

    public TaggedProfile profile()
        throws org.omg.CORBA.BAD_OPERATION
    {
        if (__initialized == false)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        switch (__discriminator)
        {
            case (short)1:
                return (TaggedProfile) __value;
            default:
                throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    public void profile(TaggedProfile __arg)
    {
        __initialized = true;
        __discriminator = (short)1;
        __value = __arg;
    }
}
