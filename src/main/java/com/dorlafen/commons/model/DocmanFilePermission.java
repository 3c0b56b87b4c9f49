package com.dorlafen.commons.model;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.Permission;
import com.ibm.as400.access.RootPermission;

import java.util.Enumeration;

/**
 *   Class to set permissions for a file in the IFS so that every user
 *   other than the specified user gets a data authority of *EXCLUDE.
 */
public class DocmanFilePermission
{
	/**
	 * Returns true once the changes are committed. Any exception is printed and reported as false.
	 */
	public static boolean setPermissions(IFSFile fileToSet, String userToAccess)
    {
        try
        {
            //  Create a Permission object for the stream file.
            Permission perm = new Permission(fileToSet);
    
	        Enumeration enumer = perm.getUserPermissions();
	        while(enumer.hasMoreElements())
	        {
	        	RootPermission rootPerm = (RootPermission)enumer.nextElement();
	        	// IBM i user profiles are not case-sensitive, so the IDs are compared without case.
	        	if(!rootPerm.getUserID().equalsIgnoreCase(userToAccess))
	        	{
	        	    // Only the data authority is set in this loop.
	        	    rootPerm.setDataAuthority("*EXCLUDE");
	        	}
	        }
	        // Changes made on the RootPermission objects reach the file only through commit.
	        // Without it, the file keeps its old authorities.
	        perm.commit();
	        return true;
        }
        catch (Exception e)
	    {
        	e.printStackTrace();
        	return false;
	    }    
    }
}
