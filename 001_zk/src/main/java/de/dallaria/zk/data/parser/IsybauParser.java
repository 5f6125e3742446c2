/*
 * Parses an input stream in the fixed line format, sending every line to a new IsybauFormatHandler
 * that writes through the given persister.
 */
package de.dallaria.zk.data.parser;

import de.go2learning.xml.parser.FixedFileFormat;
import de.go2learning.xml.parser.FixedFormatReader;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.io.InputStream;

import org.xml.sax.InputSource;

public class IsybauParser {
    
    private static FixedFileFormat _isybauFormat = null;
    
    public static void parseStream ( InputStream stream, ZkDataPersister persister ) throws Exception {
        FixedFormatReader ffr = new FixedFormatReader();
        ffr.setContentHandler( new IsybauFormatHandler( getFormat(), persister ) );
        ffr.parse( new InputSource ( stream ) );
    }
    
    static synchronized FixedFileFormat getFormat() throws Exception {
        // The format is read once from the isybau.xml resource beside this class and shared by all
        // calls; if creation throws, it stays null and the next call retries.
        if ( _isybauFormat == null ) {
            _isybauFormat = FixedFileFormat.createFormat( IsybauParser.class.getResourceAsStream( "isybau.xml"  ) );
        }
        
        return _isybauFormat;
    }
}
