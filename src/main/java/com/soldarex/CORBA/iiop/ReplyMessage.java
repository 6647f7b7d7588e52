/*
 * Holds a GIOP reply header: service contexts, request id and status, plus whatever the status
 * brings. read() consumes these fields from a stream positioned after the 12-byte header.
 * Depending on the status, it also decodes a system exception's class, minor code and completion,
 * records a user exception's id, or reads a forwarding IOR. getSystemException rebuilds the
 * exception from those decoded fields, and write() emits the base header followed by the contexts,
 * request id and status.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServiceContext;
import com.soldarex.CORBA.util.Utility;

import java.util.ArrayList;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ReplyMessage extends Message
{
    private ServiceContext[] ctx;
    private int status;
    private String exceptionId;
    private String exClassName;
    private int minorCode;
    private CompletionStatus completionStatus;
    private IOR ior;
    
    public static final int NO_EXCEPTION = 0;
    public static final int USER_EXCEPTION = 1;
    public static final int SYSTEM_EXCEPTION = 2;
    public static final int LOCATION_FORWARD = 3;
    
    /**
     * Used by createFromStream, which fills the type from the wire.
     */
    public ReplyMessage()
    {
    }
    
    /**
     * Sets the Reply type so write() emits it. The byte order stays big-endian.
     */
    public ReplyMessage(ServiceContext[] ctx, int requestId, int status)
    {
        setType(GIOPReply);
        this.ctx = ctx;
        this.requestId = requestId;
        this.status = status;
    }
    
    public String getExceptionId()
    {
        return exceptionId;
    }
    
    public IOR getIOR()
    {
        return ior;
    }
    
    public int getMinorCode()
    {
        return minorCode;
    }
    
    public int getReplyStatus()
    {
        return status;
    }
    
    public ServiceContext[] getServiceContextList()
    {
        return ctx;
    }
    
    /**
     * Meaningful only after read() saw SYSTEM_EXCEPTION. Otherwise exClassName is null,
     * Class.forName throws, and the result is INTERNAL. The class needs a public no-argument
     * constructor; the minor code and completion are then copied in.
     */
    public SystemException getSystemException()
    {
        SystemException sysEx;
        
        try
        {
            sysEx = (SystemException)Class.forName(exClassName).newInstance();
        }
        catch(Exception e)
        {
            throw new INTERNAL("BAD SystemException: " + exClassName, 0,
                CompletionStatus.COMPLETED_MAYBE);
        }
        
        sysEx.minor = minorCode;
        sysEx.completed = completionStatus;
        return sysEx;
    }
    
    public void read(InputStream s) throws SystemException
    {
        // A negative count is rejected with MARSHAL before any context is read. Zero gives an
        // empty array, never null.
        int count = s.read_long();
        if (count < 0)
        {
            throw new MARSHAL("BAD service context count: " + count, 0,
                    CompletionStatus.COMPLETED_MAYBE);
        }
        
        ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++)
        {
            ServiceContext sc = new ServiceContext();
            sc.read(s);
            list.add(sc);
        }
        ctx = (ServiceContext[])list.toArray(new ServiceContext[list.size()]);

        requestId = s.read_long();
        status = s.read_long();
        
        if (status == SYSTEM_EXCEPTION)
        {
            String reposId = s.read_string();
            
            // The repository id is turned into a Java class name for getSystemException.
            exClassName = Utility.classNameOf(reposId);
            minorCode = s.read_long();
            
            int completion = s.read_long();
            // Only the three standard completion values are mapped; anything else throws INTERNAL.
            switch (completion)
            {
            case CompletionStatus._COMPLETED_YES:
                completionStatus = CompletionStatus.COMPLETED_YES;
                break;
            case CompletionStatus._COMPLETED_NO:
                completionStatus = CompletionStatus.COMPLETED_NO;
                break;
            case CompletionStatus._COMPLETED_MAYBE:
                completionStatus = CompletionStatus.COMPLETED_MAYBE;
                break;
            default:
                throw new INTERNAL("BAD completion status: " + completion, 0,
                        CompletionStatus.COMPLETED_MAYBE);
            }
        }
        else if (status == USER_EXCEPTION)
        {
            // Requires an IIOPInputStream, so other stream types fail the cast. The id is taken
            // with peek_string, not read_string.
            IIOPInputStream iis = (IIOPInputStream)s;                
            
            exceptionId = iis.peek_string();
        }
        else if (status == LOCATION_FORWARD)
        {
            // The ORB for the new IOR comes from the CDR stream, so this status needs a
            // CDRInputStream.
            CDRInputStream cdr = (CDRInputStream) s;
            ior = new IOR(cdr.orb);
            ior.read(s);
            return;
        }
    }
    
    /**
     * The size field written by super.write is zero, and no reply body is written here. A null
     * context array is written as a count of 0.
     */
    public void write(OutputStream s) throws SystemException
    {
        super.write(s);
        
        if (ctx != null)
        {
            s.write_long(ctx.length);
            for (int i = 0; i < ctx.length; i++)
                ctx[i].write(s);
        }
        else
            s.write_long(0);
        
        s.write_long(requestId);
        s.write_long(status);
    }
}
