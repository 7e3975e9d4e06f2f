package act.server;

import act.protocol.Packet;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Server {

    public int port = 43210;
    private static Logger logger = Logger.getLogger(Server.class.getName());

    /**
     * Accepts one connection after another and echoes each Packet back, so the completion token
     * returns with the reply and the client completes it.
     */
    public void loop() {
        try (ServerSocket serverSocket = new ServerSocket(port)) {
            while (true) {
                try (Socket socket = serverSocket.accept()) {
                    // Output before input, as on the client side.
                    ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
                    ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
                    ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("act.protocol.*;java.lang.*;!*"));

                    Packet p = (Packet)ois.readObject();
                    oos.writeObject(p);
                    oos.flush();
                } catch (ClassNotFoundException ex) {
                    logger.log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    logger.log(Level.SEVERE, null, ex);
                }
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
    }
}
