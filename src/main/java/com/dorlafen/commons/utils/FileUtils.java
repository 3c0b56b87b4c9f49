package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

public class FileUtils
{
	/**
	 * Copy the contents of the fileToCopy URL to the targetFile on the local file 
	 * system.
	 * @param fileToCopy - URL of the file to copy
	 * @param targetFile - target file to which the fileToCopy 
	 * will be copied.
	 * @return boolean - true if the copy was successful, false, otherwise.
	 */
	public static boolean copyFile(URL fileToCopy, File targetFile)
	{
		InputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			URLConnection connection = fileToCopy.openConnection();
			fis = connection.getInputStream();
			
		}
		
		catch (IOException e)
		{
			return false;
		}
		boolean result = true;
		try
		{
			fos = new FileOutputStream(targetFile);
		}
		catch (FileNotFoundException e)
		{
			try { fis.close(); } catch (IOException closeError) {}
			return false;
		}
		
		try
		{
			copyAndCloseStreams(fis, fos, 25000);
		}
		catch (FileNotFoundException e)
		{
			JOptionPane.showMessageDialog(null, e);
			System.err.println("File not found: " + e);
			result = false;
		}
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(null, e);
			System.err.println("I/O problems: " + e);
			result = false;
		}
		return result;
	}
	
	private FileUtils()
	{
	}

    /**
     * Write the byte array out to the file provided
     * 
     * @param bytesToWrite
     * @param fileToCopyTo
     * @return true if successful
     */
    public static boolean copyFile(byte[] bytesToWrite, File fileToCopyTo)
    {
        boolean successful = false;
        BufferedOutputStream bos = null;
        
        try
        {
            bos = new BufferedOutputStream(new FileOutputStream(fileToCopyTo));
            bos.write(bytesToWrite);
            bos.flush();
            successful = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            try { bos.close();} catch (Exception e) {}
        }
        
        return successful;
    }
    
	/**
	 * Copy the fromFile into the toFile stream.
	 * @param fromFile - file to copy
	 * @param toFile - stream to which the fromFile is copied.
	 * @return boolean - true if the copy was successful, false, otherwise.
	 */
    public static boolean copyFile(File fromFile, OutputStream toFile)
            {
                int bufferSize = 25000;
                try {
                    copyAndCloseStreams(new FileInputStream(fromFile), toFile, bufferSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                
                return true;
            
        
    }
    
	/**
	 * Copy the fromFile to the toFile on the local file system.
	 * @param fromFile - fully qualified path to the file to copy
	 * @param toFile - fully qualified path to the file to which the fromFile is copied.
	 * @return boolean - true if the copy was successful, false, otherwise.
	 */
	public static boolean copyFile(String fromFile, String toFile)
	{
		try
		{
			copyAndCloseStreams(new FileInputStream(fromFile), new FileOutputStream(toFile), 25000);
		}
		catch (FileNotFoundException e)
		{
			System.err.println("File not found: " + e);
			return false;
		}
		catch (IOException e)
		{
			System.err.println("I/O problems: " + e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copy the IFS fromFile to the IFS toFile.
	 * @param system - <code>AS400</code> with location of the files
	 * @param fromFile - fully qualified path to the file to copy
	 * @param toFile - fully qualified path to the file to which the fromFile is copied.
	 * @return boolean - true if the copy was successful, false, otherwise.
	 * @throws Exception - any exceptions thrown that are not sub-classes of IOException
	 */
	public static boolean copyIFSFile(AS400 system, String fromFile, String toFile)
		throws Exception
	{
		try
		{
			copyAndCloseStreams(new IFSFileInputStream(system, fromFile), new IFSFileOutputStream(system, toFile), 25000);
		}
		catch (FileNotFoundException e)
		{
			System.err.println("File not found: " + e);
			return false;
		}
		catch (IOException e)
		{
			System.err.println("I/O problems: " + e);
			return false;
		}
		catch (Exception e)
		{
			throw e;
		}
		
		return true;
	}

	/**
	 * Delete a Directory on the local file system.
	 * 
	 * @param file - File object to delete
	 */
	public static void deleteDirectory(File file)
	{
		// Get all the files under this directory
		// NOTE: listFiles does not traverse symbolic links
		File[] subFiles = file.listFiles();
		
		// If subFiles is null, it is a File not a Directory
		if (subFiles != null)
		{
			for (int i = 0; i < subFiles.length; i++)
			{
				if (subFiles[i].isDirectory())
					deleteDirectory(subFiles[i]);
				else
					subFiles[i].delete();
			}
		}
		
		file.delete();
	}
	
	/**
	 * Delete an AS/400 IFS Directory.
	 * 
	 * @param file - IFSFile object to delete
	 */
	public static boolean deleteIFSDirectory(IFSFile file)
	{
		try {
			IFSFile[] subFiles = file.listFiles();
			
			if (subFiles != null)
			{
				for (int i = 0; i < subFiles.length; i++)
				{
					if (subFiles[i].isDirectory())
					{
						if (!deleteIFSDirectory(subFiles[i]))
							return false;
					} 
					else
					{
						if (!subFiles[i].delete())
						{
							System.err.println ("Unable to delete file: " + subFiles[i].getAbsolutePath());
							return false;
						}
					}
				}
			}
			
			if (!file.delete())
			{
				System.err.println ("Unable to delete directory: " + file.getAbsolutePath());
				return false;
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Delete either an IFS directory or a single file.
	 * 
	 * @param fullIFSPath - the full path of the directory or file to delete
	 */
	public static boolean deleteIFSDirectoryOrFile(AS400 sys, String fullIFSPath)
	{
		IFSFile file = new IFSFile(sys, fullIFSPath);
		return deleteIFSDirectory (file);
	}

	/**
	 * Copy everything from in to out, bufferSize bytes at a time.
     * 
     * @param in 
     * @param out 
     * @param bufferSize number of bytes to read/write at a time
     * @throws java.io.IOException
     */
    public static void readFromBufWriteToBuf(BufferedInputStream in,
            BufferedOutputStream out, int bufferSize) throws IOException 
            {
                byte[] buf = new byte[bufferSize];
                int readAmount = bufferSize;
                do {
                    readAmount = in.read(buf);
                    if (readAmount > 0) {
                        out.write(buf, 0, readAmount);
                    }
                } while (readAmount > 0);
            }
    /**
     * 
     * Read from the provided (unbuffered) InputStream (in) and write into the provided 
     * (unbuffered) OutputStream (out).  Allocates buffers of size bufferSize bytes for each copy operation.
     * Closes both streams after copying the data.
     * 
     * @param in
     * @param out
     * @param bufferSize buffer size in number of bytes
     * @throws java.io.IOException
     */
    public static void copyAndCloseStreams(InputStream in,
            OutputStream out,
            int bufferSize)
    throws IOException {
        BufferedInputStream bufferedIn = new BufferedInputStream(in);
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
        try {
            readFromBufWriteToBuf(bufferedIn, bufferedOut, bufferSize);
        } finally {
            bufferedIn.close();
            bufferedOut.close();
        }
    }

    /**
     * Read from the provided (unbuffered) InputStream (in) and write into a new byte array.
     * Allocates buffers of size bufferSize bytes for each copy operation.
     * Closes the input stream after copying the data.
     * 
     * @param in
     * @param bufferSize buffer size in number of bytes
     * @throws java.io.IOException
     * @return byte array containing the stream's contents
     */
    public static byte[] copyStreamToByteArray(InputStream in, int bufferSize)
    throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyAndCloseStreams(in,out,bufferSize);
        return out.toByteArray();
        	        
    }

    public static void copyFileToAS400 (File fileToCopy, String remotePath, String newFileName)
    {

        try {
			System.out.println(Utils.getTimestampWithOffset() + " Local file to copy: " + fileToCopy.getCanonicalPath());
			if (!fileToCopy.exists())
				throw new FileNotFoundException ("Local file: " + fileToCopy.getCanonicalPath() + " does not exists.");
			IFSFile checkFilePath = new IFSFile(getFileConnection(), remotePath);			
			checkFilePath.mkdirs();
	        String remoteFile = remotePath + "/" + newFileName;
	        System.out.println(Utils.getTimestampWithOffset() + " Remote file to copy to: " +remoteFile);
	        IFSFile newRemoteFile = new IFSFile(getFileConnection(), remoteFile);
	        IFSFileOutputStream ifsfos = new IFSFileOutputStream(newRemoteFile);
	        copyFile(fileToCopy, ifsfos);
			ifsfos.close();			
		} catch (Exception e) {	
			System.err.println(Utils.getTimestampWithOffset() + " copyFileToAS400: Couldn't copy file to AS400: " + fileToCopy.getAbsolutePath());
			e.printStackTrace();
		}        
    }
    
    private static AS400 getFileConnection() throws AS400SecurityException, IOException  {
		
    	AS400 as400 = FlexConnectionManager.getInstance().getToolboxConnection();
		
		if (!as400.isConnected(AS400.FILE))
		{
			as400.disconnectService( AS400.FILE );
			as400.connectService( AS400.FILE  );
			System.out.println("reconnected");
		}
		return as400;
        	       
}
    
	public static File copyRemoteFileToLocalComputer(String fileToCopy) throws IOException {
    	
 	   // A name without an extension gives a temporary file without one.
	   String ext = fileToCopy.lastIndexOf(".") == -1 ? "" : fileToCopy.substring( fileToCopy.lastIndexOf("."));       
 	   File localFile = File.createTempFile("esf",ext);        	
        
    	return copyIFSFileToLocalComputer(localFile, fileToCopy);
        	        
    }
    
	public static File copyRemoteFileToLocalComputer(String fileToCopy, String tempFileName) throws IOException {
		String name;
		
		if ( StringUtils.isNotBlank(tempFileName) ){
			name = tempFileName;}
		else{
			name = StringUtils.substringAfterLast(fileToCopy, "/");}
		File localFile = new File(System.getProperty("java.io.tmpdir"), name);
        
    	return copyIFSFileToLocalComputer(localFile, fileToCopy);
        	        
    }

	private static File copyIFSFileToLocalComputer(File localFile, String fileToCopy) {
		
    	localFile.deleteOnExit();
        if ( !localFile.getParentFile().exists() )
        	localFile.getParentFile().mkdirs();
        
        try {
			IFSFile ifsFile = new IFSFile(getFileConnection(), fileToCopy);
			copyAndCloseStreams(new IFSFileInputStream(ifsFile), new FileOutputStream(localFile), 25000);
		}
		catch (Exception e){
				return null;
				}
				
		return localFile;
	}

    
	
	
}
