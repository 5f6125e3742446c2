/*
 * Converts a Manhole to its designator text. In the other direction, it looks a designator up
 * through the persister supplied to the constructor.
 */
package de.dallaria.zk.data.property;

import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.persister.ZkDataPersister;

public class ManholePropertyEditor implements FastPropertyEditor {

	private ZkDataPersister _persister;
	
	public ManholePropertyEditor (ZkDataPersister persister) {
		_persister = persister;
	}
	
	/**
	 * @see FastPropertyEditor#getAsText(Object)
	 */
	public String getAsText (Object value) {
		return ((Manhole)value).getDesignator();
	}

	/**
	 * @see FastPropertyEditor#getAsValue(java.lang.String)
	 */
	public Object getAsValue (String txt) {
		try {
			return _persister.getManhole (txt);
		}
		catch (Throwable e) {
			throw new IllegalArgumentException("unable to parse string into manhole: " + txt);
		}
	}
	
	
}
