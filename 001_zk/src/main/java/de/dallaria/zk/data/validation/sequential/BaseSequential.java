/*
 * Base for processors that receive objects one at a time and react through a string command.
 * callCommand looks up a public no-argument method named "do" plus the command with its first
 * letter capitalized, and invokes it on this object. Subclasses set the command and drive the
 * processing, finished and complete flags through package-level setters.
 */
package de.dallaria.zk.data.validation.sequential;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseSequential implements SequentialProcessor {
    private static Log _log = LogFactory.getLog( BaseSequential.class );
	boolean _complete;
	private boolean _finished;
	private boolean _processing;
	private String _command;
	public String getCommand() {
		return _command;
	}

	public boolean getFinished() { return _finished; }

	public boolean isProcessing() { return _processing; }

	public boolean getProcessing() { return _processing; }

	public boolean isFinished() { return _finished; }

	public boolean isComplete() { return _complete; }

	public void setCommand(String command) {
		_command = command;
	}
	public void callCommand () {
		_log.debug("calling " + getCommand() + " for: " + getClass().getName());
		Method m = SequentialHelper.getDoer (getCommand(), getClass() );
		// When no matching doer exists, the command does nothing here. Exceptions thrown by the
		// doer are logged and rethrown wrapped in a RuntimeException.
		if (m != null) {
			_log.debug("calling " + m);
			try {
				m.invoke (this, SequentialHelper.EMPTY_PARAM_LIST);
			}
			catch (Exception ex) {
				_log.error("Exception occured while invoking command " + getCommand() + " on " + this, ex);
				throw new RuntimeException(ex);
			}
		}
	}

	void setProcessing(boolean processing) { _processing = processing; }

	void setFinished(boolean finished) { _finished = finished; }

	void setComplete(boolean complete) { _complete = complete; }

	public abstract void endProcessing ();

	public abstract void startProcessing ();

	public abstract void process (Object o);

}
