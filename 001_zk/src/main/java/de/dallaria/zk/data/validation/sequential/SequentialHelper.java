package de.dallaria.zk.data.validation.sequential;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SequentialHelper {
	public final static String DOER_PREFIX = "do";
	public final static Object[] EMPTY_PARAM_LIST = new Object[0];
	public final static Class[] EMPTY_PARAM_DECLARATION = new Class[0];
    private static Log _log = LogFactory.getLog( SequentialHelper.class );
	/**
	 * Cache of class to (command to Method). Entries are never removed.
	 */
	private static HashMap _classMap = new HashMap();
/**
 * getDoer returns the command related doer ("do" followed by the capitalized
 * command) within a certain class, or null if there is none.
 * <strong>Attention: getDoer caches the found method per command and Class.</strong>
 * @param command the command to find the doer for.
 * @param clazz the class to search the doer in.
 */
	public static final Method getDoer (String command, Class clazz) {
		Map forClass;
		// The global lock covers only fetching the per-class map, so lookups for different classes
		// do not block each other.
		synchronized (_classMap) {
			forClass = (Map)_classMap.get(clazz);
			if (forClass == null) {
				forClass = new HashMap();
				_classMap.put (clazz, forClass);
			}
		}
		synchronized (forClass) {		
			Method method = (Method)forClass.get(command);
			if (method == null) {
				// Example: "damageStart" gives "doDamageStart". An empty command throws
				// StringIndexOutOfBoundsException.
				String doerName = 
					DOER_PREFIX 
						+ command.substring(0,1).toUpperCase() 
						+ command.substring (1);
				_log.debug("produced doer name: " + doerName + " for: " + command);
				try {
					// Only public methods without parameters match. Misses are not cached, so
					// lookup and warning repeat on each call.
					method = clazz.getMethod (doerName, EMPTY_PARAM_DECLARATION );
					forClass.put (command, method);
				}
				catch (NoSuchMethodException ex) {
					_log.warn("could not find doer for " + command + " in class: " + clazz.getName());
					return null;
				}
			}
			return method;
		}
	}
	public static void callCommand(String command, Object o) {
		Method m = getDoer (command, o.getClass() );
		if (m != null) {
			try {
				m.invoke (o, EMPTY_PARAM_LIST);
			}
			catch (Exception ex) {
				_log.error("Exception occured while invoking command " + command + " on " + o, ex);
				throw new RuntimeException(ex);
			}
		}
	}
}
