/*
 * Copies string values from a map onto an object's setters, converting each value with an editor
 * chosen by the setter's parameter type. setProperties takes the key-to-setter map for the target
 * class from a per-class cache, built once by buildFieldMap, and then calls each matching setter.
 */
package de.dallaria.zk.data.parser;

import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.persister.ZkDataPersister;
import de.dallaria.zk.data.property.DatePropertyEditor;
import de.dallaria.zk.data.property.DoublePropertyEditor;
import de.dallaria.zk.data.property.FastPropertyEditor;
import de.dallaria.zk.data.property.IntegerPropertyEditor;
import de.dallaria.zk.data.property.ManholePropertyEditor;
import de.dallaria.zk.data.property.StringPropertyEditor;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReflectionHelper {

	public static final String SETTER_PREFIX = "set";

	private static Log _log = LogFactory.getLog( ReflectionHelper.class );
	
	/**
	 * Editors for Date, Manhole, String, Double and Integer parameters; a setter of any other type
	 * is skipped.
	 */
	private HashMap _editors;
	private ZkDataPersister _persister;
	private HashMap _classMap;
	
	public ReflectionHelper ( ZkDataPersister persister ) {
		_persister = persister;
		_classMap = new HashMap();
		
		_editors = new HashMap();
		_editors.put( Date.class, new DatePropertyEditor() );
		_editors.put( Manhole.class, new ManholePropertyEditor( _persister ) );
		
		_editors.put( String.class, new StringPropertyEditor() );
		_editors.put( Double.class, new DoublePropertyEditor() );
		_editors.put( Integer.class, new IntegerPropertyEditor() );
	}
	
	 public void setProperties ( Map from, Object to ) throws IllegalArgumentException {
        String key = null;
        Object[] args = new Object[1];
        try {
            Iterator entries = from.entrySet().iterator();
            Map fieldMap = getFieldMapForClass( to.getClass() );
        
            while ( entries.hasNext() ) {
                Map.Entry entry = (Map.Entry) entries.next();
                key = (String) entry.getKey();
                Method setter = (Method) fieldMap.get( key );
                // Map keys with no matching setter are ignored.
                if ( setter == null )
                    continue;
            
                // Lookup uses the exact parameter class, so a primitive setter such as
                // setX(double) finds no editor and is skipped.
                FastPropertyEditor fpe = (FastPropertyEditor) _editors.get( setter.getParameterTypes()[ 0 ] );
                // A null value also leaves the property as it was.
                if ( fpe == null || entry.getValue() == null )
                    continue;
                try {
                    // An IllegalArgumentException from conversion or invoke only skips this key;
                    // any other failure, such as a non-String value or an exception inside the
                    // setter, ends up in the outer catch.
                    args[0] = fpe.getAsValue( (String) entry.getValue() );
                    setter.invoke( to, args );
                } catch ( IllegalArgumentException e ) {
                    _log.warn( "could not set parameter \"" + key+"\":" + e );
                }
            }
        } catch ( Throwable e ) {
            // key names the entry being processed, or is null if the failure came before the loop;
            // the cause is turned into an IllegalArgumentException carrying its text.
            _log.warn( "could not set parameter \"" + key+"\"", e );
            throw new IllegalArgumentException( "could not set parameter \"" + key+"\":" + e );
        }
    }
     
     protected Map getFieldMapForClass ( Class clazz ) {
         Map fieldMap = (Map) _classMap.get( clazz );
         if ( fieldMap == null ) {
             fieldMap = buildFieldMap( clazz );
             _classMap.put( clazz, fieldMap );
         }
         
         return fieldMap;
     }
     
     protected Map buildFieldMap ( Class clazz ) {
     	Map fieldMap = new HashMap();
         _log.debug( "building property map for : " + clazz.getName() );
     	// getMethods returns public methods including inherited ones, so only public void
     	// one-argument setters get mapped.
     	Method methods[] = clazz.getMethods();
     	for ( int i = 0; i < methods.length; i++ ) {
     		if ( ! methods[i].getName().startsWith( SETTER_PREFIX ) )
     			continue;
     	
     		if ( methods[i].getParameterTypes().length != 1 )
     			continue;
     	
     		if ( methods[i].getReturnType().equals( Void.TYPE ) ) {
     			_log.debug( "accepting method " + methods[i] );
     			_log.debug( "parameter type is: " + methods[i].getParameterTypes()[0] );
     			// The property name is the setter name minus "set" with its first letter
     			// lowercased: setPlaceId maps to placeId.
     			StringBuffer sb = new StringBuffer ( methods[i].getName().substring( SETTER_PREFIX.length() ) );
     			sb.setCharAt( 0, Character.toLowerCase( sb.charAt( 0 ) ) );
     			fieldMap.put( sb.toString(), methods[i] );
     		}
     	}
     	
     	return fieldMap;
     }
}
