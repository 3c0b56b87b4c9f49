package com.dorlafen.commons.utils;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

import org.apache.log4j.Logger;

/**
 * Helper around one IBM i connection for teller checks, calls into the DORLAFEN library and reading
 * CU information. The release read at construction decides field widths in canTellerUseProgram.
 */
public class FlexSystemUtils {
   private Logger logger = Logger.getLogger ("CommonsLogger");
   private AS400 as400 = null;
   private String lastError = null;
   private int flexRelease = 716; //default used until the release is retrieved

   /**
    *
    * @param fcm a FlexConnectionManager
    * @throws Exception
    */
   public FlexSystemUtils (FlexConnectionManager fcm) throws Exception {
      this.as400 = fcm.getToolboxConnection();
      // The library list is set on the connection before the first program call made through it.
      fcm.setFlexLibraryList(as400);
      // A release that is not numeric makes the constructor throw NumberFormatException.
      this.flexRelease = Integer.parseInt(getFlexRelease());
   }//end FlexSystemUtils() - Constructor

   /**
    *
    * @param as400 an AS400 class
    * @throws Exception
    */
   public FlexSystemUtils (AS400 as400) throws Exception {
      this.as400 = as400;
      FlexConnectionManager.getInstance().setFlexLibraryList(as400);
      this.flexRelease = Integer.parseInt(getFlexRelease());
      CommandCall cmd = new CommandCall(as400);
      // Makes this job answer inquiry messages with their default reply instead of waiting for an
      // operator. Only this constructor does it, and the result of the command is not checked.
      cmd.run ("CHGJOB INQMSGRPY(*DFT)");
   }//end FlexSystemUtils() - Constructor



   /**
    * canTellerUseProgram() using a Teller ID and a program name, can 
    * determine if the Teller has rights to use that program
    * @param tellerId  the teller to check
    * @param programIdentifier the program to test against
    */
   public boolean canTellerUseProgram(String tellerId, String programIdentifier) throws Exception {
      clearErrors();

      // The teller field is 2 characters up to release 716 and 4 above it. The release is the one
      // read at construction; isValidTellerAndPassword takes it as an argument and widens only
      // from 800.
      int tellerLength = 2;

      if (flexRelease > 716){
         tellerLength = 4;
      }

      // A one-digit teller is zero-padded, e.g. "7" becomes "07". AS400Text pads shorter values
      // with blanks to the field width.
      if (tellerId.length() == 1) 
      {
    	  tellerId = "0" + tellerId;
      }

      boolean result = false;
      String response = null;

      AS400 sys = getAS400();
      AS400Text  asProgramIdentifier = new AS400Text(6, sys);
      AS400Text  asTellerId          = new AS400Text(tellerLength, sys);

      ProgramParameter[] parmList = new ProgramParameter[3];
      parmList[0]= new ProgramParameter (asProgramIdentifier.toBytes(programIdentifier));
      parmList[1]= new ProgramParameter (asTellerId.toBytes(tellerId));
      // One-byte output that carries the verification code.
      parmList[2]= new ProgramParameter (1);

      ProgramCall pgm = new ProgramCall (sys, "/QSYS.LIB/DORLAFEN.LIB/VFYSECR.PGM", parmList);
      // If the call fails, the result is false and lastError stays null; the messages are logged
      // only at debug level.
      if(!pgm.run())
      {
    	  System.err.println("FlexSystemUtils.canTellerUseProgram() program failed...");
         System.out.println (parmList[2]);
         logger.debug(outputAS400Messages(pgm.getMessageList()));
         result = false;
      }
      else
      {
    	  AS400Text  textConverter = new AS400Text (1, sys);
    	  byte[]     data = parmList[2].getOutputData();
    	  response = (String) textConverter.toObject (data);

    	  // A blank code means access is allowed. The codes 5, 6 and 7 set lastError. Any other
    	  // code returns false and leaves lastError null.
    	  if (response.equals (" "))
    		  result = true;
    	  else 
    	  {
    		  result = false;
	          if (response.equals ("5"))
	        	  setLastError("Program suspended");
	          if (response.equals ("6"))
	        	  setLastError("Access denied from this work station");
	          if (response.equals ("7"))
	        	  setLastError("Access denied for this teller");
	      }
      }

      return result;
   }//end canTellerUseProgram() - public

