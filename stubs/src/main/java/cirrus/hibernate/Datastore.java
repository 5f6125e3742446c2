/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), handing on to Hibernate 2's Configuration.
 */
package cirrus.hibernate;

import cirrus.hibernate.sql.Dialect;

import java.util.Properties;

import net.sf.hibernate.cfg.Configuration;

public class Datastore {

	private final Configuration _configuration = new Configuration();

	/** Reads the mapping file <Class>.hbm.xml beside the class. */
	public void storeClass(Class persistentClass) throws HibernateException {
		try {
			_configuration.addClass(persistentClass);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public SessionFactory buildSessionFactory(Properties properties) throws HibernateException {
		try {
			_configuration.addProperties(properties);
			return new SessionFactory(_configuration.buildSessionFactory());
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public String[] generateDropSchemaScript(Dialect dialect) throws HibernateException {
		try {
			return _configuration.generateDropSchemaScript(dialect.getDialect());
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public String[] generateSchemaCreationScript(Dialect dialect) throws HibernateException {
		try {
			return _configuration.generateSchemaCreationScript(dialect.getDialect());
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}
}
