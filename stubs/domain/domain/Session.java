/*
 * Part of the domain stand-in (see Domain.java): the objects one client gets from one
 * get_references, standing in for the domain's OTSImpl::DelegatedCurrent,
 * SecImpl::DelegatedAuthenticator and CallbackImpl::DelegatedBiDir.
 */
package domain;

import com.soldarex.Tobj.AuthType;
import com.soldarex.Tobj.AuthTypeHelper;
import com.soldarex.Tobj.LogonDataHelper;
import com.soldarex.Tobj.UserAuthDataHelper;
import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.ATMIerrorsHelper;
import com.soldarex.TobjInternal.OTSImpl.TxStatus;
import com.soldarex.TobjInternal.OTSImpl.TxStatusHelper;
import com.soldarex.TobjInternal.OTSImpl.cntlHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

/**
 * One client's transaction association, logon and callback. Transactions live in the domain's
 * table, so a suspended one can be resumed through another session.
 */
final class Session {
    private static final List<String> AUTH_TYPES = List.of("TOBJ_NOAUTH", "TOBJ_SYSAUTH", "TOBJ_APPAUTH");

    private final Domain domain;
    final String secUid;
    final String transactionCurrent, securityCurrent, callback;
    /** The transaction associated with this client, null when none. */
    private Tx tx;
    /** The user logged on, null when logged off. */
    private String user;
    /** The callback reference the client registered last. */
    private org.omg.CORBA.Object callbackRef;

    /** A transaction: its name, control token, deadline (0: none), status and the session it is associated with. */
    static final class Tx {
        final String name;
        final byte[] token;
        final long deadline;
        int status = TxStatus._TX_ACTIVE;
        Session owner;

        Tx(String name, byte[] token, long deadline) {
            this.name = name;
            this.token = token;
            this.deadline = deadline;
        }

        /** The status, marked rollback-only once the timeout has expired. */
        int status() {
            if (status == TxStatus._TX_ACTIVE && deadline != 0 && System.currentTimeMillis() >= deadline)
                status = TxStatus._TX_TIMEOUT_ROLLBACK_ONLY;
            return status;
        }
    }

