/*
 * Decodes CDR data held in a byte array into primitives, strings, Anys, TypeCodes and object
 * references. Reads check with need that the bytes exist before `size` and raise MARSHAL
 * otherwise. Multi-byte values are first padded to their size, counted from base, and then
 * assembled in the byte order set by consumeEndian. read_TypeCode builds TypeCodes through the
 * ORB, reading nested encapsulations in place and recording each one by its start offset so that
 * indirections can point back at it. read_Object reads an IOR and turns it into a reference
 * through createObjref.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.MarshalInputStream;
import com.soldarex.CORBA.util.MinorCodes;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.Principal;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;

/**
 * CDR reader over a byte array. Alignment is relative to the start of the buffer, so an
 * encapsulation read from its own buffer aligns from its byte-order octet.
 */
public class CDRInputStream
    extends org.omg.CORBA_2_3.portable.InputStream
    implements MarshalInputStream
{
    /**
     * Cast to this ORB's type in the constructor, and read_Object casts it further to the idl ORB.
     * An ORB of another type fails with ClassCastException.
     */
    public com.soldarex.CORBA.ORB orb;
    /**
     * Reads are bounded by size, not buf.length, so buf may be longer than its data.
     */
    protected byte[] buf;
    protected int size;
    protected int index;
    /**
     * False until consumeEndian reads a byte-order octet, so a new stream reads big-endian.
     */
    protected boolean littleEndian;

    /**
     * Where alignment counts from: 0, or the start of a TypeCode encapsulation being read.
     */
    private int base;

    /**
     * Position -> TypeCode read there, or its repository id while its members are being read,
     * for indirections.
     */
    private Hashtable typeCodes;

    /**
     * typeCodes stays null here and is created by the first read_TypeCode.
     */
    public CDRInputStream(org.omg.CORBA.ORB orb, byte[] buf, int size)
    {
        this.orb = (com.soldarex.CORBA.ORB)orb;
        this.buf = buf;
        this.size = size;
    }

    private void align(int n)
    {
        // Padding is counted from base. With base 0 and index 5, align(4) adds (4 - 1) % 4 = 3 to
        // reach 8. At index 8 it adds 0.
        index += (n - ((index - base) % n)) % n;
    }

    private void need(int n)
    {
        // Comparing with size - index avoids the overflow that index + n could hit for a huge n. A
        // negative n, as from a corrupt length, also raises MARSHAL.
        if (n < 0 || n > size - index)
            throw new MARSHAL(0, CompletionStatus.COMPLETED_MAYBE);
    }

    /**
     * Reads the byte-order octet that starts an encapsulation.
     */
    public void consumeEndian()
    {
        // Only the low bit counts: 0 means big-endian and 1 means little-endian.
        littleEndian = (read_octet() & 1) != 0;
    }

    public int mark()
    {
        return index;
    }

    /**
     * Moves back to a position from mark. Neither base nor the byte order is restored.
     */
    public void reset(int mark)
    {
        index = mark;
    }

    public void setOffset(int offset)
    {
        index = offset;
    }

    public org.omg.CORBA.ORB orb()
    {
        return orb;
    }

    public org.omg.CORBA.Object read_Object()
    {
        // The IOR reads itself from this stream. A nil IOR gives null, and any other IOR becomes a
        // reference through the idl ORB.
        IOR ior = new IOR(orb);
        ior.read(this);
        if (ior.is_nil())
            return null;
        return ((com.soldarex.CORBA.idl.ORB)orb).createObjref(ior);
    }

    /**
     * A principal is a sequence of octets naming it.
     */
    public Principal read_Principal()
    {
        // Calling need(len) before the allocation means a negative length, or one larger than the
        // bytes left, raises MARSHAL before any array is made.
        int len = read_long();
        need(len);
        byte[] name = new byte[len];
        read_octet_array(name, 0, len);
        Principal p = new NamedPrincipal();
        p.name(name);
        return p;
    }

    /**
     * Stores the name array as given, without copying it.
     */
    private static final class NamedPrincipal extends Principal
    {
        private byte[] name;

        public void name(byte[] value)
        {
            name = value;
        }

        public byte[] name()
        {
            return name;
        }
    }

    public TypeCode read_TypeCode()
    {
        // Created on first use and never cleared, so entries from earlier TypeCodes on this stream
        // remain in it.
        if (typeCodes == null)
            typeCodes = new Hashtable();
        try
        {
            return readTypeCode();
        }
        catch (org.omg.CORBA.UserException e)
        {
            // UserExceptions from the ORB's TypeCode factories surface as MARSHAL.
            throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
        }
    }

    private TypeCode readTypeCode() throws org.omg.CORBA.UserException
    {
        int kind = read_long();
        // start is the offset of the kind word itself. It is the key this TypeCode is recorded
        // under and the position indirections target.
        int start = index - 4;
        if (kind == -1)
        {
            // The indirection offset is relative to the offset word itself. For example, kind -1
            // at 40 and the offset word at 44 holding -36 point at 8.
            int at = index;
            Object target = typeCodes.get(Integer.valueOf(at + read_long()));
            // A String means the target is still being read, so this is a recursive member and a
            // recursive TypeCode naming that repository id is returned.
            if (target instanceof String)
                return orb.create_recursive_tc((String)target);
            // An offset that matches no recorded start raises MARSHAL.
            if (target == null)
                throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
            return (TypeCode)target;
        }
        TypeCode tc;
        switch (kind)
        {
        case TCKind._tk_string:
            // String kinds carry only their bound and have no encapsulation.
            return orb.create_string_tc(read_long());
        case TCKind._tk_wstring:
            return orb.create_wstring_tc(read_long());
        case TCKind._tk_null: case TCKind._tk_void: case TCKind._tk_short: case TCKind._tk_long:
        case TCKind._tk_ushort: case TCKind._tk_ulong: case TCKind._tk_float: case TCKind._tk_double:
        case TCKind._tk_boolean: case TCKind._tk_char: case TCKind._tk_octet: case TCKind._tk_any:
        case TCKind._tk_TypeCode: case TCKind._tk_Principal: case TCKind._tk_longlong:
        case TCKind._tk_ulonglong: case TCKind._tk_wchar:
            return orb.get_primitive_tc(TCKind.from_int(kind));
        case TCKind._tk_objref: case TCKind._tk_struct: case TCKind._tk_union: case TCKind._tk_enum:
        case TCKind._tk_sequence: case TCKind._tk_array: case TCKind._tk_alias: case TCKind._tk_except:
            // Complex kinds go on to the encapsulation below. Any other kind value is unsupported.
            break;
        default:
            throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
        }

        // The parameters of a complex TypeCode are an encapsulation, read in place.
        int length = read_long();
        // need(length) keeps end within size, so the final jump to end stays inside the data.
        need(length);
        int end = index + length;
        int outer = base;
        boolean outerEndian = littleEndian;
        // Inside the encapsulation, alignment counts from its byte-order octet and the
        // encapsulation has its own byte order. Both outer settings are saved here and restored
        // afterward.
        base = index;
        consumeEndian();
        if (kind == TCKind._tk_sequence || kind == TCKind._tk_array)
        {
            // Sequences and arrays are not recorded under start until they are complete, so no
            // indirection can refer to them while they are being read.
            TypeCode content = readTypeCode();
            int bound = read_long();
            tc = (kind == TCKind._tk_sequence) ? orb.create_sequence_tc(bound, content)
                                               : orb.create_array_tc(bound, content);
        }
        else
        {
            String id = read_string();
            String name = read_string();
            // The id is recorded at start before the members are read. A member that points back
            // by indirection then finds a String and becomes recursive.
            typeCodes.put(Integer.valueOf(start), id);
            switch (kind)
            {
            case TCKind._tk_objref:
                tc = orb.create_interface_tc(id, name);
                break;
            case TCKind._tk_alias:
                tc = orb.create_alias_tc(id, name, readTypeCode());
                break;
            case TCKind._tk_enum:
                String[] names = new String[checkCount(read_long())];
                for (int i = 0; i < names.length; i++)
                    names[i] = read_string();
                tc = orb.create_enum_tc(id, name, names);
                break;
            case TCKind._tk_union:
                TypeCode disc = readTypeCode();
                // A negative defaultIndex matches no member, so every label is then read using the
                // discriminator type.
                int defaultIndex = read_long();
                UnionMember[] cases = new UnionMember[checkCount(read_long())];
                for (int i = 0; i < cases.length; i++)
                {
                    Any label = orb.create_any();
                    // The default member's label is a zero octet.
                    if (i == defaultIndex)
                        label.insert_octet(read_octet());
                    else
                        label.read_value(this, disc);
                    String member = read_string();
                    cases[i] = new UnionMember(member, label, readTypeCode(), null);
                }
                tc = orb.create_union_tc(id, name, disc, cases);
                break;
            default:
                // The struct and exception kinds share this member layout of a name followed by a
                // TypeCode.
                StructMember[] members = new StructMember[checkCount(read_long())];
                for (int i = 0; i < members.length; i++)
                {
                    String member = read_string();
                    members[i] = new StructMember(member, readTypeCode(), null);
                }
                tc = (kind == TCKind._tk_struct) ? orb.create_struct_tc(id, name, members)
                                                 : orb.create_exception_tc(id, name, members);
            }
        }
        // Restoring base and the byte order and then jumping to end skips any bytes of the
        // encapsulation that were not read above, which keeps the outer stream in step.
        base = outer;
        littleEndian = outerEndian;
        index = end;
        // The finished TypeCode replaces the id at start, so later indirections to it return the
        // TypeCode itself.
        typeCodes.put(Integer.valueOf(start), tc);
        return tc;
    }

    /**
     * A member count can be no larger than the bytes left.
     */
    private int checkCount(int n)
    {
        // Each member takes at least one byte, so a count above the bytes left is rejected. For
        // example, 1000 members with 12 bytes left raise MARSHAL before the array is allocated.
        need(n);
        return n;
    }

    public Any read_any()
    {
        TypeCode tc = read_TypeCode();
        Any any = orb.create_any();
        any.read_value(this, tc);
        return any;
    }

    public boolean read_boolean()
    {
        // Any nonzero octet is true.
        return read_octet() != 0;
    }

    public void read_boolean_array(boolean[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_boolean();
    }

    public char read_char()
    {
        // Each char is a single octet mapped into the range 0 to 255.
        return (char)(read_octet() & 0xff);
    }

    public void read_char_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_char();
    }

    public double read_double()
    {
        return Double.longBitsToDouble(read_longlong());
    }

    public void read_double_array(double[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_double();
    }

    public float read_float()
    {
        return Float.intBitsToFloat(read_long());
    }

    public void read_float_array(float[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_float();
    }

    public int read_long()
    {
        // Bytes are combined by byte order. For example, 01 02 03 04 is 0x01020304 big-endian and
        // 0x04030201 little-endian.
        align(4);
        need(4);
        int b1 = buf[index++] & 0xff;
        int b2 = buf[index++] & 0xff;
        int b3 = buf[index++] & 0xff;
        int b4 = buf[index++] & 0xff;
        if (littleEndian)
            return (b4 << 24) | (b3 << 16) | (b2 << 8) | b1;
        return (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
    }

    public void read_long_array(int[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_long();
    }

    public long read_longlong()
    {
        // align(8) comes first, so read_long's own align(4) adds nothing. Masking with 0xffffffffL
        // stops a negative word from sign-extending into the high half. In little-endian order the
        // first word is the low half.
        align(8);
        long first = read_long() & 0xffffffffL;
        long second = read_long() & 0xffffffffL;
        if (littleEndian)
            return (second << 32) | first;
        return (first << 32) | second;
    }

    public void read_longlong_array(long[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_longlong();
    }

    public byte read_octet()
    {
        need(1);
        return buf[index++];
    }

    public void read_octet_array(byte[] value, int offset, int length)
    {
        // The whole run is bounds-checked once and copied in one step.
        need(length);
        System.arraycopy(buf, index, value, offset, length);
        index += length;
    }

    public short read_short()
    {
        align(2);
        need(2);
        int b1 = buf[index++] & 0xff;
        int b2 = buf[index++] & 0xff;
        if (littleEndian)
            return (short)((b2 << 8) | b1);
        return (short)((b1 << 8) | b2);
    }

    public void read_short_array(short[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_short();
    }

    /**
     * Length including the terminating NUL, then one octet per character.
     */
    public String read_string()
    {
        int len = read_long();
        need(len);
        if (len == 0)
            return "";
        // len counts the NUL, so len - 1 characters are taken and index also skips the NUL. For
        // example, len 3 over "hi" plus NUL gives "hi". A zero length has no NUL and yields an
        // empty string.
        char[] chars = new char[len - 1];
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char)(buf[index + i] & 0xff);
        index += len;
        return new String(chars);
    }

    public int read_ulong()
    {
        // Unsigned values reuse the signed readers with the same bits. For example, 0xFFFFFFFF
        // comes back as -1.
        return read_long();
    }

    public void read_ulong_array(int[] value, int offset, int length)
    {
        read_long_array(value, offset, length);
    }

    public long read_ulonglong()
    {
        return read_longlong();
    }

    public void read_ulonglong_array(long[] value, int offset, int length)
    {
        read_longlong_array(value, offset, length);
    }

    public short read_ushort()
    {
        return read_short();
    }

    public void read_ushort_array(short[] value, int offset, int length)
    {
        read_short_array(value, offset, length);
    }

    public char read_wchar()
    {
        // A wchar is a 2-byte short read in the stream's byte order.
        return (char)read_short();
    }

    public void read_wchar_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            value[offset + i] = read_wchar();
    }

    /**
     * Length in characters including the terminating NUL, then one ushort per character.
     */
    public String read_wstring()
    {
        int len = read_long();
        need(len);
        if (len == 0)
            return "";
        char[] chars = new char[len - 1];
        read_wchar_array(chars, 0, chars.length);
        // Reads and discards the terminating NUL wchar after the characters.
        read_wchar();
        return new String(chars);
    }
}
