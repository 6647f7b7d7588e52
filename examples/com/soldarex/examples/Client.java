/*
 * Example: a client of the domain. It creates the project's ORB, bootstraps from the domain's
 * address, finds a factory and calls it, logs on, runs a transaction and logs off. Test-scope
 * code; the README gives its start command.
 */
package com.soldarex.examples;

import com.soldarex.Tobj.FactoryFinder;
import com.soldarex.Tobj.FactoryFinderHelper;
import com.soldarex.Tobj.PrincipalAuthenticator;
import com.soldarex.Tobj.PrincipalAuthenticatorHelper;
import com.soldarex.Tobj_Bootstrap;

import java.util.Properties;

import javax.transaction.UserTransaction;

import org.omg.Security.AuthenticationStatus;
import org.omg.SecurityLevel2.Current;
import org.omg.SecurityLevel2.CurrentHelper;

public final class Client {
    /**
     * java com.soldarex.examples.Client [//host:port [user client [system-password
     * [user-password]]]]: without an address the bootstrap reads the TOBJADDR system property.
     */
    public static void main(String[] args) throws Exception {
        // Set before ORB.init, so the property is already in place when the ORB starts.
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties p = new Properties();
        // ORB.init creates this class rather than the default ORB.
        p.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(args, p);
        // The ORB gets every argument, but only the first one is used as the domain's address.
        Tobj_Bootstrap bs = new Tobj_Bootstrap(orb, args.length > 0 ? args[0] : "");

        FactoryFinder ff = FactoryFinderHelper.narrow(bs.resolve_initial_references("FactoryFinder"));
        org.omg.CORBA.Object factory = ff.find_one_factory_by_id("TellerFactory");
        System.out.println("TellerFactory found, _non_existent: " + factory._non_existent());

        Current security = CurrentHelper.narrow(bs.resolve_initial_references("SecurityCurrent"));
        PrincipalAuthenticator auth = PrincipalAuthenticatorHelper.narrow(security.principal_authenticator());
        System.out.println("auth type: " + auth.get_auth_type().value());
        // Defaults when arguments are missing: user "alice", client "teller", an empty system
        // password and a null user password.
        AuthenticationStatus status = auth.logon(arg(args, 1, "alice"), arg(args, 2, "teller"),
                arg(args, 3, ""), arg(args, 4, null), null);
        if (status != AuthenticationStatus.SecAuthSuccess) {
            System.out.println("logon refused");
            // Exits before any transaction is begun.
            System.exit(1);
        }
        System.out.println("logged on");

        UserTransaction ut = bs.getUserTransaction();
        ut.begin();
        System.out.println("transaction begun, status " + ut.getStatus());
        ut.commit();
        System.out.println("transaction committed, status " + ut.getStatus());

        auth.logoff();
        // Runs after logoff, once the logon is no longer needed.
        bs.destroy_current();
        System.out.println("logged off");
    }

    /**
     * Gives args[i], or otherwise when fewer than i + 1 arguments were given. An empty argument is
     * kept as it is.
     */
    private static String arg(String[] args, int i, String otherwise) {
        return args.length > i ? args[i] : otherwise;
    }
}
