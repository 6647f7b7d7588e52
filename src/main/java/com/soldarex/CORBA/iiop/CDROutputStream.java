/*
 * Encodes CDR into a growable byte array, always big-endian, as the writing counterpart of
 * CDRInputStream. Each write pads relative to base, grows buf if needed and advances index.
 * toByteArray, writeTo and create_input_stream each expose only the first index bytes.
 * write_TypeCode writes complex TypeCodes as encapsulations whose length is filled in after their
 * contents. It records each struct, union or exception by repository id while its members are
 * written, so a member that refers back to it is written as an indirection to its kind word.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientSubcontract;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.MarshalOutputStream;
import com.soldarex.CORBA.util.MinorCodes;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.Principal;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.TypeCodePackage.Bounds;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * CDR writer, always big-endian. Alignment is relative to the start of the buffer, or to the
 * start of the encapsulation being written inside it.
 */
public class CDROutputStream
    extends org.omg.CORBA_2_3.portable.OutputStream
    implements MarshalOutputStream
{
    protected com.soldarex.CORBA.ORB orb;
    /**
     * Starts at Message.defaultBufferSize and is enlarged by grow.
     */
    protected byte[] buf = new byte[Message.defaultBufferSize];
    /**
     * The next write position, which is also the length of the data written so far.
     */
    protected int index;

    /**
     * Where alignment counts from: 0, or the start of the encapsulation being written.
     */
    private int base;

    /**
     * Repository id -> position of each struct, union or exception TypeCode being written, so a
     * recursive member is written as an indirection.
     */
    private Hashtable typeCodes = new Hashtable();

    public CDROutputStream(com.soldarex.CORBA.ORB orb)
    {
        this.orb = orb;
    }

    private void align(int n)
    {
        // Padding bytes are skipped, not written. They read as zero because no position at or past
        // index is written before index passes it. With base 0 and index 6, align(4) pads 2.
        int pad = (n - ((index - base) % n)) % n;
        grow(pad);
        index += pad;
    }

    private void grow(int n)
    {
        if (index + n > buf.length)
        {
            // Doubles the buffer, or grows straight to index + n if doubling is not enough. For
            // example, 1024 bytes with index 1000 and n 2000 give 3000. Only the first index bytes
            // are copied over.
            byte[] b = new byte[Math.max(buf.length * 2, index + n)];
            System.arraycopy(buf, 0, b, 0, index);
            buf = b;
        }
    }

    public InputStream create_input_stream()
    {
        // The reader gets a copy of the bytes, so later writes here do not appear in it. Its
        // default big-endian order matches this writer.
        return new CDRInputStream(orb, toByteArray(), index);
    }

    public org.omg.CORBA.ORB orb()
    {
        return orb;
    }

    public void putEndian()
    {
        // Writes 0, the big-endian flag, which matches the byte order every write here uses.
        write_octet((byte)0);
    }

    public byte[] toByteArray()
    {
        byte[] b = new byte[index];
        System.arraycopy(buf, 0, b, 0, index);
        return b;
    }

    public void writeTo(OutputStream os) throws IOException
    {
        os.write(buf, 0, index);
    }

    public void write_Object(org.omg.CORBA.Object x)
    {
        // A null reference becomes the IOR made from an empty type id, the same form
        // object_to_string uses.
        if (x == null)
        {
            new IOR(orb, "", null).write(this);
            return;
        }
        // The reference must be an ObjectImpl, and its delegate decides how the reference is
        // written.
        org.omg.CORBA.portable.Delegate d = ((ObjectImpl)x)._get_delegate();
        // A reference of another ORB (as in a value glassfish's Any holds) goes by its IOR.
        if (!(d instanceof ClientSubcontract))
            d = ((ObjectImpl)orb.string_to_object(d.orb(x).object_to_string(x)))._get_delegate();
        ((ClientSubcontract)d).marshal().write(this);
    }

    public void write_Principal(Principal x)
    {
        // The name is written with a length prefix, like an octet sequence. A null name throws
        // NullPointerException.
        byte[] name = x.name();
        write_long(name.length);
        write_octet_array(name, 0, name.length);
    }

    public void write_TypeCode(TypeCode x)
    {
        try
        {
            writeTypeCode(x);
        }
        catch (BadKind e)
        {
            throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
        }
        catch (Bounds e)
        {
            throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
        }
    }

    private void writeTypeCode(TypeCode tc) throws BadKind, Bounds
    {
        int kind = tc.kind().value();
        switch (kind)
        {
        case TCKind._tk_struct:
        case TCKind._tk_union:
        case TCKind._tk_except:
            // Only the struct, union and exception kinds can be indirected, and only while their
            // own members are being written, because the entry is removed once they finish.
            Integer at = (Integer)typeCodes.get(tc.id());
            if (at != null)
            {
                write_long(-1);
                // The offset is measured from the offset word itself, as the reader expects. For
                // example, with -1 at 40, index is 44, so a TypeCode started at 8 is written as 8
                // - 44 = -36.
                write_long(at.intValue() - index);
                return;
            }
            break;
        }

        write_long(kind);
        // start is the position of the kind word, which is where any indirection points.
        int start = index - 4;
        switch (kind)
        {
        case TCKind._tk_string:
        case TCKind._tk_wstring:
            // String kinds carry only their bound, where 0 means unbounded.
            write_long(tc.length());
            return;
        case TCKind._tk_null: case TCKind._tk_void: case TCKind._tk_short: case TCKind._tk_long:
        case TCKind._tk_ushort: case TCKind._tk_ulong: case TCKind._tk_float: case TCKind._tk_double:
        case TCKind._tk_boolean: case TCKind._tk_char: case TCKind._tk_octet: case TCKind._tk_any:
        case TCKind._tk_TypeCode: case TCKind._tk_Principal: case TCKind._tk_longlong:
        case TCKind._tk_ulonglong: case TCKind._tk_wchar:
            return;
        case TCKind._tk_objref: case TCKind._tk_struct: case TCKind._tk_union: case TCKind._tk_enum:
        case TCKind._tk_sequence: case TCKind._tk_array: case TCKind._tk_alias: case TCKind._tk_except:
            break;
        default:
            throw new MARSHAL(MinorCodes.UNSUPPORTED_IDLTYPE, CompletionStatus.COMPLETED_MAYBE);
        }

        // Complex TypeCodes carry their parameters in an encapsulation.
        write_long(0);
        // A zero length is written first and filled in once the contents are known. lengthAt
        // records where that length word sits.
        int lengthAt = index - 4;
        int outer = base;
        // Inner alignment counts from the byte-order octet just after the length, which matches
        // the base the reader uses.
        base = index;
        putEndian();
        switch (kind)
        {
        case TCKind._tk_sequence:
        case TCKind._tk_array:
            writeTypeCode(tc.content_type());
            write_long(tc.length());
            break;
        default:
            write_string(tc.id());
            write_string(tc.name());
            switch (kind)
            {
            case TCKind._tk_alias:
                writeTypeCode(tc.content_type());
                break;
            case TCKind._tk_enum:
                write_long(tc.member_count());
                for (int i = 0; i < tc.member_count(); i++)
                    write_string(tc.member_name(i));
                break;
            case TCKind._tk_struct:
            case TCKind._tk_except:
            case TCKind._tk_union:
                // The id is registered before the members, so a member of the same type is written
                // as an indirection. It is removed afterward, so a later use outside this TypeCode
                // is written in full.
                typeCodes.put(tc.id(), Integer.valueOf(start));
                if (kind == TCKind._tk_union)
                {
                    writeTypeCode(tc.discriminator_type());
                    write_long(tc.default_index());
                }
                write_long(tc.member_count());
                for (int i = 0; i < tc.member_count(); i++)
                {
                    if (kind == TCKind._tk_union)
                    {
                        // The default member's label is a zero octet.
                        if (i == tc.default_index())
                            write_octet(tc.member_label(i).extract_octet());
                        else
                            tc.member_label(i).write_value(this);
                    }
                    write_string(tc.member_name(i));
                    writeTypeCode(tc.member_type(i));
                }
                typeCodes.remove(tc.id());
                break;
            }
        }
        base = outer;
        // The length counts everything after the length word. For example, lengthAt 20 and index
        // 60 give 36. The bytes are stored big-endian by hand because write_long would append
        // instead of overwriting.
        int length = index - lengthAt - 4;
        buf[lengthAt] = (byte)(length >>> 24);
        buf[lengthAt + 1] = (byte)(length >>> 16);
        buf[lengthAt + 2] = (byte)(length >>> 8);
        buf[lengthAt + 3] = (byte)length;
    }

    public void write_any(Any x)
    {
        // Writes the TypeCode first, then the value in the layout that TypeCode describes,
        // matching read_any.
        write_TypeCode(x.type());
        x.write_value(this);
    }

    public void write_boolean(boolean x)
    {
        write_octet(x ? (byte)1 : (byte)0);
    }

    public void write_boolean_array(boolean[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_boolean(value[offset + i]);
    }

    public void write_char(char x)
    {
        // Only the low 8 bits of the char are kept.
        write_octet((byte)x);
    }

    public void write_char_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_char(value[offset + i]);
    }

    public void write_double(double x)
    {
        write_longlong(Double.doubleToLongBits(x));
    }

    public void write_double_array(double[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_double(value[offset + i]);
    }

    public void write_float(float x)
    {
        write_long(Float.floatToIntBits(x));
    }

    public void write_float_array(float[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_float(value[offset + i]);
    }

    public void write_long(int x)
    {
        align(4);
        grow(4);
        // Writes the most significant byte first.
        buf[index++] = (byte)(x >>> 24);
        buf[index++] = (byte)(x >>> 16);
        buf[index++] = (byte)(x >>> 8);
        buf[index++] = (byte)x;
    }

    public void write_long_array(int[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_long(value[offset + i]);
    }

    public void write_longlong(long x)
    {
        align(8);
        // align(8) runs before the two halves, and the high word is written first. The second
        // write_long needs no padding.
        write_long((int)(x >>> 32));
        write_long((int)x);
    }

    public void write_longlong_array(long[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_longlong(value[offset + i]);
    }

    public void write_octet(byte x)
    {
        grow(1);
        buf[index++] = x;
    }

    public void write_octet_array(byte[] value, int offset, int length)
    {
        grow(length);
        System.arraycopy(value, offset, buf, index, length);
        index += length;
    }

    public void write_short(short x)
    {
        align(2);
        grow(2);
        buf[index++] = (byte)(x >>> 8);
        buf[index++] = (byte)x;
    }

    public void write_short_array(short[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_short(value[offset + i]);
    }

    /**
     * Length including the terminating NUL, then one octet per character.
     */
    public void write_string(String x)
    {
        // The length counts the NUL, and each char keeps only its low byte, mirroring read_string.
        // For example, "hi" writes 3, then 'h', 'i' and 0.
        write_long(x.length() + 1);
        grow(x.length() + 1);
        for (int i = 0; i < x.length(); i++)
            buf[index++] = (byte)x.charAt(i);
        buf[index++] = 0;
    }

    public void write_ulong(int x)
    {
        // Unsigned values reuse the signed writers with the same bits.
        write_long(x);
    }

    public void write_ulong_array(int[] value, int offset, int length)
    {
        write_long_array(value, offset, length);
    }

    public void write_ulonglong(long x)
    {
        write_longlong(x);
    }

    public void write_ulonglong_array(long[] value, int offset, int length)
    {
        write_longlong_array(value, offset, length);
    }

    public void write_ushort(short x)
    {
        write_short(x);
    }

    public void write_ushort_array(short[] value, int offset, int length)
    {
        write_short_array(value, offset, length);
    }

    public void write_wchar(char x)
    {
        // A wchar is written as a big-endian 2-byte short.
        write_short((short)x);
    }

    public void write_wchar_array(char[] value, int offset, int length)
    {
        for (int i = 0; i < length; i++)
            write_wchar(value[offset + i]);
    }

    /**
     * Length in characters including the terminating NUL, then one ushort per character.
     */
    public void write_wstring(String x)
    {
        // The length counts the characters plus the NUL. For example, "ab" writes 3 followed by
        // three shorts, the last one 0.
        write_long(x.length() + 1);
        for (int i = 0; i < x.length(); i++)
            write_wchar(x.charAt(i));
        write_wchar((char)0);
    }
}
