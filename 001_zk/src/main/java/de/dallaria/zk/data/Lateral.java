/*
 * Empty PipeEntity subtype; BaseEntity's class check keeps it unequal to other types sharing an
 * id.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class Lateral extends PipeEntity implements Serializable {

}
