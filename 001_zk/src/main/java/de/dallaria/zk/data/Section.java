/*
 * A transaction entity that owns a raw list of section states.
 */
package de.dallaria.zk.data;

import java.io.Serializable;
import java.util.List;

public class Section extends TransactionEntity implements Serializable {

    private List _sectionStates;

    public List getSectionStates() {
	return _sectionStates;
    }

    /**
     * Package-private, so only code in this package can replace the list.
     */
    void setSectionStates(List sectionStates) {
	_sectionStates = sectionStates;
    }

}
