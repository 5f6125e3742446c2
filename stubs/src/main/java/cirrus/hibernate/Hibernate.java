/*
 * Stand-in for the Hibernate 1 API (cirrus.hibernate), handing on to Hibernate 2.
 */
package cirrus.hibernate;

import net.sf.hibernate.type.Type;

public class Hibernate {

	public static Datastore createDatastore() {
		return new Datastore();
	}

	/** The type that binds a persistent instance of the class by its id. */
	public static Type association(Class persistentClass) {
		return net.sf.hibernate.Hibernate.entity(persistentClass);
	}
}
