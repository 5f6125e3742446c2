/*
 * Adds nothing to ValidationActionSupport, and subclasses inherit its logical error and message
 * maps.
 */
package de.dallaria.zk.web;

public class EntityActionSupport extends ValidationActionSupport {


  public EntityActionSupport() {
  }

}
