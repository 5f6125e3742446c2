/*
 * Empty TransactionEntity subtype; equality still requires the same class and a non-null equal id.
 */
package de.dallaria.zk.data;

import java.io.Serializable;

public class Manhole extends TransactionEntity implements Serializable {

}
