/*
 * Extends the toolbox ProgramCall so run() survives one dropped connection: a recognised drop
 * disconnects the command service and repeats the call once, and any failure of that retry
 * propagates.
 */
package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

import java.io.IOException;

public class FlexProgramCall extends ProgramCall {

	public FlexProgramCall(AS400 system) {
		super(system);
	}

	public FlexProgramCall(AS400 system, String program,ProgramParameter[] parameterList) {
		super(system, program, parameterList);
	}
	public boolean run()throws
	    AS400SecurityException,
	    ErrorCompletingRequestException,
	    IOException,
	    InterruptedException,
	    ObjectDoesNotExistException {
		
		try {
			return super.run();
		} catch (IOException e){
			if(FlexConnectionManager.isConnectionDroppedException(e)){
				// Disconnecting first lets the repeated run connect the service afresh; on a
				// manager's main connection, that reconnect also reapplies the library list.
				getSystem().disconnectService(AS400.COMMAND);
				return super.run();
			} else{
				throw e;
			}
		}		
	}
}
