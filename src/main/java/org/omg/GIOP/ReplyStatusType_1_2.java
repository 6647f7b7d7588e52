/*
 * Maps GIOP 1.2 reply status codes between their int wire values and shared constant objects. Each
 * constant's int equals its position in __values, and from_int relies on that to index the array
 * directly. A new status must therefore take the next consecutive value and be appended in the
 * same order.
 */
package org.omg.GIOP;

import org.omg.CORBA.BAD_PARAM;

/**
IDL enum of the GIOP 1.2 reply statuses; the six singletons are the only instances.
*/

public final class ReplyStatusType_1_2 implements org.omg.CORBA.portable.IDLEntity
{
    public static final int _NO_EXCEPTION = 0;
    public static final int _USER_EXCEPTION = 1;
    public static final int _SYSTEM_EXCEPTION = 2;
    public static final int _LOCATION_FORWARD = 3;
    public static final int _LOCATION_FORWARD_PERM = 4;
    public static final int _NEEDS_ADDRESSING_MODE = 5;

    public static final ReplyStatusType_1_2 NO_EXCEPTION = new ReplyStatusType_1_2(_NO_EXCEPTION);
    public static final ReplyStatusType_1_2 USER_EXCEPTION = new ReplyStatusType_1_2(_USER_EXCEPTION);
    public static final ReplyStatusType_1_2 SYSTEM_EXCEPTION = new ReplyStatusType_1_2(_SYSTEM_EXCEPTION);
    public static final ReplyStatusType_1_2 LOCATION_FORWARD = new ReplyStatusType_1_2(_LOCATION_FORWARD);
    public static final ReplyStatusType_1_2 LOCATION_FORWARD_PERM = new ReplyStatusType_1_2(_LOCATION_FORWARD_PERM);
    public static final ReplyStatusType_1_2 NEEDS_ADDRESSING_MODE = new ReplyStatusType_1_2(_NEEDS_ADDRESSING_MODE);

    /**
     * Ordered by value, so __values[k].value() == k; for example index 3 holds LOCATION_FORWARD.
     */
    private static final ReplyStatusType_1_2[] __values =
        {NO_EXCEPTION, USER_EXCEPTION, SYSTEM_EXCEPTION,
         LOCATION_FORWARD, LOCATION_FORWARD_PERM, NEEDS_ADDRESSING_MODE};

    /**
     * Set once by the private constructor, so the six constants are the only values that ever
     * exist.
     */
    private final int __value;

    private ReplyStatusType_1_2(int value)
    {
        __value = value;
    }

    public int value()
    {
        return __value;
    }

    /**
     * Only 0 to 5 are accepted; any other wire value raises BAD_PARAM.
     */
    public static ReplyStatusType_1_2 from_int(int value)
    {
        // The bound comes from the array length (6), so it follows the table; for example 6 fails
        // and 5 returns NEEDS_ADDRESSING_MODE.
        if (value < 0 || value >= __values.length)
            throw new BAD_PARAM();
        return __values[value];
    }
}
