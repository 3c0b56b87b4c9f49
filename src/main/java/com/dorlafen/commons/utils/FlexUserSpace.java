package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.access.UserSpace;

import java.io.IOException;

/**
 * User space whose reads are retried once after a dropped connection.
 */
public class FlexUserSpace
  extends UserSpace
{
	public FlexUserSpace (AS400 system, String path)
	{
	  super(system, path);
	  // Forces access through program calls on the command service, which is the service that
	  // read() disconnects.
	  setMustUseProgramCall(true);
	}
	
	/**
	 * read() executes super.read(byte[], int, int, int), but if an IOException is thrown
	 * and determined to be a connection dropped exception, it executes a disconnect,
	 * and attempts the read again.  If it is determined to be a different IOException,
	 * the exception is re-thrown.
	 * @param dataBuffer
	 * @param userSpaceOffset
	 * @param dataOffset
	 * @param length
	 * @throws AS400SecurityException
	 * @throws ErrorCompletingRequestException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws ObjectDoesNotExistException
	 */
	@Override
	public int read (byte[] dataBuffer, int userSpaceOffset, int dataOffset,
			int length)
	  throws AS400SecurityException, ErrorCompletingRequestException,
	         InterruptedException, IOException, ObjectDoesNotExistException
	{
		try
		{
			return super.read(dataBuffer, userSpaceOffset, dataOffset, length);
		}//end try
		catch (IOException e)
		{
			if (FlexConnectionManager.isConnectionDroppedException(e))
			{
				/*
				 * Disconnect to force reconnection.
				 */
				getSystem().disconnectService(AS400.COMMAND);
				// Retried only once; a second IOException reaches the caller. Other exceptions are
				// never retried.
				return super.read(dataBuffer, userSpaceOffset, dataOffset, length);
			}//end if (FlexConnectionManager.isConnectionDroppedException(e)
			else
			{
				throw e;
			}//end else not connection dropped
		}//end catch
	}//end read()
}//end FlexUserSpace
