// Stands in for one module of the app's backend: a class named *Routes in this package registers its routes.
package stub.server;

/**
 * A route module. StandIn finds every class of this package whose name ends in "Routes" and that
 * implements this interface, creates it with its no-argument constructor and calls register.
 */
public interface Routes {

    void register(StandIn standIn);
}
