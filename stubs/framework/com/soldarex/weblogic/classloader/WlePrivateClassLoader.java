// Stand-in for the server framework's WlePrivateClassLoader (a host class, not part of the
// product): a module's own loader over its jar path, below the framework's public loader.
package com.soldarex.weblogic.classloader;

import java.net.URLClassLoader;

public class WlePrivateClassLoader extends URLClassLoader {
    private ClassScanner scanner;

    public WlePrivateClassLoader(ClassScanner scanner, WleJarPath jp, ClassLoader parent) {
        super(jp.urls, parent);
        this.scanner = scanner;
        scanner.loader = this;
    }

    /** Runs the scanner; the plug-in passes null. */
    public void initialize(Object reserved) throws Exception {
        scanner.scan();
    }
}
