/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate.sql), handing on to Hibernate 2's dialects.
 */
package cirrus.hibernate.sql;

import cirrus.hibernate.HibernateException;

import java.util.Properties;

public class Dialect {

	private final net.sf.hibernate.dialect.Dialect _dialect;

	Dialect(net.sf.hibernate.dialect.Dialect dialect) {
		_dialect = dialect;
	}

	/** The dialect that the property hibernate.dialect names. */
	public static Dialect getDialect(Properties properties) throws HibernateException {
		try {
			return new Dialect(net.sf.hibernate.dialect.Dialect.getDialect(properties));
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public net.sf.hibernate.dialect.Dialect getDialect() {
		return _dialect;
	}
}
