/*
 * A base for actions that collect logical errors and messages as maps keyed by field name, apart
 * from the framework's error map. Both maps are created lazily, so the getters return null only if
 * a setter stored null. The has-flags report false for a map that was never created.
 */
package de.dallaria.zk.web;

import java.util.HashMap;
import java.util.Map;

import webwork.action.ActionSupport;

public abstract class ValidationActionSupport extends ActionSupport {

  Map _logicalErrorMap = null;
  Map _messagesMap = null;


  public ValidationActionSupport() {
  }

  public Map getLogicalErrors() {
    // Creating the map on first access lets views add to or read the map without null checks.
    if( _logicalErrorMap == null ) {
      _logicalErrorMap = new HashMap();
    }
    return _logicalErrorMap;
  }


  public Map getMessages() {
    if( _messagesMap == null ) {
      _messagesMap = new HashMap();
    }
    return _messagesMap;
  }

  public boolean getHasMessages() {
    // Reads the field directly instead of calling getMessages, so asking does not create an empty
    // map.
    return _messagesMap == null ? false : _messagesMap.size() > 0;
  }

  public boolean getHasLogicalErrors() {
    return _logicalErrorMap == null ? false : _logicalErrorMap.size() > 0;
  }

  public void setLogicalErrors( Map logicalErrorMap ) {
    _logicalErrorMap = logicalErrorMap;
  }


  public void setMessages( Map messagesMap ) {
    _messagesMap = messagesMap;
  }


  public void addLogicalError( String fieldName, String logicalMessage ) {
    if( _logicalErrorMap == null ) {
      _logicalErrorMap = new HashMap();
    }
    // Keys are field names, so a second error for the same field replaces the first.
    _logicalErrorMap.put( fieldName, logicalMessage );
  }

  public void addMessage( String fieldName, String logicalMessage ) {
    if( _messagesMap == null ) {
      _messagesMap = new HashMap();
    }
    _messagesMap.put( fieldName, logicalMessage );
  }

}
