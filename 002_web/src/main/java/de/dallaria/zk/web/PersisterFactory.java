/*
 * Lazily builds one process-wide Hibernate setup. The constructor registers the persistent data
 * classes with a datastore, loads /hibernate.properties from the classpath, and derives the SQL
 * dialect and session factory from them. getPersister gives each caller a new HibernatePersister
 * over the shared session factory. dropDB and createDB run the schema scripts generated from the
 * registered classes through a plain JDBC statement. If construction fails, it is logged and
 * rethrown unchecked, and the instance stays null so a later call tries again.
 */
package de.dallaria.zk.web;

import cirrus.hibernate.Datastore;
import cirrus.hibernate.Hibernate;
import cirrus.hibernate.Session;
import cirrus.hibernate.SessionFactory;
import cirrus.hibernate.sql.Dialect;

import de.dallaria.zk.data.Inspection;
import de.dallaria.zk.data.Manhole;
import de.dallaria.zk.data.PlausibilityError;
import de.dallaria.zk.data.Profile;
import de.dallaria.zk.data.Section;
import de.dallaria.zk.data.SectionDamage;
import de.dallaria.zk.data.SectionState;
import de.dallaria.zk.data.Transaction;
import de.dallaria.zk.data.persister.HibernatePersister;
import de.dallaria.zk.data.persister.ZkDataPersister;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersisterFactory {

  // key for extracting the persister factory instance from a parameter map

  public final static String PERSISTER_KEY = "de.dallaria.zk.web.persister";

  // the persister factory instance

  static PersisterFactory _instance = null;

  // general log for the modell application(s)

  private static Log _log = LogFactory.getLog( PersisterFactory.class );

  // the hibernate stuff

  Datastore _datastore = Hibernate.createDatastore();
  /**
   * Chosen from the loaded properties, and used to generate the SQL in dropDB and createDB.
   */
  Dialect _dialect;
  /**
   * Shared by every persister that createPersister returns.
   */
  SessionFactory _sessionFactory;

  // Costructor

  PersisterFactory() throws Exception {

    // add the persistable classes

    _datastore.storeClass( Transaction.class );
    // Every class must be stored before buildSessionFactory below, because the session factory and
    // the schema scripts are both taken from this datastore.
    _datastore.storeClass( Inspection.class );
    _datastore.storeClass( Section.class );
    _datastore.storeClass( Manhole.class );
    _datastore.storeClass( Profile.class );
    _datastore.storeClass( SectionState.class );
    _datastore.storeClass( SectionDamage.class );
    _datastore.storeClass( PlausibilityError.class );

    // extract the reflect stuff necessary for creating the dialect and sesion factory

    Properties hibernateProperties = new Properties();
    // A missing resource gives a null stream, and load then throws, which makes construction fail.
    // Try-with-resources closes the stream either way.
    try( InputStream in = getClass().getResourceAsStream( "/hibernate.properties" ) ) {
      hibernateProperties.load( in );
    }
    _dialect = Dialect.getDialect( hibernateProperties );
    _sessionFactory = _datastore.buildSessionFactory( hibernateProperties );
  }

  // method for getting a persister instance: static posibility

  public static ZkDataPersister getPersister() {
    // Each call returns a new persister, and only the factory behind it is shared.
    return getInstance().createPersister();
  }

  // method for getting an instance of this class

  static synchronized PersisterFactory getInstance() {
    // The synchronized method keeps two concurrent first calls from building two factories.
    if( _instance == null ) {
      try {
	_instance = new PersisterFactory();
      }
      catch( Exception ex ) {
	_log.error( "exception occured while creating persister factory: ", ex );
	// The instance stays null here, so the next call attempts construction again.
	throw new RuntimeException( "exception occured while creating persister factory", ex );
      }
    }
    return _instance;
  }

  // method for dropping the database schema

  public void dropDB() throws Exception {
    Session sess = _sessionFactory.openSession();
    Connection c = sess.connection();

    Statement statement = c.createStatement();

    try {
      // Each statement runs on its own. If one fails, for example because a table does not exist
      // yet, it is logged and skipped so the rest still run.
      String[] dropSql = _datastore.generateDropSchemaScript( _dialect );
      for(int i=0;i<dropSql.length;i++) {
        try {
	  statement.executeUpdate( dropSql[i] );
        } catch( Exception ex ) {
	  _log.error( "error driping table, ignored:", ex );
        }
      }
    }
    finally {
      // The statement is closed before the session, and both closes run even if script generation
      // throws.
      statement.close();
      sess.close();
    }
  }


  public void createDB() throws Exception {
    Session sess = _sessionFactory.openSession();
    Connection c = sess.connection();

    Statement statement = c.createStatement();

    try {
      String[] createSql = _datastore.generateSchemaCreationScript( _dialect );
      for(int i=0;i<createSql.length;i++) {
		        System.err.println( "sql: " + createSql[i] );
        // Unlike dropDB, the first failing statement stops the loop and propagates, so later
        // tables are not created.
        statement.executeUpdate( createSql[i] );
      }
    }
    finally {
      statement.close();
      sess.close();
    }
  }

  // method for obtaining the persister instance

  public ZkDataPersister createPersister() {
    try {
      // Wraps any failure in a RuntimeException, so callers of getPersister need no checked
      // exception handling.
      return new HibernatePersister( _sessionFactory );
    }
    catch( Exception ex ) {
      _log.error( "error creating hibernate persister", ex );
      throw new RuntimeException( "error creating hibernate persister", ex );
    }
  }

}
