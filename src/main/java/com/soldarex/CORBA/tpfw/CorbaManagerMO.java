/*
 * Maps management create, delete and list requests, given as attribute tables, onto the deployment
 * of CORBA modules. createObject builds a DeployInfo from the TA_ attributes and deploys it, after
 * making sure the CORBA server runtime exists. undeploy removes a named module only when it is a
 * deployed CorbaModuleNode. getObjects reports every deployed CORBA module as a table with
 * TA_MODULE and TA_MODULETYPE.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.CorbaPersonality;
import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.tpfw.BaseMain;
import com.soldarex.tpfw.DeployInfo;
import com.soldarex.tpfw.DeploymentProblem;
import com.soldarex.tpfw.ManagerMO;
import com.soldarex.tpfw.ModuleNode;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.weblogic.InvalidAttributeException;
import com.soldarex.weblogic.OperationFailedException;

import java.util.Hashtable;
import java.util.Vector;

public class CorbaManagerMO implements ManagerMO {
    
    private boolean enable=true;

    /**
     * Missing attributes reach DeployInfo as null. The same table is returned with TA_MODULETYPE
     * added, and only DeploymentProblem is converted to OperationFailedException.
     */
    public Hashtable createObject(Hashtable attributes) throws InvalidAttributeException,
      OperationFailedException {
        try {
            String moduleName = (String) attributes.get("TA_MODULE");
            String fileName = (String) attributes.get("TA_MODULEFILE");
            String argStr = (String) attributes.get("TA_MODULEARGS");
            String classpath = (String) attributes.get("TA_MODULECLASSPATH");
         
            DeployInfo dInfo =
                new DeployInfo(moduleName, fileName, argStr, classpath);
            deploy(dInfo);

            attributes.put("TA_MODULETYPE", "CORBA");
            return attributes;
        } catch (DeploymentProblem e) {
            throw new OperationFailedException(e.getMessage());
        }
    }

    /**
     * @param attributes
     * @return True if operation was successful, false otherwise.
     * @throws InvalidAttributeException
     * @throws OperationFailedException
     */
    public boolean deleteObject(Hashtable attributes) throws InvalidAttributeException,
      OperationFailedException {
        // Always reports success, because undeploy ignores null, unknown or non-CORBA module
        // names.
        String moduleName = (String) attributes.get("TA_MODULE");
        undeploy(moduleName);

        return true;
    }

    /**
     * Deploy the module.
     * @param info
     * @throws com.soldarex.tpfw.DeploymentProblem
     */
    public void deploy(DeployInfo info) throws DeploymentProblem {
        Debug.debug ( 5, "CorbaManagerMO.deploy: package name is " + info.moduleName ); 
        try{
            // Starts the CORBA runtime before the deployer is built. Failures other than
            // DeploymentProblem are logged when debug logging is on and replaced by a new
            // DeploymentProblem.
            localInit();
            CorbaDeployment deployer = new CorbaDeployment();
            deployer.deploy(info);
        } catch (DeploymentProblem e) {
            throw e;
        } catch ( Throwable e ) {
            if ( Debug.debugLog() )
                e.printStackTrace ( Messages.userlogStream );
            throw new DeploymentProblem();
        }
    }

    public void deployAll() {
    }

    /**
     * Get all corba modules
     * @param condition not used
     * @return The list of corba objects
     * @throws InvalidAttributeException
     */
    public Vector getObjects(Hashtable condition) throws InvalidAttributeException {
        Vector objects = new Vector();
        // The condition is ignored, so every deployed CORBA module node is listed; other module
        // kinds and undeployed nodes are skipped.
        ModuleNode[] nodes = BaseMain.getModuleNodes();
        int len = nodes.length;
        for (int i = 0; i < len; i++) {
            ModuleNode node = nodes[i];
            if (node.isDeployed() && node instanceof CorbaModuleNode) {
                // Build a Hashtable with TA_MODULE, TA_MODULETYPE
                Hashtable ht = new Hashtable();
                ht.put("TA_MODULE", nodes[i].name());
                ht.put("TA_MODULETYPE", "CORBA");
                objects.addElement(ht);
            }
        }

        return objects;
    }

    public void initialize() throws DeploymentProblem {
        Debug.debug ( 1, "CorbaManagerMO.initialize ");
    }

    /**
     * Make sure CorbaMain is initialized.
     */
    private void localInit () throws Exception {
        // A non-null instance means the server was already started; otherwise serverInit runs with
        // an empty argument vector.
        if ( CorbaMain.instance() != null  ) {
           return;
        }
        CorbaPersonality.instance().serverInit (
                        "com.soldarex.weblogic.Framework.CORBA" , new Vector() );
        
    }

    /**
     * Not supported
     * @param attributes
     * @throws UnsupportedOperationException always
     * @throws InvalidAttributeException
     */
    public Hashtable setObject(Hashtable attributes) throws InvalidAttributeException {
        throw new UnsupportedOperationException();
    }

    /**
     * @param packageName
     */
    public void undeploy(String packageName) {
        if (packageName == null) return;

        // An unknown module name is ignored, like a module that is not deployed.
        ModuleNode node = BaseMain.lookupModuleNode(packageName);
        // All three checks must hold; undeployment is logged only when it actually runs.
        if (node != null && node.isDeployed() && node instanceof CorbaModuleNode) {
            new CorbaDeployment().undeploy(node);
            String logMessage = Messages.format(0, 101, "INFO: CORBA module {0} successfully undeployed", 
                                        packageName);
            Messages.userlog(logMessage);
                       }
    }

    /**
     * Undeploy all modules
     */
    public void undeployAll() {
        new CorbaDeployment().undeployAll();
    }

}
