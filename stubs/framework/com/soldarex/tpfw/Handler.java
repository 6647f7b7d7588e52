// Stand-in for the server framework's Handler: one request's handler, made by the personality's
// manager (a host class, not part of the product).
package com.soldarex.tpfw;

import org.omg.CORBA.ServerRequest;

public interface Handler {
    void initialize(ServerRequest request) throws Exception;

    void handleRequest();
}
