// Stand-in for the server framework's ModuleNode: one deployed module (a host class, not part of
// the product).
package com.soldarex.tpfw;

import com.soldarex.Tobj.Server;

import java.util.jar.JarFile;

public class ModuleNode {
    private String name;
    private Server server;
    private String[] arguments;
    private boolean deployed;

    public ModuleNode(String name, JarFile jf, Server server, String[] arguments) {
        this.name = name;
        this.server = server;
        this.arguments = arguments;
    }

    public String name() {
        return name;
    }

    public Server server() {
        return server;
    }

    public String[] arguments() {
        return arguments;
    }

    public boolean isDeployed() {
        return deployed;
    }

    public void setDeployed(boolean deployed) {
        this.deployed = deployed;
    }
}
