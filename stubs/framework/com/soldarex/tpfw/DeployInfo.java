// Stand-in for the server framework's DeployInfo: what a module is deployed from (a host class,
// not part of the product).
package com.soldarex.tpfw;

import java.util.StringTokenizer;

public class DeployInfo {
    public String moduleName;
    public String fileName;
    public String[] initArgs;
    public String localClassPath;

    /** The argument string is split at white space into the arguments Server.initialize gets. */
    public DeployInfo(String moduleName, String fileName, String argStr, String localClassPath) {
        this.moduleName = moduleName;
        this.fileName = fileName;
        this.localClassPath = localClassPath;
        StringTokenizer st = new StringTokenizer(argStr == null ? "" : argStr);
        initArgs = new String[st.countTokens()];
        for (int i = 0; i < initArgs.length; i++) {
            initArgs[i] = st.nextToken();
        }
    }
}
