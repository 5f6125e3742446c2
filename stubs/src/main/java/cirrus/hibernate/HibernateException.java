/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), which no registry serves. Every class of
 * this package hands its calls on to Hibernate 2 (net.sf.hibernate).
 */
package cirrus.hibernate;

public class HibernateException extends Exception {

	public HibernateException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
