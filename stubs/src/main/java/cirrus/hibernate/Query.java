/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), handing on to Hibernate 2.
 */
package cirrus.hibernate;

import java.util.List;

import net.sf.hibernate.type.Type;

public class Query {

	private final net.sf.hibernate.Query _query;

	Query(net.sf.hibernate.Query query) {
		_query = query;
	}

	public void setParameter(String name, Object value) throws HibernateException {
		try {
			_query.setParameter(name, value);
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}

	public void setParameter(String name, Object value, Type type) {
		_query.setParameter(name, value, type);
	}

	public List list() throws HibernateException {
		try {
			return _query.list();
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}
}
