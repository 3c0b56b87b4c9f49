/*
 * Carries a check order: teller credentials, routing and MICR numbers, primary and joint holder
 * details, address, user type, processor ID, return URL and request time. CheckServicesRequest
 * serializes and encrypts the object, and either execute sends it or getAutoRedirect embeds it in
 * a URL. The other methods format fields for display: full names, a dashed phone number, and
 * 5-digit, 9-digit and dashed zip codes.
 */
package com.dorlafen.commons.model.checkservices;

import com.dorlafen.commons.utils.Utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.StringUtils;

public class CheckOrderRequest extends CheckServicesRequest{
	
	/**
	 * Same values as in CheckOrderInfoRequest; isTeller and isMember compare with equals, so any
	 * other Integer is neither.
	 */
	public static final Integer USER_TYPE_MEMBER = new Integer(0);
	public static final Integer USER_TYPE_TELLER = new Integer(1);
	
	private String branchNumber;
	private String tellerID;
	private String tellerPassword;
	private String routingAndTransitNumber;
	private String accountMicrNumber;
	private String typeCode;
	private String firstName;
	private String middleName;
	private String lastName;
	private String  driversLicenseNumber;
	private String phoneNumber;
	private String  jointFirstName;
	private String  jointMiddleName;
	private String  jointLastName;
	private String  jointDriversLicenseNumber;
	private String  jointPhoneNumber;
	private String addressLineOne;
	private String addressLineTwo;
	private String city;
	private String state;
	private String zipCode;
	private Integer userType;
	private String returnURL;
	private String processorID;
	private Date requestTime;
	/**
	 * Set by getAutoRedirect and serialized with the other fields, so it travels inside the
	 * encrypted packet.
	 */
	private boolean auto;



	/**
	 * auto is set before encrypting so that the packet records it; the result is hostName +
	 * "checkorder?data=" + the hex packet + "&cuid=" + cuid.
	 */
	public String getAutoRedirect() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException{
		setAuto(true);
		return hostName + getServicePath() + "?data=" + getEncryptedPacket(cuid) + "&cuid=" + cuid;
	}
	
	public String getBranchNumber() {
		return branchNumber;
	}

	public String getTellerID() {
		return tellerID;
	}

	public String getTellerPassword() {
		return tellerPassword;
	}

	public void setBranchNumber(String branchNumber) {
		this.branchNumber = branchNumber;
	}

	public void setTellerID(String string) {
		tellerID = string;
	}

	public void setTellerPassword(String string) {
		tellerPassword = string;
	}

	public String getRoutingAndTransitNumber() {
		return routingAndTransitNumber;
	}

	public void setRoutingAndTransitNumber(String string) {
		routingAndTransitNumber = string;
	}

	public String getAccountMicrNumber() {
		return accountMicrNumber;
	}

