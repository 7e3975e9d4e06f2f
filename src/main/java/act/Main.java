/*
 * Runs a server on a background thread, waits one second, then connects to localhost port 43210 as
 * a client in the same process. The client sends one Packet holding a number and an action token,
 * reads one Packet back, and applies square or cube to the returned number according to the
 * returned token, logging the result. EmbeddedServer only builds a Server, logs its port and
 * enters its loop, so the fixed sleep is the only ordering between server start and client
 * connect.
 */
package act;

import act.protocol.Packet;
import act.server.Server;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {
    
    private static Logger logger = Logger.getLogger(Server.class.getName());

    /**
     * Uses int arithmetic, so results wrap on overflow: 46341 squared exceeds Integer.MAX_VALUE
     * and logs a negative number.
     */
    public static int square(int x) {
        return x*x;
    }

    public static int cube(int x) {
        return x*x*x;
    }

    public static void main(String[] args) {
        Thread serverThread = new Thread(new EmbeddedServer(args));
        serverThread.start();
        try {
            logger.info("Waiting a second for server to come up.");
            // If the server is not listening after this delay, the socket constructor throws and
            // the IOException branch logs it.
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        try (Socket socket = new Socket("localhost", 43210)) {

            // The output stream is created first because the ObjectInputStream constructor blocks
            // until it reads the peer's stream header.
            ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
            ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("act.protocol.*;java.lang.*;!*"));

            int number = 100;
            String action = "square";
            if (args.length == 2) {
                try {
                    // A non-numeric first argument leaves both defaults, 100 and square, in place.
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

    static class EmbeddedServer implements Runnable {

        String[] args;

        public EmbeddedServer(String[] args) {
            this.args = args;
        }

        public void run() {
            Server server = new Server();

            /*
             * Tell the user that we're up and running.
             */
            logger.info("[" + Thread.currentThread().getName() + "] "
                    + "Listening on port " + server.port + " ...");

            /*
             * Start the main loop, listen for connections.
             */
            server.loop();
        }
    }
}
