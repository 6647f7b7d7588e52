/*
 * Extends the base ORB with startup parameters, conversion between object references and
 * stringified IORs, and the standard DII and TypeCode operations. set_parameters reads the
 * properties once into four fields, which the getters expose. string_to_object turns hex digits
 * into bytes, reads an IOR from them as an encapsulation, and hands it to createObjref, which
 * binds it to a client subcontract chosen by object key. object_to_string goes the other way
 * through the subcontract's marshal. The TypeCode, list and context factories forward to the
 * process-wide singleton ORB, while create_any returns an Any whose streams come from this ORB.
 */
package com.soldarex.CORBA.idl;

import com.soldarex.CORBA.ClientSubcontract;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.MarshalInputStream;
import com.soldarex.CORBA.util.MinorCodes;

import java.applet.Applet;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * The ORB's parameters, stringified references and the standard ORB operations. TypeCodes,
 * Anys and the DII lists come from the singleton ORB.
 */
public abstract class ORB extends com.soldarex.CORBA.ORB
{
    /**
     * Set only by parseProperties and read only through the getters below.
     */
    private String ORBInitialHost;
    private int    ORBInitialPort;
    private String ORBServerHost;
    private int    ORBServerPort;

    /**
     * Only the properties are read. A null set is replaced by an empty one, so each property falls
     * back to its default.
     */
    protected void set_parameters(String[] args, Properties props)
    {
        parseProperties(props != null ? props : new Properties());
    }

    /**
     * As in the argument form, only the properties are read. A null set means every default
     * applies.
     */
    protected void set_parameters(Applet app, Properties props)
    {
        parseProperties(props != null ? props : new Properties());
    }

    /**
     * Initial host and port of org.omg.CORBA.ORBInitialHost/Port (default "" and 900), server
     * host and port of com.soldarex.CORBA.ORBServerHost/Port (default the local host name and 0).
     */
    protected void parseProperties(Properties props)
    {
        ORBInitialHost = props.getProperty("org.omg.CORBA.ORBInitialHost", "");
        ORBInitialPort = parsePort(props.getProperty("org.omg.CORBA.ORBInitialPort", "900"));
        ORBServerHost = props.getProperty("com.soldarex.CORBA.ORBServerHost");
        // The local host name is looked up only when the property is absent. A failed lookup
        // raises INTERNAL with COMPLETED_NO, so the host is never left null here.
        if (ORBServerHost == null)
        {
            try
            {
                ORBServerHost = InetAddress.getLocalHost().getHostName();
            }
            catch (UnknownHostException e)
            {
                throw new INTERNAL(MinorCodes.GET_LOCAL_HOST_FAILED, CompletionStatus.COMPLETED_NO);
            }
        }
        // Port 0 is the default. A value that is not an int raises BAD_PARAM from parsePort.
        ORBServerPort = parsePort(props.getProperty("com.soldarex.CORBA.ORBServerPort", "0"));
    }

