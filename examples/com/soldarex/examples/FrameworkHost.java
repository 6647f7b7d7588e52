/*
 * Runs a module end to end without a real domain: main starts the CORBA personality, packs a jar
 * whose manifest marks bank.ser as the server entry and whose entry holds a serialized
 * ServerDescriptor naming Bank and Account, deploys it through CorbaManagerMO, and dispatches
 * deposit requests to Account inside a transaction begun on the thread context. It then ends that
 * transaction, undeploys the module and destroys the personality's ORB. Account keeps balances in
 * a static table so a value outlives the servant that computed it.
 */
package com.soldarex.examples;

import com.soldarex.CORBA.CorbaPersonality;
import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.CORBA.tgiop.ServantInfo;
import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.CORBA.tpfw.CorbaManagerMO;
import com.soldarex.Tobj.Server;
import com.soldarex.Tobj.ServerDescriptor;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.Tobj_Servant;
import com.soldarex.weblogic.CommonThreadStorage;
import com.soldarex.weblogic.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;
import org.omg.PortableServer.POA;

/**
 * Plays the server framework's part for the CORBA personality: starts it, deploys a module jar,
 * hands it requests inside a transaction, ends the transaction and undeploys the module.
 */
public class FrameworkHost {
    /** The module's server. */
    public static class Bank extends Server {
        public boolean initialize(String[] args) {
            System.out.println("Bank.initialize " + String.join(" ", args));
            return true;
        }

        public void release() {
            System.out.println("Bank.release");
        }
    }

    /** The module's transaction-bound servant: "deposit" adds its argument to the balance. */
    public static class Account extends Tobj_Servant {
        /**
         * Shared by every Account instance and keyed by object id, so a committed balance is found
         * again by the next activation of the same id.
         */
        static Hashtable store = new Hashtable();
        int balance;

        public void activate_object(String oid) {
            Integer saved = (Integer) store.get(oid);
            // An id with no stored balance starts from 0.
            balance = saved == null ? 0 : saved.intValue();
            System.out.println("activate " + oid + ", balance " + balance);
        }

        public void deactivate_object(String oid, DeactivateReasonValue reason) {
            // Only a deactivation for a committing transaction saves the balance; for any other
            // reason the in-memory amount is dropped and the stored value stays as it was.
            if (reason == DeactivateReasonValue.DR_TRANS_COMMITTING) {
                store.put(oid, Integer.valueOf(balance));
            }
            System.out.println("deactivate " + oid + " (reason " + reason.value() + "), stored "
                + store.get(oid));
        }

        public String[] _all_interfaces(POA poa, byte[] oid) {
            return new String[] { "IDL:Bank/Account:1.0" };
        }

        public void invoke(ServerRequest r) {
            // DSI needs the argument list, with the TypeCode of each value set, before r.arguments
            // reads the request into it; reading the long before that call would find an empty
            // Any.
            NVList args = _orb().create_list(1);
            Any amount = args.add_value("amount", _orb().create_any(), ARG_IN.value).value();
            amount.type(_orb().get_primitive_tc(TCKind.tk_long));
            r.arguments(args);
            balance += amount.extract_long();
            Any result = _orb().create_any();
            result.insert_long(balance);
            r.set_result(result);
        }
    }

    public static void main(String[] argv) throws Exception {
        CorbaPersonality.instance().serverInit("com.soldarex.weblogic.Framework.CORBA", new Vector());

        ServantInfo si = new ServantInfo();
        si.servant_class_name = Account.class.getName();
        si.activation_policy = 2;
        Vector servants = new Vector();
        servants.add(si);
        Manifest man = new Manifest();
        man.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        Attributes section = new Attributes();
        section.putValue("M3-Server", "True");
        man.getEntries().put("bank.ser", section);
        // The jar lives only for this run and is removed when the JVM exits.
        File jar = File.createTempFile("bank", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), man)) {
            out.putNextEntry(new JarEntry("bank.ser"));
            // The object stream writes into the jar's open bank.ser entry; it is flushed rather
            // than closed, and closing the jar stream ends the entry.
            ObjectOutputStream oo = new ObjectOutputStream(out);
            oo.writeObject(new ServerDescriptor(Bank.class.getName(), servants));
            oo.flush();
        }

        CorbaManagerMO mo = new CorbaManagerMO();
        Hashtable module = new Hashtable();
        module.put("TA_MODULE", "bank");
        module.put("TA_MODULEFILE", jar.getPath());
        module.put("TA_MODULEARGS", "branch 7");
        mo.createObject(module);
        System.out.println("deployed: " + mo.getObjects(null));

        // The same global transaction id begins the transaction here and ends it below.
        byte[] gtrid = "tx-1".getBytes();
        // Binding the transaction to this thread's context makes the invokes that follow run
        // inside it.
        CommonThreadStorage.getContext().txBegin(gtrid);
        // Runs for 10 and then 30; the next step, 50, ends the loop.
        for (int amount = 10; amount <= 30; amount += 20) {
            Any in = ORB.init().create_any();
            in.insert_long(amount);
            ServerRequestImpl r = new ServerRequestImpl(
                Main.getIt().getInterfaces().getInterface("IDL:Bank/Account:1.0"),
                "acct-1".getBytes(), "deposit", new Any[] { in });
            CorbaMain.instance().manager().invoke(r);
            System.out.println("deposit " + amount + " -> balance " + r.getResult().extract_long());
        }
        // The thread's association is cleared before the transaction is ended by its id.
        CommonThreadStorage.getContext().txClear();
        System.out.println("commit: " + Main.getIt().getTransactions().end(gtrid, 1));

        // The same attribute table that deployed the module names it for removal.
        mo.deleteObject(module);
        System.out.println("deployed: " + mo.getObjects(null));
        CorbaMain.instance().orb().destroy();
    }
}
