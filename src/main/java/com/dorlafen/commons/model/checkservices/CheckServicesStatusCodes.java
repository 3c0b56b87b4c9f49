/*
 * Values for CheckOrderResponse.status. 200 and 500 match HTTP OK and server error, and 501 to 508
 * are specific to the service. getCheckOrderResponse reports transport failures as STATUS_ERROR.
 */
package com.dorlafen.commons.model.checkservices;

public class CheckServicesStatusCodes {

	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_ERROR = 500;
	public static final int STATUS_MISSING_FIELDS = 501;
	public static final int STATUS_TOKEN_MISSING = 502;
	public static final int STATUS_TOKEN_EXPIRED = 503;
	public static final int STATUS_NOT_IMPLEMENTED = 504;
	public static final int STATUS_PROCESSOR_ERROR = 505;
	public static final int STATUS_INVALID_OR_MISSING_PARAMETERS = 506;
	public static final int STATUS_CREDITUNION_NOT_CONFIGURED = 507;
	public static final int STATUS_TELLER_NOT_CONFIGURED = 508;
}
