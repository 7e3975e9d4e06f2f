/*
 * Runs the client and server end to end and checks what they log, not what they print. Handlers on
 * the server and client loggers copy each message into two shared lists, and Main runs once with 3
 * and cube before any test.
 */
package act;

import act.client.Client;
import act.server.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Main starts the embedded server once; the client's tests then run against it.
 */
class MainTest {

    static final Logger serverLogger = Logger.getLogger(Server.class.getName());
    static final Logger clientLogger = Logger.getLogger(Client.class.getName());
    /**
     * Copy-on-write lists let handlers add from other threads while a test compares or prints the
     * list.
     */
    static final List<String> mainLog = new CopyOnWriteArrayList<>();
    static final List<String> clientLog = new CopyOnWriteArrayList<>();

    static void record(Logger logger, List<String> messages) {
        logger.addHandler(new Handler() {
            // Only the raw message text is kept, so assertions match strings such as "27"
            // directly.
            public void publish(LogRecord r) { messages.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
    }

    @BeforeAll
    static void startMain() {
        record(serverLogger, mainLog);
        record(clientLogger, clientLog);
        Main.main(new String[] {"3", "cube"});
    }

    @BeforeEach
    void clear() {
        // Only the client list is cleared, so Main's startup messages stay visible to the first
        // test whatever the order.
        clientLog.clear();
    }

    @Test
    void mainCubesThroughEmbeddedServer() {
        assertTrue(mainLog.contains("Found token: cube"), mainLog.toString());
        assertTrue(mainLog.contains("27"), mainLog.toString());
    }

    @Test
    void clientSquaresAgainstRunningServer() {
        Client.main(new String[] {"4", "square"});
        // 4 squared gives 16, and the list must hold exactly these two messages in this order.
        assertEquals(List.of("Found token: square", "16"), clientLog);
    }

    @Test
    void badNumberPrintsUsageAndSendsDefaults() {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush puts the usage text in the buffer, and the finally block restores the real
        // stream even if main throws.
        System.setErr(new PrintStream(buffer, true));
        try {
            Client.main(new String[] {"x", "cube"});
        } finally {
            System.setErr(err);
        }
        assertTrue(buffer.toString().contains("Usage: Client <number> <action>"));
        // After printing usage, the client still runs with its defaults, logged as square and
        // 10000.
        assertEquals(List.of("Found token: square", "10000"), clientLog);
    }

    @Test
    void unknownTokenIsOnlyLogged() {
        Client.main(new String[] {"5", "other"});
        // An unknown token logs only the token line and no result.
        assertEquals(List.of("Found token: other"), clientLog);
    }
}
