/*
 * Part of the stand-in for the Hibernate 1 API (cirrus.hibernate). The project's code flushes and
 * closes sessions but never commits, while Hibernate 2's own pool switches autocommit off on every
 * connection it hands out. This pool sets it as hibernate.connection.autocommit asks; name it in
 * hibernate.connection.provider_class.
 */
package cirrus.hibernate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import net.sf.hibernate.connection.DriverManagerConnectionProvider;
import net.sf.hibernate.util.PropertiesHelper;

public class AutoCommitConnectionProvider extends DriverManagerConnectionProvider {

	private boolean _autocommit;

	public void configure(Properties properties) throws net.sf.hibernate.HibernateException {
		super.configure(properties);
		_autocommit = PropertiesHelper.getBoolean("hibernate.connection.autocommit", properties);
	}

	public Connection getConnection() throws SQLException {
		Connection connection = super.getConnection();
		connection.setAutoCommit(_autocommit);
		return connection;
	}
}
