/*
 * Deploys and undeploys CORBA server modules packaged as jars. deploy() reads a serialized server
 * descriptor from the manifest-flagged jar entry, builds a private class loader over the jar,
 * instantiates the server class, registers a CorbaModuleNode, loads each servant class and
 * advertises its interface, then calls the server's initialize with resources enlisted and
 * thread-local init flags set. Each failure in deploy() is logged and surfaced as a
 * DeploymentProblem. undeploy() releases the server of a CorbaModuleNode and marks the node
 * undeployed even when release fails.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.CORBA.tgiop.ServantInfo;
import com.soldarex.Tobj.Server;
import com.soldarex.Tobj.ServerDescriptor;
import com.soldarex.Tobj.TP;
import com.soldarex.TobjS.InitializeFailed;
import com.soldarex.TobjS.ReleaseFailed;
import com.soldarex.tpfw.BaseDeployment;
import com.soldarex.tpfw.BaseMain;
import com.soldarex.tpfw.DeployInfo;
import com.soldarex.tpfw.DeploymentProblem;
import com.soldarex.tpfw.ModuleNode;
import com.soldarex.tpfw.TpfwThreadStorage;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.InterfaceDescriptor;
import com.soldarex.weblogic.Interfaces;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.classloader.WleJarPath;
import com.soldarex.weblogic.classloader.WlePrivateClassLoader;
import com.soldarex.weblogic.jta.ApplicationServer;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

public class CorbaDeployment extends BaseDeployment {

    /**
     * Taken from Main at construction; used to enlist and delist resources around the server's
     * initialize and release calls.
     */
    private ApplicationServer appServer;

    public CorbaDeployment() {
        super();
        appServer = Main.getIt().getAppServer();
    }

    /**
     * Builds one InterfaceDescriptor per ServantInfo from its transaction, activation and state
     * policies, registers the CORBA object factory with it, attaches the servant class and adds it
     * to the interface registry; after the loop the new interfaces are advertised together.
     * deploy() fills servant_class before calling this, since setClassInfo is given that Class.
     */
    private void add_skels_and_advertise_interfaces(Vector new_skels,
            String origin) {

        Interfaces interfaces = Main.getIt().getInterfaces();

        for (Enumeration e = new_skels.elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();

            // A non-ServantInfo element aborts with BAD_PARAM before advertiseNew runs; deploy()
            // turns this into a DeploymentProblem.
            if (!(o instanceof ServantInfo)) {
                String msg = Messages.format(0, 89, 
                        "ERROR: Object is not a ServantInfo");
                Messages.userlog(msg);
                throw new BAD_PARAM(msg, VMCID.gen(1279), CompletionStatus.COMPLETED_MAYBE);
            }

            ServantInfo si = (ServantInfo) o;

            InterfaceDescriptor id = new InterfaceDescriptor(
                    si.transaction_policy, si.activation_policy,
                    si.state_control, null, origin);

            // register the appropriate Tobj object factory
            id.register(CorbaMain.instance().getObjectFactory());

            // A false return means skeleton information could not be obtained for the servant
            // class; it is logged and thrown as BAD_PARAM like the type check above.
            if (id.setClassInfo(null, si.servant_class, null) == false) {
                String msg = Messages.format(0, 82, 
                        "ERROR: Cannot get skeleton information "
                        + "for class {0}",
                        si.servant_class.getName());
                Messages.userlog(msg);
                throw new BAD_PARAM(msg, VMCID.gen(1280), CompletionStatus.COMPLETED_MAYBE);
            }

            interfaces.addInterface(id);
        }

        // inform other servers in the domain of this server
        if (interfaces.advertiseNew() == false) {
            // This INTERNAL has an empty message; deploy() logs it with its own INTERNAL-specific
            // message.
            throw new INTERNAL("", VMCID.gen(1281), CompletionStatus.COMPLETED_MAYBE);
        }

    }

    /**
     * Runs in two phases: the first try loads and registers everything, the second initializes the
     * server. mNode and priLoader carry results from the first phase into the second, which is
     * reached only if the first completes without throwing.
     */
    public void deploy(DeployInfo dInfo) throws DeploymentProblem {

        String jarFileName = dInfo.fileName;
        String[] args = dInfo.initArgs;
        String moduleName = dInfo.moduleName;
        String localClassPath = dInfo.localClassPath;

        WlePrivateClassLoader priLoader = null;
        Debug.debug(1, "CorbaDeployment.deploy ");
        Messages.userlogFormat(0, 25, "INFO: Loading {0}", jarFileName);

        if (jarFileName == null) {
            String logMessage = Messages.format(0, 102, 
                    "ERROR: No jarfile specified for module {0}", 
                    moduleName);
            Messages.userlog(logMessage);
            throw new DeploymentProblem(logMessage);
        }

        ModuleNode mNode = null;
        try {
            JarFile jf = new JarFile(jarFileName);
            Manifest man = jf.getManifest();

            // Walks the manifest's per-entry sections and stops at the first whose M3-Server
            // attribute equals "True" in any case; that entry must exist in the jar, otherwise
            // deployment fails.
            Iterator names = man.getEntries().keySet().iterator();
            InputStream zs = null;
            while (names.hasNext()) {
                String name = (String) names.next();
                Attributes attr = man.getAttributes(name);
                String m3Server = attr.getValue("M3-Server");
                if (m3Server != null && m3Server.equalsIgnoreCase("True")) {
                    ZipEntry ze = jf.getEntry(name);
                    if (ze == null) {
                        Messages.userlogFormat(0, 26, 
                                "ERROR: Invalid M3 file {0} : missing {1}",
                                jarFileName, name);
                        throw new DeploymentProblem();
                    }
                    zs = jf.getInputStream(ze);
                    break;
                }
            }
            // zs is still null here only when no section is flagged, including a manifest with no
            // per-entry sections.
            if (zs == null) {
                Messages.userlogFormat(0, 27, 
                        "ERROR: No M3-Server entry in {0}", 
                        jarFileName);
                throw new DeploymentProblem();
            }

            // The flagged entry holds one serialized ServerDescriptor giving the server class name
            // and its servants.
            ObjectInputStream s = new ObjectInputStream(zs);
            ServerDescriptor sd = (ServerDescriptor) s.readObject();

            // Get the private classloader.

            CorbaClassScanner scanner = new CorbaClassScanner(jf);

            WleJarPath jp = new WleJarPath(moduleName, jf, localClassPath);

            // The scanner supplies the Holder, Helper, Stub and interface class names, and the
            // public class loader is handed to the private loader as well.
            priLoader = new WlePrivateClassLoader(scanner, jp,
                    BaseMain.getPublicClassLoader());
            priLoader.initialize(null);

            // Server and servant classes are resolved and initialized through the private loader
            // built above.
            Class serverClass = Class.forName(sd.get_server_name(), true, priLoader);
            Server theServer = (Server) serverClass.newInstance();

            // if this blows up, we have bad args, and should blow up now
            // before we construct the module node.
            mNode = new CorbaModuleNode(moduleName, jf, theServer, args);
            mNode.setDeployed(true);
            BaseMain.addModuleNode(mNode);

            // Fully initialize object servants before registering them
            // with the Interface database

            Vector servants = sd.get_servants();
            int size = servants.size();
            // Each ServantInfo gets its Class filled in here; a missing class raises
            // ClassNotFoundException, which the Throwable handler turns into a DeploymentProblem.
            for (int i = 0; i < size; i++) {
                ServantInfo si = (ServantInfo) servants.elementAt(i);
                si.servant_class = Class.forName(si.servant_class_name, true, priLoader);
            }

            // Failures here arrive as BAD_PARAM or INTERNAL and are handled by the matching
            // catches below.
            add_skels_and_advertise_interfaces(sd.get_servants(), jarFileName);

        } catch (DeploymentProblem e) {
            // Rethrown unchanged because its cause, where one is reported, was already logged.
            throw e;
        } catch (BAD_PARAM e) {
            // The cause was written to the user log before BAD_PARAM was thrown, so only a stack
            // trace is added, and only with debug logging on.
            if (Debug.debugLog() == true) {
                e.printStackTrace(Messages.userlogStream);
            }
            throw new DeploymentProblem();
        } catch (INTERNAL e) {
            Messages.userlogFormat(0, 71, 
                    "ERROR: CorbaDeployment.deploy received INTERNAL exception: {0}", e);
            if (Debug.debugLog() == true) {
                e.printStackTrace(Messages.userlogStream);
            }
            throw new DeploymentProblem();
        } catch (Throwable e) {
            Messages.userlogFormat(0, 72, 
                    "ERROR: CorbaDeployment.deploy received exception: {0}",
                    new Object[] { e });
            if (Debug.debugLog() == true) {
                e.printStackTrace(Messages.userlogStream);
            }
            throw new DeploymentProblem();
        }

        try {
            // Enlist CORBA objects the Server object will register with
            // the Interfaces registry
            appServer.enlistResources(2, 0);

            // These thread-local flags must be cleared on every exit path: before the delist on
            // success, and by the finally below when initialize fails or anything throws.
            TpfwThreadStorage.setServerInit(true);
            TpfwThreadStorage.setPrivateClassLoader(priLoader);

            // A false return becomes a DeploymentProblem, which the first catch below notes at
            // debug level and rethrows.
            if (!mNode.server().initialize(mNode.arguments())) {
                throw new DeploymentProblem();
            }

            // Runs only after initialize succeeds, while the init flag and private loader are
            // still set on this thread.
            TP.do_reg_task_batch();

            TpfwThreadStorage.setServerInit(false);
            TpfwThreadStorage.setPrivateClassLoader(null);

            // Pairs with the enlistResources call at the start of this try.
            appServer.delistResources(102, 101);
        } catch (DeploymentProblem e) {
            Debug.debug(4, 
                    "CorbaDeployment.deploy: Server.initialize() returned false");
            throw e;
        } catch (InitializeFailed e) {
            // InitializeFailed carries a reason that is logged; any other Throwable is logged with
            // an unknown reason.
            Messages.userlogFormat(0, 47, 
                    "ERROR: Exception in Server.initialize(): {0}. "
                    + "Reason = {1}",
                    e, e.reason);
            throw new DeploymentProblem();
        } catch (Throwable e) {
            Messages.userlogFormat(0, 48, 
                    "ERROR: Exception in Server.initialize(): {0}. "
                    + "Reason = unknown", e);
            if (Debug.debugLog() == true) {
                e.printStackTrace(Messages.userlogStream);
            }
            throw new DeploymentProblem();
        } finally {
            TpfwThreadStorage.setServerInit(false);
            TpfwThreadStorage.setPrivateClassLoader(null);
        }

    }

    /**
     * Ignores nodes that are not a CorbaModuleNode. Release errors are only logged as warnings and
     * never propagate, and the finally marks the node undeployed whether or not release succeeded.
     */
    public void undeploy(ModuleNode mNode) {
        // Is the appropriate moduleNode?
        if (!(mNode instanceof CorbaModuleNode)) {
            return;
        }

        Debug.debug(1, "CorbaDeployment.undeploy");

        try {
            // Enlist CORBA objects the Server object will register with
            // the Interfaces registry
            appServer.enlistResources(2, 0);

            // Resources are enlisted around release just as they are around initialize in
            // deploy().
            mNode.server().release();

            appServer.delistResources(102, 101);

        } catch (ReleaseFailed e) {
            Messages.userlogFormat(0, 49, 
                    "WARN: Exception in Server.release(): {0}. "
                    + "Reason = {1}",
                    e, e.reason);
        } catch (Throwable e) {
            Messages.userlogFormat(0, 50, 
                    "WARN: Exception in Server.release(): {0}. "
                    + "Reason = unknown", e);
            if (Debug.debugLog() == true) {
                e.printStackTrace(Messages.userlogStream);
            }
        } finally {
            mNode.setDeployed(false);
        }
    }
}
