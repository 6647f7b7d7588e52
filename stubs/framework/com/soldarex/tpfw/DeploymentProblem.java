// Stand-in for the server framework's DeploymentProblem (a host class, not part of the product).
package com.soldarex.tpfw;

public class DeploymentProblem extends Exception {
    public DeploymentProblem() {
    }

    public DeploymentProblem(String message) {
        super(message);
    }
}