   /**
    * clearErrors() sets the last error message to null
    */
   public void clearErrors ()
   {
      lastError = null;
   }//end clearErrors() - public

   /**
    * 
    * @return the AS400 connection
    */
   public AS400 getAS400 ()
   {
      return as400;
   }//end getAS400() - public

   /**
    * 
    * @return the last error message
    */
   public String getLastError()
   {
      return lastError;
   }//end getLastError() - public
   
   /**
    * runProgram() is a utility method to run a program from the DORLAFEN
    * library with the given parameters.
    *<br>
    * <b>WARNING:</b> INVALID USE OF THIS METHOD MAY RESULT IN APPLICATION<br>
    * INSTABILITY AND POSSIBLE FILE/DATABASE CORRUPTION.<br>
    *<br>
    * parmList the program parameters<br>
    * pgmName the program name (without library path) to call<br>
    *<br>
    * return the program parameters after the call has succeeded<br>
    * throws Exception thrown if running the program fails in any way<br>
    */
   public ProgramParameter[] runProgram(ProgramParameter[] parmList, String pgmName) throws Exception
   {
      //Ensure we don't use the extension, in case we're not careful and
      //accidentially add it to the program name
      if (pgmName.endsWith(".PGM"))
         pgmName = pgmName.substring(0,(pgmName.length() - 4));

      // "X" and "X.PGM" both resolve to /QSYS.LIB/DORLAFEN.LIB/X.PGM.
      ProgramCall pgm = new ProgramCall(as400,("/QSYS.LIB/DORLAFEN.LIB/"+pgmName+".PGM"),parmList);

      if (!pgm.run())
      {
          logger.error(outputAS400Messages(pgm.getMessageList()));
          // Only the first message goes into the exception; the full list is in the error log.
          throw new Exception (pgm.getMessageList()[0].toString());
      }

      // The caller's array is returned, so output data is read from the same parameter objects
      // that were passed in.
      return parmList;
   }
   
   public boolean isValidTellerAndCanUseProgram(String tellerId,
                                                String password,        
                                                String programIdentifier,
                                                String flexRelease) throws Exception
   {
      // The && short-circuits, so the program check runs only after the password check passes. A
      // failed password leaves lastError null.
      if (isValidTellerAndPassword(tellerId, password, flexRelease) && canTellerUseProgram(tellerId, programIdentifier)) 
         return true;
      else
         return false;
   }//end isValidTellerAndCanUseProgram() - public

   /**
    * isValidTellerAndPassword() returns true if the user/password combination is valid
    * @param tellerId  the teller to check
    * @param password  the password
    * @return <b>true</b> if the password is valid for that user, <b>false</b> otherwise
    */
   public boolean isValidTellerAndPassword(String tellerId, String password, String flexRelease) throws Exception
   {
      clearErrors();
      if(tellerId.length() == 1) 
      {
    	  tellerId = "0" + tellerId;
      }
      
      logger.info(getClass().getName() + ".isValidTellerAndPassword() executing...");

      boolean result = false;
      String response = null;

      int passLength = 4;
      int tellerIDLength = 2;
      
      AS400 sys = getAS400();
      // The flexRelease argument hides the field of the same name. A non-numeric value throws
      // NumberFormatException.
      int i = new Integer(flexRelease);

      // The password is 4 characters up to release 708 and 10 above it. The teller ID is 2
      // characters below 800 and 4 from 800.
      if (i > 708)
      {
         passLength = 10; 
      }

      if (i >= 800)
      {
         tellerIDLength = 4;
      }

      // Longer IDs are cut to the field width, e.g. "12345" at width 4 becomes "1234".
      if (tellerId.length() > tellerIDLength) 
      {
         tellerId = tellerId.substring (0, tellerIDLength);
      }

      AS400Text asTellerId = new AS400Text(tellerIDLength, sys);
      AS400Text asPassword = new AS400Text(passLength, sys);
      ProgramParameter[] parmList = new ProgramParameter[4];

     
      parmList[0] = new ProgramParameter (asTellerId.toBytes(tellerId));
      parmList[1] = new ProgramParameter (asPassword.toBytes(password));
      parmList[2] = new ProgramParameter (1);
      // The second one-byte output is passed but never read here.
      parmList[3] = new ProgramParameter (1);

      // Unlike canTellerUseProgram, a failed call throws here instead of returning false.
      parmList = runProgram(parmList, "VFYTELID");

      AS400Text  textConverter = new AS400Text (1, sys);
      byte[]     data = parmList[2].getOutputData();
      response = (String) textConverter.toObject (data);

      // Only a blank first output counts as valid.
      if (response.equals (" "))
         result = true;

      return result;
   }//end isValidTellerAndPassword() - public

