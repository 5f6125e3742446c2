/*
 * Takes the first file of a multipart upload, parses it as ISYBAU data into a new persister, and
 * flushes the result. It then passes the new transaction's id on as a request parameter. Parse and
 * persistence failures become an error message and the "error" result, and the input stream is
 * closed whether or not parsing succeeds.
 */
package de.dallaria.zk.web;

import de.dallaria.zk.data.parser.IsybauParser;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;

//
// WebWork action for uploading and parsing an ISYBAU file
//

public class ZkUploadAction extends ActionSupport {


  public String doExecute() throws Exception {

    // Only the first file name of the multipart request is used.
    String fileName = (String) ActionContext.getMultiPartRequest().getFileNames().nextElement();
    File f = ActionContext.getMultiPartRequest().getFile( fileName );
    InputStream zkInput = null;
    // If no file is stored under that name, the stream stays null and is passed to the parser as
    // null.
    if( f != null ) {
      zkInput = new FileInputStream( f  );
    }

    try {
      // get persister instance
      ZkDataPersister persister = PersisterFactory.getPersister();
      // parse input and build data model
      IsybauParser.parseStream( zkInput, persister );
      persister.flush();
      // add transaction id as parameter for output
      HashMap hm = new HashMap();
      // The id comes from the transaction the parser built in this persister.
      hm.put( "transactionId", persister.getTransaction().getId() );
      ActionContext.setParameters( hm );
      return "success";
    }
    catch( Exception ex ) {
      log.error( "unable to upload file: ", ex );
      addErrorMessage( "unable to parse supplied file: " + ex );
      return "error";
    }
    finally {
      if( zkInput != null ) {
        // Closed in finally, so the upload file is released on success and on error.
        zkInput.close();
      }
    }
  }
}
