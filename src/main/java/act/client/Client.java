/*
 * Connects to localhost port 43210 as a standalone client for the same exchange, writes one Packet
 * with a number and an action token, and reads one Packet back. The reply's token, not the
 * requested action, selects whether its number is squared or cubed locally; any other token is
 * only logged.
 */
package act.client;

import act.protocol.Packet;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Client {

    private static final int PORT = 43210;
    private static final String HOST = "localhost";
    private static Logger logger = Logger.getLogger(Client.class.getName());

    public static int square(int x) {
        return x*x;
    }

    public static int cube(int x) {
        // Wraps on overflow like square, e.g. 1291 cubed exceeds Integer.MAX_VALUE.
        return x*x*x;
    }

    public static void main(String[] args) {
        try (Socket socket = new Socket(HOST, PORT)) {

            ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
            ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
            // The filter accepts classes in act.protocol and java.lang and rejects every other
            // class in the reply stream.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("act.protocol.*;java.lang.*;!*"));

            int number = 100;
            String action = "square";
            // With exactly two arguments, e.g. 7 cube, the request carries 7 and cube, and a
            // matching reply logs 343; any other count keeps 100 and square.
            if (args.length == 2) {
                try {
                    number = Integer.parseInt(args[0]);
                    action = args[1];
                } catch (Exception e) {
                    System.err.println("Usage: Client <number> <action>\n\nActions: square, cube");
                }
            }
            Packet p = new Packet().setNumber(number).setToken(action);
            oos.writeObject(p);
            
            Packet rp = (Packet)ois.readObject();
            logger.info("Found token: " + rp.getToken());
            if (rp.getToken().equals("square")) {
                int result = square(rp.getNumber());
                logger.info(String.valueOf(result));
            }
            if (rp.getToken().equals("cube")) {
                int result = cube(rp.getNumber());
                logger.info(String.valueOf(result));
            }
        } catch (ClassNotFoundException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (UnknownHostException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
    }
}
