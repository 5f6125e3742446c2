/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), handing on to Hibernate 2.
 */
package cirrus.hibernate;

public class SessionFactory {

	private final net.sf.hibernate.SessionFactory _factory;

	SessionFactory(net.sf.hibernate.SessionFactory factory) {
		_factory = factory;
	}

	public Session openSession() throws HibernateException {
		try {
			return new Session(_factory.openSession());
		} catch (net.sf.hibernate.HibernateException e) {
			throw new HibernateException(e);
		}
	}
}
