/*
 * Carries a number and a string token as one serializable object; each setter returns the same
 * instance, so a packet can be built with chained calls.
 */
package act.protocol;

import java.io.Serializable;

public class Packet implements AsynchronousCompletionToken, Serializable {

    private static final long serialVersionUID = 1L;

    private int number;
    private String token;

    public Packet setNumber(int number) {
        this.number = number;
        return this;
    }

    public int getNumber() {
        return number;
    }

    public Packet setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }
}