    /**
     * Any int parses, including negative ones. Text that is not an int, such as "abc" or "",
     * raises BAD_PARAM instead of NumberFormatException.
     */
    private static int parsePort(String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            throw new BAD_PARAM(0, CompletionStatus.COMPLETED_MAYBE);
        }
    }

    public String getORBInitialHost() { return ORBInitialHost; }

    public int getORBInitialPort() { return ORBInitialPort; }

    public String getORBServerHost() { return ORBServerHost; }

    public int getORBServerPort() { return ORBServerPort; }

    /**
     * No initial services are registered, so the list is empty and resolve_initial_references
     * rejects every name.
     */
    public String[] list_initial_services()
    {
        return new String[0];
    }

    /**
     * Every identifier is rejected with an InvalidName that carries it.
     */
    public org.omg.CORBA.Object resolve_initial_references(String identifier) throws InvalidName
    {
        throw new InvalidName(identifier);
    }

    /**
     * Makes the reference for an IOR through the client subcontract its object key names.
     */
    public org.omg.CORBA.Object createObjref(IOR ior)
    {
        // A nil IOR gives a null reference, and no subcontract is looked up for it.
        if (ior.is_nil())
            return null;
        // The object key of the IOR's profile selects the subcontract. This ORB is set on it
        // before unmarshal fills it from the IOR.
        ClientSubcontract sc = getSubcontractRegistry().getClientSubcontract(ior.getProfile().getObjectKey());
        sc.setOrb(this);
        sc.unmarshal(ior);
        // The subcontract serves as the reference's delegate, and the IOR's type id is the
        // reference's only repository id.
        return new ObjectRef((Delegate)sc, ior.getTypeId());
    }

    /**
     * A reference known only by its IOR.
     */
    private static final class ObjectRef extends ObjectImpl
    {
        /**
         * Holds exactly one entry, the type id taken from the IOR.
         */
        private String[] ids;

        ObjectRef(Delegate d, String typeId)
        {
            _set_delegate(d);
            ids = new String[] { typeId };
        }

        public String[] _ids()
        {
            // Returns a copy of the array, so callers cannot change the stored id.
            return ids.clone();
        }
    }

    public String object_to_string(org.omg.CORBA.Object obj)
    {
        // A null reference is written as an IOR made from an empty type id, the same form
        // CDROutputStream.write_Object uses for null.
        if (obj == null)
            return new IOR(this, "", null).stringify();
        // Any other reference must be an ObjectImpl whose delegate is a ClientSubcontract, and its
        // marshal() supplies the IOR. A delegate of another type fails the cast with
        // ClassCastException.
        return ((ClientSubcontract)((ObjectImpl)obj)._get_delegate()).marshal().stringify();
    }

    /**
     * Reads "IOR:" followed by two hex digits a byte of an encapsulated IOR.
     */
    public org.omg.CORBA.Object string_to_object(String str)
    {
        // The prefix check is case-sensitive, so "ior:" is rejected.
        if (!str.startsWith("IOR:"))
            throw new DATA_CONVERSION(MinorCodes.BAD_STRINGIFIED_IOR, CompletionStatus.COMPLETED_NO);
        // The prefix has four characters, so an odd total length means an odd number of hex
        // digits. For example, "IOR:0A1" (length 7) throws, while "IOR:0A1B" gives 2 bytes.
        if ((str.length() & 1) == 1)
            throw new DATA_CONVERSION(MinorCodes.BAD_STRINGIFIED_IOR_LEN, CompletionStatus.COMPLETED_NO);

        byte[] data = new byte[(str.length() - 4) / 2];
        // j steps through the string two characters at a time, starting just past the prefix. For
        // example, "4F" gives (4 << 4) | 15 = 0x4F.
        for (int i = 0, j = 4; i < data.length; i++, j += 2)
            data[i] = (byte)((hexOf(str.charAt(j)) << 4) | hexOf(str.charAt(j + 1)));

        // The bytes form an encapsulation, so the first octet is the byte order and is consumed
        // before the IOR is read.
        MarshalInputStream s = newInputStream(data, data.length);
        s.consumeEndian();
        IOR ior = new IOR(this);
        ior.read((InputStream)s);
        return createObjref(ior);
    }

    /**
     * Accepts a-f in either case. Any other character, a space for example, raises DATA_CONVERSION
     * and fails the whole string.
     */
    private static int hexOf(char c)
    {
        if (c >= '0' && c <= '9')
            return c - '0';
        if (c >= 'a' && c <= 'f')
            return c - 'a' + 10;
        if (c >= 'A' && c <= 'F')
            return c - 'A' + 10;
        throw new DATA_CONVERSION(MinorCodes.BAD_HEX_DIGIT, CompletionStatus.COMPLETED_NO);
    }

    public OutputStream create_output_stream()
    {
        // Casts the MarshalOutputStream from newOutputStream to the portable OutputStream type.
        return (OutputStream)newOutputStream();
    }

    /**
     * Requests are sent one-way in array order. An exception from one request stops the rest from
     * being sent.
     */
    public void send_multiple_requests_oneway(Request[] req)
    {
        for (int i = 0; i < req.length; i++)
            req[i].send_oneway();
    }

    /**
     * Deferred sends are not supported, so this method and the two response calls below throw
     * NO_IMPLEMENT with COMPLETED_NO.
     */
    public void send_multiple_requests_deferred(Request[] req)
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    public boolean poll_next_response()
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    public Request get_next_response()
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    // TypeCodes, Anys and the DII lists are the singleton ORB's.

    private static org.omg.CORBA.ORB singleton()
    {
        // ORB.init() with no arguments returns the process-wide singleton ORB, so every factory
        // below reaches the same instance.
        return org.omg.CORBA.ORB.init();
    }

    public NVList create_list(int count) { return singleton().create_list(count); }

    public NamedValue create_named_value(String s, Any any, int flags) { return singleton().create_named_value(s, any, flags); }

    public ExceptionList create_exception_list() { return singleton().create_exception_list(); }

    public ContextList create_context_list() { return singleton().create_context_list(); }

    public Context get_default_context() { return singleton().get_default_context(); }

    public Environment create_environment() { return singleton().create_environment(); }

    public TypeCode get_primitive_tc(TCKind tcKind) { return singleton().get_primitive_tc(tcKind); }

    public TypeCode create_struct_tc(String id, String name, StructMember[] members) { return singleton().create_struct_tc(id, name, members); }

    public TypeCode create_union_tc(String id, String name, TypeCode discriminator_type, UnionMember[] members) { return singleton().create_union_tc(id, name, discriminator_type, members); }

    public TypeCode create_enum_tc(String id, String name, String[] members) { return singleton().create_enum_tc(id, name, members); }

    public TypeCode create_alias_tc(String id, String name, TypeCode original_type) { return singleton().create_alias_tc(id, name, original_type); }

    public TypeCode create_exception_tc(String id, String name, StructMember[] members) { return singleton().create_exception_tc(id, name, members); }

    public TypeCode create_interface_tc(String id, String name) { return singleton().create_interface_tc(id, name); }

    public TypeCode create_string_tc(int bound) { return singleton().create_string_tc(bound); }

    public TypeCode create_wstring_tc(int bound) { return singleton().create_wstring_tc(bound); }

    public TypeCode create_sequence_tc(int bound, TypeCode element_type) { return singleton().create_sequence_tc(bound, element_type); }

    public TypeCode create_recursive_sequence_tc(int bound, int offset) { return singleton().create_recursive_sequence_tc(bound, offset); }

    public TypeCode create_recursive_tc(String id) { return singleton().create_recursive_tc(id); }

    public TypeCode create_array_tc(int length, TypeCode element_type) { return singleton().create_array_tc(length, element_type); }

    /**
     * Unlike the forwarded factories, an Any is made per call here and keeps this ORB for its
     * streams.
     */
    public Any create_any() { return new ORBAny(this); }

    /**
     * glassfish's Any, except that its value is handed out through this ORB's streams, so the
     * object references in it are this ORB's (glassfish's streams would make them glassfish
     * references, whose calls bypass this ORB).
     */
    private static final class ORBAny extends com.sun.corba.ee.impl.corba.AnyImpl
    {
        /**
         * The ORB whose output stream carries this Any's value when it is read back.
         */
        private ORB orb;

        ORBAny(ORB orb)
        {
            // The superclass takes the com.sun.corba.ee ORB type. The singleton is cast to that
            // type, so the cast holds only when the singleton class is that ORB, as ORBSingleton
            // is.
            super((com.sun.corba.ee.spi.orb.ORB)singleton());
            this.orb = orb;
        }

        public InputStream create_input_stream()
        {
            // The value is written to a stream from this ORB and read back over the same bytes.
            // Any object reference in it is therefore rebuilt by this ORB's read_Object.
            OutputStream out = orb.create_output_stream();
            write_value(out);
            return out.create_input_stream();
        }

        public org.omg.CORBA.Object extract_Object()
        {
            try
            {
                // Aliases are unwound to the underlying kind, so an alias of an object reference
                // is handled as well.
                TypeCode t = type();
                while (t.kind() == TCKind.tk_alias)
                    t = t.content_type();
                if (t.kind() == TCKind.tk_objref)
                    return create_input_stream().read_Object();
            }
            catch (org.omg.CORBA.TypeCodePackage.BadKind e)
            {
            }
            // Non-reference types, and a BadKind while unwinding aliases, fall back to the
            // superclass extraction.
            return super.extract_Object();
        }
    }
}
