/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), handing on to Hibernate 2.
 */
package cirrus.hibernate;

import java.io.Serializable;
import java.sql.Connection;

import net.sf.hibernate.type.Type;

/**
 * Unlike Hibernate 1, where Session is an interface, this stub is a concrete class whose every
 * method only forwards to a Hibernate 2 session.
 */
public class Session {

	private final net.sf.hibernate.Session _session;

	Session(net.sf.hibernate.Session session) {
		_session = session;
	}

	public Serializable save(Object object) throws HibernateException {
		try {
			return _session.save(object);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public Object load(Class persistentClass, Serializable id) throws HibernateException {
		try {
			return _session.load(persistentClass, id);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public void update(Object object) throws HibernateException {
		try {
			_session.update(object);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public void delete(Object object) throws HibernateException {
		try {
			_session.delete(object);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	/** Deletes what the query finds, its one '?' bound to value. */
	public void delete(String query, Object value, Type type) throws HibernateException {
		try {
			_session.delete(query, value, type);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public void flush() throws HibernateException {
		try {
			_session.flush();
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public void close() throws HibernateException {
		try {
			_session.close();
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public Connection connection() throws HibernateException {
		try {
			return _session.connection();
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public Query getNamedQuery(String name) throws HibernateException {
		try {
			return new Query(_session.getNamedQuery(name));
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}
}
