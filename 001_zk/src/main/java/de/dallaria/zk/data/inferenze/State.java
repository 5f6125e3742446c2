/*
 * Combines two five-element arrays into a five-element result by a fixed rule table: each result
 * slot i is the largest min(column[a], row[b]) over the pairs listed for i. Both inputs must be
 * non-null and exactly length 5, otherwise IllegalArgumentException is thrown; the values
 * themselves are not range-checked.
 */
package de.dallaria.zk.data.inferenze;

public class State {

	public static double[] doInference(double[] column, double[] row) {
		//assert skalen
		if (column == null || column.length != 5 || row == null || row.length != 5)
			throw new IllegalArgumentException("both params must be present and have 5 elements");
		
		// A new array per call; every slot is assigned below, so none keeps the default 0.0.
		double[] retval = new double[5];
		
		//i=4
		retval[4] = Math.min(column[0], row[3]);
		
		// Example: column [1,0,0,0,0] and row [0,0,0,1,0] give retval[4] = min(1,1) = 1 from the
		// first pair, and every other slot ends at 0.
		retval[4] = Math.max(retval[4], Math.min(column[0], row[4]));
		retval[4] = Math.max(retval[4], Math.min(column[1], row[4]));
		retval[4] = Math.max(retval[4], Math.min(column[2], row[4]));
		
		
		//i=3
		retval[3] = Math.min(column[0], row[1]);
		
		retval[3] = Math.max(retval[3], Math.min(column[0], row[2]));
		retval[3] = Math.max(retval[3], Math.min(column[1], row[2]));
		
		retval[3] = Math.max(retval[3], Math.min(column[1], row[3]));
		
		retval[3] = Math.max(retval[3], Math.min(column[2], row[3]));
		
		retval[3] = Math.max(retval[3], Math.min(column[3], row[4]));
		retval[3] = Math.max(retval[3], Math.min(column[4], row[4]));
		
		//i=2
		retval[2] = Math.min(column[0], row[0]);
		
		retval[2] = Math.max(retval[2], Math.min(column[1], row[0]));
		retval[2] = Math.max(retval[2], Math.min(column[1], row[1]));
		
		retval[2] = Math.max(retval[2], Math.min(column[2], row[1]));
		retval[2] = Math.max(retval[2], Math.min(column[2], row[2]));
		retval[2] = Math.max(retval[2], Math.min(column[3], row[2]));
		retval[2] = Math.max(retval[2], Math.min(column[3], row[3]));
		retval[2] = Math.max(retval[2], Math.min(column[4], row[3]));
		
		//i=1
		retval[1] = Math.min(column[2], row[0]);

		retval[1] = Math.max(retval[1], Math.min(column[3], row[0]));
		retval[1] = Math.max(retval[1], Math.min(column[3], row[1]));
		
		retval[1] = Math.max(retval[1], Math.min(column[4], row[1]));
		retval[1] = Math.max(retval[1], Math.min(column[4], row[2]));
		        
		
		//i=0
		retval[0] = Math.min(column[4], row[0]);
		
		return retval;
	}
}
