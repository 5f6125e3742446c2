/*
 * Turns each parsed fixed-format line into data objects and hands them to the persister.
 * lineParsed finds the line's format, maps its name to a no-argument handle<Name> method by
 * reflection and calls it; each handler reads getValueMap(), fills a new or fetched object and
 * persists it. The handlers share the most recently persisted transaction, inspection, section and
 * section state as parents for later lines, so line order decides what each record links to, and a
 * record seen before its parent gets null for that link.
 */
package de.dallaria.zk.data.parser;

import de.go2learning.xml.parser.FixedFileFormat;
import de.go2learning.xml.parser.FixedFormatContentHandler;
import de.go2learning.xml.parser.FixedLineFormat;
import de.dallaria.zk.data.Inspection;
import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IsybauFormatHandler extends FixedFormatContentHandler {

	private static Log _log = LogFactory.getLog( IsybauFormatHandler.class );
	/**
	 * Shared empty arrays for invoke and getDeclaredMethod, as every handler takes no arguments.
	 */
	private static Object[] _emptyParamList = new Object[0];
	private static Class[] _emptyParamDeclaration = new Class[0];

	private Transaction _currentTransaction;
	private Inspection _currentInspection;
	private Section _currentSection;
	private SectionState _currentSectionState;
	private Pattern _damagePattern;
	/**
	 * Line-type name to handler Method; only successful lookups are stored, so a type without a
	 * handler is looked up again on each of its lines.
	 */
	private HashMap _methodMap = new HashMap();
	private String _lineType;
	private int _lineNumber;
    private SimpleDateFormat _dateFormat;
	private ZkDataPersister _persister;
	private ReflectionHelper _reflectionHelper;
	/**
	 * False while the next identity record is the first of its pair, true between the first and
	 * second line.
	 */
	private boolean _secondTransactionLine = false;
	
	public IsybauFormatHandler ( FixedFileFormat format, ZkDataPersister persister ) {
		super(format);
		_dateFormat = new SimpleDateFormat ( "dd.MM.yyyy" );
		_persister = persister;
		_reflectionHelper = new ReflectionHelper ( persister );
		// State descriptors that match one of these codes in full are recorded as not being
		// damage; see handleSectionDamage.
		_damagePattern = Pattern.compile ( "^(HA|EH|HL|PA|PE|PL|GE|GEN|IG|IGN|IAB|IR|IS|IA|SV|SB|SP|SZ|SNA|TVR|TVN|TVS|TVUW|TVSD|QVG|QVN|WV|EMN|GST|FOTO|OK|II|K)$" );
		_secondTransactionLine = false;
	}
	
	public void lineParsed() {
		FixedLineFormat flf = getFileFormat().getLineFormat(getCurrentLine());
		// Lines whose format is unknown are skipped and leave the current records untouched.
		if (flf == null) {
			_log.debug("skipping line, nothing known: " + getCurrentLine() );
			return;
		}
		
		_lineNumber = getCurrentLineNumber();
		_lineType = flf.getName();
		Method m = getProcessingMethod ( flf.getName() );
		if ( m != null ) {
			try {
				// Any exception thrown by a handler is logged and rethrown as a RuntimeException,
				// so one bad line stops the whole parse; an Error is wrapped through its
				// InvocationTargetException.
				m.invoke(this, _emptyParamList );
			} catch (InvocationTargetException e) {
				Throwable t = e.getTargetException();
				_log.error( "Exception occured while handling line " + _lineType + " at line number: " + _lineNumber, t );
				if ( t instanceof Exception )
					throw new RuntimeException ( (Exception) t );
				else 
					throw new RuntimeException ( e );
			} catch (IllegalAccessException e) {
				_log.error ( "almost impossible exception: ", e );
				throw new RuntimeException ( e );
			} catch (IllegalArgumentException e) {
				_log.error ( "almost impossible exception: ", e );
				throw new RuntimeException ( e );
			}
		}
	}
 
	// looks up the handler method "handle<LineType>" by reflection and caches it
	Method getProcessingMethod ( String lineType ) {
		Method m = (Method) _methodMap.get( lineType );
		if ( m == null ) {
			StringBuffer sb = new StringBuffer ( "handle" );
			sb.append( lineType );
			// Index 6 is the first character after "handle": type "sectionDamage" becomes
			// "handleSectionDamage". An empty type name would make charAt(6) throw.
			sb.setCharAt( 6, Character.toUpperCase(sb.charAt( 6 ) ) );
			String cmd = sb.toString();
			try {
				// getDeclaredMethod also finds these package-private handlers, but only ones
				// declared on the runtime class itself.
				m = getClass().getDeclaredMethod( cmd, _emptyParamDeclaration );
				_methodMap.put( lineType, m );
			} catch (NoSuchMethodException e) {
				_log.debug ( "could not find handler method for: " + lineType + " at line" + getCurrentLineNumber() );
			}
		}
		
		return m;
	}
	
	// identity records come in pairs: the first line opens a transaction, the second completes it
	void handleIdentityRecord () throws Exception {
		Map values = getValueMap();
		if ( ! _secondTransactionLine ) {
			_log.debug( "found new identity record ad line: " + getCurrentLineNumber() );
			
			// The persister is flushed before any part of the new transaction is written.
			_persister.flush();
			
			_currentTransaction = new Transaction();
	
	        // A field missing from the value map makes toString throw NullPointerException, which
	        // lineParsed rethrows.
	        _currentTransaction.setFormat( values.get ("format").toString() );
	        _currentTransaction.setVersion(values.get ("version").toString() );        
	        _currentTransaction.setPlaceDescription( values.get ("placeDescription").toString() );
	        _currentTransaction.setPlaceNumber( values.get ("placeNumber").toString() );
	        _currentTransaction.setPaperIdentification( values.get ("paperIdentification").toString() );
	        
	        _currentTransaction.setResponsibilityArea( values.get ("responsibilityArea").toString() );
	        // With a ParsePosition, parse returns null instead of throwing when the text does not
	        // match dd.MM.yyyy; the transaction then keeps no date, as an inspection does.
	        Date date = _dateFormat.parse( values.get ("date").toString(), new ParsePosition(0));
	        if ( date != null )
	        	_currentTransaction.setDate( date );
	        
	        // The returned object replaces the reference, so later lines and the second identity
	        // line work on what the persister handed back.
	        _currentTransaction = _persister.persistTransaction( _currentTransaction );
	        
	        _secondTransactionLine = true;
		} else {
			_log.debug( "completing new transaction" );
	        _currentTransaction.setUserDescription( values.get ("userDescription").toString() );
	        _currentTransaction.setPlaceId( values.get ("placeId").toString() );
	        
	        _currentTransaction.setProcessing( values.get ("processing").toString() );
	        _currentTransaction.setTechnicalControlMeans( values.get ("technicalControlMeans").toString() );
	        _currentTransaction.setProcessingOffice( values.get ("processingOffice").toString() );
	        _currentTransaction.setConstructionOfficeNumber( values.get ("constructionOfficeNumber").toString() );
	        _currentTransaction.setText( values.get ("text").toString() );
	        
	        // Persisted a second time, now with the fields of the second line.
	        _currentTransaction = _persister.persistTransaction( _currentTransaction );
	        
	        // Reset so the next identity record opens another transaction.
	        _secondTransactionLine = false;
		}
	}

	void handleSectionDamage () throws Exception {
		SectionDamage damage = new SectionDamage();
		damage.setSectionState( _currentSectionState );
		_reflectionHelper.setProperties( getValueMap(), damage );

		// A descriptor outside the code list counts as damage; a null descriptor would make
		// matcher throw.
		damage.setDamage( ! _damagePattern.matcher( damage.getStateDescriptor() ).matches() );
		
		_persister.persistSectionDamage( damage );
	}
	
	void handleInspectionRecord () throws Exception {
		_persister.flush();
		
		Inspection inspection = new Inspection();
		_reflectionHelper.setProperties( getValueMap(), inspection );
		// The link is set after the values are copied, so it always names the current transaction.
		inspection.setTransaction( _currentTransaction );
		
		_currentInspection = _persister.persistInspection( inspection );
	}

	void handleSectionDeclaration () throws Exception {
		_log.debug( "declaring section at line " + getCurrentLineNumber() );
		// The section is fetched from the persister by its designator rather than created, then
		// overwritten with this line's values and saved.
		Section template = _persister.getSection( getValueMap().get( "designator" ).toString() );
	
		_reflectionHelper.setProperties( getValueMap(), template );		
		
		template.setTransaction( _currentTransaction );
		_currentSection = _persister.saveSection( template );
	}

	void handleSectionState () throws Exception {
		SectionState sectionState = new SectionState();
		sectionState.setSection( _currentSection );
		sectionState.setInspection( _currentInspection );
		_reflectionHelper.setProperties( getValueMap(), sectionState );

		_currentSectionState = _persister.persistSectionState( sectionState );
	}
}