   /**
    *
    * @param msgs AS400 message list
    * @return the aggregated list
    */
   public String outputAS400Messages(AS400Message[] msgs)
   {
      StringBuffer sb = new StringBuffer();

      // An empty list gives ""; otherwise each message is preceded by a newline.
      if (msgs.length < 1) return sb.toString();

      for (int i = 0; i < msgs.length; i++) 
      {
         sb.append("\n"+msgs[i].toString());
      }

      return sb.toString();
   }//end outputAS400Messages() - public

   /**
    * setLastError() sets the last error message
    */
   public void setLastError(String newLastError)
   {
      this.lastError = newLastError;
   }//end setLastError() - public

   @Override
   public String toString()
   {
      return super.toString();
   }//end toString()

   /**
    * isSecurityEnabled() determines if the system security features are enabled
    */
   public boolean isSecurityEnabled(String programName)
   {
      clearErrors();

      boolean result = false;
      // "Y" is sent as the input value of the flag, which the program overwrites on return.
      String response = "Y";

      try
      {
        AS400 sys = getAS400();

        AS400Text asProgramIdentifier = new AS400Text(6, sys);
        AS400Text asFlag = new AS400Text(1, sys);
        ProgramParameter[] parmList = new ProgramParameter[2];

        parmList[0] = new ProgramParameter (asProgramIdentifier.toBytes(programName), 6);
        parmList[1] = new ProgramParameter (asFlag.toBytes(response), 1);

        ProgramCall pgm = new ProgramCall (sys);
        pgm.setProgram("/QSYS.LIB/DORLAFEN.LIB/VFYSECNEC.PGM", parmList);
        // A failed call or any exception yields false, and lastError is never set.
        if(!pgm.run())
        {
           logger.debug(outputAS400Messages(pgm.getMessageList()));
           result = false;
        }
        else
        {
           //Get the output parameter and convert it to a String
           response = (asFlag.toObject(parmList[1].getOutputData())).toString();
           if (response.equals("Y"))
              result = true;
           else
             result = false;
        }
      }//end try
      catch (Exception e)
      {
         System.err.println ("isSecurityEnabled() Exception: " + e);
      }//end catch

      return result;
   }//end isSecurityEnabled() - public

   /**
    * Each of these getters runs RTVCUINFOC again; nothing is cached.
    */
   public String getFlexRelease() throws Exception {
      return getFlexRelease(as400);
   }

   public String getDataLibrary() throws Exception {
      return getDataLibrary(as400);
   }

   public String getHistoryLibrary() throws Exception {
      return getHistoryLibrary(as400);
   }

   public String getNightLibrary() throws Exception {
      return getNightLibrary(as400);
   }

   public String getProgramLibrary() throws Exception {
      return getProgramLibrary(as400);
   }
   
   public String getCUID() throws Exception
   {
      return getCUID(as400);
   }//end getCUID()

   /**
    * retrieveCUInfo() retrieves the CU information by running RTVCUINFOC in DORLAFEN
    * @return the CU information
    */
   public static CUInfo retrieveCUInfo (AS400 as400)
      throws Exception
   {
      // The first attempt runs without adding DORLAFEN to the library list.
      return retrieveCUInfo (as400,false);
   }//end retrieveCUInfo()

   public static CUInfo retrieveCUInfo (AS400 as400, boolean addDorlaFen)
      throws Exception
   {
      String[] params = runRTVCUINFOC(as400, addDorlaFen);
      return new CUInfo (params[0],
                         params[1],
                         params[2],
                         params[3],
                         params[4],
                         params[5] );
   }//end retieveCUInfo

