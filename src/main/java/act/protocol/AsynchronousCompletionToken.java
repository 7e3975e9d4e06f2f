/*
 * Lets a Packet carry a string token, with a chainable setter.
 */
package act.protocol;

public interface AsynchronousCompletionToken {

    Packet setToken(String token);

    String getToken();
}
