/*
 * Request for check-order information that goes to the same checkorder service path as
 * CheckOrderRequest. It carries the cuid and whether the requester is a member (0) or a teller
 * (1).
 */
package com.dorlafen.commons.model.checkservices;

public class CheckOrderInfoRequest extends CheckServicesRequest{
	
	public static final Integer USER_TYPE_MEMBER = new Integer(0);
	public static final Integer USER_TYPE_TELLER = new Integer(1);

	private Integer userType;

	public CheckOrderInfoRequest() {
		super();
	}
	
	
	public CheckOrderInfoRequest(String cuid, Integer userType) {
		super();
		this.userType = userType;
		this.cuid = cuid;
	}

	/**
	 * @see com.dorlafen.commons.model.checkservices.CheckServicesRequest#getServicePath()
	 */
	protected String getServicePath() {
		return "checkorder";
	}


	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer integer) {
		userType = integer;
	}

	/**
	 * Any user type other than teller yields "Member"; a null userType throws
	 * NullPointerException.
	 */
	public String getUserTypeAsString(){
		String t = "Member";
		if(userType.equals(USER_TYPE_TELLER)){
			t = "Teller";	
		}
		return t;
	}
}
