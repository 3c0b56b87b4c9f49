/*
 * Reads and writes entries on keyed data queues on an IBM i system through the IBM Toolbox for
 * Java classes. The reader and the writer each build their own connection from an address, user
 * and password. The reader blocks until an entry with the requested key arrives, prints it and
 * returns; the writer puts one entry on the queue and then disconnects. The static method instead
 * uses the shared connection from FlexConnectionManager and a queue path built from the configured
 * library. Failures are printed and reported as false rather than thrown.
 */
package com.dorlafen.commons.utils;

import com.dorlafen.commons.persistence.Configuration;
import com.ibm.as400.access.AS400;
import com.ibm.as400.access.KeyedDataQueue;
import com.ibm.as400.access.KeyedDataQueueEntry;

public class DataQueueUtils
{

	public DataQueueUtils()
	{
	}
	
	public boolean dataQueueReader(String dataQueue, String dataQueueKey,String as400IpAddress, 
									String as400User, String as400Password)
	{
		boolean monitorQueue = true;
		KeyedDataQueue dq = null;

		try {
			// Constructing the queue object does not read anything yet; the connection is used by
			// the first read.
			dq = new KeyedDataQueue (new AS400(as400IpAddress, as400User, as400Password), dataQueue);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		

		while (monitorQueue) {
			try {

				// Get the next item on the DataQueue. If there is no item,
				// wait until one is added.

				KeyedDataQueueEntry kdqe = dq.read(dataQueueKey, -1, "EQ");

				String dqInfo = kdqe.getString();
				// A null string sends the loop back to read again, so the method only returns true
				// after printing one non-null entry.
				if (dqInfo != null) {
					System.out.println(dqInfo.trim());
					monitorQueue = false;
				}

			} catch (Exception e) {
				monitorQueue = false;
				System.err.println("Error reading Data Queue: " + dataQueue
						+ " with key: " + dataQueueKey);
				e.printStackTrace();
				return false;
			}

		}
		return true;

	}
	
	public boolean dataQueueWriter(String dataQueue, String key, String message, String as400IpAddress, 
									String as400User, String as400Password  ){
        
		AS400 newAS400 = null;
		try
		{
			newAS400 = new AS400(as400IpAddress, as400User, as400Password);
			KeyedDataQueue kdq = new KeyedDataQueue(newAS400, dataQueue);
			kdq.write(key, message);			   
		}
		catch (Exception e)   {
			e.printStackTrace();
			return false;
		}
		finally {
			// Disconnecting in finally releases the connection made here whether the write
			// succeeded or threw; the reference is null only when the AS400 constructor itself
			// failed.
			if (newAS400 != null)
				newAS400.disconnectAllServices();
			
		}
		return true;
	}
	
	public static boolean writeMessageToESFPostDataQueue(String cuid, String workStationID, int accountNumber, int suffixNumber) {
		// toUpperCase binds to the literal alone, so the library name from Configuration keeps its
		// own case.
		String dtaqName = "/QSYS.LIB/" + Configuration.getDatabaseLibrary()
				+ ".LIB/SIGCAPTURE.DTAQ".toUpperCase();

		// The queue object is built outside the try, so only the write and the logging are turned
		// into a false result.
		KeyedDataQueue kdq = new KeyedDataQueue(FlexConnectionManager.getInstance().getToolboxConnection(), dtaqName);
		// The workstation ID is trimmed and padded to 10 characters; the account and suffix
		// numbers go to the padding helpers with widths 9 and 2 and the filler "0".
		String messageToWrite = "PST0001" + Utils.padRightWithBlanksToLength(workStationID.trim(),10) + "/flex/forms/"+cuid + "/output/" + 
		Utils.padLeftWithStringToLength(new Integer(accountNumber).toString(),9, "0") +
		Utils.padLeftWithStringToLength(new Integer(suffixNumber).toString(), 2, "0");
		try
			
			{
				// The key is the literal "SYSTEM" padded with blanks to 10 characters.
				kdq.write("SYSTEM    ", messageToWrite);
				System.out.println(Utils.getTimestampWithOffset() + " Message written on Data Queue: " +    "SYSTEM    " + messageToWrite);                  
				return true;
			}
			catch (Exception e) {
				System.err.println(Utils.getTimestampWithOffset() + " archiveDocument: Error with message: " + messageToWrite );
				e.printStackTrace();
				return false;
				
			}
	

	
	}
		
		
	
}
