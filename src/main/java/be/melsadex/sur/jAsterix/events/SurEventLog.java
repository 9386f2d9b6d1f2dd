/*
 * Writes surveillance events as single rows in a MySQL table through JDBC. The single enum
 * constant acts as a process-wide logger, and its constructor tries once to load the driver class
 * and records whether that worked. Each event call opens a new connection, binds thirteen values
 * into the INSERT built by preparedStatementQuery, and closes the statement and connection in
 * finally. SQL errors are printed to standard error and reported as false rather than thrown.
 */
package be.melsadex.sur.jAsterix.events;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public enum SurEventLog
{
	/** Enum Logger */
	INSTANCE;

	/** Database address, with no account; the system property jasterix.events.jdbc replaces it. */
	private static final String JDBC = System.getProperty("jasterix.events.jdbc", "jdbc:mysql://203.0.113.18/majestix");
	private static final String MYSQLDRIVER = "com.mysql.jdbc.Driver";
	private static final String TABLENAME = "events";

	/**
	 * Set only by initDatabase during construction; while false, event returns false at once
	 * without opening a connection.
	 */
	private boolean available_ = false;

	/** Do not instantiate me */
	private SurEventLog()
	{
		this.initDatabase();
	}

	/**
	 * log new event occurence with level and description
	 */
	public final boolean event(String tod, String source, String event, SurEventLevel level, String descr, int sac, int sic, String radar, String modes, double rho, double azim, double x, double y)
	{
		if (!available_) return false;

		// Parameter positions are counted from 1, so the setter order below must match the column
		// list in preparedStatementQuery: source binds to 1 and y binds to 13.
		int idx_ = 1;

		boolean rc_ = false;
		Connection conn_ = null;
		PreparedStatement pstmt_ = null;

		try
		{
			conn_ = DriverManager.getConnection(JDBC);
			pstmt_ = conn_.prepareStatement(preparedStatementQuery());

			pstmt_.setString(idx_++, source);
			pstmt_.setString(idx_++, event);
			// The level is stored as its ordinal, so reordering SurEventLevel constants changes
			// what existing stored rows mean.
			pstmt_.setInt(idx_++, level.ordinal());
			pstmt_.setString(idx_++, descr);
			pstmt_.setInt(idx_++, sac);
			pstmt_.setInt(idx_++, sic);
			pstmt_.setString(idx_++, radar);
			pstmt_.setString(idx_++, modes);
			pstmt_.setString(idx_++, tod);
			pstmt_.setDouble(idx_++, rho);
			pstmt_.setDouble(idx_++, azim);
			pstmt_.setDouble(idx_++, x);
			pstmt_.setDouble(idx_++, y);

			// True only when exactly one row was inserted.
			rc_ = pstmt_.executeUpdate() == 1;
			conn_.close();
		}
		catch (SQLException sqle)
		{
			System.err.println("MySQL error = " + sqle.getErrorCode());
			System.err.println("Time = " + new Timestamp(System.currentTimeMillis()).toString());
			System.err.println("sqlstate = " + sqle.getSQLState());
			System.err.println("Message = " + sqle.getMessage());
			return false;
		}
		catch (NullPointerException npe)
		{
			System.err.println("Error Nullpointer: " + new Timestamp(System.currentTimeMillis()).toString());
		}
		finally
		{
			try { if (pstmt_ != null) pstmt_.close(); } catch (SQLException e) { }
			try { if (conn_ != null) conn_.close(); } catch (SQLException e) { }
		}
		return rc_;
	}

	private final void initDatabase()
	{
		try
		{
			Class.forName(MYSQLDRIVER);
			available_ = true;
		}
		catch (ClassNotFoundException cnfe)
		{
			System.err.println("Unable to load MySQL driver");
			available_ = false;
		}
	}
	

	private final String preparedStatementQuery()
	{
		// Must equal the number of columns named below, since the loop emits that many
		// comma-separated placeholders.
		int numFields = 13;

		StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO ");
		sb.append(TABLENAME);
		sb.append(" (");
		sb.append("source,event,level,descr,sac,sic,radar,modes,tod,rho,azim,x,y");
		sb.append(") VALUES (");

		for (int i = 1; i <= numFields; i++)
		{
			sb.append("?");
			if (i < numFields) sb.append(",");
		}
		sb.append(")");

		return sb.toString();
	}
}
