// Stand-in for the server framework's BaseDeployment (a host class, not part of the product).
package com.soldarex.tpfw;

public abstract class BaseDeployment {
    public abstract void deploy(DeployInfo info) throws DeploymentProblem;

    public abstract void undeploy(ModuleNode node);

    public void undeployAll() {
        ModuleNode[] nodes = BaseMain.getModuleNodes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].isDeployed()) {
                undeploy(nodes[i]);
            }
        }
    }
}