	public void setAccountMicrNumber(String micrNumber) {
		this.accountMicrNumber = micrNumber;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String string) {
		typeCode = string;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setFirstName(String string) {
		firstName = string;
	}

	public void setMiddleName(String string) {
		middleName = string;
	}

	public void setLastName(String string) {
		lastName = string;
	}

	/**
	 * Each part is stripped to empty, so a null middle name leaves two spaces, e.g. "Ann  Lee".
	 */
	public String getFullName(){
		return StringUtils.stripToEmpty(firstName) + " " + StringUtils.stripToEmpty(middleName) + " " +
				   StringUtils.stripToEmpty(lastName);	
	}

	public String getDriversLicenseNumber() {
		return driversLicenseNumber;
	}

	public void setDriversLicenseNumber(String string) {
		driversLicenseNumber = string;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	/**
	 * Only exactly 10 characters are formatted: "5551234567" becomes "555-123-4567"; null or any
	 * other length gives "".
	 */
	public String getPhoneNumberWithDashes(){
		String result = "";
	    if(phoneNumber == null || phoneNumber.length() != 10){return "";}
		result = phoneNumber.substring(0,3);
		result = result + "-";
		result = result + phoneNumber.substring(3,6);
		result = result + "-";
		result = result + phoneNumber.substring(6,10);
		return result;
	}

	public void setPhoneNumber(String string) {
		phoneNumber = string;
	}

	public String getJointFirstName() {
		return jointFirstName;
	}

	public void setJointFirstName(String string) {
		jointFirstName = string;
	}

	public String getJointMiddleName() {
		return jointMiddleName;
	}

	public void setJointMiddleName(String string) {
		jointMiddleName = string;
	}

	public String getJointLastName() {
		return jointLastName;
	}

	public void setJointLastName(String string) {
		jointLastName = string;
	}

	/**
	 * A null joint first name gives ""; only the middle name is stripped.
	 */
	public String getJointFullName(){
		if(jointFirstName == null){return "";}
		return jointFirstName + " " + StringUtils.stripToEmpty(jointMiddleName) + " " +
				   jointLastName;	
	}

	public String getJointDriversLicenseNumber() {
		return jointDriversLicenseNumber;
	}

	public void setJointDriversLicenseNumber(String string) {
		jointDriversLicenseNumber = string;
	}

	public String getJointPhoneNumber() {
		return jointPhoneNumber;
	}

	public void setJointPhoneNumber(String string) {
		jointPhoneNumber = string;
	}

	public String getAddressLineOne() {
		return addressLineOne;
	}

	public String getAddressLineTwo() {
		return addressLineTwo;
	}

	public void setAddressLineOne(String string) {
		addressLineOne = string;
	}

	public void setAddressLineTwo(String string) {
		addressLineTwo = string;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public void setCity(String string) {
		city = string;
	}

	public void setState(String string) {
		state = string;
	}

	/**
	 * Overwrites zipCode with the result, so getZipCode returns the padded value afterwards. Up to
	 * 5 characters are padded with "0" to length 5, and 6 to 9 characters to length 9. A dashed
	 * "12345-6789" has 10 characters and is kept unchanged.
	 */
	public String getPaddedZipCode() {
		if(zipCode == null){return "";}
		if(zipCode.length() <= 5){
			zipCode = Utils.padLeftWithStringToLength(zipCode, 5, "0");
		}else if(zipCode.length() <= 9){
			zipCode = Utils.padLeftWithStringToLength(zipCode, 9, "0");
		}
		return zipCode;
		
	}
	
	/**
	 * Keeps the first five characters, so "123456789" gives "12345"; a null zip gives "".
	 */
	public String getZip5(){
		String zip = getPaddedZipCode();
		if(zip.length() != 0){
			zip = zip.substring(0,5);
		}
		return zip;
	}
	
	/**
	* Assumes a 9 digit zip code without dash "-";
	* @return
	*/
	public String getZip9(){
		// A 5-character code gets "0000" appended, so "12345" becomes "123450000"; 9 characters
		// pass through.
		String zip = getPaddedZipCode();
		if(zip.length() == 0){
			zip = "";
		}else if(zip.length() == 5){
			zip = zip + "0000";
		}
		return zip;
		
	}
	
	/**
	 * Adds a dash only when getZip9 gives exactly 9 characters, so "123456789" becomes
	 * "12345-6789".
	 */
	public String getFormatedZip9(){
		String zip = getZip9();
		if(zip.length() == 9){
			return zip.substring(0,5) + "-" + zip.substring(5);
		}
		return zip;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String string) {
		zipCode = string;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer integer) {
		userType = integer;
	}
	
	/**
	 * userType must be set first; if it is null this throws NullPointerException.
	 */
	public boolean isTeller(){
		return userType.equals(USER_TYPE_TELLER);
	}
	
	public boolean isMember(){
		return userType.equals(USER_TYPE_MEMBER);
	}

	public Date getRequestTime() {
		return requestTime;
	}

	
	public void setRequestTime(Date date) {
		requestTime = date;
	}
	
	public void setCurrentRequestTime(){
		setRequestTime(new Date());
	}

	public String getReturnURL() {
		return returnURL;
	}

	public String getProcessorID() {
		return processorID;
	}

	
	public void setProcessorID(String processorID) {
		this.processorID = processorID;
	}

	
	public void setReturnURL(String returnURL) {
		this.returnURL = returnURL;
	}

	public boolean isAuto() {
		return auto;
	}

	
	public void setAuto(boolean auto) {
		this.auto = auto;
	}

	/**
	 * Appended to hostName; the same path as CheckOrderInfoRequest.
	 */
	protected String getServicePath() {
		return "checkorder";
	}
	
	
}