   /**
    * Recurses at most once: the retry adds DORLAFEN and returns null if it also fails. Neither
    * ADDLIBLE result is checked, so a library already in the list does not stop the call.
    */
   private static String[] runRTVCUINFOC (AS400 as400, boolean addDorlaFen) throws Exception
   {
      //Add DORLAFEN if requested (retry case), then the user's library
      CommandCall cmd = new CommandCall (as400);
      if (addDorlaFen)
      {
           cmd.run("ADDLIBLE DORLAFEN");
      }
      cmd.run("ADDLIBLE " + as400.getUserId());
      //Assemble params
      ProgramParameter[] parmList = new ProgramParameter[6];
      // Output widths 10, 10, 10, 4, 10 and 3 follow the order of the CUInfo constructor
      // arguments.
      parmList[0] = new ProgramParameter(10);
      parmList[1] = new ProgramParameter(10);
      parmList[2] = new ProgramParameter(10);
      parmList[3] = new ProgramParameter(4);
      parmList[4] = new ProgramParameter(10);
      parmList[5] = new ProgramParameter(3);
      ProgramCall pgm = new ProgramCall(as400, "/QSYS.LIB/DORLAFEN.LIB/RTVCUINFOC.PGM", parmList);
      if(!pgm.run())
      {
         if (!addDorlaFen)
         {
            return runRTVCUINFOC (as400, true);
         }//end if (!addDorlaFen)
         else
         {
            Logger.getLogger("CommonsLogger").fatal("Failed to run RTVCUINFOC.PGM");
            AS400Message[] errorMessages = pgm.getMessageList();
            Logger.getLogger("CommonsLogger").fatal("Number of error messages: "+errorMessages.length);
            for (int i = 0; i < errorMessages.length; i++)
            {
               Logger.getLogger("CommonsLogger").fatal(errorMessages[i].getText());
            }
            return null;
         }//end else not addDorlaFen
      }//end if (!pgm.run())
      else
      {
         return convertProgramParamToString(parmList);
      }//end else not !pgm.run
   }//end runRTVCUINFOC()

   private static String[] convertProgramParamToString (ProgramParameter[] params)
   {
      String[] strings = new String[params.length];
      for (int i = 0; i < params.length; i++)
      {
         // The converter is sized to each parameter's returned length. Trimming drops the blank
         // padding, e.g. "LIB       " becomes "LIB".
         AS400Text  textConverter = new AS400Text (params[i].getOutputDataLength());
         byte[]     data = params[i].getOutputData();
         strings[i] = ((String) textConverter.toObject (data)).trim();
      }//end converting loop
      return strings;
   }//end convertProgramParamToString()

   /**
    * getDataLibrary() gets the data library from the CU information
    * @return data library
    */
   public static String getDataLibrary(AS400 as400) throws Exception
   {
      return retrieveCUInfo(as400).getDataLibrary();
   }//end getDataLibrary()

   /**
    * getHistoryLibrary() gets the history library from the CU information
    * @return history library
    */
   public static String getHistoryLibrary(AS400 as400) throws Exception
   {
      return retrieveCUInfo(as400).getHistoryLibrary();
   }//end getHistoryLibrary()

   /**
    * getNightLibrary() gets the night library from the CU information
    * @return night library
    */
   public static String getNightLibrary(AS400 as400) throws Exception
   {
      return retrieveCUInfo(as400).getNightLibrary();
   }//end getNightLibrary()

   /**
    * getFlexRelease() gets the flex release from the CU information
    * @return the flexRelease
    */
   public static String getFlexRelease(AS400 as400) throws Exception
   {
      return retrieveCUInfo(as400).getFlexRelease();
   }//end getFlexRelease()

   /**
    * getProgramLibrary() gets the program library from the CU information
    * @return program library
    */
   public static String getProgramLibrary(AS400 as400) throws Exception
   {
      return retrieveCUInfo(as400).getProgramLibrary();
   }//end getProgramLibrary()

   /**
    * getCUID() gets the CUID from the CU information
    * @return the CUID
    */
   public static String getCUID(AS400 as400)
      throws Exception
   {
      return retrieveCUInfo (as400).getCuid();
   }//end getCUID()
}//end FlexSystemUtils()
