// Stand-in for the server framework's engine Main (a host class, not part of the product): the
// engine's interface registry, transactions, object table and application server.
package com.soldarex.weblogic;

import com.soldarex.tpfw.Manager;
import com.soldarex.weblogic.jta.ApplicationServer;

public class Main {
    private static Main it = new Main();

    private ApplicationServer appServer = new ApplicationServer();
    private Interfaces interfaces = new Interfaces();
    private Transactions transactions = new Transactions();
    private Aom aom = new Aom();

    public static Main getIt() {
        return it;
    }

    public ApplicationServer getAppServer() {
        return appServer;
    }

    public Interfaces getInterfaces() {
        return interfaces;
    }

    public Transactions getTransactions() {
        return transactions;
    }

    public Aom getAom() {
        return aom;
    }

    public void registerTransactionCallbacks(Manager m) {
        transactions.register(m);
    }
}
