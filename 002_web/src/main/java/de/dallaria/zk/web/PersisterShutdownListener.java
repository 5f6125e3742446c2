package de.dallaria.zk.web;

import cirrus.hibernate.Session;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

//
// shuts the in-process database down when the web application stops, so that
// it writes out everything saved since its last delayed write
//

public class PersisterShutdownListener implements ServletContextListener {

  private static Log _log = LogFactory.getLog( PersisterShutdownListener.class );

  public void contextInitialized( ServletContextEvent event ) {
  }

  public void contextDestroyed( ServletContextEvent event ) {
    if( PersisterFactory._instance == null ) {
      return;
    }
    try {
      Session sess = PersisterFactory._instance._sessionFactory.openSession();
      sess.connection().createStatement().execute( "SHUTDOWN" );
      sess.close();
    }
    catch( Exception ex ) {
      _log.error( "error shutting down the database", ex );
    }
  }
}
