/*
 * Empty BaseEntity subtype; equality compares only its class and id.
 */
package de.dallaria.zk.data;

public class PipeDamage extends BaseEntity {

}
