/*
 * Contract for processors fed objects one at a time between start and end calls.
 */
package de.dallaria.zk.data.validation.sequential;

public interface SequentialProcessor {
	public void process (Object o);
	public boolean isFinished();
	public boolean isProcessing();
	public void startProcessing();
	public void endProcessing();
}
