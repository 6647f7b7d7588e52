package com.soldarex.CORBA.tpfw;

import com.soldarex.Tobj.Server;
import com.soldarex.tpfw.ModuleNode;

import java.util.jar.JarFile;

/**
 * A node which represents a Corba module.
 */
class CorbaModuleNode extends ModuleNode {
   /**
    * The arguments are passed straight to ModuleNode; the type is only used to pick out CORBA
    * modules.
    */
   public CorbaModuleNode ( String name , JarFile jf , Server s, String[] arguments ) {
      super ( name , jf , s, arguments );
   }
}
