/*
 * Writes one event through SurEventLog.INSTANCE and reads it back over JDBC. The events.sql schema
 * from the resources is run first, and rows left by earlier runs for the test source are deleted.
 * After that, exactly one row with the matching text fields, level and coordinates must be found.
 */
package be.melsadex.sur.jAsterix.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB server that .ci/run starts on loopback, with database and user majestix.
 */
class SurEventLogTest {

    /**
     * The system property overrides the default loopback URL, and the test stores the URL it uses
     * back into that property.
     */
    private static final String URL = System.getProperty("jasterix.events.jdbc",
            "jdbc:mysql://127.0.0.1:3306/majestix?user=majestix&password=majestix");

    @Test
    void writesAnEventRow() throws Exception {
        System.setProperty("jasterix.events.jdbc", URL);
        try (Connection conn = DriverManager.getConnection(URL); Statement st = conn.createStatement();
                InputStream schema = SurEventLog.class.getResourceAsStream("events.sql")) {
            st.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
            // Without this delete, a second run would find two rows and fail the last check.
            st.execute("DELETE FROM events WHERE source = 'test-source'");

            assertTrue(SurEventLog.INSTANCE.event("07:14:58.7656250", "test-source", "SPLIT", SurEventLevel.WARNING,
                    "split plot", 6, 1, "BR-CMB", "4CA123", 42.5, 271.25, -12.5, 30.0));

            try (PreparedStatement ps = conn.prepareStatement(
                    "SELECT event, level, descr, sac, sic, radar, modes, tod, rho, azim, x, y FROM events WHERE source = ?")) {
                ps.setString(1, "test-source");
                try (ResultSet rs = ps.executeQuery()) {
                    assertTrue(rs.next());
                    // The text and integer columns are checked as one joined string. The time of
                    // day is kept as text with all seven decimals.
                    assertEquals("SPLIT split plot 6 1 BR-CMB 4CA123 07:14:58.7656250", rs.getString(1) + " " + rs.getString(3)
                            + " " + rs.getInt(4) + " " + rs.getInt(5) + " " + rs.getString(6) + " " + rs.getString(7) + " " + rs.getString(8));
                    // The level is stored as its enum ordinal.
                    assertEquals(SurEventLevel.WARNING.ordinal(), rs.getInt(2));
                    assertEquals(42.5, rs.getDouble(9));
                    assertEquals(271.25, rs.getDouble(10));
                    assertEquals(-12.5, rs.getDouble(11));
                    assertEquals(30.0, rs.getDouble(12));
                    assertTrue(!rs.next());
                }
            }
        }
    }
}
