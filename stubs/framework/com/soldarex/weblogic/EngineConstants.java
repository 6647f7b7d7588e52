// Stand-in for the server framework's EngineConstants (a host interface, not part of the product);
// the plug-in uses none of its constants.
package com.soldarex.weblogic;

public interface EngineConstants {
}