    Session(Domain domain, String secUid) {
        this.domain = domain;
        this.secUid = secUid;
        try {
            transactionCurrent = domain.orb.object_to_string(domain.activate(
                    "IDL:soldarex.com/TobjInternal/OTSImpl/DelegatedCurrent:1.0", this::current));
            securityCurrent = domain.orb.object_to_string(domain.activate(
                    "IDL:soldarex.com/TobjInternal/SecImpl/DelegatedAuthenticator:1.0", this::authenticator));
            callback = domain.orb.object_to_string(domain.activate(
                    "IDL:soldarex.com/TobjInternal/CallbackImpl/DelegatedBiDir:1.0", this::callback));
        } catch (Exception e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
    }

    // OTSImpl::DelegatedCurrent: every operation answers an ATMIerrors code, then its out argument.
    private OutputStream current(String op, InputStream in, ResponseHandler rh) {
        ATMIerrors err = ATMIerrors.TPNOERROR;
        TxStatus status = null;
        byte[] cntl = null;
        String name = null;
        synchronized (domain) {
            switch (op) {
            case "begin": {
                long seconds = Integer.toUnsignedLong(in.read_ulong());
                if (tx != null) {
                    err = ATMIerrors.TPEINVAL; // no nested transactions
                } else {
                    tx = new Tx("tx-" + ++domain.txCount, domain.randomBytes(16),
                            seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
                    tx.owner = this;
                    domain.transactions.put(domain.hex(tx.token), tx);
                }
                break;
            }
            case "commit":
                in.read_boolean(); // report_heuristic: no heuristic outcomes here
                if (tx == null) {
                    err = ATMIerrors.TPEINVAL;
                } else {
                    if (tx.status() != TxStatus._TX_ACTIVE)
                        err = ATMIerrors.TPEABORT; // rollback-only or timed out: rolled back
                    end();
                }
                break;
            case "rollback":
                if (tx == null)
                    err = ATMIerrors.TPEINVAL;
                else
                    end();
                break;
            case "rollback_only":
                if (tx == null)
                    err = ATMIerrors.TPEINVAL;
                else if (tx.status() == TxStatus._TX_ACTIVE)
                    tx.status = TxStatus._TX_ROLLBACK_ONLY;
                break;
            case "get_status":
                status = TxStatus.from_int(tx == null ? TxStatus._TX_NO_TRANSACTION : tx.status());
                break;
            case "get_transaction_name":
                if (tx == null)
                    err = ATMIerrors.TPEINVAL;
                name = tx == null ? "" : tx.name;
                break;
            case "get_control":
            case "suspend":
                if (tx == null) {
                    err = ATMIerrors.TPEINVAL;
                    cntl = new byte[0];
                } else {
                    cntl = tx.token;
                    if (op.equals("suspend")) {
                        tx.owner = null;
                        tx = null;
                    }
                }
                break;
            case "resume": {
                Tx t = domain.transactions.get(domain.hex(cntlHelper.read(in)));
                if (tx != null)
                    err = ATMIerrors.TPEPROTO; // already in a transaction
                else if (t == null)
                    err = ATMIerrors.TPEINVAL; // unknown, completed or rolled back
                else if (t.owner != null)
                    err = ATMIerrors.TPEMATCH; // associated with another client
                else {
                    tx = t;
                    t.owner = this;
                }
                break;
            }
            default:
                throw new BAD_OPERATION(op);
            }
        }
        OutputStream out = rh.createReply();
        ATMIerrorsHelper.write(out, err);
        if (status != null)
            TxStatusHelper.write(out, status);
        if (cntl != null)
            cntlHelper.write(out, cntl);
        if (name != null)
            out.write_string(name);
        return out;
    }

    /** Ends the associated transaction: it leaves the domain's table. */
    private void end() {
        domain.transactions.remove(domain.hex(tx.token));
        tx.owner = null;
        tx = null;
    }

    // SecImpl::DelegatedAuthenticator, with the auth type, users and clients of the settings.
    private OutputStream authenticator(String op, InputStream in, ResponseHandler rh) {
        ATMIerrors err = ATMIerrors.TPNOERROR;
        AuthType type = null;
        Properties p;
        try {
            p = domain.settings();
        } catch (IOException e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
        AuthType configured = AuthType.from_int(AUTH_TYPES.indexOf(p.getProperty("auth", "TOBJ_NOAUTH").trim()));
        synchronized (this) {
            switch (op) {
            case "get_auth":
                type = configured;
                break;
            case "logon": {
                String userName = in.read_string();
                String clientName = in.read_string();
                UserAuthDataHelper.read(in);
                byte[] logonData = LogonDataHelper.read(in);
                // With authentication the names come packed by Tobj.ProtectLogonData, the plain ones are "none".
                String[] fields = configured == AuthType.TOBJ_NOAUTH ? null : unprotect(logonData);
                if (fields != null) {
                    userName = fields[0];
                    clientName = fields[1];
                }
                if (user != null)
                    err = ATMIerrors.TPEPROTO;
                else if (configured != AuthType.TOBJ_NOAUTH && fields == null)
                    err = ATMIerrors.TPEPERM; // not packed for this session
                else if (!listed(p, "users", userName) || !listed(p, "clients", clientName))
                    err = ATMIerrors.TPEPERM;
                else if (fields != null && !fields[2].equals(p.getProperty("system_password", "")))
                    err = ATMIerrors.TPEPERM;
                else if (configured == AuthType.TOBJ_APPAUTH
                        && (fields[3] == null || !fields[3].equals(p.getProperty("password." + userName))))
                    err = ATMIerrors.TPEPERM;
                else
                    user = userName;
                System.out.println("logon " + userName + "/" + clientName + ": "
                        + (err == ATMIerrors.TPNOERROR ? "accepted" : "refused"));
                break;
            }
            case "logoff":
                if (user == null)
                    err = ATMIerrors.TPEPROTO;
                user = null;
                break;
            default:
                throw new BAD_OPERATION(op);
            }
        }
        OutputStream out = rh.createReply();
        ATMIerrorsHelper.write(out, err);
        if (type != null)
            AuthTypeHelper.write(out, type);
        return out;
    }

    /**
     * The fields Tobj.ProtectLogonData packs: secUid, user, client, system password (UTF strings),
     * a presence boolean and the user password, then length-prefixed user data. Answers user,
     * client, system password and user password (null when absent), or null when the data does
     * not parse or was packed with another session's secUid.
     */
    private String[] unprotect(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            if (!in.readUTF().equals(secUid))
                return null;
            String[] f = {in.readUTF(), in.readUTF(), in.readUTF(), null};
            if (in.readBoolean())
                f[3] = in.readUTF();
            in.readFully(new byte[in.readInt()]);
            return f;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Whether name is in the comma-separated list of the settings key. */
    private static boolean listed(Properties p, String key, String name) {
        return !name.isEmpty() && Arrays.asList(p.getProperty(key, "").trim().split("\\s*,\\s*")).contains(name);
    }

    // CallbackImpl::DelegatedBiDir: keeps the reference and calls it once.
    private OutputStream callback(String op, InputStream in, ResponseHandler rh) {
        if (!op.equals("register_callback_port"))
            throw new BAD_OPERATION(op);
        org.omg.CORBA.Object ref = in.read_Object();
        synchronized (this) {
            callbackRef = ref;
        }
        String got;
        try {
            got = "_non_existent " + ref._non_existent();
        } catch (org.omg.CORBA.SystemException e) {
            got = e.toString();
        }
        System.out.println("callback " + domain.orb.object_to_string(ref) + ": " + got);
        return rh.createReply();
    }
}
